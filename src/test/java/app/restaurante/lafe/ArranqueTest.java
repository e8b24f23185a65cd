package app.restaurante.lafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import app.restaurante.lafe.fragmentos.PromocionFragment;
import app.restaurante.lafe.fragmentos.ViewPagerFragment;

import com.simplex.pidelovillavo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

    @Test
    public void abreConElMenuYLasOfertas() {
        MainActivity ma = Tienda.abrir();
        assertEquals("Ofertas", ma.getTitle().toString());
        assertTrue(ma.navigationView.getMenu().findItem(R.id.nav_promotion).isChecked());
        ViewPagerFragment vp = Tienda.actual(ma);
        Tienda.esperar(() -> vp.mPager.getAdapter() != null);
        assertEquals(9, vp.mPager.getAdapter().getCount());
        assertEquals(0, vp.mPager.getCurrentItem());
        ListView promociones = ma.findViewById(R.id.lista_promociones);
        assertEquals(2, promociones.getAdapter().getCount());
    }
}
