/*
 * Robolectric checks of start-up and pager navigation: the app launches into MainActivity under
 * BaseContext and opens on the offers page, and both swiping and drawer taps move the pager and
 * retitle the activity. The grilla and nombre helpers read a page's product grid, and CarritoTest
 * uses them too.
 */
package app.restaurante.lafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import app.restaurante.lafe.fragmentos.ViewPagerFragment;

import com.simplex.pidelovillavo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

    /**
     * The page's fragment must already have its view, or getView gives null; the tests call this
     * only for pages the pager has shown.
     */
    static GridView grilla(ViewPager pager, int pagina) {
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pagina);
        return f.getView().findViewById(R.id.gridview);
    }

    static String nombre(GridView grilla, int posicion) {
        return Tienda.texto(Tienda.fila(grilla.getAdapter(), posicion, grilla), R.id.text_product);
    }

    @Test
    public void abreConElMenuYLasOfertas() {
        // The manifest's launcher entry must name MainActivity, and its application class must be
        // BaseContext.
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.simplex.pidelovillavo");
        assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseContext);
        MainActivity ma = Tienda.abrir();
        assertEquals("Ofertas", ma.getTitle().toString());
        assertTrue(ma.navigationView.getMenu().findItem(R.id.nav_promotion).isChecked());
        ViewPagerFragment vp = Tienda.actual(ma);
        // Nine pages with the offers page first, and two promotions in its list, as the served
        // index holds them.
        assertEquals(9, vp.mPager.getAdapter().getCount());
        assertEquals(0, vp.mPager.getCurrentItem());
        ListView promociones = ma.findViewById(R.id.lista_promociones);
        assertEquals(2, promociones.getAdapter().getCount());
    }

    @Test
    public void deslizarYElMenuAbrenLasCategorias() {
        MainActivity ma = Tienda.abrir();
        ViewPagerFragment vp = Tienda.actual(ma);
        vp.mPager.setCurrentItem(2);
        // A page change alone, with no drawer tap, is expected to retitle the activity to the
        // category and check nav_cat2.
        Tienda.esperar(() -> true);
        assertEquals("Pizzas", ma.getTitle().toString());
        assertTrue(ma.navigationView.getMenu().findItem(R.id.nav_cat2).isChecked());
        GridView pizzas = grilla(vp.mPager, 2);
        assertEquals(2, pizzas.getAdapter().getCount());
        assertEquals("Pizza hawaiana", nombre(pizzas, 0));

        Tienda.menu(ma, R.id.nav_cat4);
        ViewPagerFragment otro = Tienda.actual(ma);
        // A drawer tap builds a new ViewPagerFragment whose adapter is set later, so the test
        // waits for it before reading the current page.
        Tienda.esperar(() -> otro.mPager.getAdapter() != null);
        assertEquals(4, otro.mPager.getCurrentItem());
        assertEquals("Bebidas", ma.getTitle().toString());
        GridView bebidas = grilla(otro.mPager, 4);
        assertEquals(2, bebidas.getAdapter().getCount());
        assertEquals("Piña colada", nombre(bebidas, 0));
        assertEquals("Gaseosa", nombre(bebidas, 1));

        Tienda.menu(ma, R.id.nav_promotion);
        ViewPagerFragment ofertas = Tienda.actual(ma);
        Tienda.esperar(() -> ofertas.mPager.getAdapter() != null);
        // abrirCategoria passes -1 for the offers item, and page 0 is what the test expects to be
        // current.
        assertEquals(0, ofertas.mPager.getCurrentItem());
        assertEquals("Ofertas", ma.getTitle().toString());
    }
}
