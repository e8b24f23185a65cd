/*
 * Declares the view, model and presenter contracts for a screen that receives a CategoriasArray.
 * findCategorys starts a lookup with a Context and setCategorys delivers the result. Only the view
 * declares initialElements.
 */
package app.restaurante.lafe.interfaces.logic;

import android.content.Context;
import android.view.View;

import app.restaurante.lafe.Entities.CategoriasArray;

public interface CategoriasInterface {
    interface view{
        void initialElements(View view);
        void initialObjects();
        void findCategorys(Context context);
        void setCategorys(CategoriasArray categories);

    }
    interface model{
        void findCategorys(Context context);
        void setCategorys(CategoriasArray categories);
    }
    interface  presenter {
        void initialObjects();
        void findCategorys(Context context);
        void setCategorys(CategoriasArray categories);
    }
}
