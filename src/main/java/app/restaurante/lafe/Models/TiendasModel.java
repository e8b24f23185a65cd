/*
 * Serves as the stores model. findCategorys passes the Context to the RequestTiendas made in the
 * constructor with this model as its callback, and setCategorys forwards the Empresas result to
 * the presenter.
 */
package app.restaurante.lafe.Models;

import android.content.Context;

import app.restaurante.lafe.Entities.Empresas;
import app.restaurante.lafe.interfaces.logic.TiendasInterface;
import app.restaurante.lafe.interfaces.request.TiendasRequestInterface;
import app.restaurante.lafe.request.RequestTiendas;

public class TiendasModel implements TiendasInterface.model {
    TiendasInterface.presenter presenter;
    TiendasRequestInterface tiendasRequestInterface;

    public TiendasModel(TiendasInterface.presenter presenter) {
        // The presenter is stored before the request is built, so the callback target is complete
        // when the request receives this model.
        this.presenter = presenter;
        this.tiendasRequestInterface = new RequestTiendas(this);
    }
    @Override
    public void setCategorys(Empresas empresas) {
        this.presenter.setCategorys(empresas);
    }

    @Override
    public void findCategorys(Context context) {
        this.tiendasRequestInterface.ConsultarTiendas(context);

    }
}
