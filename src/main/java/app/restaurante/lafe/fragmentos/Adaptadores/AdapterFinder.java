/*
 * Builds the product rows of a search result list and lets the user raise or lower each product's
 * count kept by MainActivity. Each row reads its current count from MainActivity.ObtenerProductos
 * and shows either an add button or a quantity panel with plus and minus buttons. The click
 * handlers change the count through AgregarProducto and QuitarProducto, read the new value back
 * through sumarCantidad, and play a sound and a bounce through movimiento_imagen. Tapping the info
 * area hands the position to FinderFragment.dialogo_select. One MediaPlayer serves all rows and
 * must be freed with liberar.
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
import app.restaurante.lafe.fragmentos.FinderFragment;
import app.restaurante.lafe.fragmentos.PedidosFragment;
import app.restaurante.lafe.utils.ShoppingCar;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;

public class AdapterFinder extends BaseAdapter{
    LayoutInflater inflater;
    ArrayList<Producto> productos;
    Typeface face_precio,face_nombre;
    FinderFragment pf;
    MainActivity MA;
    ShoppingCar SC;
    PedidosFragment pedidosFragment;
    Context CCT;
    String SERVER;
    /**
     * Single player for the add and remove sound, created once in the constructor and shared by
     * every row.
     */
    MediaPlayer mp;

    public AdapterFinder(ArrayList<Producto> productos, MainActivity MA, FinderFragment pf) {
        this.pf=pf;
        this.productos=productos;
        inflater=(LayoutInflater)MA.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.MA=MA;
        // Base address put before each product's image path in getView; it is the general SERVER
        // string, not the SERVER_IMAGENES host the other adapters use.
        SERVER=MA.getString(R.string.SERVER);
        CCT=MA;

        mp=MediaPlayer.create(this.MA,R.raw.producto);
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
    public Object getItem(int i) {
        return productos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        View thisview=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_producto,viewGroup,false);


        // Both fonts are loaded from assets again for every row and stored in the shared fields.
        face_precio=Typeface.createFromAsset(MA.getAssets(), "fonts/fuente_precios_de_alimentos.ttf");
        face_nombre=Typeface.createFromAsset(MA.getAssets(), "fonts/fuente_nombre_de_alimentos.ttf");

        final TextView nombre,precio,tienda;
        nombre=thisview.findViewById(R.id.text_product);
        precio=thisview.findViewById(R.id.text_precio);
        tienda=thisview.findViewById(R.id.text_tienda);
        final ImageView imagen_producto=thisview.findViewById(R.id.imageView_product);

        final TextView te_cantidad;

        te_cantidad=thisview.findViewById(R.id.text_cantidad);

        final ImageButton  botonMas,botonMenos;
        botonMas=thisview.findViewById(R.id.button_mas);
        botonMenos=thisview.findViewById(R.id.button_menos);

        final LinearLayout pInfo,al_carrito,carrito_cantidad;
        pInfo=thisview.findViewById(R.id.p_info);
        al_carrito=thisview.findViewById(R.id.al_carrito);
        carrito_cantidad=thisview.findViewById(R.id.carrito_cantidad);
        ImageButton botonAlCarrito = thisview.findViewById(R.id.button_alcarrito);

        nombre.setTypeface(face_nombre);
        precio.setTypeface(face_precio);

        precio.setText(productos.get(position).getPrecio());


        // Product values are copied into finals so the click listeners below keep this row's
        // product data.
        final int ID=productos.get(position).getId();
        final String nom=productos.get(position).getNombre();
        final String emp=productos.get(position).getNombre_empresa();
        final String ima=productos.get(position).getImagen();
        final String pre=productos.get(position).getPrecio();
        nombre.setText(nom);
        tienda.setText(emp);


        // The count picks which panel fills the row: for a count of 2 the quantity panel gets full
        // height and shows "2" while the add panel shrinks to height 0; for 0 it is the reverse.
        // Height is set as well as visibility because an invisible view still takes up space.
        int cantidad=MA.ObtenerProductos(productos.get(position).getId());
        if(cantidad>0){
            carrito_cantidad.setVisibility(LinearLayout.VISIBLE);
            al_carrito.setVisibility(LinearLayout.INVISIBLE);

            carrito_cantidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            al_carrito.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0));
            te_cantidad.setText(Integer.toString(cantidad));
        }else{
            carrito_cantidad.setVisibility(LinearLayout.INVISIBLE);
            al_carrito.setVisibility(LinearLayout.VISIBLE);

            carrito_cantidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0));
            al_carrito.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        }


        botonAlCarrito.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // The count is updated first so the value read back by sumarCantidad already
                // includes this unit, e.g. 0 becomes 1 and the row switches to the quantity panel.
                MA.AgregarProducto(ID,ima,nom,emp,pre);
                int cantidad=sumarCantidad(true,ID);
                te_cantidad.setText(Integer.toString(cantidad));
                movimiento_imagen(imagen_producto);

                carrito_cantidad.setVisibility(LinearLayout.VISIBLE);
                al_carrito.setVisibility(LinearLayout.INVISIBLE);

                carrito_cantidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                al_carrito.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0));
            }
        });
        pInfo.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                try {
                    // Opens the detail dialog for this position; a JSON failure there is only
                    // logged.
                    pf.dialogo_select(position,view);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        Picasso.get().load(SERVER+ima).into(imagen_producto);
        botonMas.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                MA.AgregarProducto(ID,ima,nom,emp,pre);
                int cantidad=sumarCantidad(true,ID);
                te_cantidad.setText(Integer.toString(cantidad));
                movimiento_imagen(imagen_producto);
            }
        });
        botonMenos.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // After removing, a count of 0 swaps back to the add panel; any other count only
                // updates the text.
                MA.QuitarProducto(ID);
                int cantidad=sumarCantidad(false,ID);
                if(cantidad==0){
                    carrito_cantidad.setVisibility(LinearLayout.INVISIBLE);
                    al_carrito.setVisibility(LinearLayout.VISIBLE);

                    carrito_cantidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0));
                    al_carrito.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                }

                te_cantidad.setText(Integer.toString(cantidad));
                movimiento_imagen(imagen_producto);
            }
        });
        return thisview;
    }
    /**
     * Restarts the sound from the beginning if it is still playing from an earlier tap, otherwise
     * starts it, then bounces the given view once over 250 ms.
     */
    public void movimiento_imagen(View v){
        if(mp.isPlaying()){
            mp.seekTo(0);
        }else{
            mp.start();
        }

        YoYo.with(Techniques.Bounce)
                .duration(250)
                .repeat(0)
                .playOn(v);
    }


    /**
     * Returns the product's current count as MainActivity reports it; both branches read the same
     * value, and the removal branch also clamps a negative count to 0. If the read throws, the
     * error is logged and 0 is returned.
     */
    public int sumarCantidad(boolean suma, int ID){
        int cantidad=0;
        try {
            if(suma){
                cantidad=MA.ObtenerProductos(ID);
            }else{
                cantidad=MA.ObtenerProductos(ID);
                if(cantidad<0){
                    cantidad=0;
                }
            }
            return cantidad;
        } catch (Exception e) {
            e.printStackTrace();
            return cantidad;
        }
    }
}
