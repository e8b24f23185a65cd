/*
 * Feeds a list widget with one row per category, each row showing the category's name and an image
 * that Picasso fetches. The list passed in is kept by reference, so the caller's later changes
 * show once the adapter is notified, and each position doubles as its item id.
 */
package app.restaurante.lafe.fragmentos.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.restaurante.lafe.Entities.Categorias;

import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCategoria extends BaseAdapter {

    ArrayList<Categorias> categorias;
    LayoutInflater inflater;

    public AdapterCategoria(ArrayList<Categorias> categorias, Context context) {
        this.categorias = categorias;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categorias.size();
    }

    @Override
    public Object getItem(int i) {
        return categorias.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is not reused, so
        // each row's text and image are always set from scratch.
        View thisview=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_categoria,viewGroup,false);

        TextView textView = thisview.findViewById(R.id.text_nombre_categoria);
        Categorias categorias = this.categorias.get(i);
        textView.setText(categorias.getName());
        final ImageView imageView = thisview.findViewById(R.id.imagen_categoria);
        // getImage() holds a path relative to the image host that precedes it.
        Picasso.get().load(viewGroup.getContext().getString(R.string.SERVER_IMAGENES) + categorias.getImage()).into(imageView);
        return thisview;
    }
}
