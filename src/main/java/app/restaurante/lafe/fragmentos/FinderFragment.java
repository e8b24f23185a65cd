/*
 * Lists every product from the presenter in a grid and narrows it live as the user types a name.
 * The fragment keeps two lists: productos holds the full result of the last load, and
 * productosShow is the filtered subset that the adapter draws. Text changes and the search button
 * both run the same filter from productos into productosShow. Tapping a product opens a detail
 * dialog whose button adds it to the cart through the host activity, plays a sound, bounces the
 * grid cell and logs an add_to_cart analytics event.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.restaurante.lafe.Entities.Producto;
import app.restaurante.lafe.Entities.Productos;
import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.Presenters.FinderPresenter;
import app.restaurante.lafe.fragmentos.Adaptadores.AdapterFinder;
import app.restaurante.lafe.interfaces.logic.FinderProductsInterface;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 */
public class FinderFragment extends Fragment implements FinderProductsInterface.view  {

    private AdapterFinder adapterFinder;
    private MainActivity MA;
    /**
     * productosShow is handed to the adapter once, so it is always changed in place with clear and
     * addAll; replacing the reference would leave the grid drawing a stale list.
     */
    private ArrayList<Producto> productos, productosShow;
    private MenuItem menuItem;
    private EditText inputEditText;
    private Button btBuscar;
    /**
     * Holds the dialog most recently built by dialogo_select; both of its buttons dismiss whatever
     * this field points to.
     */
    private AlertDialog alert = null;
    MediaPlayer mp;
    FinderProductsInterface.presenter presenter;

    public FinderFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_finder, container, false);
        inputEditText = vista.findViewById(R.id.ingreso_busqueda);
        btBuscar = vista.findViewById(R.id.finder);
        // MA is already set here because onAttach runs before onCreateView; the player is released
        // in onDestroyView and rebuilt on the next onCreateView.
        mp=MediaPlayer.create(MA, R.raw.producto);
        presenter = new FinderPresenter(this);
        presenter.initialObjects();
        // initialElements hands adapterFinder to the grid, so initialObjects must have created the
        // adapter first or the grid gets null.
        initialElements(vista);
        findCategorys(getContext());
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke, so the grid follows the text without pressing the
                // button.
                MientrasCambia(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MientrasCambia(inputEditText.getText().toString());
            }
        });
        return vista;
    }

    @Override
    public void initialElements(View vista) {
        GridView gridView = vista.findViewById(R.id.fragment_finder_products);
        gridView.setAdapter(adapterFinder);

    }

    @Override
    public void initialObjects() {
        productos = new ArrayList<>();
        productosShow = new ArrayList<>();
        adapterFinder = new AdapterFinder(productosShow, MA, this);

    }

    /**
     * Replaces both the full list and the shown list with the loaded products, which drops any
     * filter typed before the load finished.
     */
    @Override
    public void setCategorys(Productos productos) {
       Log.e("Finder",productos.getProductos().toString());
        this.productos.clear();
        this.productos.addAll(productos.getProductos());
        productosShow.clear();
        productosShow.addAll(productos.getProductos());
        adapterFinder.notifyDataSetChanged();
    }

    @Override
    public void findCategorys(Context context) {
        presenter.findCategorys(context);

    }

    /**
     * Frees the sound player and the adapter's resources together with the view, since both are
     * created again in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mp.release();
        adapterFinder.liberar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MA = (MainActivity) context;
    }

    /**
     * position indexes productosShow, the filtered list, so it must come from the grid as it is
     * currently shown; view is the tapped grid cell and is passed on to datosProducto.
     */
    public void dialogo_select(final int position, final View view) throws JSONException {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final View viewDetalle = layoutInflater.inflate(R.layout.dialog_detalle_producto, null);
        final String server = MA.getString(R.string.SERVER);

        ImageView imageView = viewDetalle.findViewById(R.id.image_producto);
        ImageView cancelar  = viewDetalle.findViewById(R.id.image_cancelar);
        TextView text_nombre_producto=viewDetalle.findViewById(R.id.text_name_producto);
        TextView text_tienda_producto=viewDetalle.findViewById(R.id.text_tienda_producto);
        TextView text_precio_producto=viewDetalle.findViewById(R.id.text_precio);
        TextView text_descripcion_producto=viewDetalle.findViewById(R.id.text_description);

        final Button button = viewDetalle.findViewById(R.id.button_add_car);
        // The product's image path is appended to the server base address, so getImagen is
        // expected to be relative to that base.
        Picasso.get().load(server + productosShow.get(position).getImagen()).into(imageView);
        text_nombre_producto.setText(productosShow.get(position).getNombre());
        text_tienda_producto.setText(productosShow.get(position).getNombre_empresa());
        // The price is stored as text; a value that is not a float makes parseFloat throw here,
        // before the dialog is shown.
        float d = Float.parseFloat(productosShow.get(position).getPrecio());
        text_precio_producto.setText(getResources().getString(R.string.price, d));
        text_descripcion_producto.setText(productosShow.get(position).getDescripcion());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datosProducto(position, view);
                // The dialog closes only after the product has been added, so the bounce and sound
                // play on the grid cell underneath.
                alert.dismiss();
            }
        });
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        builder.setView(viewDetalle);
        alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * AgregarProducto returns the cart count for this product, which is written into the cell's
     * quantity label; any exception along the way is printed and the remaining steps are skipped.
     */
    public void datosProducto(int position, View view) {

        try {
            String imagen = productosShow.get(position).getImagen();
            String nombre = productosShow.get(position).getNombre();
            String empresa = productosShow.get(position).getNombre_empresa();
            TextView cant_producto = view.findViewById(R.id.text_cantidad);

            String price = productosShow.get(position).getPrecio();
            int cantidad = MA.AgregarProducto(productosShow.get(position).getId(), imagen, nombre, empresa, price);
            YoYo.with(Techniques.Bounce)
                    .duration(250)
                    .repeat(0)
                    .playOn(view);

            // Rewinds the sound if it is still playing from an earlier tap instead of starting it
            // again, so fast repeated taps restart the sound.
            if (mp.isPlaying()) {
                mp.seekTo(0);
            } else {
                mp.start();
            }
            cant_producto.setText(getResources().getString(R.string.quantity, cantidad));

            Bundle parametros = new Bundle();
            parametros.putString("item_id", productosShow.get(position).getId()+"");
            parametros.putString("item_category", MA.getTitle()+"");
            parametros.putString("item_name",nombre);
            parametros.putString("price", price);
            parametros.putString("currency","COP");
            // Quantity is logged as one because each tap adds one unit, whatever the cart total
            // returned above.
            parametros.putString("quantity","1");
            MA.mFirebaseAnalytics.logEvent("add_to_cart",parametros);
            } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void MientrasCambia(String cadena) {

        try {
            ArrayList<Producto> filterList = filter(productos, cadena);
            productosShow.clear();
            productosShow.addAll(filterList);
            adapterFinder.notifyDataSetChanged();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Keeps products whose lowercased name contains the lowercased text; for example, typing "Pi"
     * matches "Pizza" and "Empanada de pina", and empty text matches every product.
     */
    private ArrayList<Producto> filter(ArrayList<Producto> productosList, String cadena) {
        ArrayList<Producto> filteredList = new ArrayList<>();
        try {
            cadena = cadena.toLowerCase();
            for (Producto producto: productosList) {

                if (producto.getNombre().toLowerCase().contains(cadena)) {
                    filteredList.add(producto);
                }
            }
        } catch (Exception e) {

        }
        return filteredList;
    }

}
