/*
 * Builds a fixed, app-wide table of the nine categories when the class loads. The table pairs each
 * category id with a name string resource and a navigation menu item. ScreenSlidePagerAdapter
 * reads it for its page count and per-page category.
 */
package app.restaurante.lafe.fragmentos.productosUtils;

import com.simplex.pidelovillavo.R;

import java.util.Map;
import java.util.TreeMap;

public class MapaCategoria {
    /**
     * TreeMap keeps keys in ascending order. Each key equals the id stored in its Categoria, so a
     * pager position and a category id are the same number.
     */
    public static Map<Integer, Categoria> categorias = new TreeMap<>();

    static {
        // Key 0 is the promotions entry. The pager shows a promotions page at position 0 instead
        // of filtering products by this id.
        categorias.put(0, new Categoria(0, R.string.text_Cat1, R.id.nav_promotion));
        categorias.put(1, new Categoria(1, R.string.text_Cat2, R.id.nav_cat1));
        categorias.put(2, new Categoria(2, R.string.text_Cat3, R.id.nav_cat2));
        categorias.put(3, new Categoria(3, R.string.text_Cat4, R.id.nav_cat3));
        categorias.put(4, new Categoria(4, R.string.text_Cat5, R.id.nav_cat4));
        categorias.put(5, new Categoria(5, R.string.text_Cat6, R.id.nav_cat5));
        categorias.put(6, new Categoria(6, R.string.text_Cat7, R.id.nav_cat6));
        categorias.put(7, new Categoria(7, R.string.text_inicio, R.id.nav_home));
        categorias.put(8, new Categoria(8, R.string.text_tienda, R.id.nav_tienda));
    }
}
