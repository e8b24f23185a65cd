/*
 * Robolectric checks of the cart as seen through MainActivity: adding from the category grid, the
 * detail dialog and a store's grid; editing quantities and totals on the order page; the login
 * gate on checkout; and that the cart outlives the activity. reglasDelCarrito pins ShoppingCar's
 * own counting rules without any screen.
 */
package app.restaurante.lafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.restaurante.lafe.fragmentos.LoginFragment;
import app.restaurante.lafe.fragmentos.Pedidos2Fragment;
import app.restaurante.lafe.fragmentos.ViewPagerFragment;
import app.restaurante.lafe.utils.ShoppingCar;

import com.simplex.pidelovillavo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarritoTest {

    static void pulsar(View fila, int id) {
        fila.findViewById(id).performClick();
    }

    @Test
    public void agregarDesdeLaGrillaElDetalleYLaTienda() {
        MainActivity ma = Tienda.abrir();
        Tienda.menu(ma, R.id.nav_cat1);
        ViewPagerFragment vp = Tienda.actual(ma);
        Tienda.esperar(() -> vp.mPager.getAdapter() != null);
        GridView grilla = ArranqueTest.grilla(vp.mPager, 1);
        View fila = Tienda.fila(grilla.getAdapter(), 0, grilla);

        // Adding gives quantity 1 and shows the row's cart badge; plus makes 2, and two minus taps
        // go below 1, after which the cart reports -1 (not held) while the row shows "0" and its
        // add button again.
        pulsar(fila, R.id.button_alcarrito);
        assertEquals(1, ma.ObtenerProductos(1));
        assertEquals(View.VISIBLE, fila.findViewById(R.id.carrito_cantidad).getVisibility());
        pulsar(fila, R.id.button_mas);
        assertEquals("2", Tienda.texto(fila, R.id.text_cantidad));
        pulsar(fila, R.id.button_menos);
        pulsar(fila, R.id.button_menos);
        assertEquals(-1, ma.ObtenerProductos(1));
        assertEquals("0", Tienda.texto(fila, R.id.text_cantidad));
        assertEquals(View.VISIBLE, fila.findViewById(R.id.al_carrito).getVisibility());

        // A tap on the row itself adds too, and the first analytics log must be the add_to_cart
        // event.
        grilla.performItemClick(fila, 0, 0);
        assertEquals(1, ma.ObtenerProductos(1));
        assertEquals("1", Tienda.texto(fila, R.id.text_cantidad));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("add_to_cart"));

        // The info button opens a detail dialog; its add button raises the same product to 2 and
        // the grid row follows.
        pulsar(fila, R.id.p_info);
        AlertDialog detalle = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hamburguesa sencilla", Tienda.texto(detalle.getWindow().getDecorView(), R.id.text_name_producto));
        detalle.findViewById(R.id.button_add_car).performClick();
        assertEquals(2, ma.ObtenerProductos(1));
        assertEquals("2", Tienda.texto(fila, R.id.text_cantidad));

        Tienda.menu(ma, R.id.nav_tiendas);
        ListView tiendas = ma.findViewById(R.id.list_tiendas);
        // The stores list fills only after its answer arrives; the first store's grid should hold
        // five products, its first row still at the 2 added above.
        Tienda.esperar(() -> tiendas.getAdapter().getCount() == 2);
        tiendas.performItemClick(null, 0, 0);
        Tienda.esperar(() -> true);
        GridView productos = ma.findViewById(R.id.list_productos_empresas);
        Tienda.esperar(() -> productos.getAdapter().getCount() == 5);
        View sencilla = Tienda.fila(productos.getAdapter(), 0, productos);
        assertEquals("2", Tienda.texto(sencilla, R.id.text_cantidad));
        // Plus on the store grid raises product 1 to 3, and the fourth row adds product 6, so the
        // cart holds two lines.
        pulsar(sencilla, R.id.button_mas);
        View pina = Tienda.fila(productos.getAdapter(), 3, productos);
        pulsar(pina, R.id.button_alcarrito);
        assertEquals(3, ma.ObtenerProductos(1));
        assertEquals(1, ma.ObtenerProductos(6));

        Tienda.menu(ma, R.id.nav_pedido);
        ListView pedido = ma.findViewById(R.id.listview);
        // One row per product id, ids 1 and 6, in the order they were first added.
        assertEquals(2, pedido.getAdapter().getCount());
        assertEquals("Piña colada", Tienda.texto(Tienda.fila(pedido.getAdapter(), 1, pedido), R.id.text_nombre));
        assertEquals("Total: $40.00", Tienda.texto(ma.getWindow().getDecorView(), R.id.edit_price));
    }

    @Test
    public void elPedidoCambiaCantidadesTotalYMinimo() {
        MainActivity ma = Tienda.abrir();
        ma.AgregarProducto(6, "/media/productos/pina-colada.png", "Piña colada", "La Fe Centro", "2.50");
        ma.AgregarProducto(8, "/media/productos/brownie.png", "Brownie", "La Fe Norte", "6.00");
        Tienda.menu(ma, R.id.nav_pedido);
        ListView lista = ma.findViewById(R.id.listview);
        TextView total = ma.findViewById(R.id.edit_price);
        // 2.50 + 6.00 = 8.50; prices go in as strings and the total is shown with two decimals.
        assertEquals("Total: $8.50", total.getText().toString());
        View pina = Tienda.fila(lista.getAdapter(), 0, lista);
        assertEquals("Piña colada", Tienda.texto(pina, R.id.text_nombre));
        assertEquals("La Fe Centro", Tienda.texto(pina, R.id.text_tienda_car));
        assertEquals("$2.50", Tienda.texto(pina, R.id.text_precio));

        // Plus on the first row gives 2 × 2.50 + 6.00 = 11.00.
        pulsar(pina, R.id.button_add);
        assertEquals("2", Tienda.texto(pina, R.id.edit_cantidad));
        assertEquals("Total: $11.00", total.getText().toString());

        // Minus on the single brownie removes its row: 11.00 − 6.00 = 5.00.
        pulsar(Tienda.fila(lista.getAdapter(), 1, lista), R.id.button_subtract);
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("Total: $5.00", total.getText().toString());

        // Back to one unit at 2.50, the total gives way to the minimum-order message and Next
        // stops being clickable.
        pulsar(pina, R.id.button_subtract);
        assertEquals(ma.getString(R.string.minimum_order), total.getText().toString());
        assertFalse(ma.findViewById(R.id.button_next).isClickable());

        // Leaving the cart hands its edits back to MainActivity.
        Tienda.menu(ma, R.id.nav_promotion);
        // Product 6 keeps its one unit, and product 8, taken to zero, reads as not held.
        assertEquals(1, ma.ObtenerProductos(6));
        assertEquals(-1, ma.ObtenerProductos(8));
    }

    @Test
    public void siguientePideCuentaYProductos() throws Exception {
        MainActivity ma = Tienda.abrir();
        ma.AgregarProducto(9, "/media/productos/familiar.png", "Combo familiar", "La Fe Centro", "45.00");
        Tienda.menu(ma, R.id.nav_pedido);
        // With 45.00 in the cart but no account, Next opens ma.alert, and its OK leads to the
        // login screen.
        ma.findViewById(R.id.button_next).performClick();
        assertTrue(ma.alert.isShowing());
        ma.alert.findViewById(R.id.button_ok).performClick();
        Tienda.esperar(() -> true);
        assertTrue(Tienda.actual(ma) instanceof LoginFragment);

        // Once an account exists, the same Next goes on to Pedidos2Fragment.
        Tienda.cuentaNueva(ma);
        Tienda.menu(ma, R.id.nav_pedido);
        ma.findViewById(R.id.button_next).performClick();
        Tienda.esperar(() -> true);
        assertTrue(Tienda.actual(ma) instanceof Pedidos2Fragment);

        // An empty cart makes Next show the no_order toast instead of moving on.
        ma.QuitarProducto(9);
        Tienda.menu(ma, R.id.nav_pedido);
        Button siguiente = ma.findViewById(R.id.button_next);
        siguiente.performClick();
        assertEquals(ma.getString(R.string.no_order), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void elCarritoSobreviveALaActividad() {
        MainActivity ma = Tienda.abrir();
        ma.AgregarProducto(7, "/media/productos/gaseosa.png", "Gaseosa", "La Fe Norte", "3.00");
        ma.AgregarProducto(7, "/media/productos/gaseosa.png", "Gaseosa", "La Fe Norte", "3.00");
        // Pause, stop and destroy run onPause and onDestroy, whose ShoppingCar.OnDestroy calls
        // keep the two units of product 7 for the next activity.
        Tienda.control.pause().stop().destroy();
        MainActivity otra = Tienda.abrir();
        assertEquals(2, otra.ObtenerProductos(7));
    }

    @Test
    public void reglasDelCarrito() throws Exception {
        ShoppingCar carro = new ShoppingCar(RuntimeEnvironment.getApplication());
        // An absent id reads -1, and SubProduct on it is expected to return 1.
        assertEquals(-1, carro.GetProducts(5));
        assertEquals(1, carro.SubProduct(5));
        assertEquals(1, carro.AddProduct(5, "/a.png", "Perro especial", "La Fe Centro", "9.00"));
        // A second add of id 5 only raises the count to 2; the name and price given first are the
        // ones kept.
        assertEquals(2, carro.AddProduct(5, "/b.png", "Otro", "Otra", "1.00"));
        assertEquals("Perro especial", carro.getArrayPedidos().getJSONObject(0).getString("nombre"));
        assertEquals(1, carro.SubProduct(5));
        // Taking the last unit returns 0 and removes the line from getArrayPedidos.
        assertEquals(0, carro.SubProduct(5));
        assertEquals(0, carro.getArrayPedidos().length());
    }
}
