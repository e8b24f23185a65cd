/*
 * Fetches the policy texts from /api/politicas/ and delivers them to the policies model.
 * ConsultarPoliticas sends one GET JsonObjectRequest on a newly created Volley queue, which the
 * listener stops when the answer arrives. The raw JSON is logged, mapped by Gson into Politicas
 * and passed to model.setCategorys. A failure prints the stack trace and leaves the model
 * uncalled.
 */
package app.restaurante.lafe.request;

import android.content.Context;
import android.util.Log;

import app.restaurante.lafe.Entities.Politicas;
import app.restaurante.lafe.interfaces.logic.PoliticasInterface;
import app.restaurante.lafe.interfaces.request.PoliticasRequestInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.simplex.pidelovillavo.R;

import org.json.JSONObject;

public class RequestPoliticas implements PoliticasRequestInterface{

    PoliticasInterface.model model;
    Gson gson;
    Context context;
    RequestQueue queue;

    public RequestPoliticas(PoliticasInterface.model model) {
        this.model = model;
        gson = new Gson();
    }

    @Override
    public void ConsultarPoliticas(final Context context) {
        this.context = context;
        queue = Volley.newRequestQueue(this.context);
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.GET, context.getString(R.string.SERVER) + "/api/politicas/", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Stopping the queue first means its threads end even if the parsing below
                        // throws.
                        queue.stop();
                        Log.e("Politicas",response.toString());
                        Politicas politicas = gson.fromJson(response.toString(),Politicas.class);
                        // getPoliticas must return a list here, since isEmpty is called on it.
                        // When the list is empty the first-item log is skipped, but the model is
                        // still updated.
                        if (!politicas.getPoliticas().isEmpty()) {
                            Log.e("Politicas Gson",politicas.getPoliticas().get(0).getPolitic());
                        }
                        model.setCategorys(politicas);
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
