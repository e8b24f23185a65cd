/*
 * Contract for fetching the store list, given an Android Context for the request.
 */
package app.restaurante.lafe.interfaces.request;

import android.content.Context;

public interface TiendasRequestInterface {
    void ConsultarTiendas(Context context);
}
