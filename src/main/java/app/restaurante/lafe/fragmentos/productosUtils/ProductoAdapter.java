/*
 * Fills each row of a product list from a JSON array. A row shows the name, store, price and
 * image, plus either an add-to-cart button or a quantity stepper. Cart counts live in
 * MainActivity: ObtenerProductos reads them, AgregarProducto and QuitarProducto change them. Every
 * button first changes the count there, then reads it back through sumarCantidad to update the
 * row's label. Each change also plays a sound and a bounce through movimiento_imagen. Tapping the
 * info area passes the row position to ProductosFragment.dialogo_select.
 */
package app.restaurante.lafe.fragmentos.productosUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.fragmentos.PedidosFragment;
import app.restaurante.lafe.fragmentos.ProductosFragment;
import app.restaurante.lafe.utils.ShoppingCar;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductoAdapter extends BaseAdapter {
    ShoppingCar SC;
    LayoutInflater inflater;
    JSONArray JARRAY;
    MainActivity MA;
    String SERVER;
    ProductosFragment pf;
    Context CCT;
    Typeface face_precio;
    Typeface face_nombre;
    PedidosFragment pedidosFragment;
    MediaPlayer mp;

    public ProductoAdapter(JSONArray data, MainActivity ma, ProductosFragment productosFragment) {
        this.pf = productosFragment;
        this.JARRAY = data;
        this.MA = ma;
        SERVER = ma.getString(R.string.SERVER);
        inflater = (LayoutInflater) ma.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CCT = ma;
        // One player is created per adapter and shared by every row, so rapid taps reuse the same
        // sound instead of creating new players.
        mp = MediaPlayer.create(ma, R.raw.producto);
    }

    @Override
    public int getCount() {
        return JARRAY.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the JSON object. Callers needing the product data must
        // index the array themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous product's listeners, label and visibility. For
        // that reason every listener and both layout states are set again below on each call.
        View vi = convertView;
        if (convertView == null)
            vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_producto, parent, false);
        /*************ASIGNAR FUENTES************/
        face_precio = Typeface.createFromAsset(MA.getAssets(), "fonts/fuente_precios_de_alimentos.ttf");
        face_nombre = Typeface.createFromAsset(MA.getAssets(), "fonts/fuente_nombre_de_alimentos.ttf");

        /*************LLENANDO DATOS**************/
        try {

            // Any missing key or wrong type from here on jumps to the catch at the end. That catch
            // prints the error and returns null for this row.
            JSONObject data = JARRAY.getJSONObject(position);

            final TextView nombre = vi.findViewById(R.id.text_product);
            final TextView precio = vi.findViewById(R.id.text_precio);
            final TextView tienda = vi.findViewById(R.id.text_tienda);
            final ImageView imagenVista = vi.findViewById(R.id.imageView_product);
            final TextView te_cantidad = vi.findViewById(R.id.text_cantidad);

            final ImageButton mas = vi.findViewById(R.id.button_mas);
            final ImageButton menos = vi.findViewById(R.id.button_menos);
            LinearLayout pInfo = vi.findViewById(R.id.p_info);
            final LinearLayout al_carrito = vi.findViewById(R.id.al_carrito);
            final LinearLayout carrito_cantidad = vi.findViewById(R.id.carrito_cantidad);
            final ImageButton ibalcarrito = vi.findViewById(R.id.button_alcarrito);

            nombre.setTypeface(face_nombre);
            precio.setTypeface(face_precio);

            precio.setText(data.getString("precio"));

            // These values are final so the click listeners below can capture them. Each listener
            // then sends the same product data to MainActivity.
            final int ID = data.getInt("id");
            final String nom = data.getString("nombre");
            final String emp = data.getString("nombre_empresa");
            final String ima = data.getString("imagen");
            final String pre = data.getString("precio");

            nombre.setText(nom);
            tienda.setText(emp);

            // The cart count decides which control shows. For example, a count of 2 shows the
            // stepper with the label "2", and a count of 0 shows the add button.
            int cantidad = MA.ObtenerProductos(data.getInt("id"));

            if (cantidad > 0) {
                carrito_cantidad.setVisibility(View.VISIBLE);
                al_carrito.setVisibility(View.INVISIBLE);
                // Besides switching visibility, the hidden layout gets height 0 and the shown one
                // fills the parent. This way the two controls can swap in the same space.
                carrito_cantidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                al_carrito.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

                te_cantidad.setText(Integer.toString(cantidad));

            } else {
                carrito_cantidad.setVisibility(View.INVISIBLE);
                al_carrito.setVisibility(View.VISIBLE);
                carrito_cantidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                al_carrito.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }


            ibalcarrito.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product is added first and the count is read afterwards, so the label
                    // shows the count MainActivity actually stored. The row then switches from the
                    // add button to the stepper.
                    MA.AgregarProducto(ID, ima, nom, emp, pre);
                    int datoscantidad = sumarCantidad(true, ID);
                    te_cantidad.setText(Integer.toString(datoscantidad));
                    movimiento_imagen(imagenVista);
                    carrito_cantidad.setVisibility(View.VISIBLE);
                    al_carrito.setVisibility(View.INVISIBLE);
                    carrito_cantidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    al_carrito.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                }
            });

            pInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is the index in this adapter's array, so the fragment must
                        // look it up in the same data it gave to the adapter.
                        pf.dialogo_select(position, v);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // The image URL is the SERVER string and the imagen field joined with nothing in
            // between. Any separator must already be part of one of them.
            Picasso.get().load(SERVER + data.getString("imagen")).into(imagenVista);


            mas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MA.AgregarProducto(ID, ima, nom, emp, pre);
                    int datoscantidad = sumarCantidad(true, ID);
                    te_cantidad.setText(Integer.toString(datoscantidad));
                    movimiento_imagen(imagenVista);
                }
            });
            menos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After removing, a count of 0 switches the row back to the add button. The
                    // label is updated either way.
                    MA.QuitarProducto(ID);
                    int datoscantidad = sumarCantidad(false, ID);
                    if (datoscantidad == 0) {
                        carrito_cantidad.setVisibility(View.INVISIBLE);
                        al_carrito.setVisibility(View.VISIBLE);
                        carrito_cantidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                        al_carrito.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                    te_cantidad.setText(Integer.toString(datoscantidad));
                    movimiento_imagen(imagenVista);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return vi;
    }
  public void  movimiento_imagen(View vista){
      // If the sound is already playing it is rewound to the start without calling start again.
      // Otherwise playback starts from its current position.
      if(mp.isPlaying()){
          mp.seekTo(0);
      }else{
          mp.start();
      }

      // Bounces the given view once for 250 ms with no repeats.
      YoYo.with(Techniques.Bounce).duration(250).repeat(0).playOn(vista);
  }
    /**
     * Returns the cart count for id as it stands after an add or remove, so a count of 3 returns
     * 3. Only the remove path clamps negative values to 0. Any exception yields 0.
     */
    public int sumarCantidad(boolean sumar, int id) {
        int cantidad = 0;
        try {
            if (sumar) {
                cantidad = MA.ObtenerProductos(id);
            } else {
                cantidad = MA.ObtenerProductos(id);
                if (cantidad < 0) {
                    cantidad = 0;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cantidad;
    }
}
