/*
 * Builds the pages of a swipeable pager from one JSON response. Page 0 shows the promotions array.
 * Every other page shows the products whose categoria field equals that page's category id. The
 * page count and the category of each position both come from MapaCategoria.categorias.
 */
package app.restaurante.lafe.fragmentos.productosUtils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.restaurante.lafe.fragmentos.ProductosFragment;
import app.restaurante.lafe.fragmentos.PromocionFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    JSONArray PromocionesJarray;
    JSONArray ProductosArray;
    private Context CT;

    public ScreenSlidePagerAdapter(FragmentManager fm, Context c, JSONObject data) {
        super(fm);
        CT = c;
        try {
            // optJSONArray gives null when promociones is missing, while getJSONArray throws. If
            // productos is missing, ProductosArray stays null, the filter below fails inside its
            // try, and every category page gets an empty array.
            PromocionesJarray = data.optJSONArray("promociones");
            ProductosArray = data.getJSONArray("productos");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return MapaCategoria.categorias.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return PromocionFragment.PromocionFragmentBuilder(PromocionesJarray);
        // The position is used as the map key. For example, position 3 looks up category id 3 and
        // passes on only the products with categoria 3.
        return ProductosFragment.ProductosFragmentBUILDER(FiltrarPorCateria(MapaCategoria.categorias.get(position).getId_categoria()));
    }

    /**
     * Scans all products in order for each page request. A product without an integer categoria
     * ends the scan, and only the matches found before it are returned.
     */
    private JSONArray FiltrarPorCateria(int id) {
        JSONArray new_data = new JSONArray();
        try {
            for (int i = 0; i < ProductosArray.length(); i++) {
                JSONObject current = ProductosArray.getJSONObject(i);
                if (current.getInt("categoria") == id) {
                    new_data.put(current);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new_data;
    }
}
