/*
 * Serves as the category model. findCategorys hands the Context to the RequestCategorias made in
 * the constructor, and that request is given this model so it can reply through setCategorys.
 * setCategorys logs the result and passes it on to the presenter.
 */
package app.restaurante.lafe.Models;

import android.content.Context;
import android.util.Log;

import app.restaurante.lafe.Entities.CategoriasArray;
import app.restaurante.lafe.interfaces.logic.CategoriasInterface;
import app.restaurante.lafe.interfaces.request.CategoriasRequestInterface;
import app.restaurante.lafe.request.RequestCategorias;

public class CategoriasModel implements CategoriasInterface.model {
    CategoriasInterface.presenter presenter;
    CategoriasRequestInterface categoriasRequestInterface;
    public  CategoriasModel( CategoriasInterface.presenter presenter){
        this.presenter= presenter;
        this.categoriasRequestInterface = new RequestCategorias(this);
    }
    @Override
    public void setCategorys(CategoriasArray categoriasArray) {
        // Calling toString on a null result throws here, before the presenter is reached.
        Log.e("Categorias Gson", categoriasArray.toString());
        this.presenter.setCategorys(categoriasArray);
    }

    @Override
    public void findCategorys(Context context) {
        this.categoriasRequestInterface.consultarCategorias(context);
    }
}
