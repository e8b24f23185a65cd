/*
 * Shows the list of stores and opens a store's product screen when one is tapped. onCreateView
 * creates a TiendasPresenter, sets up the list with its AdapterTienda, and findCategorys passes
 * the load request on to the presenter. setCategorys, the view callback that receives an Empresas
 * result, refills the shared list and refreshes the adapter. The hosting MainActivity, kept from
 * onAttach, sets titles and swaps in fragments.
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

import app.restaurante.lafe.Entities.Empresas;
import app.restaurante.lafe.Entities.Tienda;
import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.Presenters.TiendasPresenter;
import app.restaurante.lafe.fragmentos.Adaptadores.AdapterTienda;
import app.restaurante.lafe.interfaces.logic.TiendasInterface;

import com.simplex.pidelovillavo.R;

import java.util.ArrayList;

public class TiendaFragment extends Fragment implements TiendasInterface.view {
    private ArrayList<Tienda> tiendas;
    private AdapterTienda adapterTienda;
    private TiendasInterface.presenter presenter;
    private MainActivity MA;

    public TiendaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tienda, container, false);
        presenter= new TiendasPresenter(this);
        presenter.initialObjects();
        initialElements(v);
        findCategorys(getContext());
        return v;
    }

    @Override
    public void initialElements(View v) {
        ListView listView = v.findViewById(R.id.list_tiendas);
        // adapterTienda is created only in initialObjects, which must have run before this call or
        // the list gets no adapter.
        listView.setAdapter(adapterTienda);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Toast.makeText(getContext(),tiendas.get(i).getName(),Toast.LENGTH_LONG).show();
                MA.setTitle(tiendas.get(i).getName());
                // The chosen store's id goes to the product screen as the "ID" argument, and
                // MainActivity swaps that screen in under the store name.
                ProductosEmpresasFragment productosEmpresasFragment = new ProductosEmpresasFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("ID",tiendas.get(i).getId());
                productosEmpresasFragment.setArguments(bundle);
                MA.fragment(productosEmpresasFragment,tiendas.get(i).getName());

            }
        });

    }

    @Override
    public void initialObjects() {
        tiendas = new ArrayList<>();
        adapterTienda = new AdapterTienda(tiendas, getContext());

    }

    @Override
    public void findCategorys(Context context) {
        presenter.findCategorys(context);
    }

    @Override
    public void setCategorys(Empresas empresas) {
        // The list is refilled in place because this same list object was handed to AdapterTienda
        // when the adapter was created.
        tiendas.clear();
        tiendas.addAll(empresas.getTiendas());
        adapterTienda.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any activity other than MainActivity throws ClassCastException here; the
        // item clicks depend on MA.
        this.MA= (MainActivity) context;
    }
}
