/*
 * Handles the password-recovery screen. A tap on the recover button runs Saripaar validation on
 * the annotated email field. If validation passes, {"email": ...} is POSTed to the server string
 * plus "/api/send_recuperar/" through the activity's PETICION. The reply is reported in a toast: a
 * status of "ok" means success, and any other status is shown as an unknown email. Two text links
 * switch the host to the register or login fragment through FragmentPerfil.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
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
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.simplex.pidelovillavo.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoverPasswordFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject>, Validator.ValidationListener {

    private Animation animation;
    private RelativeLayout relativeLayout;
    private Button button_recover;

    /**
     * Assigned in onAttach. The click handlers, the URL lookup and PETICION all go through this
     * field.
     */
    MainActivity MA;
    /**
     * validate() checks both annotations, so an empty field and a malformed address each fail,
     * each with its own message.
     */
    @Email(messageResId = R.string.incorrect_email)
    @NotEmpty(messageResId = R.string.error_email)
    private EditText edit_email;
    private Validator validator;
    JsonObjectRequest jsArrayRequest;
    private TextView text_no_account,text_login;
    JSONObject jsonObject;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recover_pass, container,false);
        edit_email = view.findViewById(R.id.edit_email);
        text_login = view.findViewById(R.id.text_login);
        text_no_account = view.findViewById(R.id.text_no_account);
        TextView textLogin = view.findViewById(R.id.textLogin);
        relativeLayout = view.findViewById(R.id.relative);
        button_recover = view.findViewById(R.id.button_recover);

        button_recover.setOnClickListener(this);
        text_no_account.setOnClickListener(this);
        text_login.setOnClickListener(this);

        // The Validator scans this fragment's annotated fields and reports the result through the
        // listener methods below. validate() therefore works only once edit_email has been bound
        // above.
        validator = new Validator(this);
        validator.setValidationListener(this);

        animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.alpha);

        relativeLayout.startAnimation(animation);
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GrandHotel-Regular.otf");
        textLogin.setTypeface(face);


        return view;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by id. A tap on a view that matches none of the three ids does
        // nothing.
        if (v.getId()== button_recover.getId()){
            validator.validate();
        }
        else if (v.getId() == text_no_account.getId()){
            MA.FragmentPerfil("RegistrarFragment");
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
    public void onErrorResponse(VolleyError error) {
        // Called for transport or HTTP failures; a reply that arrives but reports failure goes to
        // onResponse instead.
        Toast.makeText(getContext(), R.string.error_peticion, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Unlike the registration and profile screens, which check for "1", this endpoint is
            // treated as successful only when status is "ok". If the status key is missing, the
            // JSONException is caught and no toast is shown.
            if (response.getString("status").equals("ok")) {
                Toast.makeText(getContext(), R.string.success_recover, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.incorrect_email, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidationSucceeded() {

        String email = edit_email.getText().toString();
        String URL= MA.getString(R.string.SERVER)+ "/api/send_recuperar/";
        jsonObject = new JSONObject();
        try {

            jsonObject.put("email",email);

            // The fragment is both the success and the error listener, so the reply arrives in
            // onResponse or onErrorResponse. PETICION queues the request, and the reply comes back
            // later through those callbacks.
            jsArrayRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, this, this);
            MA.PETICION(jsArrayRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

        // Every failing field receives its collated message as an inline error. EditText is a
        // TextView, so the annotated field always qualifies.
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
}
