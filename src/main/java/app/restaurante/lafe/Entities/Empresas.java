/*
 * Gson target for the stores answer: the "empresas" array lands in tiendas, which getTiendas
 * returns as is, or null if absent.
 */
package app.restaurante.lafe.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the "empresas" JSON array of stores.
 */
public class Empresas {
    @Expose
    @SerializedName("empresas")
    ArrayList<Tienda> tiendas;

    public ArrayList<Tienda> getTiendas() {
        return tiendas;
    }
}
