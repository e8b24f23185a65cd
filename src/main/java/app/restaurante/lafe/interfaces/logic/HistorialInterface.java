/*
 * Declares view, model and presenter contracts for a screen fed a HistorialCliente. Each layer
 * declares findCategorys taking a Context and setCategorys taking the result. The view alone
 * declares initialElements for its root View.
 */
package app.restaurante.lafe.interfaces.logic;

import android.content.Context;
import android.view.View;

import app.restaurante.lafe.Entities.HistorialCliente;

public interface HistorialInterface {
    interface view{
        void initialElements(View view);
        void initialObjects();
        void findCategorys(Context context);
        void setCategorys(HistorialCliente historialCliente);

    }
    interface model{
        void findCategorys(Context context);
        void setCategorys(HistorialCliente historialCliente);
    }
    interface  presenter {
        void initialObjects();
        void findCategorys(Context context);
        void setCategorys(HistorialCliente historialCliente);
    }
}
