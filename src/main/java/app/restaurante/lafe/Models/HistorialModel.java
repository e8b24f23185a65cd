/*
 * Serves as the history model. findCategorys passes the Context to the RequestHistorial created in
 * the constructor, which holds this model for its reply, and setCategorys forwards the
 * HistorialCliente it receives to the presenter untouched.
 */
package app.restaurante.lafe.Models;

import android.content.Context;

import app.restaurante.lafe.Entities.HistorialCliente;
import app.restaurante.lafe.interfaces.logic.HistorialInterface;
import app.restaurante.lafe.interfaces.request.HistorialRequestInterface;
import app.restaurante.lafe.request.RequestHistorial;

public class HistorialModel implements HistorialInterface.model {
    HistorialInterface.presenter presenter;
    HistorialRequestInterface historialRequestInterface;
    public  HistorialModel(HistorialInterface.presenter presenter){
        // The presenter is assigned first, so it is already in place when RequestHistorial
        // receives this model.
        this.presenter= presenter;
        this.historialRequestInterface= new RequestHistorial(this);
    }
    @Override
    public void setCategorys(HistorialCliente cliente) {
        this.presenter.setCategorys(cliente);
    }

    @Override
    public void findCategorys(Context context) {
        this.historialRequestInterface.FindHistory(context);

    }
}
