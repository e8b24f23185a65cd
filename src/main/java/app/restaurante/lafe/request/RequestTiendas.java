/*
 * Fetches the store list from /api/empresas/ and hands it to the stores model. ConsultarTiendas
 * creates its own Volley queue, adds a GET JsonObjectRequest and returns at once, and the answer
 * arrives later in a listener. On success the queue is stopped and the JSON is logged, parsed by
 * Gson into Empresas and passed to model.setCategorys. On error only the stack trace is printed.
 */
package app.restaurante.lafe.request;

import android.content.Context;
import android.util.Log;

import app.restaurante.lafe.Entities.Empresas;
import app.restaurante.lafe.interfaces.logic.TiendasInterface;
import app.restaurante.lafe.interfaces.request.TiendasRequestInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.simplex.pidelovillavo.R;

import org.json.JSONObject;

public class RequestTiendas implements TiendasRequestInterface{
    TiendasInterface.model model;
    Gson gson;
    Context context;
    RequestQueue queue;

    public RequestTiendas(TiendasInterface.model model) {
        this.model = model;
        gson = new Gson();
    }

    @Override
    public void ConsultarTiendas(Context context) {
        this.context = context;
        queue = Volley.newRequestQueue(this.context);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,context.getString(R.string.SERVER) + "/api/empresas/", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        Log.e("Empresas", response.toString());
                        Empresas empresas = gson.fromJson(response.toString(), Empresas.class);
                        // getTiendas must be non-null. An empty list skips the first-name log, but
                        // the object still reaches the model.
                        if (!empresas.getTiendas().isEmpty()) {
                            Log.e("Empresas Gson",empresas.getTiendas().get(0).getName());
                        }
                        model.setCategorys(empresas);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                error.printStackTrace();
            }
        }) {};
        // Adding the request starts it, and the method does not wait for the reply.
        queue.add(stringRequest);
    }
}
