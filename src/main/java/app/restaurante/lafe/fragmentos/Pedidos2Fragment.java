/*
 * Takes the delivery address, an optional description and a payment method, then posts the order
 * and the cart contents to the server. Pressing Next first requires a payment method from the
 * radio group, and only then runs the Saripaar validator on the annotated address field. On
 * success it checks the location permission and the current location held by MainActivity. It then
 * builds a JSON body from the profile token and the cart, and hands a Volley POST to the activity.
 * The fragment is its own success and error listener: status "-1" empties the cart and starts a
 * new order, and any other status clears the stored profile.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.restaurante.lafe.MainActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.simplex.pidelovillavo.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pedidos2Fragment extends Fragment implements Validator.ValidationListener
        ,View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> , RadioGroup.OnCheckedChangeListener {
    EditText  edit_description;
    /**
     * Only this field carries a Saripaar rule, so an empty description still passes validation and
     * is sent as an empty string.
     */
    @NotEmpty(messageResId = R.string.error_location)
    EditText edit_location;
    RadioGroup rg_metodopago;
    Button button_next;
    private Validator validator;
    MainActivity MA;
    String direccion,description;
    /**
     * Stays null until a radio button is checked; onClick relies on that null to block submission.
     */
    String metodo_pago = null;
    MediaPlayer mp;
    JSONObject perfil;
    JSONObject jsonObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_informacion_pedido, container, false);
        edit_location = view.findViewById(R.id.edit_location);
        edit_description = view.findViewById(R.id.edit_description);
        rg_metodopago =view.findViewById(R.id.rg_metodopagov);
        rg_metodopago.setOnCheckedChangeListener(this);

        button_next = view.findViewById(R.id.button_next);
        button_next.setOnClickListener(this);

        validator = new Validator(this);
        validator.setValidationListener(this);
        // MA is already set here because the fragment lifecycle runs onAttach before onCreateView.
        mp = MediaPlayer.create(MA , R.raw.compra);


        return view;
    }

    @Override
    public void onClick(View v) {
        // The payment method is checked before the validator runs, so the address error can only
        // appear once a method has been picked.
        if(metodo_pago == null){
            Toast.makeText(MA ,getString(R.string.validacion_nometodopago) , Toast.LENGTH_SHORT).show();
        }else{
            validator.validate();
        }
    }

    @Override
    public void onValidationSucceeded() {
        // When the permission has not been answered, this call only asks for it, and the user must
        // press Next again to submit.
        if (MA.getVerificarSidieronPermisoUbicacion()) {  //Estoy comprobando si me respondieron el permiso de activar la ubicacion
            String uri = MA.getString(R.string.SERVER) + "/api/solicitar_pedido/";
            String Ubicacion = MA.getUbicacion();
            // Without a known location the request is never built, so no partial order reaches the
            // server.
            if(Ubicacion == null) {
                Toast.makeText(MA, R.string.no_ubicacion, Toast.LENGTH_LONG).show();
                return;
            }

            direccion = edit_location.getText().toString();
            description = edit_description.getText().toString();
            perfil = MA.ObtenerPerfil();


            jsonObject = new JSONObject();
            try {
                jsonObject.put("lugar", direccion);
                // If the profile has no "token" key, getString throws, the catch below prints it
                // and nothing is sent.
                jsonObject.put("token", perfil.getString("token"));
                jsonObject.put("descripcion", description);
                jsonObject.put("latlong", Ubicacion);
                jsonObject.put("metodo", metodo_pago);
                // Each cart entry is reduced to its id and cantidad, so prices and names are not
                // part of the payload; getInt also accepts numeric strings such as "3".
                JSONArray JSONProductosA = new JSONArray();
                JSONArray JSONProductosO = MA.Obtenerpedido();
                for (int a = 0; a < JSONProductosO.length(); a++) {
                    JSONObject JSONProducto = new JSONObject();
                    JSONProducto.put("id", JSONProductosO.getJSONObject(a).getInt("id"));
                    JSONProducto.put("cantidad", JSONProductosO.getJSONObject(a).getInt("cantidad"));
                    JSONProductosA.put(JSONProducto);
                }
                jsonObject.put("productos", JSONProductosA);

                System.out.println("Enviar " + jsonObject.toString());
                JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(
                        Request.Method.POST,
                        uri,
                        jsonObject,
                        this,
                        this);
                System.out.println("Enviado1");
                // Waits 30000 ms per attempt and keeps Volley's default retry count and backoff
                // multiplier.
                jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                        30000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // The request is given to the activity to run; the reply comes back through
                // onResponse or onErrorResponse on this fragment.
                MA.PETICION(jsonArrayRequest);
                System.out.println("Enviado2");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            MA.permiso_location();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed rule reports its view; EditText extends TextView, so the message shows as an
        // inline error on the field.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            if (view instanceof TextView) {
                ((TextView) view).setError(message);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MA = (MainActivity) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(getContext(),R.string.error_peticion,Toast.LENGTH_SHORT).show();
        error.printStackTrace();
    }

    /**
     * Recomputes the cart total in whole units by removing dots from the price string, so "12.500"
     * becomes 12500 and with cantidad 2 adds 25000. Entries whose keys are missing are skipped
     * through the caught JSONException.
     */
    private int contar_precio_productos(){
        JSONObject JSONProductos;
        int total_precio = 0;
        for(int a = 0;a < MA.Obtenerpedido().length();a++){
            try {
                JSONProductos = MA.Obtenerpedido().getJSONObject(a);
                int cantidad = Integer.parseInt(JSONProductos.getString("cantidad"));
                int precio = Integer.parseInt(JSONProductos.getString("precio").replace(".", ""));
                total_precio += precio*cantidad;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return total_precio;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            System.out.println("Consulta Request Response");
            System.out.println("Respuesta: " + response.getString("status"));
            // The server's "-1" is the success code here; any other status is handled as an
            // invalid token by dropping the profile.
            if (response.getString("status").equals("-1")) {
                System.out.println("Fue Exitosa la consulta");
                Vibrator v = (Vibrator) MA.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(950);
                mp.start();
                System.out.println("EmpezandoFirebase");

                System.out.println("Enviada data a firebase");
                Toast.makeText(getContext(),MA.getString(R.string.pedido_solicitado), Toast.LENGTH_SHORT).show();
                SharedPreferences preferences_pedido = MA.getSharedPreferences("carro",Context.MODE_PRIVATE);
                // commit() writes synchronously, so the "carro" preferences are already empty
                // before setNewOrder runs.
                preferences_pedido.edit().clear().commit();

                System.out.println("Poniendo nueva Orden");
                MA.setNewOrder();
                System.out.println("Get Perfil");

                System.out.println("Enviado Fin");
            }else{
                MA.Perfil_Clear();
                System.out.println("Token Invalido");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps the two radio ids to the codes "e" and "t"; any other id leaves the previous choice
        // in place.
        if (checkedId == R.id.rb_e){
            metodo_pago = "e";
        }else if(checkedId == R.id.rb_t){
            metodo_pago = "t";
        }
    }
}
