/*
 * Wraps the list found under the JSON key politicas so Gson can map the whole response object. The
 * constructor accepts null, and getPoliticas then returns null instead of an empty list.
 */
package app.restaurante.lafe.Entities;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Politicas {

    @Expose
    @SerializedName("politicas")
    ArrayList<Politica> politicas;

    public Politicas(@Nullable ArrayList<Politica> politicas) {
        this.politicas = politicas;
    }

    public ArrayList<Politica> getPoliticas() {
        return politicas;
    }

    public void setPoliticas(ArrayList<Politica> politicas) {
        this.politicas = politicas;
    }
}
