/*
 * Links the history view to HistorialModel. findCategorys goes down to the model, the
 * HistorialCliente result returns through setCategorys to the view, and initialObjects passes
 * straight back to the view.
 */
package app.restaurante.lafe.Presenters;

import android.content.Context;

import app.restaurante.lafe.Entities.HistorialCliente;
import app.restaurante.lafe.Models.HistorialModel;
import app.restaurante.lafe.interfaces.logic.HistorialInterface;

public class HistorialPresenter implements HistorialInterface.presenter {
    HistorialInterface.view view;
    HistorialInterface.model model;
    public HistorialPresenter(HistorialInterface.view view){
        this.view= view;
        // The view is assigned before the model, and with it the request, is created, so a reply
        // has a view to reach.
        this.model= new HistorialModel(this);
    }
    @Override
    public void setCategorys(HistorialCliente cliente) {

        this.view.setCategorys(cliente);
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
