/*
 * Shows the cart that PedidosFragment keeps as the JSONArray Pedidosjson, reading rows straight
 * from that array so the list follows whatever array the fragment holds. Plus and minus change a
 * row's "cantidad" in place through cambiar_cantidad, which also asks the fragment to move its
 * total by one unit price. When a quantity reaches zero, eliminar_producto builds a new array
 * without that row, assigns it back to the fragment, has the fragment recount prices and refreshes
 * the list. A shared MediaPlayer plays a sound with a bounce on each change and is freed through
 * liberar.
 */
package app.restaurante.lafe.fragmentos.Adaptadores;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.restaurante.lafe.fragmentos.PedidosFragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PedidoAdapter extends BaseAdapter {

    PedidosFragment pedidosFragment;
    Context CTT;
    LayoutInflater inflater;
    String SERVER;
    /**
     * One sound player for every row; liberar releases it.
     */
    MediaPlayer mp;

    public PedidoAdapter(Context CTT, PedidosFragment pedidosFragment) {
        this.CTT = CTT;
        this.pedidosFragment = pedidosFragment;
        SERVER = CTT.getString(R.string.SERVER);
        inflater = (LayoutInflater) CTT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mp = MediaPlayer.create(CTT, R.raw.producto);

    }

    /** Releases the sound player; the fragment that shows this adapter calls it when its view goes. */
    public void liberar() {
        mp.release();
    }

    @Override
    public int getCount() {
        // The count is read from the fragment's current array on each call, so assigning a new
        // array there changes the row count after notifyDataSetChanged.
        return pedidosFragment.Pedidosjson.length();
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself and every id is 0; rows are located by position in
        // Pedidosjson.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so the listeners are set again below to bind this position,
        // replacing the previous row's handlers.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pedido, parent, false);
        }

        // A missing key or non-numeric "cantidad" or "precio" throws; the exception is printed and
        // the view is returned as it stands.
        try {
            final EditText text_cantidad = convertView.findViewById(R.id.edit_cantidad);
            TextView nombre = convertView.findViewById(R.id.text_nombre);
            TextView precio = convertView.findViewById(R.id.text_precio);
            TextView text_tienda_car = convertView.findViewById(R.id.text_tienda_car);
            ImageButton button_add = convertView.findViewById(R.id.button_add);
            ImageButton buttonSubstract = convertView.findViewById(R.id.button_subtract);

            JSONObject unico = pedidosFragment.Pedidosjson.getJSONObject(position);
            String imagen = unico.getString("url");
            String nombre_producto = unico.getString("nombre");
            String nombre_empresa = unico.getString("nombre_empresa");
            // Quantity and price are stored as strings and parsed here; parseInt and parseFloat
            // throw on text that is not a number.
            final int cantidad = Integer.parseInt(unico.getString("cantidad"));
            float precio_producto = Float.parseFloat(unico.getString("precio"));
            unico.getString("id");

            text_tienda_car.setText(nombre_empresa);
            nombre.setText(nombre_producto);
            // The quantity and price strings are format resources filled with the parsed int and
            // float.
            text_cantidad.setText(convertView.getResources().getString(R.string.quantity, cantidad));
            precio.setText(convertView.getResources().getString(R.string.price, precio_producto));
            final ImageView imagen_producto = convertView.findViewById(R.id.image);
            String ur = SERVER + imagen;
            Picasso.get().load(ur).into(imagen_producto);
            button_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position bound at draw time; after a removal, notifyDataSetChanged
                    // redraws and rebinds the shifted rows.
                    int cantida = cambiar_cantidad(true, position);
                    text_cantidad.setText(view.getResources().getString(R.string.quantity, cantida));
                    movimiento_imagen_producto(imagen_producto);

                }
            });
            buttonSubstract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int cantida = cambiar_cantidad(false, position);
                    text_cantidad.setText(view.getResources().getString(R.string.quantity, cantida));
                    movimiento_imagen_producto(imagen_producto);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Called only when a quantity reaches zero; the fragment's array is replaced, not edited in
     * place.
     */
    void eliminar_producto(int posicion) {
        try {
            int cantidad = pedidosFragment.Pedidosjson.getJSONObject(posicion).getInt("cantidad");
            double precio = Double.parseDouble(pedidosFragment.Pedidosjson.getJSONObject(posicion).getString("precio"));


            pedidosFragment.Pedidosjson = remove(posicion, pedidosFragment.Pedidosjson);
            // The recount runs after the new array is assigned, so it sees the array without the
            // removed row.
            pedidosFragment.contar_precio_productos();
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void movimiento_imagen_producto(View v) {
        if (mp.isPlaying()) {
            mp.seekTo(0);
        } else {
            mp.start();
        }
        YoYo.with(Techniques.Bounce).duration(250).repeat(0).playOn(v);
    }

    /**
     * Example: "cantidad" 2 with suma gives 3, written back and returned; 1 without suma gives 0,
     * the row is removed and 0 is returned. The fragment's price change by one unit price happens
     * before that check, so the last unit's price is deducted before removal. A JSONException
     * returns 1.
     */
    public int cambiar_cantidad(boolean suma, int posicion) {
        int cantidad_full = 1;
        try {
            cantidad_full = pedidosFragment.Pedidosjson.getJSONObject(posicion).getInt("cantidad");
            double precio = Double.parseDouble(pedidosFragment.Pedidosjson.getJSONObject(posicion).getString("precio"));


            if (suma) {
                cantidad_full++;
                pedidosFragment.change_price(true, precio);
            } else {
                cantidad_full--;
                pedidosFragment.change_price(false, precio);
            }

            if (cantidad_full == 0) {
                eliminar_producto(posicion);
                cantidad_full = 0;
            } else {
                pedidosFragment.Pedidosjson.getJSONObject(posicion).put("cantidad", cantidad_full);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            cantidad_full = 1;
        }
        return cantidad_full;
    }

    /**
     * Builds a new JSONArray with the entry at index removed. The index refers to the list from
     * asList, so it matches the array position only while every entry is a JSONObject.
     */
    JSONArray remove(int index, JSONArray jarray) {
        List<JSONObject> list = asList(jarray);
        list.remove(index);

        JSONArray result = new JSONArray();
        for (JSONObject obj : list) {
            result.put(obj);
        }
        return result;
    }

    /**
     * optJSONObject returns null for entries that are not objects, and those are skipped, so the
     * list can be shorter than the array.
     */
    public List<JSONObject> asList(final JSONArray ja) {
        final int len = ja.length();
        final ArrayList<JSONObject> result = new ArrayList<JSONObject>(len);
        for (int i = 0; i < len; i++) {
            final JSONObject obj = ja.optJSONObject(i);
            if (obj != null) {
                result.add(obj);
            }
        }
        return result;
    }
}
