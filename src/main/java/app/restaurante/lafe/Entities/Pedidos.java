package app.restaurante.lafe.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One past order: when, the phone it was placed with, its total and its products.
 */
public class Pedidos {
    @Expose
    @SerializedName("fecha")
    String fecha;
    @Expose
    @SerializedName("celular")
    String celular;
    @Expose
    @SerializedName("total")
    Double total;
    @Expose
    @SerializedName("productos")
    ArrayList<ProductosPedido> productos;

    public String getFecha() {
        return fecha;
    }

    public String getCelular() {
        return celular;
    }

    public Double getTotal() {
        return total;
    }

    public ArrayList<ProductosPedido> getProductos() {
        return productos;
    }
}
