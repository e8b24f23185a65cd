/*
 * Holds one category, filled by Gson from the JSON keys id, nombre and imagen; Expose keeps all
 * three fields included even when Gson is set to skip fields without it. The constructor and
 * accessors copy values without any checks.
 */
package app.restaurante.lafe.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Categorias {
    @Expose
    @SerializedName("id")
    Integer Id;
    @Expose
    @SerializedName("nombre")
    String Name;
    @Expose
    @SerializedName("imagen")
    String image;

    public Categorias(Integer id, String name, String image) {
        Id = id;
        Name = name;
        this.image = image;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
