/*
 * Handles new-account sign-up. A tap on the sign-in button runs Saripaar over the annotated
 * fields. If they pass, the button is disabled and the form is POSTed as JSON to the server string
 * plus "/api/registro/" through the host activity's PETICION. A status of "1" logs a sign_up
 * analytics event, passes the reply to setNewPerfil and switches to RegistradoFragment. Any other
 * status shows a toast chosen by the "descripcion" code, and a failed reply or a transport error
 * re-enables the button. The text link switches the host to LoginFragment.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.simplex.pidelovillavo.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrarFragment extends Fragment implements View.OnClickListener, Validator.ValidationListener,Response.Listener<JSONObject>, Response.ErrorListener {

    private TextView text_login;
    private Button signin;
    @NotEmpty(messageResId = R.string.error_name)
    private EditText names;
    @NotEmpty(messageResId = R.string.error_lastname)
    private EditText lastname;
    @NotEmpty(messageResId = R.string.error_address)
    private EditText address;
    @Email(messageResId = R.string.error_email)
    private EditText email;
    @NotEmpty(messageResId = R.string.error_cellphone)
    private EditText cellphone;
    /**
     * Passwords shorter than 6 characters fail validation.
     */
    @Password(messageResId = R.string.error_password, min = 6)
    private EditText password;
    private Validator validator;
    @ConfirmPassword(messageResId = R.string.error_password2)
    private EditText confirmPassword;
    /**
     * A single radio button decides the gender code: checked sends "m" and unchecked sends "f".
     */
    private RadioButton radioButton;
    MainActivity MA;
    private JsonObjectRequest jsonObjectRequest;


    /**
     * onAttach has run by the time this view is built, and MA is used only later, in the click and
     * network callbacks.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_registro,container, false);
        this.names= view.findViewById(R.id.edit_names);
        this.lastname= view.findViewById(R.id.edit_lastname);
        this.email= view.findViewById(R.id.edit_email);
        this.address= view.findViewById(R.id.edit_address);
        this.cellphone= view.findViewById(R.id.edit_cellphone);
        this.password= view.findViewById(R.id.edit_pass);
        this.confirmPassword= view.findViewById(R.id.edit_confirmpass);
        signin= view.findViewById(R.id.button_signin);
        radioButton= view.findViewById(R.id.radioButton);
        TextView registrar= view.findViewById(R.id.textregistrar);
        text_login= view.findViewById(R.id.text_no_account);

        Typeface robotoFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotocondensedregular.ttf");
        Typeface esencialFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GrandHotel-Regular.otf");

        registrar.setTypeface(esencialFont);
        // Both password fields get the same font, which keeps their look consistent whatever font
        // the platform applies to password input.
        password.setTypeface(robotoFont);
        confirmPassword.setTypeface(robotoFont);
        this.signin.setOnClickListener(this);
        this.text_login.setOnClickListener(this);

        validator = new Validator(this);
        validator.setValidationListener(this);

        return view;
    }

    // verificación de clics
    @Override
    public void onClick(View v) {
        if (v.getId()==signin.getId()){
            this.validator.validate();
        }
        else if (v.getId() == text_login.getId()){
            MA.FragmentPerfil("LoginFragment");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.MA= (MainActivity) context;
    }

    @Override
    public void onValidationSucceeded() {
	    // Disabled before the request is built, so repeated taps cannot queue a duplicate
	    // registration while a request is in flight. onErrorResponse and a non-"1" reply enable it
	    // again.
	    signin.setEnabled(false);
        String genero="";

        if (this.radioButton.isChecked()){
            genero="m";
        }
        else {
            genero= "f";
        }

        try {

            JSONObject jsonRequest = new JSONObject();
            // Uses the fragment's own getString, which resolves the same string resource that the
            // other screens fetch through the activity.
            String URL= getString(R.string.SERVER)+"/api/registro/";
            jsonRequest.put("nombres",this.names.getText().toString());
            jsonRequest.put("apellidos", this.lastname.getText().toString());
            jsonRequest.put("email",this.email.getText().toString());
            // The password is sent under the key "contrasena". The confirmation field is only
            // validated and is never sent.
            jsonRequest.put("contrasena",this.password.getText().toString());
            jsonRequest.put("genero",genero);
            jsonRequest.put("celular",this.cellphone.getText().toString());
            jsonRequest.put("direccion",this.address.getText().toString());
            this.jsonObjectRequest=new JsonObjectRequest(Request.Method.POST,URL,jsonRequest,this,this);
	        MA.PETICION(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its message and requests focus in turn, so the field handled
        // last ends up with focus.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            // Display error messages
            if (view instanceof TextView) {
                TextView et = (TextView) view;
                et.setError(message);
                et.requestFocus();

            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(getContext(),R.string.error_peticion,Toast.LENGTH_SHORT).show();
        signin.setEnabled(true);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Only "1" counts as success; any other value goes to the descripcion branch.
            if (response.getString("status").equals("1")){
                Toast.makeText(getContext(),R.string.register_successful,Toast.LENGTH_SHORT).show();
                Bundle params= new Bundle();
                params.putString("sign_up_method", "Movil");
                MA.mFirebaseAnalytics.logEvent("sign_up", params);
	            Toast.makeText(MA, R.string.registration_success, Toast.LENGTH_LONG).show();
	            // The reply is handed to the activity before the switch, because
	            // RegistradoFragment fills its form from CTT.ObtenerPerfil() as soon as its view
	            // is created.
	            MA.setNewPerfil(response);
	            this.MA.FragmentPerfil("RegistradoFragment");
            }else {
                // "-1" means an account already exists and "-2" means a general registration
                // error. Any other code shows no toast, but the button is still enabled again
                // below.
                if (response.getString("descripcion").equals("-1")){
                    Toast.makeText(getContext(),R.string.error_register_existing_account,Toast.LENGTH_SHORT).show();
                }else if (response.getString("descripcion").equals("-2")){
                    Toast.makeText(getContext(),R.string.error_register,Toast.LENGTH_SHORT).show();
                }
	            signin.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
