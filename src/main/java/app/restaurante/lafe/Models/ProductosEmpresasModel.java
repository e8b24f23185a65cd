/*
 * Serves as the model for the product list that is queried by Id. findCategorys passes the Context
 * and the Id to the RequestProductosEmpresas built with this model as its callback, and
 * setCategorys forwards the Productos result to the presenter.
 */
package app.restaurante.lafe.Models;

import android.content.Context;

import app.restaurante.lafe.Entities.Productos;
import app.restaurante.lafe.interfaces.logic.ProductosEmpresasInterface;
import app.restaurante.lafe.interfaces.request.ProductosEmpresasRequestInterface;
import app.restaurante.lafe.request.RequestProductosEmpresas;

public class ProductosEmpresasModel implements ProductosEmpresasInterface.model {
    private ProductosEmpresasInterface.presenter presenter;
    private ProductosEmpresasRequestInterface productosEmpresasRequestInterface;

    public ProductosEmpresasModel(ProductosEmpresasInterface.presenter presenter) {
        this.presenter = presenter;
        this.productosEmpresasRequestInterface = new RequestProductosEmpresas(this);
    }
    @Override
    public void setCategorys(Productos productos) {
        this.presenter.setCategorys(productos);
    }

    @Override
    public void findCategorys(Context context, Integer Id) {
        // The Id is passed on unchecked, so a null Id reaches the request as it is.
        this.productosEmpresasRequestInterface.concultarProductosEmpresas(context,Id);

    }

}
