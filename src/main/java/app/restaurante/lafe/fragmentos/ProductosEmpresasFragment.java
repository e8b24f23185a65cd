/*
 * Shows the products of one store in a grid, with the store id taken from the fragment arguments
 * and the data loaded through ProductosEmpresasPresenter. dialogo_select opens a detail dialog for
 * a product position. Its add button calls datosProducto, which puts the product in the cart
 * through MainActivity, updates the quantity label inside the tapped grid cell, plays a bounce
 * animation and a sound, and logs an ADD_TO_CART analytics event. The MediaPlayer lives from
 * onCreateView to onDestroyView, where it is released together with the adapter.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.restaurante.lafe.Entities.Producto;
import app.restaurante.lafe.Entities.Productos;
import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.Presenters.ProductosEmpresasPresenter;
import app.restaurante.lafe.fragmentos.Adaptadores.AdapterProductosEmpresa;
import app.restaurante.lafe.interfaces.logic.ProductosEmpresasInterface;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;

public class ProductosEmpresasFragment extends Fragment implements ProductosEmpresasInterface.view {

    private MainActivity MA;
    private ArrayList<Producto> productos;
    private AdapterProductosEmpresa adapterProductosEmpresa;
    /**
     * Read from the "ID" int argument; getInt gives 0 when the key is absent.
     */
    private Integer IdTienda;
    /**
     * One dialog at a time; the click handlers close it through this field, which is assigned
     * before the dialog is shown.
     */
    private AlertDialog alert;
    MediaPlayer mp;

    ProductosEmpresasInterface.presenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_productos_empresas, container, false);
        mp =MediaPlayer.create(MA ,R.raw.producto);
        // The fragment must be created with an arguments Bundle, since getArguments() is
        // dereferenced directly here.
        Log.e("Productos Tienda" , String.valueOf(getArguments().getInt("ID")));
        IdTienda = getArguments().getInt("ID");
        presenter = new ProductosEmpresasPresenter(this);
        presenter.initialObjects();
        initialElements(view);
        findCategorys(getContext(),IdTienda);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After release the player cannot be used again; a new one is created on the next
        // onCreateView.
        mp.release();
        adapterProductosEmpresa.liberar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MA = (MainActivity)context;
    }

    /* -------------- implements ProductosEmpresasInterface view--------------*/

    @Override
    public void initialElements(View view) {
        GridView recyclerView = view.findViewById(R.id.list_productos_empresas);
        recyclerView.setAdapter(adapterProductosEmpresa);
    }

    @Override
    public void initialObjects() {
        productos = new ArrayList<>();
        adapterProductosEmpresa = new AdapterProductosEmpresa(productos , MA , this);

    }

    @Override
    public void setCategorys(Productos categorias) {
        productos.clear();
        productos.addAll(categorias.getProductos());
        adapterProductosEmpresa.notifyDataSetChanged();
    }

    @Override
    public  void  findCategorys(Context context, Integer idTienda){
        presenter.findCategorys(context,idTienda);
    }

    /**
     * position indexes productos, and vista is the tapped grid cell, kept so datosProducto can
     * find that cell's quantity label.
     */
    public void dialogo_select(int position , View vista) throws JSONException {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_detalle_producto, null);

        //Variables
        String uri_imagen = MA.getString(R.string.SERVER);


        ImageView image_producto =  view.findViewById(R.id.image_producto);
        ImageView cancel_image = view.findViewById(R.id.image_cancelar);
        TextView text_name = view.findViewById(R.id.text_name_producto);
        TextView text_tienda = view.findViewById(R.id.text_tienda_producto);
        TextView text_price = view.findViewById(R.id.text_precio);
        TextView text_descripcion = view.findViewById(R.id.text_description);

        Button button_addcar = view.findViewById(R.id.button_add_car);


        // The image URL is the server base string with the product's image path appended directly.
        Picasso.get()
                .load(uri_imagen+productos.get(position).getImagen())
                .into(image_producto);
        text_name.setText(productos.get(position).getNombre());
        text_tienda.setText(productos.get(position).getNombre_empresa());
        // The price string is parsed as a float, for example "4500" becomes 4500.0 before
        // R.string.price formats it; a non-numeric price throws NumberFormatException out of this
        // method.
        float precio = Float.parseFloat(productos.get(position).getPrecio());
        text_price.setText(getResources().getString(R.string.price, precio));
        text_descripcion.setText(productos.get(position).getDescripcion());

        //OnClick

        button_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is added before the dialog is dismissed, so the cell updates even
                // though the dialog closes.
                datosProducto(position,vista);
                alert.dismiss();
            }
        });
        cancel_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        builder.setView(view);
        alert = builder.create();
        // A tap outside the dialog closes it without adding anything.
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    //add car
    public void datosProducto(int position, View vista){
        try{
            String imagen =  productos.get(position).getImagen();
            String nombreP =  productos.get(position).getNombre();
            String nombreE =   productos.get(position).getNombre_empresa();
            TextView text_quantity = vista.findViewById(R.id.text_cantidad);
            String precioP = productos.get(position).getPrecio();
            // AgregarProducto returns the quantity that the cell label shows below, as formatted
            // by R.string.quantity.
            int cantidad = MA.AgregarProducto(productos.get(position).getId() , imagen,nombreP , nombreE,precioP);
            YoYo.with(Techniques.Bounce)
                    .duration(250)
                    .repeat(0)
                    .playOn(vista);
            // While the sound is playing it is rewound to the start rather than started again;
            // once it has finished, isPlaying is false and start plays it again.
            if(mp.isPlaying()){
                mp.seekTo(0);
            }else{
                mp.start();
            }
            text_quantity.setText(getResources().getString(R.string.quantity, cantidad));
            Bundle params = new Bundle();
            // The numeric id becomes a string through concatenation with "".
            params.putString(FirebaseAnalytics.Param.ITEM_ID,productos.get(position).getId()+"");
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, MA.getTitle() + "");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, nombreP);
            params.putString(FirebaseAnalytics.Param.PRICE, precioP);
            // Currency is fixed as COP and quantity as "1", because each tap adds one unit.
            params.putString(FirebaseAnalytics.Param.CURRENCY,"COP");

            params.putString(FirebaseAnalytics.Param.QUANTITY  ,"1");
            MA.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
