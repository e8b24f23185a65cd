/*
 * Shows the customer's order history in a vertical list. The fragment builds a presenter, creates
 * the list and its adapter, binds them to the RecyclerView and asks the presenter to load the
 * history. When the presenter calls back with the result, the orders replace the list contents in
 * place and the adapter is told to redraw.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.restaurante.lafe.Entities.HistorialCliente;
import app.restaurante.lafe.Entities.Pedidos;
import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.Presenters.HistorialPresenter;
import app.restaurante.lafe.fragmentos.Adaptadores.AdapterHistorial;
import app.restaurante.lafe.interfaces.logic.HistorialInterface;

import com.simplex.pidelovillavo.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class HistorialFragment extends Fragment implements HistorialInterface.view {

    MainActivity MA;
    AdapterHistorial adapterHistorial;
    /**
     * Shared by reference with the adapter, so setCategorys refills it in place rather than
     * assigning a new list.
     */
    ArrayList<Pedidos> pedidos;
    HistorialInterface.presenter presenter;
    public HistorialFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_historial, container, false);
        presenter = new HistorialPresenter(this);
        presenter.initialObjects();
        initialElements(vista);
        findCategorys(getContext());
        return vista;
    }

    @Override
    public void initialElements(View vista) {
        RecyclerView recyclerView = vista.findViewById(R.id.recycler_historial);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapterHistorial comes from initialObjects; if that has not run yet, the RecyclerView is
        // given a null adapter.
        recyclerView.setAdapter(adapterHistorial);
    }

    @Override
    public void initialObjects() {
        pedidos = new ArrayList<>();
        adapterHistorial = new AdapterHistorial(pedidos, getContext());
    }

    /**
     * Replaces every earlier order with the new history, so a repeated load does not duplicate
     * entries.
     */
    @Override
    public void setCategorys(HistorialCliente historial) {
        pedidos.clear();
        pedidos.addAll(historial.getPedidos());
        adapterHistorial.notifyDataSetChanged();
    }

    @Override
    public void findCategorys(Context context) {
        presenter.findCategorys(context);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MA = (MainActivity) context;
    }
}
