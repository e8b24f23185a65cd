/*
 * Fetches a history record for the id held in LocalData and hands it to the history model.
 * FindHistory builds the URL from the SERVER resource, the id returned by localData.getID and a
 * trailing slash, then sends a GET on a new Volley queue. The response is logged, parsed by Gson
 * into HistorialCliente and passed to model.setCategorys. Errors only print a stack trace.
 */
package app.restaurante.lafe.request;

import android.content.Context;
import android.util.Log;

import app.restaurante.lafe.Entities.HistorialCliente;
import app.restaurante.lafe.Entities.LocalData;
import app.restaurante.lafe.interfaces.logic.HistorialInterface;
import app.restaurante.lafe.interfaces.request.HistorialRequestInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.simplex.pidelovillavo.R;

import org.json.JSONObject;

public class RequestHistorial implements HistorialRequestInterface{
    HistorialInterface.model model;
    Gson gson;
    Context context;
    LocalData localData;
    RequestQueue queue;

    public RequestHistorial(HistorialInterface.model model) {
        this.model = model;
        gson = new Gson();
        localData = new LocalData();
    }

    @Override
    public void FindHistory(Context context) {
        this.context = context;
        // The id is read at call time, so a stored id of 7 gives SERVER + "/api/historial/7/". A
        // null Integer would be written into the path as the text null.
        String URL = context.getString(R.string.SERVER) + "/api/historial/" + localData.getID(this.context) + "/";
        queue = Volley.newRequestQueue(this.context);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        Log.e("Historial",response.toString());
                        HistorialCliente h = gson.fromJson(response.toString(), HistorialCliente.class);
                        model.setCategorys(h);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                error.printStackTrace();
            }
        }) {};
        queue.add(stringRequest);
    }
}
