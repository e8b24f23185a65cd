/*
 * Declares view, model and presenter contracts whose result type is Empresas. findCategorys takes
 * a Context and setCategorys delivers the Empresas. Only the view declares initialElements for a
 * root View.
 */
package app.restaurante.lafe.interfaces.logic;

import android.content.Context;
import android.view.View;

import app.restaurante.lafe.Entities.Empresas;

public interface TiendasInterface {
    interface view{
        void initialElements(View view);
        void initialObjects();
        void findCategorys(Context context);
        void setCategorys(Empresas companies);

    }
    interface model{
        void findCategorys(Context context);
        void setCategorys(Empresas companies);
    }
    interface  presenter {
        void initialObjects();
        void findCategorys(Context context);
        void setCategorys(Empresas companies);
    }
}
