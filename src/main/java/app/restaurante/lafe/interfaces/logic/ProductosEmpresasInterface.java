/*
 * Declares view, model and presenter contracts that load a Productos result for one company.
 * Unlike the other contracts, every findCategorys here also takes an Integer id_empresa, which
 * each layer passes along. setCategorys returns the result.
 */
package app.restaurante.lafe.interfaces.logic;

import android.content.Context;
import android.view.View;

import app.restaurante.lafe.Entities.Productos;

public interface ProductosEmpresasInterface {
    interface view{
        void initialElements(View view);
        void initialObjects();
        void findCategorys(Context context, Integer id_empresa);
        void setCategorys(Productos products);

    }
    interface model{
        void findCategorys(Context context, Integer id_empresa);
        void setCategorys(Productos products);
    }
    interface  presenter {
        void initialObjects();
        void findCategorys(Context context, Integer id_empresa);
        void setCategorys(Productos products);
    }
}
