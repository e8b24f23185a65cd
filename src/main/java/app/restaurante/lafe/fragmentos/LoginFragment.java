/*
 * Logs a user in with email and password, or sends them to account recovery or sign-up. The login
 * button runs annotation validation; on success the credentials are posted as JSON to the server's
 * login endpoint through the host activity's request queue. A response with status "1" stores the
 * whole reply as the saved profile, logs an analytics event, passes the profile to the activity
 * and switches to the registered view. The static PerfilFragment factory reads that same saved
 * profile to choose which fragment to open next time.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.restaurante.lafe.MainActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.simplex.pidelovillavo.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LoginFragment#PerfilFragment(Context)} factory method to
 * create an instance of this fragment.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, Response.ErrorListener,
        Response.Listener<JSONObject>, Validator.ValidationListener {

    //Inicializar clases
    MainActivity MA;
    //Inicializar clases Volley
    JsonObjectRequest jsArrayRequest;
    /**
     * Request body, rebuilt for each login attempt in onValidationSucceeded.
     */
    JSONObject jsonObject;

    //Inicializar clases de validacion
    private Validator validator;

    //Crear objetos de Animacion
    private Animation animation;

    //Crear objetos de la vista
    private Button button_login;
    /**
     * The validator reports an error for either field if it is left empty, and onValidationFailed
     * then shows that message on the field.
     */
    @NotEmpty(messageResId = R.string.error_email)
    private EditText edit_email;
    @NotEmpty(messageResId = R.string.error_password3)
    private EditText edit_pass;
    private TextView text_no_account, text_recover_pass;
    private RelativeLayout relativeLayout;


    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the registered screen when a profile string is saved under the "perfil" key of the
     * preferences file named by R.string.perfil, and the login screen otherwise; that entry is the
     * one onResponse writes after a successful login.
     */
    public static Fragment PerfilFragment(Context context) {

        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.perfil), Context.MODE_PRIVATE);
        String string = pref.getString("perfil", null);

        if (string != null)
            return new RegistradoFragment();

        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_login, container, false);

        //Declaracion de vista
        edit_pass = vista.findViewById(R.id.edit_pass);
        edit_email = vista.findViewById(R.id.edit_email);
        text_no_account = vista.findViewById(R.id.text_no_account);
        text_recover_pass = vista.findViewById(R.id.forgot_password);
        TextView textLogin=vista.findViewById(R.id.textLogin);
        relativeLayout = vista.findViewById(R.id.relative);
        button_login = vista.findViewById(R.id.button_login);
        button_login.setOnClickListener(this);
        text_no_account.setOnClickListener(this);
        text_recover_pass.setOnClickListener(this);

        //Definir Validaciones
        validator = new Validator(this);
        validator.setValidationListener(this);

        //Animacion
        animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.alpha);
        relativeLayout.startAnimation(animation);

        //FUENTE PERSONAL
        Typeface tex= Typeface.createFromAsset(getActivity().getAssets(),"fonts/GrandHotel-Regular.otf");
       textLogin.setTypeface(tex);

        return vista;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == button_login.getId()) {

            // Does not send anything itself; the request is built only in onValidationSucceeded.
            validator.validate();

        } else if (id == text_recover_pass.getId()) {

            MA.FragmentPerfil("RecoverPasswordFragment");

        } else if (id == text_no_account.getId()) { //crear cuenta

            MA.FragmentPerfil("RegistrarFragment");

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MA = (MainActivity) context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network or HTTP failures show only a generic toast; the fields keep their contents for
        // another try.
        Toast.makeText(getContext(), R.string.error_peticion, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject response) {

        try {

            // getString throws if the reply has no status field, which lands in the catch below
            // and shows no message.
            if (response.getString("status").equals("1")) {

                SharedPreferences.Editor preferences = MA.getSharedPreferences(MA.getString(R.string.perfil), Context.MODE_PRIVATE).edit();
                // Saves the full JSON reply, so whatever the server returns in it is what later
                // screens read back as the profile.
                preferences.putString("perfil", response.toString());
                preferences.apply();

                Bundle parametros = new Bundle();
                parametros.putString(FirebaseAnalytics.Param.METHOD, "Movil");
                MA.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, parametros);

                MA.setNewPerfil(response);
                // The profile is stored before switching screens, so the next PerfilFragment call
                // also returns the registered view.
                MA.FragmentPerfil("RegistradoFragment");

            } else {

                Toast.makeText(getContext(), R.string.error_login, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidationSucceeded() {

        String email = edit_email.getText().toString();
        String password = edit_pass.getText().toString();
        // The login path is appended to the server base string, so that string must not end with a
        // slash or the address gets a double slash.
        String ruta=MA.getString(R.string.SERVER)+"/api/login/";

        jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("contrasena", password);

            // This fragment is both the success and the error listener, so the reply is handled in
            // onResponse or onErrorResponse.
            jsArrayRequest = new JsonObjectRequest(Request.Method.POST, ruta, jsonObject, this, this);
            MA.PETICION(jsArrayRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

        // Each failing field gets its own message; EditText is a TextView, so both annotated
        // fields show their error inline.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            // Display error messages ;)
            if (view instanceof TextView) {
                ((TextView) view).setError(message);
            }
        }
    }
}
