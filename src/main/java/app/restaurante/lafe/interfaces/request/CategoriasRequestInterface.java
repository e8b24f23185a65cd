/*
 * Contract for asking the server for the category list, given an Android Context.
 */
package app.restaurante.lafe.interfaces.request;

import android.content.Context;

public interface CategoriasRequestInterface {
    void consultarCategorias(Context context);
}
