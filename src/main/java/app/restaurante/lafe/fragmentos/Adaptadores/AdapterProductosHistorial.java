/*
 * Shows the products of a past order read-only: each row displays a ProductosPedido's name, price,
 * quantity and image, inflated fresh on every call, with the image fetched by Picasso from the
 * image host.
 */
package app.restaurante.lafe.fragmentos.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.restaurante.lafe.Entities.ProductosPedido;

import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterProductosHistorial extends BaseAdapter {
    ArrayList<ProductosPedido> productos;
    LayoutInflater inflater;

    Context context;

    /**
     * The context is kept so getView can read the image host string from resources.
     */
    public AdapterProductosHistorial(ArrayList<ProductosPedido> productos, Context context) {
        this.productos = productos;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return productos.size();
    }

    @Override
    public Object getItem(int position) {
        return productos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; rows have no stable ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_producto_historial, parent, false);

        TextView nombre = v.findViewById(R.id.his_nombre_producto);
        TextView precio = v.findViewById(R.id.his_precio_producto);
        TextView cantidad = v.findViewById(R.id.his_cantidad_producto);
        ImageView imagen = v.findViewById(R.id.his_imagen_producto);
        nombre.setText(productos.get(position).getNombre());
        precio.setText(productos.get(position).getPrecio());
        // String.valueOf is needed because TextView.setText(int) would treat the quantity as a
        // string resource id.
        cantidad.setText(String.valueOf( productos.get(position).getCantidad()));
        // The image path is appended to the image host, not to R.string.SERVER as in the other
        // adapters.
        String url = context.getString(R.string.SERVER_IMAGENES)+productos.get(position).getImagen();
        Picasso.get().load(url).into(imagen);
        return v;
    }
}
