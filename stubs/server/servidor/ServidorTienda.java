// Stand-in for the shop's backend, which this project does not have: a small HTTP server on this
// machine (the JDK's own) that answers the app's /api/ routes from the catalogue in
// stubs/catalogo.json, keeps accounts, sessions, push tokens and orders in memory, and answers any
// other path with a plain placeholder image. Start: ServidorTienda.iniciar(port), or main [port].
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ServidorTienda {
    public static final int PUERTO = 8765;

    private final JsonObject catalogo;
    private final Map<String, JsonObject> cuentas = new HashMap<>();   // email -> account
    private final Map<String, String> sesiones = new HashMap<>();      // session token -> email
    private final Map<String, String> tokensPush = new HashMap<>();    // session token -> push token
    private final JsonArray pedidos = new JsonArray();
    private HttpServer http;

    public ServidorTienda(String archivoCatalogo) throws IOException {
        catalogo = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(archivoCatalogo)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : PUERTO;
        iniciar(puerto);
        System.out.println("Stand-in server on http://127.0.0.1:" + puerto);
    }

    public static ServidorTienda iniciar(int puerto) throws IOException {
        ServidorTienda servidor = new ServidorTienda("stubs/catalogo.json");
        servidor.http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.http.createContext("/", servidor::atender);
        servidor.http.start();
        return servidor;
    }

    public void detener() {
        http.stop(0);
    }

    /** The push token kept for that session, or null. */
    public synchronized String tokenPush(String sesion) {
        return tokensPush.get(sesion);
    }

    private void atender(HttpExchange ex) throws IOException {
        String ruta = ex.getRequestURI().getPath();
        if (!ruta.startsWith("/api/")) {
            responder(ex, 200, "image/png", imagen(ruta));
            return;
        }
        JsonObject cuerpo = null;
        if ("POST".equals(ex.getRequestMethod())) {
            JsonElement leido = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            cuerpo = leido.isJsonObject() ? leido.getAsJsonObject() : new JsonObject();
        }
        JsonObject respuesta;
        synchronized (this) {
            respuesta = responderApi(ruta.substring(4), cuerpo);
        }
        if (respuesta == null) {
            responder(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            responder(ex, 200, "application/json; charset=utf-8", respuesta.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject responderApi(String ruta, JsonObject cuerpo) {
        switch (ruta) {
            case "/index/":
                JsonObject index = new JsonObject();
                index.add("promociones", catalogo.get("promociones"));
                index.add("productos", catalogo.get("productos"));
                if (cuerpo != null) {
                    String sesion = texto(cuerpo, "token");
                    boolean conocida = sesiones.containsKey(sesion);
                    if (conocida) {
                        tokensPush.put(sesion, texto(cuerpo, "fcmtoken"));
                    }
                    index.addProperty("fcm_saved", conocida ? 1 : 0);
                }
                return index;
            case "/categorias/":
            case "/empresas/":
            case "/politicas/":
                String clave = ruta.substring(1, ruta.length() - 1);
                JsonObject lista = new JsonObject();
                lista.add(clave, catalogo.get(clave));
                return lista;
            case "/registro/":
                return registrar(cuerpo);
            case "/login/":
                JsonObject cuenta = cuentas.get(texto(cuerpo, "email"));
                if (cuenta == null || !cuenta.get("contrasena").getAsString().equals(texto(cuerpo, "contrasena"))) {
                    return estado("0");
                }
                return perfil(cuenta, nuevaSesion(cuenta));
            case "/send_recuperar/":
                return estado(cuentas.containsKey(texto(cuerpo, "email")) ? "ok" : "error");
            case "/actualizar_perfil/":
                return actualizarPerfil(cuerpo);
            case "/solicitar_pedido/":
                return solicitarPedido(cuerpo);
            case "/fcm/":
            case "/unfcm/":
                String sesion = texto(cuerpo, "token");
                if (!sesiones.containsKey(sesion)) {
                    return estado("error");
                }
                if (ruta.equals("/fcm/")) {
                    tokensPush.put(sesion, texto(cuerpo, "fcm"));
                } else {
                    tokensPush.remove(sesion);
                }
                return estado("ok");
            default:
                if (ruta.matches("/productos/empresas/\\d+/")) {
                    int empresa = Integer.parseInt(ruta.split("/")[3]);
                    JsonArray productos = new JsonArray();
                    for (JsonElement p : catalogo.getAsJsonArray("productos")) {
                        if (p.getAsJsonObject().get("empresa").getAsInt() == empresa) {
                            productos.add(p);
                        }
                    }
                    JsonObject respuesta = new JsonObject();
                    respuesta.add("productos", productos);
                    return respuesta;
                }
                if (ruta.matches("/historial/-?\\d+/")) {
                    int usuario = Integer.parseInt(ruta.split("/")[2]);
                    JsonArray suyos = new JsonArray();
                    for (JsonElement p : pedidos) {
                        if (p.getAsJsonObject().get("usuario").getAsInt() == usuario) {
                            suyos.add(p);
                        }
                    }
                    JsonObject respuesta = new JsonObject();
                    respuesta.add("pedidos", suyos);
                    return respuesta;
                }
                return null;
        }
    }

    private JsonObject registrar(JsonObject cuerpo) {
        String[] campos = {"nombres", "apellidos", "email", "contrasena", "genero", "celular", "direccion"};
        for (String campo : campos) {
            if (texto(cuerpo, campo).isEmpty()) {
                return error("-2");
            }
        }
        if (cuentas.containsKey(texto(cuerpo, "email"))) {
            return error("-1");
        }
        JsonObject cuenta = new JsonObject();
        cuenta.addProperty("id", cuentas.size() + 1);
        for (String campo : campos) {
            cuenta.addProperty(campo, texto(cuerpo, campo));
        }
        cuenta.addProperty("fijo", "");
        cuenta.addProperty("puntos", 0);
        cuentas.put(texto(cuerpo, "email"), cuenta);
        return perfil(cuenta, nuevaSesion(cuenta));
    }

    private JsonObject actualizarPerfil(JsonObject cuerpo) {
        String sesion = texto(cuerpo, "token");
        JsonObject cuenta = cuentas.get(sesiones.get(sesion));
        if (cuenta == null) {
            return estado("0");
        }
        String antes = cuenta.get("email").getAsString();
        String email = cuerpo.has("email") ? texto(cuerpo, "email") : antes;
        if (!email.equals(antes)) {
            if (cuentas.containsKey(email)) {
                return estado("0");
            }
            cuentas.put(email, cuentas.remove(antes));
            sesiones.replaceAll((s, e) -> e.equals(antes) ? email : e);
        }
        for (String campo : new String[]{"nombres", "apellidos", "email", "genero", "celular", "direccion"}) {
            if (cuerpo.has(campo)) {
                cuenta.addProperty(campo, texto(cuerpo, campo));
            }
        }
        return perfil(cuenta, sesion);
    }

    private JsonObject solicitarPedido(JsonObject cuerpo) {
        JsonObject cuenta = cuentas.get(sesiones.get(texto(cuerpo, "token")));
        if (cuenta == null) {
            return estado("0");
        }
        JsonArray productos = new JsonArray();
        double total = 0;
        for (JsonElement linea : cuerpo.getAsJsonArray("productos")) {
            int id = linea.getAsJsonObject().get("id").getAsInt();
            int cantidad = linea.getAsJsonObject().get("cantidad").getAsInt();
            for (JsonElement p : catalogo.getAsJsonArray("productos")) {
                JsonObject producto = p.getAsJsonObject();
                if (producto.get("id").getAsInt() == id) {
                    JsonObject comprado = new JsonObject();
                    comprado.add("nombre", producto.get("nombre"));
                    comprado.add("precio", producto.get("precio"));
                    comprado.addProperty("cantidad", cantidad);
                    comprado.add("imagen", producto.get("imagen"));
                    productos.add(comprado);
                    total += Double.parseDouble(producto.get("precio").getAsString()) * cantidad;
                }
            }
        }
        JsonObject pedido = new JsonObject();
        pedido.add("usuario", cuenta.get("id"));
        pedido.addProperty("fecha", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        pedido.add("celular", cuenta.get("celular"));
        pedido.addProperty("total", total);
        pedido.add("productos", productos);
        for (String campo : new String[]{"lugar", "descripcion", "latlong", "metodo"}) {
            pedido.addProperty(campo, texto(cuerpo, campo));
        }
        pedidos.add(pedido);
        // The app counts "-1" as a placed order.
        return estado("-1");
    }

    private String nuevaSesion(JsonObject cuenta) {
        String sesion = UUID.randomUUID().toString();
        sesiones.put(sesion, cuenta.get("email").getAsString());
        return sesion;
    }

    private JsonObject perfil(JsonObject cuenta, String sesion) {
        JsonObject data = cuenta.deepCopy();
        data.remove("contrasena");
        JsonObject respuesta = estado("1");
        respuesta.addProperty("token", sesion);
        respuesta.add("data", data);
        return respuesta;
    }

    private static JsonObject estado(String estado) {
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("status", estado);
        return respuesta;
    }

    private static JsonObject error(String descripcion) {
        JsonObject respuesta = estado("0");
        respuesta.addProperty("descripcion", descripcion);
        return respuesta;
    }

    private static String texto(JsonObject cuerpo, String clave) {
        JsonElement valor = cuerpo == null ? null : cuerpo.get(clave);
        return valor == null || valor.isJsonNull() ? "" : valor.getAsString();
    }

    /** A solid square whose colour follows the path, so that different images look different. */
    private static byte[] imagen(String ruta) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((ruta.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    private static void responder(HttpExchange ex, int codigo, String tipo, byte[] datos) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(codigo, datos.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(datos);
        }
    }
}
