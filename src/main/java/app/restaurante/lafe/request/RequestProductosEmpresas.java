/*
 * Fetches the products of one company and passes them to its model. concultarProductosEmpresas
 * puts idEmpresa into the path /api/productos/empresas/{id}/ under the SERVER base and sends a GET
 * on a fresh Volley queue. On success it stops the queue, parses the JSON into Productos with Gson
 * and calls model.setCategorys. On error the queue is stopped and only the trace is printed.
 */
package app.restaurante.lafe.request;

import android.content.Context;
import android.util.Log;

import app.restaurante.lafe.Entities.Productos;
import app.restaurante.lafe.interfaces.logic.ProductosEmpresasInterface;
import app.restaurante.lafe.interfaces.request.ProductosEmpresasRequestInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.simplex.pidelovillavo.R;

import org.json.JSONObject;

public class RequestProductosEmpresas implements ProductosEmpresasRequestInterface{
    ProductosEmpresasInterface.model model;
    Gson gson;
    Context context;
    RequestQueue queue;

    public RequestProductosEmpresas(ProductosEmpresasInterface.model model) {
        this.model = model;
        gson = new Gson();
    }

    @Override
    public void concultarProductosEmpresas(final Context context, Integer idEmpresa) {
        this.context = context;
        // For idEmpresa 12 the path ends in /api/productos/empresas/12/. A null id is concatenated
        // as the text null.
        String URL = context.getString(R.string.SERVER) + "/api/productos/empresas/"+ idEmpresa + "/";
        queue = Volley.newRequestQueue(this.context);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        Productos p = gson.fromJson(response.toString(), Productos.class);
                        // The first product's name is logged only when the list is non-empty, and
                        // the list itself must not be null.
                        if (!p.getProductos().isEmpty()) {
                            Log.e("Productos Gson",p.getProductos().get(0).getNombre());
                        }
                        model.setCategorys(p);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                error.printStackTrace();
            }
        }) {}; queue.add(stringRequest);
    }
}
