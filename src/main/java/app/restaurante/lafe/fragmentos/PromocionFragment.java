/*
 * Shows one pager page of promotions: the builder packs the promotion list into the fragment's
 * arguments, and onCreateView parses it back for a PromocionAdapter on the page's ListView.
 */
package app.restaurante.lafe.fragmentos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.restaurante.lafe.fragmentos.Adaptadores.PromocionAdapter;

import com.simplex.pidelovillavo.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The pager's offers page: one image per promotion.
 */
public class PromocionFragment extends Fragment {

    /**
     * Like ProductosFragmentBUILDER, the list travels in the arguments as its string form.
     */
    public static Fragment PromocionFragmentBuilder(JSONArray promociones) {
        PromocionFragment fragmento = new PromocionFragment();
        Bundle bundle = new Bundle();
        // Kept as text because a Bundle holds no JSONArray; arguments survive recreation, so the
        // page can rebuild its list. A null list becomes "null", which the JSONArray parse
        // rejects.
        bundle.putString("promociones", String.valueOf(promociones));
        fragmento.setArguments(bundle);
        return fragmento;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promocion, container, false);
        ListView listView = view.findViewById(R.id.lista_promociones);
        try {
            // On a parse failure the exception is printed and the ListView keeps no adapter, so
            // the page shows no rows.
            listView.setAdapter(new PromocionAdapter(new JSONArray(getArguments().getString("promociones")), getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
