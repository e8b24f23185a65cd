package app.restaurante.lafe.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the "productos" JSON array, as the index and the store answers hold it.
 */
public class Productos {
    @Expose
    @SerializedName("productos")
    ArrayList<Producto> productos;

    public ArrayList<Producto> getProductos() {
        return productos;
    }
}
