/*
 * Contract for fetching the products of one company, given by idEmpresa, with an Android Context.
 */
package app.restaurante.lafe.interfaces.request;

import android.content.Context;

public interface ProductosEmpresasRequestInterface {
    void concultarProductosEmpresas(Context context, Integer idEmpresa);
}
