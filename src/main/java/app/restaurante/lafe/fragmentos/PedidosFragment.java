/*
 * Shows the cart in a list, keeps a running Total and uses it to enable or disable the Next
 * button. The cart array is loaded from MainActivity when the view is created, and onStop hands it
 * back with setUploadOrder. The public price methods adjust Total in steps and redraw it through
 * show_precie. Next leads to the order-details screen only when a profile exists and the cart is
 * not empty; without a profile it shows a dialog that offers registration.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import app.restaurante.lafe.MainActivity;
import app.restaurante.lafe.fragmentos.Adaptadores.PedidoAdapter;

import com.simplex.pidelovillavo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PedidosFragment extends Fragment implements View.OnClickListener {
    Button button_next;
    EditText edit_price;
    PedidoAdapter adapter;
    MainActivity MA;
    /**
     * Public and shared with the adapter side; whatever it holds at onStop is what gets written
     * back to the activity.
     */
    public JSONArray Pedidosjson;
    double Total = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pedidos, container, false);
        ListView listView = view.findViewById(R.id.listview);
        edit_price = view.findViewById(R.id.edit_price);

        button_next = view.findViewById(R.id.button_next);
        button_next.setOnClickListener(this);
        // Starts clickable; the contar_precio_productos call below makes the final choice from the
        // total.
        button_next.setClickable(true);

        Pedidosjson = MA.Obtenerpedido();
        adapter = new PedidoAdapter(MA, this);
        listView.setAdapter(adapter);
        // Must run after edit_price and button_next are found, because show_precie writes to both.
        contar_precio_productos();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.liberar();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so edits made in the list are saved even if the user leaves without
        // pressing Next.
        MA.setUploadOrder(Pedidosjson);
    }

    /**
     * Resets Total and sums precio times cantidad with decimals kept, for example "2.5" times 3
     * gives 7.5. Entries with missing keys are skipped.
     */
    public void contar_precio_productos() {
        Total = 0;
        JSONObject JSONProductos;
        for (int a = 0; a < Pedidosjson.length(); a++) {
            try {
                JSONProductos = Pedidosjson.getJSONObject(a);
                int cantidad = Integer.parseInt(JSONProductos.getString("cantidad"));
                double precio = Double.parseDouble(JSONProductos.getString("precio"));
                Total += precio * cantidad;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        show_precie();
    }

    /**
     * true adds price and false subtracts it; for example Total 5 with change_price(false, 2)
     * gives 3, which is below the minimum, so the button is disabled.
     */
    public void change_price(boolean status, double price) {
        if (status) {
            Total += price;
        } else {
            Total -= price;
        }
        show_precie();
    }

    public void decr_price_producto_delete(Double precio) {
        Total -= precio;
        show_precie();
    }

    public void show_precie() {
        Log.i(getClass().getName(), "Total :" + Total);
        // Totals under 4 show the minimum-order text and make the button unclickable, so onClick
        // cannot fire until the total reaches 4.
        if (Total < 4) {
            edit_price.setText(getString(R.string.minimum_order));
            button_next.setClickable(false);
        } else {
            edit_price.setText(getString(R.string.amount_receivable, Total));
            button_next.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        // A null profile means the user is not registered, so the dialog is shown instead of
        // moving on.
        if (MA.ObtenerPerfil() != null) {
            if (Pedidosjson.length() == 0) {
                Toast.makeText(getContext() , R.string.no_order, Toast.LENGTH_SHORT).show();
            }else {
                MA.FragmentPerfil("Pedidos2Fragment");
            }
        }else{
            dialogo_why_register();
        }
    }

    /**
     * The dialog is stored in MA.alert so that both button handlers can dismiss it; OK then opens
     * the profile screen through the activity's navigation handler.
     */
    public void dialogo_why_register() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MA);
        final View view = MA.getLayoutInflater().inflate(R.layout.dialogo_registrarse, null);
        builder.setView(view);
        Button button_ok = view.findViewById(R.id.button_ok);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MA.alert.dismiss();
                MA.onNavigationItemSelected(MA.navigationView.getMenu().findItem(R.id.nav_profile));
            }
        });
        Button button_cancel = view.findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MA.alert.dismiss();
            }
        });
        MA.alert = builder.create();
        // Only the two buttons can close the dialog; a tap outside it does nothing.
        MA.alert.setCanceledOnTouchOutside(false);
        MA.alert.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MA = (MainActivity)context;
    }

}
