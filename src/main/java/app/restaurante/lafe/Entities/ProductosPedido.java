package app.restaurante.lafe.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product line of a past order. The price arrives as a string, like Producto's.
 */
public class ProductosPedido {
    @Expose
    @SerializedName("nombre")
    String nombre;
    @Expose
    @SerializedName("precio")
    String precio;
    @Expose
    @SerializedName("cantidad")
    Integer cantidad;
    @Expose
    @SerializedName("imagen")
    String imagen;

    public String getNombre() {
        return nombre;
    }

    public String getPrecio() {
        return precio;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public String getImagen() {
        return imagen;
    }
}
