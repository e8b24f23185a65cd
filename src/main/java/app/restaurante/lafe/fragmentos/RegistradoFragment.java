/*
 * Shows the signed-in user's profile and lets the user edit and save it. ingresar_datos fills the
 * form from the "data" object of the host activity's ObtenerPerfil. The update button is a
 * two-step toggle driven by key: the first press unlocks the fields, and later presses validate
 * and POST the edited profile to "/api/actualizar_perfil/". A successful reply is stored in the
 * "perfil" preference, passed to setNewPerfil and ends edit mode. Logout clears the preference
 * file, calls Perfil_Clear and switches the host to LoginFragment.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.restaurante.lafe.MainActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.simplex.pidelovillavo.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistradoFragment extends Fragment implements View.OnClickListener, Validator.ValidationListener, Response.ErrorListener, Response.Listener<JSONObject> {

    private Button upgrade_button, button_logout;
    /**
     * true means view mode, where the next press unlocks editing; false means edit mode, where the
     * next press saves. It only goes back to true after a successful save reply.
     */
    private boolean key= true;
    /**
     * Assigned in onAttach. It supplies the profile, preferences, server string, request queue and
     * navigation.
     */
    MainActivity CTT;
    @NotEmpty(messageResId = R.string.error_name)
    private EditText names;
    @NotEmpty(messageResId = R.string.error_lastname)
    private EditText lastname;
    @Email(messageResId = R.string.error_email)
    private EditText email;
    @NotEmpty(messageResId = R.string.error_address)
    private EditText address;
    @NotEmpty(messageResId = R.string.error_cellphone)
    private EditText cellphone;
    /**
     * phone carries no validation rule, and on_or_off_componenents leaves its enabled state alone.
     */
    private EditText phone;
    private RadioButton radio_male, radio_female;
    private Validator validator;
    JSONObject jsonObject;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_registrado, container, false);
        names = view.findViewById(R.id.edit_names);
        lastname = view.findViewById(R.id.edit_lastname);
        email = view.findViewById(R.id.edit_email);
        address = view.findViewById(R.id.edit_address);
        phone = view.findViewById(R.id.edit_phone);
        cellphone = view.findViewById(R.id.edit_cellphone);
        button_logout = view.findViewById(R.id.button_logout);
        radio_male = view.findViewById(R.id.radio_male);
        radio_female = view.findViewById(R.id.radio_female);
        upgrade_button = view.findViewById(R.id.button_upgrade);

        validator = new Validator(this);
        validator.setValidationListener(this);

        button_logout.setOnClickListener(this);
        upgrade_button.setOnClickListener(this);

        // Runs during onCreateView, after every view is bound and after onAttach has set CTT,
        // since both are used inside it.
        ingresar_datos();

        return view;
    }

    public void ingresar_datos() {

        try {
            // Fields are filled one by one. If a key is missing, the exception stops the filling
            // at that field, leaves the later fields empty and selects no radio button.
            JSONObject data = CTT.ObtenerPerfil().getJSONObject("data");
            Log.i(getClass().getName(),"data="+data.toString());
            names.setText(data.getString("nombres"));
            lastname.setText(data.getString("apellidos"));
            email.setText(data.getString("email"));
            address.setText(data.getString("direccion"));
            phone.setText(data.getString("fijo"));
            cellphone.setText(data.getString("celular"));

            // Only "m" selects male; any other value, including an empty string, selects female.
            if (data.getString("genero").equals("m")) {
                radio_male.setChecked(true);
            } else {
                radio_female.setChecked(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {

        if (v.getId() == button_logout.getId()) {
            // commit() writes synchronously, so the preference file is already empty before the
            // in-memory profile is cleared and the login screen is shown.
            CTT.getSharedPreferences(getString(R.string.perfil), Context.MODE_PRIVATE).edit().clear().commit();
            CTT.Perfil_Clear();
            CTT.FragmentPerfil("LoginFragment");
        } else if (v.getId() == upgrade_button.getId()) {
            if (key) {
                // The first press only unlocks the fields and relabels the button to save. No
                // request is sent until a later press passes validation.
                on_or_off_componenents(true);
                upgrade_button.setText(R.string.save);
                key = false;
            } else {
                validator.validate();
            }
        }

    }

    @Override
    public void onValidationSucceeded() {

        String URL= CTT.getString(R.string.SERVER)+ "/api/actualizar_perfil/";
        String genero = "";

        // The radio pair maps to the same "m"/"f" codes that ingresar_datos reads: male checked
        // gives "m", anything else gives "f".
        if (radio_male.isChecked()) {
            genero = "m";
        } else {
            genero = "f";
        }
        jsonObject = new JSONObject();

        try {
            // The request body is the stored profile object with the edited fields written over
            // it. Its other keys, such as token, go out as they are. fijo is not written here.
            JSONObject object = CTT.ObtenerPerfil();
            object.put("token",object.getString("token"));
            object.put("nombres", names.getText().toString());
            object.put("apellidos", lastname.getText().toString());
            object.put("email", email.getText().toString());
            object.put("genero", genero);
            object.put("celular", cellphone.getText().toString());
            object.put("direccion", address.getText().toString());

            // The fragment handles both the reply and the failure. key stays false until the
            // reply, so a failed save can be retried with the next press.
            JsonObjectRequest jsArrayRequest = new JsonObjectRequest(Request.Method.POST, URL, object, this, this);
            CTT.PETICION(jsArrayRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Every failing annotated field gets its message shown inline. The email field fails only
        // if its content is not a well-formed address.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            // Display error messages
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setError(message);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.CTT= (MainActivity) context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A transport failure leaves the form in edit mode with the fields unlocked, so the user
        // can press save again.
        Toast.makeText(getContext(), R.string.error_peticion, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Only "1" counts as success. The reply replaces the stored and in-memory profile and
            // the fields are locked again. On failure the fields stay enabled and the next press
            // saves again.
            if (response.getString("status").equals("1")) {
                SharedPreferences.Editor editor = CTT.getSharedPreferences(getString(R.string.perfil), Context.MODE_PRIVATE).edit();
                // The whole reply is stored as text, so the next read of "perfil" sees exactly
                // what the server returned.
                editor.putString("perfil", response.toString());
                editor.apply();
                CTT.setNewPerfil(response);
                on_or_off_componenents(false);
                Toast.makeText(getContext(), R.string.upload_successful, Toast.LENGTH_SHORT).show();
                // The button label returns to R.string.upload to match key becoming true again, so
                // the next press unlocks the fields instead of saving.
                upgrade_button.setText(R.string.upload);
                key = true;
            } else {
                Toast.makeText(getContext(), R.string.error_upload, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * true unlocks editing and false locks it. The male and female radio buttons change together
     * so that a gender choice can't be made while the text fields are locked.
     */
    public void on_or_off_componenents(boolean value) {
        names.setEnabled(value);
        lastname.setEnabled(value);
        email.setEnabled(value);
        address.setEnabled(value);
        cellphone.setEnabled(value);
        radio_male.setEnabled(value);
        radio_female.setEnabled(value);
    }

}
