/*
 * Links the finder view to FinderModel. findCategorys goes down to the model, Productos results
 * return through setCategorys to the view, and initialObjects passes straight back to the view.
 */
package app.restaurante.lafe.Presenters;

import android.content.Context;

import app.restaurante.lafe.Entities.Productos;
import app.restaurante.lafe.Models.FinderModel;
import app.restaurante.lafe.interfaces.logic.FinderProductsInterface;

public class FinderPresenter implements FinderProductsInterface.presenter {
    FinderProductsInterface.view view;
    FinderProductsInterface.model model;
    public FinderPresenter(FinderProductsInterface.view view) {
        this.view= view;
        // The view is stored first, so it is set before the model and its request exist.
        this.model= new FinderModel(this);
    }
    @Override
    public void setCategorys(Productos productos) {
        this.view.setCategorys(productos);
    }

    @Override
    public void findCategorys(Context context) {
        this.model.findCategorys(context);
    }

    @Override
    public void initialObjects() {
        this.view.initialObjects();
    }
}
