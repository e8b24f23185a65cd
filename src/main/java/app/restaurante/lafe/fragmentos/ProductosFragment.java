/*
 * Shows a JSON array of products in a grid. On each tap it passes the tapped product to the host
 * activity's AgregarProducto, shows the returned quantity in the tapped cell, bounces the cell,
 * plays a short sound and logs an add_to_cart analytics event. The array travels as a string in
 * the fragment arguments: ProductosFragmentBUILDER writes it and onCreateView parses it into
 * LISTADO, which every later handler indexes by grid position. onAttach must run before
 * onCreateView, because both the adapter and the MediaPlayer are built from the activity.
 * dialogo_select builds a detail dialog whose add button runs the same path as a direct tap.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.fragmentos.productosUtils.ProductoAdapter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductosFragment extends Fragment implements AdapterView.OnItemClickListener {
    GridView gridView;
    private   AlertDialog alert;
    /**
     * Parsed product list. The adapter receives this same instance, so a grid position is also an
     * index into this array.
     */
    JSONArray LISTADO;
 MainActivity MA;
	/**
	 * One player per view lifetime: it is created in onCreateView and released in onDestroyView,
	 * so a recreated view gets a new player.
	 */
	MediaPlayer mp;
	private ProductoAdapter adapter;
    /**
     * A Bundle cannot hold a JSONArray, so the list is stored as its JSON text under "productos".
     * Arguments are kept when the system recreates the fragment, so the list comes back without
     * the caller.
     */
    public static Fragment ProductosFragmentBUILDER(JSONArray listado){
        ProductosFragment fragmento= new ProductosFragment();
        Bundle bundle= new Bundle();
        bundle.putString("productos", listado.toString());
        fragmento.setArguments(bundle);
        return fragmento;
    }
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.listadoproductos_fragment, parent, false);
        try {
       // If the stored text does not parse, the catch below skips the grid, adapter and player
       // setup, and the bare inflated layout is still returned.
       LISTADO= new JSONArray(getArguments().getString("productos"));
            gridView = view.findViewById(R.id.gridview);

       ProductoAdapter adaptador = new ProductoAdapter(LISTADO,MA, this);
       gridView.setAdapter(adaptador);
       gridView.setOnItemClickListener(this);
       // Uses the activity as context, which is why MA has to be set by onAttach first.
       mp = MediaPlayer.create(MA, R.raw.producto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
    public void onStart() {
        super.onStart();
    }


    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any activity other than MainActivity.
        // Every call through MA in this fragment depends on this assignment.
        this.MA = (MainActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mp.release();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked cell view is passed on so that datosProducto can find that cell's own
        // quantity label.
        datosProducto(position,view);
    }

    /**
     * Fills a detail dialog for the product at position. itemView is the grid cell whose quantity
     * label the add button updates, through the same datosProducto path used by a direct tap.
     */
    public void dialogo_select(final int position, final View itemView) throws JSONException {

        AlertDialog.Builder alert_s = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        final View view_dialogo = inflater.inflate(R.layout.dialog_detalle_producto, null);

        final String serverPath = MA.getString(R.string.SERVER);

        final ImageView image_product = view_dialogo.findViewById(R.id.image_producto);
        ImageView image_cancel = view_dialogo.findViewById(R.id.image_cancelar);
        final TextView text_name = view_dialogo.findViewById(R.id.text_name_producto);
        TextView text_tienda = view_dialogo.findViewById(R.id.text_tienda_producto);
        final TextView text_price = view_dialogo.findViewById(R.id.text_precio);
        TextView text_description = view_dialogo.findViewById(R.id.text_description);
        Button button = view_dialogo.findViewById(R.id.button_add_car);


        // The "imagen" value is appended directly to the server string, with no separator added
        // between them.
        Picasso.get().load(serverPath + LISTADO.getJSONObject(position).getString("imagen")).into(image_product);
        text_name.setText(LISTADO.getJSONObject(position).getString("nombre"));
        text_tienda.setText(LISTADO.getJSONObject(position).getString("nombre_empresa"));
        // "precio" is stored as a string and parsed to a float so it can be passed as an argument
        // to the R.string.price format; for example "12500" becomes 12500.0f.
        float precio_f = Float.parseFloat(LISTADO.getJSONObject(position).getString("precio"));
        text_price.setText(getResources().getString(R.string.price, precio_f));
        text_description.setText(LISTADO.getJSONObject(position).getString("descripcion"));

        // These listeners read the alert field, which is assigned further down. They can only fire
        // after alert.show(), and by then the field already holds this dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datosProducto(position,itemView);
                alert.dismiss();
            }
        });

        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert_s.setView(view_dialogo);
        alert = alert_s.create();

        alert.setCanceledOnTouchOutside(true);
        alert.show();

    }
    /**
     * The order matters: all product fields are read before AgregarProducto, so a missing key
     * throws before anything is added, animated, played or logged. The quantity returned by the
     * activity is what the cell displays.
     */
    public void datosProducto(int position, View v){
        try {
            String image = LISTADO.getJSONObject(position).getString("imagen");
            String producto = LISTADO.getJSONObject(position).getString("nombre");
            String empresa = LISTADO.getJSONObject(position).getString("nombre_empresa");
	        TextView text_cantidad = v.findViewById(R.id.text_cantidad);
            String precio = LISTADO.getJSONObject(position).getString("precio");
	        int cantidad = MA.AgregarProducto(LISTADO.getJSONObject(position).getInt("id"), image, producto, empresa, precio);
        // repeat(0) makes the 250 ms bounce play once only.
        YoYo.with(Techniques.Bounce).duration(250).repeat(0).playOn(v);
        // If the sound is still playing from an earlier tap, rewinding it to 0 restarts it.
        // Calling start() on a player that is already running would not replay the sound from the
        // beginning.
        if (mp.isPlaying()){
	        mp.seekTo(0);
        }
        else{
	        mp.start();
        }
            text_cantidad.setText(getResources().getString(R.string.quantity, cantidad));

                Bundle parametros = new Bundle();
                parametros.putString("item_id", "" + LISTADO.getJSONObject(position).getInt("id"));
                // The category sent is the activity's current title, concatenated with an empty
                // string so that it becomes a String.
                parametros.putString("item_category", "" + MA.getTitle());
                parametros.putString("item_name", producto);
                parametros.putString("price", precio);
                parametros.putString("currency", "COP");
                // Each tap adds one unit, so the event always reports quantity "1", whatever total
                // cantidad the activity returned.
                parametros.putString("quantity", "1");
                MA.mFirebaseAnalytics.logEvent("add_to_cart", parametros);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
