/*
 * Links the category view to its model. findCategorys goes down to CategoriasModel, results come
 * back up through setCategorys to the view, and initialObjects only asks the view to set itself
 * up.
 */
package app.restaurante.lafe.Presenters;

import android.content.Context;

import app.restaurante.lafe.Entities.CategoriasArray;
import app.restaurante.lafe.Models.CategoriasModel;
import app.restaurante.lafe.interfaces.logic.CategoriasInterface;

public class CategoriaPresenter implements CategoriasInterface.presenter {
    CategoriasInterface.view view;
    CategoriasInterface.model model;
    public CategoriaPresenter(CategoriasInterface.view view) {
       this.view=view;
        // The model is built after the view is set, and it builds its own request, so one
        // presenter constructor call wires the whole chain.
        this.model= new CategoriasModel(this);
    }
    @Override
    public void setCategorys(CategoriasArray categoriasArray) {
        this.view.setCategorys(categoriasArray);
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
