/*
 * Shows products by category as swipeable pages, with page 0 for offers and the others taken from
 * MapaCategoria.categorias. The page data comes from a single index reply of the API, requested
 * once through MainActivity.PETICION and cached in MainActivity.RTA_API_STRING, so later instances
 * build from the cached string without a request. Cargarelementos turns the reply into a
 * ScreenSlidePagerAdapter, hands the pager to MainActivity and opens the requested page. A page
 * listener keeps the activity's title and menu selection in step with swiping.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.fragmentos.productosUtils.MapaCategoria;
import app.restaurante.lafe.fragmentos.productosUtils.ScreenSlidePagerAdapter;
import app.restaurante.lafe.utils.ZoomOutPageTransformer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.simplex.pidelovillavo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerFragment extends Fragment implements Response.Listener<JSONObject>,Response.ErrorListener {

    /**
     * The pager widget, which handles animation and allows swiping horizontally to access previous
     * and next wizard steps.
     */
    public ViewPager mPager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private ScreenSlidePagerAdapter mPagerAdapter;
    MainActivity MA;

    JsonObjectRequest jsArrayRequest;

    /**
     * Builds the fragment with the page to open; -1 stands for the offers page.
     */
    public static ViewPagerFragment ViewPagerFragmentBuilder(int item){
        Bundle args = new Bundle();
        args.putInt("item", item);
        ViewPagerFragment fragment= new ViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ViewPagerFragment() {
    }

    int item;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        View rootView = inflater.inflate(R.layout.fragment_view_pager, container, false);

        // Instantiate the ViewPager and set the pager adapter to provide the pages to it.
        mPager = rootView.findViewById(R.id.pager);
        item = getArguments().getInt("item");

        Log.d("ViewPagerFragment ",String.valueOf(item));
        // -1 maps to page 0, the offers page; any other value is used directly as an index into
        // MapaCategoria.categorias, e.g. 3 opens page 3, titled by the name resource of entry 3.
        if(item==-1){
            item=0;
            MA.setTitle(MA.getString(R.string.text_ofertas));
        }else{
            MA.setTitle(MA.getString(MapaCategoria.categorias.get(item).getCategoria_nombre()));
        }
        if(MA.RTA_API_STRING==null){
            String URL = MA.getString(R.string.SERVER) + MA.getString(R.string.API) + "/index/";
            // When CheckFCM reports true a plain GET is sent; otherwise a POST carries the profile
            // token and the Firebase token, which the reply acknowledges through fcm_saved.
            if (MA.getPerfil().CheckFCM()) {
                jsArrayRequest = new JsonObjectRequest(Request.Method.GET, URL, null, this, this);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("token", MA.getPerfil().getToken());
                    jsonObject.put("fcmtoken", FirebaseInstanceId.getInstance().getToken());

                    jsArrayRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, this, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MA.PETICION(jsArrayRequest);
        }else{
            try {
                // The cached reply is parsed again; a parse failure is only logged and leaves the
                // pager without an adapter.
                Cargarelementos(new JSONObject(MA.RTA_API_STRING));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Follows the same mapping used at startup: page 0 selects the offers menu entry,
                // and page i selects the menu entry of item i in MapaCategoria.categorias.
                if(i==0){
                    MA.CambiarItemSeleccionadoMenu(R.id.nav_promotion);
                    MA.setTitle(MA.getString(R.string.text_ofertas));
                }else{
                    MA.CambiarItemSeleccionadoMenu(MapaCategoria.categorias.get(i).getId_menu());
                    MA.setTitle(MA.getString(MapaCategoria.categorias.get(i).getCategoria_nombre()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Set a custom page transformer that zooms out the page when it is being swiped.
        mPager.setPageTransformer(true, new ZoomOutPageTransformer());
        return rootView;
    }
    /**
     * Must run after mPager has been found, since it sets the adapter and the current page on it.
     */
    public void Cargarelementos(JSONObject response){
        mPagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager(),MA,response);
        mPager.setAdapter(mPagerAdapter);
        MA.Pager(mPager);
        mPager.setCurrentItem(item);
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.i("log",response.toString());
        try {
            // An fcm_saved of 1 calls fcmGuardado on the profile and any other value calls
            // limpiar; if the key is absent, neither is called.
            if(response.has("fcm_saved")){
                if(response.getInt("fcm_saved")==1){
                    MA.getPerfil().fcmGuardado();
                }else{
                    MA.getPerfil().limpiar();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cached before the pages are built, so the next ViewPagerFragment skips the request.
        MA.RTA_API_STRING=response.toString();

        Cargarelementos(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request is only logged, and no pages are loaded.
        error.printStackTrace();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreateView, which reads titles, the cache and the profile through MA.
        MA=(MainActivity)context;
    }
}
