/*
 * Shows the menu categories as a list and jumps to a category's section when one is tapped. The
 * fragment creates a presenter, builds the list and adapter, binds them to the ListView and asks
 * the presenter to load the categories, which come back through setCategorys. A tap shows a toast
 * with the category name and then maps the category id to a navigation item that the host activity
 * opens.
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

import app.restaurante.lafe.Entities.Categorias;
import app.restaurante.lafe.Entities.CategoriasArray;
import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.Presenters.CategoriaPresenter;
import app.restaurante.lafe.fragmentos.Adaptadores.AdapterCategoria;
import app.restaurante.lafe.interfaces.logic.CategoriasInterface;

import com.simplex.pidelovillavo.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.

 */
public class HomeFragment extends Fragment implements CategoriasInterface.view {

    MainActivity MA;

    /**
     * The adapter holds this same list, so setCategorys clears and refills it rather than
     * replacing it.
     */
    ArrayList<Categorias> categoriasArray;
    private AdapterCategoria adapterCategoria;
    private CategoriasInterface.presenter presenter;
    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_home, container, false);
        presenter = new CategoriaPresenter(this);
        presenter.initialObjects();
        initialElements(vista);
        findCategorys(getContext());
        return vista;
    }

    @Override
    public void initialElements(View vista) {
        ListView recyclerView = vista.findViewById(R.id.recycler_categoria);
        recyclerView.setAdapter(adapterCategoria);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // position indexes categoriasArray, which matches the ListView rows because the
                // adapter is built on the same list.
                Toast.makeText(getContext(), "Has pulsado: " + categoriasArray.get(position).getName(), Toast.LENGTH_LONG).show();
                // Reads the host again from getContext before navigating, so setFragament uses the
                // activity the fragment is attached to at tap time.
                MA = (MainActivity) getContext();
                setFragament(categoriasArray.get(position).getId(), categoriasArray.get(position).getName());
            }
        });
    }

    @Override
    public void initialObjects() {
        categoriasArray=new ArrayList<>();
        adapterCategoria = new AdapterCategoria(categoriasArray,getContext());
    }

    @Override
    public void setCategorys(CategoriasArray categorias) {
        categoriasArray.clear();
        categoriasArray.addAll(categorias.getCategorias());
        adapterCategoria.notifyDataSetChanged();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MA = (MainActivity) context;
    }

    @Override
    public void findCategorys(Context context) {
        presenter.findCategorys(context);

    }

    /**
     * Maps category ids 1 to 6 onto the six category navigation items and passes the name along;
     * for example, id 3 opens nav_cat3. Any other id matches no case and the tap does nothing
     * beyond the toast.
     */
    void setFragament( Integer id, String nombre){
        switch (id) {
            case 1:
                MA.InicioSelect(R.id.nav_cat1, nombre);
                break;
            case 2:
                MA.InicioSelect(R.id.nav_cat2, nombre);
                break;
            case 3:
                MA.InicioSelect(R.id.nav_cat3, nombre);
                break;
            case 4:
                MA.InicioSelect(R.id.nav_cat4, nombre);
                break;
            case 5:
                MA.InicioSelect(R.id.nav_cat5, nombre);
                break;
            case 6:
                MA.InicioSelect(R.id.nav_cat6, nombre);
                break;
        }
    }

}
