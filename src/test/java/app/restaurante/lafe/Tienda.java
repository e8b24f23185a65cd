package app.restaurante.lafe;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import com.simplex.pidelovillavo.R;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import servidor.ServidorTienda;

/** Test helper: the stand-in server, the host's parts the app needs, and waiting for answers. */
public final class Tienda {
    static ServidorTienda servidor;
    /** The controller of the activity that abrir() started last. */
    static ActivityController<MainActivity> control;

    private Tienda() {
    }

    /** Starts MainActivity from the manifest, as the launcher does, and waits for the offers page. */
    public static MainActivity abrir() {
        iniciarServidor();
        Robolectric.setupContentProvider(PicassoProvider.class);
        for (int sonido : new int[]{R.raw.producto, R.raw.compra}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.simplex.pidelovillavo/" + sonido),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        control = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity ma = control.get();
        esperar(() -> ma.RTA_API_STRING != null);
        return ma;
    }

    static void iniciarServidor() {
        if (servidor == null) {
            try {
                servidor = ServidorTienda.iniciar(ServidorTienda.PUERTO);
            } catch (BindException e) {
                // Already started by this JVM in another sandbox: that one answers.
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the main looper, where Volley and Picasso deliver, until the condition holds (10 s at
     * most). The host's clock moves on too, for the delayed messages of Picasso's dispatcher.
     */
    public static void esperar(BooleanSupplier condicion) {
        long fin = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condicion.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > fin) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Posts to the stand-in's API directly, as another client would. */
    public static JSONObject api(String ruta, JSONObject cuerpo) throws Exception {
        iniciarServidor();
        HttpURLConnection conexion = (HttpURLConnection) new URL("http://127.0.0.1:" + ServidorTienda.PUERTO + "/api" + ruta).openConnection();
        conexion.setDoOutput(true);
        try (OutputStream os = conexion.getOutputStream()) {
            os.write(cuerpo.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream is = conexion.getInputStream()) {
            return new JSONObject(new String(is.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a new account on the stand-in; returns its answer (status, token, data). */
    public static JSONObject registrar(String email, String contrasena) throws Exception {
        JSONObject cuerpo = new JSONObject().put("nombres", "Ana").put("apellidos", "Rojas").put("email", email)
                .put("contrasena", contrasena).put("genero", "f").put("celular", "3001234567").put("direccion", "Calle 1");
        return api("/registro/", cuerpo);
    }

    /** A new account, logged in as LoginFragment does it. */
    public static JSONObject cuentaNueva(MainActivity ma) throws Exception {
        JSONObject cuenta = registrar(UUID.randomUUID() + "@example.com", "secreto1");
        ma.setNewPerfil(cuenta);
        return cuenta;
    }

    /** Taps a drawer item. */
    public static void menu(MainActivity ma, int id) {
        ma.onNavigationItemSelected(ma.navigationView.getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T actual(MainActivity ma) {
        return (T) ma.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    /** The text of the TextView with that id inside the view. */
    public static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** The row that the adapter makes for that position, with the app's own listeners. */
    public static View fila(Adapter adapter, int posicion, android.view.ViewGroup padre) {
        return adapter.getView(posicion, null, padre);
    }
}
