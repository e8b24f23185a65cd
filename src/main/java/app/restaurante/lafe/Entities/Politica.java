/*
 * Carries one policy entry, its text and its icon, which Gson fills from the JSON keys politica
 * and icono. The icon field is declared below the constructor, which changes nothing, because
 * field order in Java does not affect assignment.
 */
package app.restaurante.lafe.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Politica {
    @Expose
    @SerializedName("politica")
    String politic;

    public Politica(String politic, String icon) {
        this.politic = politic;
        this.icon = icon;
    }

    @Expose
    @SerializedName("icono")
    String icon;

    public String getPolitic() {
        return politic;
    }

    public void setPolitic(String politic) {
        this.politic = politic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
