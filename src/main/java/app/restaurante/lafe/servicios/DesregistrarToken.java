/*
 * Tells the server to drop a given session token from push delivery by posting it to the unfcm
 * endpoint. The object is its own success and error listener. The constructor sends the request at
 * once, and each callback stops the queue it created. A reply whose status is not "ok" is only
 * logged.
 */
package app.restaurante.lafe.servicios;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.simplex.pidelovillavo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DesregistrarToken implements Response.Listener<JSONObject>,Response.ErrorListener{
    Context CTT;
    RequestQueue queue;
    String token;
    public DesregistrarToken(Context CTT,String token){
        this.CTT=CTT;
        this.token=token;
        try {
            JSONObject OBJ=new JSONObject();
            OBJ.put("token",this.token);
            // Volley's JsonObjectRequest issues a POST when the body is not null.
            JsonObjectRequest request= new JsonObjectRequest(CTT.getString(R.string.SERVER)+"/api/unfcm/",OBJ,this,this);
            queue= Volley.newRequestQueue(this.CTT);
            queue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onErrorResponse(VolleyError error) {
     // The queue serves only this one request, so it is stopped after either outcome.
     queue.stop();
     error.printStackTrace();
    }

    @Override
    public void onResponse(JSONObject response) {
        queue.stop();
        try {
            if(!response.getString("status").equalsIgnoreCase("ok")){
                Log.e(this.getClass().getName(),"Error en respuesta");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
