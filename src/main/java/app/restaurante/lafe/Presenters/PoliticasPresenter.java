/*
 * Links the policies view to PoliticasModel. findCategorys goes down to the model, the Politicas
 * result returns through setCategorys to the view, and initialObjects simply hands control back to
 * the view.
 */
package app.restaurante.lafe.Presenters;

import android.content.Context;

import app.restaurante.lafe.Entities.Politicas;
import app.restaurante.lafe.Models.PoliticasModel;
import app.restaurante.lafe.interfaces.logic.PoliticasInterface;

public class PoliticasPresenter implements PoliticasInterface.presenter {
    PoliticasInterface.view view;
    PoliticasInterface.model model;
    public PoliticasPresenter(PoliticasInterface.view view) {
        this.view=view;
        // The view is set first, then the model, which builds its own request, so one constructor
        // call wires the chain.
        this.model= new PoliticasModel(this);
    }
    @Override
    public void setCategorys(Politicas politicas) {
        this.view.setCategorys(politicas);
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
