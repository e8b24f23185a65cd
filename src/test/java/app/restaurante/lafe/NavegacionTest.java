/*
 * Drives MainActivity through its navigation drawer under Robolectric and checks what each screen
 * lists and what a tap opens. Each test starts a new activity with Tienda.abrir and picks a drawer
 * item with Tienda.menu. It then polls with Tienda.esperar, which runs the main looper, until the
 * list or grid reaches the row count it expects. Rows come from calling the adapter's getView
 * through Tienda.fila. Text checks and taps therefore act on new row views that carry the app's
 * own listeners, not on rows laid out on screen.
 */
package app.restaurante.lafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import app.restaurante.lafe.fragmentos.ViewPagerFragment;

import com.simplex.pidelovillavo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavegacionTest {

    /**
     * Taps a row the way a user would. It builds that row's view and passes it to performItemClick
     * with the position, which also serves as the row id. The condition given to esperar is always
     * true, so the main looper runs for one 20 ms step and returns, letting the click listener's
     * fragment change go through.
     */
    static void tocar(ListView lista, int posicion) {
        lista.performItemClick(Tienda.fila(lista.getAdapter(), posicion, lista), posicion, posicion);
        Tienda.esperar(() -> true);
    }

    @Test
    public void inicioListaLasCategoriasYAbreLaElegida() {
        MainActivity ma = Tienda.abrir();
        Tienda.menu(ma, R.id.nav_categorias);
        ListView lista = ma.findViewById(R.id.recycler_categoria);
        // Waits until all six categories have loaded, so that position 2 exists before its row is
        // built.
        Tienda.esperar(() -> lista.getAdapter().getCount() == 6);
        assertEquals("Perros calientes", Tienda.texto(Tienda.fila(lista.getAdapter(), 2, lista), R.id.text_nombre_categoria));

        // Tapping list position 2 is expected to open the pager on page 3 and to check the drawer
        // item nav_cat3, so the pager and drawer indexes run one ahead of the list position.
        tocar(lista, 2);
        ViewPagerFragment vp = Tienda.actual(ma);
        // getCurrentItem is read only after the pager has an adapter, because before that it does
        // not reflect the chosen page.
        Tienda.esperar(() -> vp.mPager.getAdapter() != null);
        assertEquals(3, vp.mPager.getCurrentItem());
        assertEquals("Perros calientes", ma.getTitle().toString());
        assertTrue(ma.navigationView.getMenu().findItem(R.id.nav_cat3).isChecked());
    }

    @Test
    public void tiendasAbrenSusProductos() {
        MainActivity ma = Tienda.abrir();
        Tienda.menu(ma, R.id.nav_tiendas);
        ListView lista = ma.findViewById(R.id.list_tiendas);
        Tienda.esperar(() -> lista.getAdapter().getCount() == 2);

        // The title changes to the shop's name after the single looper step in tocar, while the
        // shop's product grid fills later and is polled for separately.
        tocar(lista, 1);
        assertEquals("La Fe Norte", ma.getTitle().toString());
        GridView grilla = ma.findViewById(R.id.list_productos_empresas);
        Tienda.esperar(() -> grilla.getAdapter().getCount() == 4);
        // Each of the four products must show the tapped shop, which checks that the grid holds
        // only that shop's products.
        for (int i = 0; i < 4; i++) {
            assertEquals("La Fe Norte", Tienda.texto(Tienda.fila(grilla.getAdapter(), i, grilla), R.id.text_tienda));
        }
        assertEquals("Hamburguesa doble", Tienda.texto(Tienda.fila(grilla.getAdapter(), 0, grilla), R.id.text_product));
    }

    @Test
    public void buscarFiltraYElDetalleEsElDelProductoFiltrado() {
        MainActivity ma = Tienda.abrir();
        Tienda.menu(ma, R.id.nav_buscar);
        GridView grilla = ma.findViewById(R.id.fragment_finder_products);
        Tienda.esperar(() -> grilla.getAdapter().getCount() == 9);

        ((EditText) ma.findViewById(R.id.ingreso_busqueda)).setText("PIZZA");
        // setText runs the search box's text listeners at once, so the filtered count is checked
        // without waiting. "PIZZA" in capitals is expected to match two products named with
        // "Pizza", so the match ignores case.
        assertEquals(2, grilla.getAdapter().getCount());
        View fila = Tienda.fila(grilla.getAdapter(), 1, grilla);
        assertEquals("Pizza de pollo", Tienda.texto(fila, R.id.text_product));

        // The info icon inside the row opens the product detail dialog, and getLatestDialog
        // returns the most recently shown dialog.
        fila.findViewById(R.id.p_info).performClick();
        AlertDialog detalle = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pizza de pollo", Tienda.texto(detalle.getWindow().getDecorView(), R.id.text_name_producto));
        assertEquals("$21.00", Tienda.texto(detalle.getWindow().getDecorView(), R.id.text_precio));
        detalle.findViewById(R.id.button_add_car).performClick();
        // The product added from the dialog is stored under id 4, not under its grid position 1.
        // An id that is not in the cart, such as 2, gives -1.
        assertEquals(1, ma.ObtenerProductos(4));
        assertEquals(-1, ma.ObtenerProductos(2));
        // The row view was built before the add, so the add also updates that same row's quantity
        // text.
        assertEquals("1", Tienda.texto(fila, R.id.text_cantidad));

        ((EditText) ma.findViewById(R.id.ingreso_busqueda)).setText("");
        assertEquals(9, grilla.getAdapter().getCount());
    }

    @Test
    public void politicasYContacto() {
        MainActivity ma = Tienda.abrir();
        Tienda.menu(ma, R.id.nav_politicas);
        // The policies screen reuses the list id recycler_categoria.
        ListView lista = ma.findViewById(R.id.recycler_categoria);
        Tienda.esperar(() -> lista.getAdapter().getCount() == 2);
        assertTrue(Tienda.texto(Tienda.fila(lista.getAdapter(), 1, lista), R.id.text_politica).contains("tarjeta"));

        Tienda.menu(ma, R.id.nav_contacto);
        // Each image is paired by index with the host that its click must open.
        int[] imagenes = {R.id.img_facebook, R.id.img_number, R.id.img_instagram};
        String[] enlaces = {"facebook.com", "whatsapp.com", "instagram.com"};
        for (int i = 0; i < 3; i++) {
            ma.findViewById(imagenes[i]).performClick();
            Intent abierto = shadowOf(ma).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, abierto.getAction());
            assertTrue(abierto.getData().getHost().endsWith(enlaces[i]));
        }
    }
}
