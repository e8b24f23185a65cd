/*
 * Robolectric checks of the account screens against the server the tests reach through Tienda:
 * registration with field validation, login, profile editing and logout, password recovery, and
 * the push-token register and clear cycle. The helpers type into fields by id, click and then call
 * Tienda.esperar once, and read the preferences file named by R.string.perfil. Each account gets a
 * random UUID address, so reruns against the same server never meet an account they made before.
 */
package app.restaurante.lafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import app.restaurante.lafe.Entities.LocalData;
import app.restaurante.lafe.fragmentos.LoginFragment;
import app.restaurante.lafe.fragmentos.RecoverPasswordFragment;
import app.restaurante.lafe.fragmentos.RegistradoFragment;
import app.restaurante.lafe.fragmentos.RegistrarFragment;
import app.restaurante.lafe.servicios.FCM_Token;
import app.restaurante.lafe.servicios.RegistrartokenService;

import com.google.firebase.iid.FirebaseInstanceId;
import com.simplex.pidelovillavo.R;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CuentaTest {

    static EditText campo(MainActivity ma, int id) {
        return ma.findViewById(id);
    }

    static void escribir(MainActivity ma, int id, String texto) {
        campo(ma, id).setText(texto);
    }

    /**
     * The click is followed by Tienda.esperar with a condition that is already true, so callers
     * look at the screen the click led to.
     */
    static void pulsar(MainActivity ma, int id) {
        ma.findViewById(id).performClick();
        Tienda.esperar(() -> true);
    }

    /**
     * The tests read the "perfil" string and the fcm_registrado flag from this file, and write to
     * it to set up a saved login.
     */
    static SharedPreferences perfil(MainActivity ma) {
        return ma.getSharedPreferences(ma.getString(R.string.perfil), Context.MODE_PRIVATE);
    }

    /**
     * Fills every registration field with fixed values except the email and the confirmation,
     * which the tests vary.
     */
    static void llenarRegistro(MainActivity ma, String email, String confirmacion) {
        escribir(ma, R.id.edit_names, "Ana");
        escribir(ma, R.id.edit_lastname, "Rojas");
        escribir(ma, R.id.edit_email, email);
        escribir(ma, R.id.edit_address, "Calle 1");
        escribir(ma, R.id.edit_cellphone, "3001234567");
        escribir(ma, R.id.edit_pass, "secreto1");
        escribir(ma, R.id.edit_confirmpass, confirmacion);
    }

    @Test
    public void registroValidaYCreaLaCuenta() throws Exception {
        MainActivity ma = Tienda.abrir();
        Tienda.menu(ma, R.id.nav_profile);
        pulsar(ma, R.id.text_no_account);
        assertTrue(Tienda.actual(ma) instanceof RegistrarFragment);

        // Submitting the empty form must set field errors, with the names field showing
        // error_name.
        pulsar(ma, R.id.button_signin);
        assertEquals(ma.getString(R.string.error_name), campo(ma, R.id.edit_names).getError().toString());
        assertNotNull(campo(ma, R.id.edit_email).getError());
        String email = UUID.randomUUID() + "@example.com";
        llenarRegistro(ma, email, "otra1234");
        // A mismatched confirmation is reported on the confirmation field as error_password2.
        pulsar(ma, R.id.button_signin);
        assertEquals(ma.getString(R.string.error_password2), campo(ma, R.id.edit_confirmpass).getError().toString());

        escribir(ma, R.id.edit_confirmpass, "secreto1");
        // With valid fields the account is created; the profile's data block, the email field and
        // LocalData's saved id must all match it.
        pulsar(ma, R.id.button_signin);
        Tienda.esperar(() -> Tienda.actual(ma) instanceof RegistradoFragment);
        JSONObject data = ma.ObtenerPerfil().getJSONObject("data");
        assertEquals(email, data.getString("email"));
        assertEquals(email, campo(ma, R.id.edit_email).getText().toString());
        assertEquals(data.getInt("id"), (int) new LocalData().getID(ma));

        // Registering the same address again must show the existing-account toast and leave the
        // sign-in button enabled.
        ma.FragmentPerfil("RegistrarFragment");
        Tienda.esperar(() -> true);
        llenarRegistro(ma, email, "secreto1");
        pulsar(ma, R.id.button_signin);
        Tienda.esperar(() -> ma.getString(R.string.error_register_existing_account).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ma.findViewById(R.id.button_signin).isEnabled());
    }

    @Test
    public void ingresoEdicionYCierreDeSesion() throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        // The account is made beforehand through Tienda.registrar, so this test starts logged out
        // with a known password.
        Tienda.registrar(email, "secreto1");
        MainActivity ma = Tienda.abrir();
        Tienda.menu(ma, R.id.nav_profile);
        assertTrue(Tienda.actual(ma) instanceof LoginFragment);
        // An empty email fails on the field, a wrong password gives the error_login toast, and the
        // right one shows RegistradoFragment with sign_up as the first analytics log.
        pulsar(ma, R.id.button_login);
        assertEquals(ma.getString(R.string.error_email), campo(ma, R.id.edit_email).getError().toString());

        escribir(ma, R.id.edit_email, email);
        escribir(ma, R.id.edit_pass, "equivocada");
        pulsar(ma, R.id.button_login);
        Tienda.esperar(() -> ma.getString(R.string.error_login).equals(ShadowToast.getTextOfLatestToast()));
        escribir(ma, R.id.edit_pass, "secreto1");
        pulsar(ma, R.id.button_login);
        Tienda.esperar(() -> Tienda.actual(ma) instanceof RegistradoFragment);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("sign_up"));

        // Fields stay read-only until button_upgrade is pressed; pressing it again sends the
        // edits, and on success the profile in memory and in preferences carries them and the
        // fields lock again.
        assertFalse(campo(ma, R.id.edit_names).isEnabled());
        pulsar(ma, R.id.button_upgrade);
        assertTrue(campo(ma, R.id.edit_names).isEnabled());
        escribir(ma, R.id.edit_names, "Ana Maria");
        String nuevo = UUID.randomUUID() + "@example.com";
        escribir(ma, R.id.edit_email, nuevo);
        pulsar(ma, R.id.button_upgrade);
        Tienda.esperar(() -> ma.getString(R.string.upload_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ana Maria", ma.ObtenerPerfil().getJSONObject("data").getString("nombres"));
        assertEquals(nuevo, ma.ObtenerPerfil().getJSONObject("data").getString("email"));
        assertTrue(perfil(ma).getString("perfil", "").contains("Ana Maria"));
        assertFalse(campo(ma, R.id.edit_names).isEnabled());

        // Logout returns to LoginFragment with no profile, and the drawer's profile item then
        // opens the login screen too.
        pulsar(ma, R.id.button_logout);
        assertTrue(Tienda.actual(ma) instanceof LoginFragment);
        assertNull(ma.ObtenerPerfil());
        Tienda.menu(ma, R.id.nav_profile);
        assertTrue(Tienda.actual(ma) instanceof LoginFragment);
    }

    @Test
    public void recuperarContrasena() throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        Tienda.registrar(email, "secreto1");
        MainActivity ma = Tienda.abrir();
        Tienda.menu(ma, R.id.nav_profile);
        pulsar(ma, R.id.forgot_password);
        assertTrue(Tienda.actual(ma) instanceof RecoverPasswordFragment);

        // A malformed address fails on the field, an unknown one gives the incorrect_email toast
        // after the request, and a registered one gives success_recover.
        escribir(ma, R.id.edit_email, "no-es-un-correo");
        pulsar(ma, R.id.button_recover);
        assertEquals(ma.getString(R.string.incorrect_email), campo(ma, R.id.edit_email).getError().toString());
        escribir(ma, R.id.edit_email, "nadie@example.com");
        pulsar(ma, R.id.button_recover);
        Tienda.esperar(() -> ma.getString(R.string.incorrect_email).equals(ShadowToast.getTextOfLatestToast()));
        escribir(ma, R.id.edit_email, email);
        pulsar(ma, R.id.button_recover);
        Tienda.esperar(() -> ma.getString(R.string.success_recover).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void elTokenPushSeGuardaYSeBorra() throws Exception {
        MainActivity ma = Tienda.abrir();
        // The login in cuentaNueva is expected to start RegistrartokenService; Robolectric only
        // records started services, so the test builds and runs it itself.
        String sesion = Tienda.cuentaNueva(ma).getString("token");
        Intent servicio = shadowOf(ma.getApplication()).getNextStartedService();
        assertEquals(RegistrartokenService.class.getName(), servicio.getComponent().getClassName());
        Robolectric.buildService(RegistrartokenService.class, servicio).create().startCommand(0, 1);
        // Once the service sets fcm_registrado, the server must hold this device's push token for
        // the session token.
        Tienda.esperar(() -> perfil(ma).getBoolean("fcm_registrado", false));
        String push = FirebaseInstanceId.getInstance().getToken();
        assertEquals(push, Tienda.servidor.tokenPush(sesion));

        // Perfil_Clear must drop the flag at once, and the server forgets the push token shortly
        // after.
        ma.Perfil_Clear();
        assertNull(ma.ObtenerPerfil());
        assertFalse(perfil(ma).getBoolean("fcm_registrado", false));
        Tienda.esperar(() -> Tienda.servidor.tokenPush(sesion) == null);

        // A token-refresh intent sent to FCM_Token must log the current token under the FCM-TOKEN
        // tag.
        Robolectric.buildService(FCM_Token.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        assertEquals(push, ShadowLog.getLogsForTag("FCM-TOKEN").get(0).msg);
    }

    @Test
    public void elIndiceGuardaElTokenPushOBorraElPerfil() throws Exception {
        JSONObject cuenta = Tienda.registrar(UUID.randomUUID() + "@example.com", "secreto1");
        MainActivity ma = Tienda.abrir();
        // A profile written straight into preferences, with the activity then recreated, gets its
        // push token registered at start-up without any login screen.
        perfil(ma).edit().putString("perfil", cuenta.toString()).commit();
        Tienda.control.pause().stop().destroy();
        MainActivity otra = Tienda.abrir();
        assertTrue(perfil(otra).getBoolean("fcm_registrado", false));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Tienda.servidor.tokenPush(cuenta.getString("token")));

        // A profile whose token the server does not accept is removed at the next start, from
        // preferences and from memory.
        perfil(otra).edit().clear().putString("perfil", "{\"token\":\"vencido\"}").commit();
        Tienda.control.pause().stop().destroy();
        MainActivity tercera = Tienda.abrir();
        assertNull(perfil(tercera).getString("perfil", null));
        assertNull(tercera.ObtenerPerfil());
    }
}
