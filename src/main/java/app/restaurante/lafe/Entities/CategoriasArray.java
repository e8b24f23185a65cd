/*
 * Gson target for an answer holding a "categorias" array; getCategorias returns that list itself,
 * or null when the key is absent.
 */
package app.restaurante.lafe.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the "categorias" JSON array.
 */
public class CategoriasArray {
    @Expose
    @SerializedName("categorias")
    ArrayList<Categorias> categorias;

    public ArrayList<Categorias> getCategorias() {
        return categorias;
    }
}
