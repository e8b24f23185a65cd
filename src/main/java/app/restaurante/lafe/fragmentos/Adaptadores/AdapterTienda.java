/*
 * Lists stores for selection: each row shows a Tienda's name and its image, loaded by Picasso from
 * the image host, and a new row is inflated on every call.
 */
package app.restaurante.lafe.fragmentos.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.restaurante.lafe.Entities.Tienda;

import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterTienda extends BaseAdapter {

    /**
     * Backing list; getItem returns the Tienda at the clicked position.
     */
    ArrayList<Tienda> empresas;
    LayoutInflater inflater;

    public AdapterTienda(ArrayList<Tienda> empresas, Context context) {
        this.empresas = empresas;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return empresas.size();
    }

    @Override
    public Object getItem(int position) {
        return empresas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row even while scrolling.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tienda, parent, false);
        TextView nombre = v.findViewById(R.id.text_tienda_nombre_item);
        Tienda tienda = empresas.get(position);
        nombre.setText(tienda.getName());
        ImageView imagen = v.findViewById(R.id.imagen_tienda);
        // The image URL is built from the image host, R.string.SERVER_IMAGENES, not R.string.SERVER.
        String url = parent.getContext().getString(R.string.SERVER_IMAGENES) + tienda.getImagen();
        Picasso.get().load(url).into(imagen);
        return v;
    }
}
