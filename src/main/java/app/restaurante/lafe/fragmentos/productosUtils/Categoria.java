/*
 * Holds one category's numeric id, the string resource id of its display name and the navigation
 * menu item id linked to it, as MapaCategoria fills them in.
 */
package app.restaurante.lafe.fragmentos.productosUtils;

public class Categoria {
    public int id_categoria;
    public int categoria_nombre;
    public int id_menu;

    public Categoria(int id_categoria, int categoria_nombre, int id_menu) {
        this.id_categoria = id_categoria;
        this.categoria_nombre = categoria_nombre;
        this.id_menu = id_menu;
    }

    public int getId_categoria() {
        return id_categoria;
    }

    public int getCategoria_nombre() {
        return categoria_nombre;
    }

    public int getId_menu() {
        return id_menu;
    }
}
