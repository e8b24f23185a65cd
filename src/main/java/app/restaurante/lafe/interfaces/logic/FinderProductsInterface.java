/*
 * Declares view, model and presenter contracts built around a Productos result. findCategorys
 * takes a Context and setCategorys hands back the Productos. The model declares neither
 * initialElements nor initialObjects.
 */
package app.restaurante.lafe.interfaces.logic;

import android.content.Context;
import android.view.View;

import app.restaurante.lafe.Entities.Productos;

public interface FinderProductsInterface {
    interface view{
        void initialElements(View view);
        void initialObjects();
        void findCategorys(Context context);
        void setCategorys(Productos products);

    }
    interface model{
        void findCategorys(Context context);
        void setCategorys(Productos products);
    }
    interface  presenter {
        void initialObjects();
        void findCategorys(Context context);
        void setCategorys(Productos products);
    }
}
