/*
 * Links the product list view to ProductosEmpresasModel. findCategorys carries the Context and an
 * Id down to the model, the Productos result returns through setCategorys to the view, and
 * initialObjects passes straight back to the view.
 */
package app.restaurante.lafe.Presenters;

import android.content.Context;

import app.restaurante.lafe.Entities.Productos;
import app.restaurante.lafe.Models.ProductosEmpresasModel;
import app.restaurante.lafe.interfaces.logic.ProductosEmpresasInterface;

public class ProductosEmpresasPresenter implements ProductosEmpresasInterface.presenter {
    ProductosEmpresasInterface.view view;
    ProductosEmpresasInterface.model model;

    public ProductosEmpresasPresenter(ProductosEmpresasInterface.view view) {
        this.view= view;
        this.model= new ProductosEmpresasModel(this);
    }
    @Override
    public void setCategorys(Productos productos) {
            this.view.setCategorys(productos);

    }

    @Override
    public void findCategorys(Context context,Integer Id) {
            // The Id goes through untouched; any check on it has to happen before this call.
            this.model.findCategorys(context,Id);
    }

    @Override
    public void initialObjects() {
        this.view.initialObjects();

    }
}
