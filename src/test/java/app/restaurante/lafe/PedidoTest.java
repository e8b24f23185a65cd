/*
 * Takes an order through checkout and through the expired-session path under Robolectric. The
 * first test signs in with a newly registered account and fills the cart through AgregarProducto.
 * It then presses the same next button again and again, and each press stops at the next missing
 * requirement: payment method, address, location permission, a known location. Once the order is
 * sent, the test checks the toast, the vibration, the emptied cart and the order history. The
 * second test starts with a profile whose token ServidorTienda never issued, so the order request
 * fails. The app then drops the stored profile while the cart keeps its item.
 */
package app.restaurante.lafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import app.restaurante.lafe.fragmentos.ViewPagerFragment;

import com.simplex.pidelovillavo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PedidoTest {

    /**
     * Sets a last known GPS fix on the shadow LocationManager. Without one, the final press ends
     * in the no_ubicacion toast.
     */
    static void ubicar(MainActivity ma) {
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(4.15);
        aqui.setLongitude(-73.63);
        shadowOf((LocationManager) ma.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);
    }

    @Test
    public void elPedidoSeSolicitaYApareceEnElHistorial() throws Exception {
        MainActivity ma = Tienda.abrir();
        Tienda.cuentaNueva(ma);
        // Adding the pizza twice gives one cart line with quantity 2, as the history check below
        // shows, not two lines.
        ma.AgregarProducto(3, "/media/productos/hawaiana.png", "Pizza hawaiana", "La Fe Centro", "20.00");
        ma.AgregarProducto(3, "/media/productos/hawaiana.png", "Pizza hawaiana", "La Fe Centro", "20.00");
        ma.AgregarProducto(6, "/media/productos/pina-colada.png", "Piña colada", "La Fe Centro", "2.50");
        Tienda.menu(ma, R.id.nav_pedido);
        // This first press on the cart screen opens the checkout screen, so button_next is looked
        // up again after one looper step to get the checkout's own button.
        ma.findViewById(R.id.button_next).performClick();
        Tienda.esperar(() -> true);
        View siguiente = ma.findViewById(R.id.button_next);

        siguiente.performClick();
        // With no payment method chosen, the press stops at a toast. Once a method is checked, an
        // empty address sets an error on the field instead.
        assertEquals(ma.getString(R.string.validacion_nometodopago), ShadowToast.getTextOfLatestToast());
        ((RadioGroup) ma.findViewById(R.id.rg_metodopagov)).check(R.id.rb_t);
        siguiente.performClick();
        EditText lugar = ma.findViewById(R.id.edit_location);
        assertEquals(ma.getString(R.string.error_location), lugar.getError().toString());

        lugar.setText("Calle 10 # 5-20");
        siguiente.performClick();
        // An address alone leads to a request for fine location, which Robolectric records. The
        // test grants the permission on the application's shadow instead of answering a dialog.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(ma).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(ma.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        siguiente.performClick();
        // Permission is not enough on its own: with no last known location, the press gives the
        // no_ubicacion toast.
        assertEquals(ma.getString(R.string.no_ubicacion), ShadowToast.getTextOfLatestToast());

        ubicar(ma);
        siguiente.performClick();
        // The order goes out asynchronously, so the test polls until the pending order built by
        // Obtenerpedido is empty before checking what success left behind.
        Tienda.esperar(() -> ma.Obtenerpedido().length() == 0);
        assertEquals(ma.getString(R.string.pedido_solicitado), ShadowToast.getTextOfLatestToast());
        assertEquals(950, shadowOf((Vibrator) ma.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The cart is also cleared in the carro preferences, where it is saved as an empty JSON
        // array.
        assertEquals("[]", ma.getSharedPreferences("carro", Context.MODE_PRIVATE).getString("carro", null));
        assertTrue(Tienda.actual(ma) instanceof ViewPagerFragment);

        Tienda.menu(ma, R.id.nav_historial);
        RecyclerView historial = ma.findViewById(R.id.recycler_historial);
        // ServidorTienda lists only the orders whose usuario matches this new account's id, so
        // exactly one appears. Position 0 is then created and bound by hand to get its views.
        Tienda.esperar(() -> historial.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter adapter = historial.getAdapter();
        RecyclerView.ViewHolder pedido = adapter.onCreateViewHolder(historial, 0);
        adapter.onBindViewHolder(pedido, 0);
        // ServidorTienda totals catalogue price times quantity: 20.00 × 2 + 2.50 = 42.5, and the
        // double prints as 42.5.
        assertEquals("42.5", Tienda.texto(pedido.itemView, R.id.his_total));
        // The phone number comes from the account made in Tienda.registrar, which ServidorTienda
        // copies into the order.
        assertEquals("3001234567", Tienda.texto(pedido.itemView, R.id.his_cel_cliente));
        LinearLayout productos = pedido.itemView.findViewById(R.id.list_view);
        // The two products sit at children 1 and 2 of the three.
        assertEquals(3, productos.getChildCount());
        View pizza = productos.getChildAt(1);
        assertEquals("Pizza hawaiana", Tienda.texto(pizza, R.id.his_nombre_producto));
        assertEquals("20.00", Tienda.texto(pizza, R.id.his_precio_producto));
        assertEquals("2", Tienda.texto(pizza, R.id.his_cantidad_producto));
        assertEquals("Piña colada", Tienda.texto(productos.getChildAt(2), R.id.his_nombre_producto));
    }

    @Test
    public void otroEstadoBorraElPerfil() throws Exception {
        MainActivity ma = Tienda.abrir();
        // No session in ServidorTienda holds the token "vencido", so solicitar_pedido answers
        // status 0 for it.
        ma.setNewPerfil(new JSONObject("{\"status\":\"1\",\"token\":\"vencido\",\"data\":{\"id\":99}}"));
        ma.AgregarProducto(9, "/media/productos/familiar.png", "Combo familiar", "La Fe Centro", "45.00");
        // Permission and location are set before checkout opens, so the single press below goes
        // straight to sending.
        shadowOf(ma.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ubicar(ma);
        // Opens the checkout screen directly by name, skipping the cart screen used in the first
        // test.
        ma.FragmentPerfil("Pedidos2Fragment");
        Tienda.esperar(() -> true);
        ((RadioGroup) ma.findViewById(R.id.rg_metodopagov)).check(R.id.rb_e);
        ((EditText) ma.findViewById(R.id.edit_location)).setText("Calle 10 # 5-20");
        ma.findViewById(R.id.button_next).performClick();
        // Waits for the failed answer to clear the in-memory profile. The saved preference must be
        // gone too, while the combo stays in the cart with quantity 1.
        Tienda.esperar(() -> ma.ObtenerPerfil() == null);
        assertNull(ma.getSharedPreferences(ma.getString(R.string.perfil), Context.MODE_PRIVATE).getString("perfil", null));
        assertEquals(1, ma.ObtenerProductos(9));
    }
}
