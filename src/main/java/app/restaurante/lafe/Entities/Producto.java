/*
 * Describes one product that Gson maps from a JSON object with ten keys, each field tagged with
 * its key and with Expose. All fields are boxed types, so a key missing from the JSON leaves its
 * field null instead of zero or false, and callers of getPublicado or the Integer getters must
 * handle null. Nothing here validates or converts values.
 */
package app.restaurante.lafe.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Producto {
    @Expose
    @SerializedName("id")
    Integer Id;
    @Expose
    @SerializedName("nombre")
    String nombre;
    @Expose
    @SerializedName("publicado")
    Boolean publicado;
    @Expose
    @SerializedName("descripcion")
    String descripcion;
    @Expose
    @SerializedName("imagen")
    String imagen;
    /**
     * The Java name keeps the underscore of its JSON key, and so do its accessors: getCodigo_odoo
     * and setCodigo_odoo.
     */
    @Expose
    @SerializedName("codigo_odoo")
    String codigo_odoo;
    /**
     * The price is kept as text, not as a number, so the caller must parse it before any sum or
     * comparison.
     */
    @Expose
    @SerializedName("precio")
    String precio;
    @Expose
    @SerializedName("empresa")
    Integer empresa;
    /**
     * empresa holds an Integer and nombre_empresa holds text from a separate key; nothing here
     * keeps the two consistent.
     */
    @Expose
    @SerializedName("nombre_empresa")
    String nombre_empresa;
    @Expose
    @SerializedName("categoria")
    Integer categoria;

    /**
     * Arguments are positional and several neighbours share a type; for example imagen,
     * codigo_odoo and precio are all String, so swapping two of them still compiles.
     */
    public Producto(Integer id, String nombre, Boolean publicado, String descripcion, String imagen, String codigo_odoo, String precio, Integer empresa, String nombre_empresa, Integer categoria) {
        Id = id;
        this.nombre = nombre;
        this.publicado = publicado;
        this.descripcion = descripcion;
        this.imagen = imagen;
        this.codigo_odoo = codigo_odoo;
        this.precio = precio;
        this.empresa = empresa;
        this.nombre_empresa = nombre_empresa;
        this.categoria = categoria;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Boolean getPublicado() {
        return publicado;
    }

    public void setPublicado(Boolean publicado) {
        this.publicado = publicado;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getCodigo_odoo() {
        return codigo_odoo;
    }

    public void setCodigo_odoo(String codigo_odoo) {
        this.codigo_odoo = codigo_odoo;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public Integer getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Integer empresa) {
        this.empresa = empresa;
    }

    public String getNombre_empresa() {
        return nombre_empresa;
    }

    public void setNombre_empresa(String nombre_empresa) {
        this.nombre_empresa = nombre_empresa;
    }

    public Integer getCategoria() {
        return categoria;
    }

    public void setCategoria(Integer categoria) {
        this.categoria = categoria;
    }
}
