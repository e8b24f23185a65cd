package app.restaurante.lafe.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One store of Empresas. The image is a path relative to the image host.
 */
public class Tienda {
    @Expose
    @SerializedName("id")
    Integer Id;
    @Expose
    @SerializedName("nombre")
    String Name;
    @Expose
    @SerializedName("imagen")
    String imagen;

    public Integer getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImagen() {
        return imagen;
    }
}
