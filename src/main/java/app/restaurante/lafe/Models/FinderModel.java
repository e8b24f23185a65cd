/*
 * Serves as the product finder model. findCategorys passes the Context to a RequestFinderProducts
 * built with this model as its callback, and setCategorys hands each Productos result on to the
 * presenter unchanged.
 */
package app.restaurante.lafe.Models;

import android.content.Context;

import app.restaurante.lafe.Entities.Productos;
import app.restaurante.lafe.interfaces.logic.FinderProductsInterface;
import app.restaurante.lafe.interfaces.request.FinderRequestInterface;
import app.restaurante.lafe.request.RequestFinderProducts;

public class FinderModel implements FinderProductsInterface.model {
    FinderProductsInterface.presenter presenter;
    FinderRequestInterface finderRequestInterface;
    public FinderModel(FinderProductsInterface.presenter presenter) {
        // The presenter is stored before the request is built, so it is already set if the request
        // calls back.
        this.presenter= presenter;
        this.finderRequestInterface = new RequestFinderProducts(this);
    }
    @Override
    public void setCategorys(Productos productos) {
        this.presenter.setCategorys(productos);
    }

    @Override
    public void findCategorys(Context context) {
        this.finderRequestInterface.FindProducts(context);
    }
}
