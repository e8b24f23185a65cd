/*
 * Loads the product listing from /api/index/ and passes it to the finder model. FindProducts
 * queues a GET JsonObjectRequest on a queue of its own. The success listener stops that queue,
 * turns the JSON into a Productos object with Gson and calls model.setCategorys with it. The error
 * listener stops the queue and prints the trace, leaving the model uncalled.
 */
package app.restaurante.lafe.request;

import android.content.Context;

import app.restaurante.lafe.Entities.Productos;
import app.restaurante.lafe.interfaces.logic.FinderProductsInterface;
import app.restaurante.lafe.interfaces.request.FinderRequestInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.simplex.pidelovillavo.R;

import org.json.JSONObject;

public class RequestFinderProducts implements FinderRequestInterface{
    FinderProductsInterface.model model;
    Gson gson;
    Context context;
    RequestQueue queue;

    public RequestFinderProducts(FinderProductsInterface.model model) {
        this.model = model;
        gson = new Gson();
    }

    @Override
    public void FindProducts(Context context) {
    this.context = context;
    queue = Volley.newRequestQueue(context);
    JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, context.getString(R.string.SERVER) + "/api/index/", null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    queue.stop();
                    Productos p = gson.fromJson(response.toString(),Productos.class);
                    // Unlike the other requests, nothing is checked or logged here, so the parsed
                    // object goes to the model as is, even when its contents are empty.
                    model.setCategorys(p);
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
