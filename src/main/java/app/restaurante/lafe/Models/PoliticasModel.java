/*
 * Serves as the policies model. findCategorys sends the Context to the RequestPoliticas built with
 * this model, and setCategorys, the path for the result, forwards the Politicas object to the
 * presenter unchanged.
 */
package app.restaurante.lafe.Models;

import android.content.Context;

import app.restaurante.lafe.Entities.Politicas;
import app.restaurante.lafe.interfaces.logic.PoliticasInterface;
import app.restaurante.lafe.interfaces.request.PoliticasRequestInterface;
import app.restaurante.lafe.request.RequestPoliticas;

public class PoliticasModel implements PoliticasInterface.model {
    PoliticasInterface.presenter presenter;
    PoliticasRequestInterface politicasRequestInterface;
    public  PoliticasModel(PoliticasInterface.presenter presenter){
        // The presenter is set before the request exists, so a reply never finds it unset.
        this.presenter = presenter;
        this.politicasRequestInterface = new RequestPoliticas(this);
    }
    @Override
    public void setCategorys(Politicas politicas) {

        this.presenter.setCategorys(politicas);
    }

    @Override
    public void findCategorys(Context context) {
        this.politicasRequestInterface.ConsultarPoliticas(context);
    }
}
