/*
 * Registers this device's Firebase messaging token with the server for the stored profile, once
 * per profile. The work runs on the IntentService worker thread, so the request can be waited on
 * synchronously. The session token comes from the saved profile JSON. The "fcm_registrado" flag is
 * set only after an "ok" reply, and once set, later starts return at once.
 */
package app.restaurante.lafe.servicios;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.simplex.pidelovillavo.R;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrartokenService extends IntentService {
    RequestQueue queue;
    SharedPreferences SP;
    SharedPreferences.Editor EDITOR;
    public RegistrartokenService() {
        super("RegistrartokenService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SP=getSharedPreferences(getString(R.string.perfil),MODE_PRIVATE);
        EDITOR=SP.edit();
        if(SP.contains("fcm_registrado")&&SP.getBoolean("fcm_registrado",false)==true ){//no hago nada y salgo del servicio
            return;
        }
        String url=getString(R.string.SERVER)+"/api/fcm/";
        queue= Volley.newRequestQueue(this);
        try {
            // Without a saved profile there is no session token to pair with, so nothing is sent;
            // the finally block still stops the queue.
            String perfil=SP.getString("perfil",null);
            if(perfil==null){//no hay perfil registrado
                return;
            }
            //tiene perfil regsitrado
            JSONObject jsonperfil=new JSONObject(perfil);
            //perfil token info
            JSONObject OBJ=new JSONObject();
            OBJ.put("token",jsonperfil.getString("token"));
            OBJ.put("fcm", FirebaseInstanceId.getInstance().getToken());
            // The future serves as both listener and error listener, so get() blocks until the
            // reply or error arrives. A network failure surfaces as an ExecutionException.
            RequestFuture<JSONObject> future=RequestFuture.newFuture();
            JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST, url, OBJ,future,future);
            queue.add(request);
            // Any status other than "ok" leaves the flag unset, so the next start tries again.
            if(future.get().getString("status").equalsIgnoreCase("ok")){
                EDITOR.putBoolean("fcm_registrado",true);
                EDITOR.apply();
                Log.i(this.getClass().getName(),"Token Registrado en servidor");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            queue.stop();
        }
    }
}
