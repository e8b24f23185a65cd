/*
 * Links the stores view to TiendasModel. findCategorys goes down to the model, the Empresas result
 * returns through setCategorys to the view, and initialObjects passes straight back to the view.
 */
package app.restaurante.lafe.Presenters;

import android.content.Context;

import app.restaurante.lafe.Entities.Empresas;
import app.restaurante.lafe.Models.TiendasModel;
import app.restaurante.lafe.interfaces.logic.TiendasInterface;

public class TiendasPresenter  implements TiendasInterface.presenter {
    TiendasInterface.view view;
    TiendasInterface.model model;
    public TiendasPresenter(TiendasInterface.view view) {
        this.view= view;
        // The view is stored before the model and its request are built, so a reply has a view to
        // reach.
        this.model= new TiendasModel(this);
    }
    @Override
    public void setCategorys(Empresas empresas) {

        this.view.setCategorys(empresas);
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
