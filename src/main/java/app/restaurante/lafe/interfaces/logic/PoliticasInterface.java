/*
 * Declares view, model and presenter contracts whose result type is Politicas. findCategorys takes
 * a Context and setCategorys passes the Politicas along. The view and presenter also declare
 * initialObjects.
 */
package app.restaurante.lafe.interfaces.logic;

import android.content.Context;
import android.view.View;

import app.restaurante.lafe.Entities.Politicas;

public interface PoliticasInterface {
    interface view{
        void initialElements(View view);
        void initialObjects();
        void findCategorys(Context context);
        void setCategorys(Politicas companies);

    }
    interface model{
        void findCategorys(Context context);
        void setCategorys(Politicas companies);
    }
    interface  presenter {
        void initialObjects();
        void findCategorys(Context context);
        void setCategorys(Politicas companies);
    }
}
