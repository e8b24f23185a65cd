/*
 * Logs each refreshed Firebase messaging token; nothing here sends it to the server or stores it.
 */
package app.restaurante.lafe.servicios;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCM_Token extends FirebaseInstanceIdService {

         public FCM_Token() {
    }
        @Override
        public void onTokenRefresh() {
            Log.i("FCM-TOKEN", FirebaseInstanceId.getInstance().getToken());

        }

}
