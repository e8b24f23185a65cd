/*
 * Builds the rows of a list of one company's products, each showing name, store, price, image and
 * controls to add the product to the cart that MA holds or remove it. Every row reads its quantity
 * from MA.ObtenerProductos when it is built and again after each change. MA.AgregarProducto or
 * MA.QuitarProducto runs first, and sumarCantidad then reads the new count back. A count above
 * zero shows the quantity panel; otherwise the add-to-cart panel shows. Tapping the info area
 * passes the row position to the fragment's dialogo_select. One MediaPlayer plays a sound with a
 * bounce on each change and is freed through liberar.
 */
package app.restaurante.lafe.fragmentos.Adaptadores;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.restaurante.lafe.Entities.Producto;
import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.fragmentos.PedidosFragment;
import app.restaurante.lafe.fragmentos.ProductosEmpresasFragment;
import app.restaurante.lafe.utils.ShoppingCar;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;

public class AdapterProductosEmpresa extends BaseAdapter {
    /**
     * Backing list; row positions index straight into it, both here and in pf.dialogo_select.
     */
    ArrayList<Producto> productos;
    LayoutInflater inflater;
    ShoppingCar SC;
    MainActivity MA;
    Typeface face_precio, face_nombre;
    String SERVER;
    Context CCT;
    MediaPlayer mp;
    /**
     * Fragment that receives info-area taps; the constructor's third argument is stored here.
     */
    ProductosEmpresasFragment pf;
    PedidosFragment pedidosFragment;
    public AdapterProductosEmpresa(ArrayList<Producto> productos, MainActivity MA, ProductosEmpresasFragment pedidosFragment) {
        this.pf = pedidosFragment;
        this.productos = productos;
        this.inflater = (LayoutInflater) MA.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.MA = MA;
        SERVER = MA.getString(R.string.SERVER);
        CCT = MA;
        // The sound is loaded once per adapter and shared by all rows, so it must be released once
        // through liberar, not per row.
        mp = MediaPlayer.create(MA, R.raw.producto);

    }

    /** Releases the sound player; the fragment that shows this adapter calls it when its view goes. */
    public void liberar() {
        mp.release();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each row starts
        // from the layout's default panel state before the branch below sets it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_producto, parent, false);

        // Both fonts are created from assets on every getView call and stored in the fields,
        // overwriting the previous row's instances.
        face_precio = Typeface.createFromAsset(MA.getAssets(), "fonts/fuente_precios_de_alimentos.ttf");
        face_nombre = Typeface.createFromAsset(MA.getAssets(), "fonts/fuente_nombre_de_alimentos.ttf");

        TextView nombre = v.findViewById(R.id.text_product);
        TextView precio = v.findViewById(R.id.text_precio);
        TextView tienda = v.findViewById(R.id.text_tienda);
        ImageView imagen_producto = v.findViewById(R.id.imageView_product);

        TextView te_cantidad = v.findViewById(R.id.text_cantidad);
        ImageButton button_mas = v.findViewById(R.id.button_mas);
        ImageButton button_menos = v.findViewById(R.id.button_menos);
        LinearLayout pInfo = v.findViewById(R.id.p_info);
        LinearLayout al_carrito = v.findViewById(R.id.al_carrito);
        LinearLayout carrito_cantidad = v.findViewById(R.id.carrito_cantidad);
        ImageButton button_alcarrito =  v.findViewById(R.id.button_alcarrito);

        nombre.setTypeface(face_nombre);
        precio.setTypeface(face_precio);

        precio.setText(productos.get(position).getPrecio());

        // Row values are copied into finals so the click listeners below act on this row's
        // product, not on whatever position the adapter draws later.
        final int ID = productos.get(position).getId();
        final String nom = productos.get(position).getNombre();
        final String emp = productos.get(position).getNombre_empresa();
        final String ima = productos.get(position).getImagen();
        final String pre = productos.get(position).getPrecio();

        nombre.setText(nom);

        tienda.setText(emp);


        // The quantity comes from MA's cart, not from Producto, so rows show amounts added from
        // other screens too.
        int cantidad = MA.ObtenerProductos(productos.get(position).getId());

        // Example: a count of 2 makes the quantity panel MATCH_PARENT, gives the add panel height
        // 0 and shows "2"; 0 or a negative count takes the else branch.
        if (cantidad>0){
            carrito_cantidad.setVisibility(View.VISIBLE);
            al_carrito.setVisibility(View.INVISIBLE);
            // INVISIBLE alone would still reserve space, so the hidden panel also gets zero height
            // and the two panels swap places within the row.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            carrito_cantidad.setLayoutParams(params1);
            al_carrito.setLayoutParams(params2);
            te_cantidad.setText(Integer.toString(cantidad));
        }
        else {
            carrito_cantidad.setVisibility(View.INVISIBLE);
            al_carrito.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            carrito_cantidad.setLayoutParams(params1);
            al_carrito.setLayoutParams(params2);
        }

        button_alcarrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adding before reading matters: sumarCantidad reads the updated cart, so a first
                // tap goes from 0 to 1 and shows "1".
                MA.AgregarProducto(ID,ima,nom, emp,pre);
                int cantidad = sumarCantidad(true,ID);
                te_cantidad.setText(Integer.toString(cantidad));
                movimiento_imagen(imagen_producto);

                // The row is not rebuilt after the first add, so this listener swaps the panels
                // itself, matching what the count > 0 branch would show.
                carrito_cantidad.setVisibility(View.VISIBLE);
                al_carrito.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                carrito_cantidad.setLayoutParams(params1);
                al_carrito.setLayoutParams(params2);
            }
        });

        pInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Passes this row's position; a JSONException from the dialog is only printed
                    // and the tap does nothing else.
                    pf.dialogo_select(position,view);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The image URL is R.string.SERVER followed by the product's image path.
        Picasso.get().load(SERVER + ima).into(imagen_producto);

        // Same steps as the add button, minus the panel swap, since this button only shows while
        // the quantity panel is visible.
        button_mas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MA.AgregarProducto(ID,ima,nom, emp,pre);
                int cantidad = sumarCantidad(true,ID);
                te_cantidad.setText(Integer.toString(cantidad));
                movimiento_imagen(imagen_producto);
            }
        });

        button_menos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing from MA first means the read-back is the new count; going from 1 to 0
                // swaps the row back to the add panel.
                MA.QuitarProducto(ID);
                int cantidad = sumarCantidad(false,ID);
                if (cantidad==0){
                    carrito_cantidad.setVisibility(View.INVISIBLE);
                    al_carrito.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    carrito_cantidad.setLayoutParams(params1);
                    al_carrito.setLayoutParams(params2);
                }
                te_cantidad.setText(Integer.toString(cantidad));
                movimiento_imagen(imagen_producto);
            }
        });
        return v;
    }

    public void movimiento_imagen(View v){
        // If the sound is still playing it is rewound to the start rather than started again, so
        // quick taps restart it instead of overlapping.
        if (mp.isPlaying()) {
            mp.seekTo(0);
        } else {
            mp.start();
        }
        // A 250 ms bounce with no repeat on the product image.
        YoYo.with(Techniques.Bounce).duration(250).repeat(0).playOn(v);
    }

    /**
     * Both branches return the count MA reports for the id. A negative count is returned as 0
     * only on the removal path. Any exception yields 0.
     */
    public int sumarCantidad(boolean suma, int id) {

        int cantidad = 0;
        try {
            if (suma) {
                cantidad = MA.ObtenerProductos(id);
            }
            else {
                cantidad = MA.ObtenerProductos(id);
                if (cantidad < 0) {
                    cantidad=0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cantidad;
    }
}
