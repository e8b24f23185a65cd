/*
 * Lists policies in a ListView with a presenter behind it, in the same view/presenter split as the
 * other list screens. onCreateView creates PoliticasPresenter, calls initialObjects, attaches the
 * adapter and asks for the data. initialElements attaches adapterPoliticas, which only the
 * fragment's own initialObjects creates, so that method must have run first. setCategorys clears
 * and refills the same list object given to the adapter, then notifies the adapter so the rows
 * redraw.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.restaurante.lafe.Entities.Politica;
import app.restaurante.lafe.Entities.Politicas;
import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.Presenters.PoliticasPresenter;
import app.restaurante.lafe.fragmentos.Adaptadores.AdapterPoliticas;
import app.restaurante.lafe.interfaces.logic.PoliticasInterface;

import com.simplex.pidelovillavo.R;

import java.util.ArrayList;

public class PoliticasFragment extends Fragment implements PoliticasInterface.view {
    private ArrayList<Politica> politicas;
    private AdapterPoliticas adapterPoliticas;
    private MainActivity MA;
    private PoliticasInterface.presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        presenter = new PoliticasPresenter(this);
        presenter.initialObjects();
        initialElements(view);
        findCategorys(getContext());
        return view;
    }

    @Override
    public void initialElements(View view) {
        ListView listView = view.findViewById(R.id.recycler_categoria);
        listView.setAdapter(adapterPoliticas);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only shows a fixed toast; no policy detail is opened.
                Toast.makeText(getContext() , "Politicas", Toast.LENGTH_LONG).show();
            }

        });
    }

    @Override
    public void initialObjects() {
        politicas = new ArrayList<>();
        adapterPoliticas = new AdapterPoliticas(politicas , getContext());
    }

    @Override
    public void setCategorys(Politicas categorias) {
        politicas.clear();
        politicas.addAll(categorias.getPoliticas());
        adapterPoliticas.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MA = (MainActivity)context;

    }

    @Override
    public void findCategorys(Context context) {
        // Delegates to the presenter with the caller's context; the fragment does not load
        // anything itself.
        presenter.findCategorys(context);
    }
}
