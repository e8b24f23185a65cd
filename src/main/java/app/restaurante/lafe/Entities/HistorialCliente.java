package app.restaurante.lafe.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A customer's order history, the "pedidos" JSON array.
 */
public class HistorialCliente {
    @Expose
    @SerializedName("pedidos")
    ArrayList<Pedidos> pedidos;

    public ArrayList<Pedidos> getPedidos() {
        return pedidos;
    }
}
