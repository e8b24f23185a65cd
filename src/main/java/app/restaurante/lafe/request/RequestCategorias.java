/*
 * Fetches the category list from the server's /api/categorias/ endpoint and hands the parsed
 * result to the logic-layer model. consultarCategorias builds a GET JsonObjectRequest against the
 * base URL from the SERVER string resource, and Volley later calls one of the two listeners. On
 * success the JSON is mapped by Gson into CategoriasArray and passed to model.setCategorys. On
 * failure only the stack trace is printed and the model is not called.
 */
package app.restaurante.lafe.request;

import android.content.Context;
import android.util.Log;

import app.restaurante.lafe.Entities.CategoriasArray;
import app.restaurante.lafe.interfaces.logic.CategoriasInterface;
import app.restaurante.lafe.interfaces.request.CategoriasRequestInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.simplex.pidelovillavo.R;

import org.json.JSONObject;

public class RequestCategorias implements CategoriasRequestInterface{
    CategoriasInterface.model model;
    Gson gson;
    Context context;
    RequestQueue queue;

    public RequestCategorias(CategoriasInterface.model model) {
        this.model = model;
        gson = new Gson();
    }


    @Override
    public void consultarCategorias(final Context context) {
        this.context = context;
        // A fresh queue is created on each call, and the listeners stop it once the single request
        // finishes, so its worker threads do not keep running.
        queue = Volley.newRequestQueue(this.context);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,context.getString(R.string.SERVER) + "/api/categorias/", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        Log.e("Categorias", response.toString());
                        CategoriasArray categoriasArray = gson.fromJson(response.toString(), CategoriasArray.class);
                        // Logging the first name needs a non-null list. An empty list skips the
                        // log, but the array still reaches the model.
                        if (!categoriasArray.getCategorias().isEmpty()) {
                            Log.e("Categorias Gson",categoriasArray.getCategorias().get(0).getName());
                        }
                        model.setCategorys(categoriasArray);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                error.printStackTrace();
            }
        }) {
        };
        queue.add(stringRequest);
    }
}
