/*
 * Fills a RecyclerView with orders, one card per order showing its date, phone and total, followed
 * by a table of the order's products. onBindViewHolder builds the table by inflating one row
 * layout per product into the holder's LinearLayout, preceded by a header row that uses the same
 * layout. Product images come through Picasso.
 */
package app.restaurante.lafe.fragmentos.Adaptadores;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.restaurante.lafe.Entities.Pedidos;
import app.restaurante.lafe.Entities.ProductosPedido;

import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterHistorial extends RecyclerView.Adapter<AdapterHistorial.HistorialViewHolders> {

    ArrayList<Pedidos> pedidos;
    /**
     * Holds the view created most recently by onCreateViewHolder; it is overwritten for each new
     * holder.
     */
    View thisview;
    Context context;
    LayoutInflater inflater;

    public AdapterHistorial(ArrayList<Pedidos> pedidos, Context context) {
        this.pedidos = pedidos;
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public HistorialViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item's root layout parameters are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pedido_historial,null);
        HistorialViewHolders rcv = new HistorialViewHolders(view);
        thisview=view;
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull HistorialViewHolders holder, int position) {
        holder.tvFecha.setText(pedidos.get(position).getFecha());
        holder.tvCelular.setText(pedidos.get(position).getCelular());
        // The total is shown in its plain String.valueOf form, with no formatting.
        holder.tvTotal.setText(String.valueOf(pedidos.get(position).getTotal()));
        // A recycled holder still carries the rows of the order it showed before
        holder.llProductos.removeAllViews();
        // An order without products gets neither header nor rows; one with 3 products gets 4 child
        // views, with the header first.
        if(pedidos.get(position).getProductos().size()>0){
            // The products are copied into a local list, which the loop below reads while its
            // bound comes from the order itself.
            ArrayList<ProductosPedido> lista= new ArrayList<>();
            lista.addAll(pedidos.get(position).getProductos());
            View v=inflater.inflate(R.layout.item_producto_historial,null);
            TextView nombre,precio,cantidad;
            ImageView imagen;
            nombre=v.findViewById(R.id.his_nombre_producto);
            precio=v.findViewById(R.id.his_precio_producto);
            cantidad=v.findViewById(R.id.his_cantidad_producto);
            imagen=v.findViewById(R.id.his_imagen_producto);
            // The header row uses the product layout with fixed column labels and the cart icon in
            // place of a product image.
            nombre.setText("Nombre");
            precio.setText("Precio");
            cantidad.setText("Cant.");
            imagen.setImageResource(R.drawable.ic_cart_white_24dp);
            holder.llProductos.addView(v);
            for(int i=0;i<pedidos.get(position).getProductos().size();i++){
                v=inflater.inflate(R.layout.item_producto_historial,null);
                nombre=v.findViewById(R.id.his_nombre_producto);
                precio=v.findViewById(R.id.his_precio_producto);
                cantidad=v.findViewById(R.id.his_cantidad_producto);
                nombre.setText(lista.get(i).getNombre());
                precio.setText(lista.get(i).getPrecio());
                cantidad.setText(String.valueOf(lista.get(i).getCantidad()));
                final ImageView imageView = v.findViewById(R.id.his_imagen_producto);
                // getImagen() is a path relative to the image host.
                Picasso.get().load(context.getString(R.string.SERVER_IMAGENES) + lista.get(i).getImagen()).into(imageView);
                holder.llProductos.addView(v);
            }
        }

    }

    @Override
    public int getItemCount() {
        return this.pedidos.size();
    }

    /**
     * Looks up the four views of a card once, when the holder is created, so binding only sets
     * their contents.
     */
    public class HistorialViewHolders extends RecyclerView.ViewHolder{

        private TextView tvFecha;
        private TextView tvCelular;
        private TextView tvTotal;
        private LinearLayout llProductos;

        public HistorialViewHolders(@NonNull View itemView) {
            super(itemView);
            tvFecha=itemView.findViewById(R.id.his_fecha);
            tvCelular=itemView.findViewById(R.id.his_cel_cliente);
            tvTotal=itemView.findViewById(R.id.his_total);
            llProductos=itemView.findViewById(R.id.list_view);

        }
    }


}
