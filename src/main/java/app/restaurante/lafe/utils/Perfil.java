/*
 * Keeps the signed-in profile as a JSON object mirrored in private preferences under "perfil",
 * alongside a flag recording whether its push token reached the server. The constructor loads the
 * saved JSON. Some setters write through at once, but point changes persist only when OnDestroy
 * writes the object back. Logout sends the current session token to the server before wiping the
 * stored profile and flag.
 */
package app.restaurante.lafe.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.restaurante.lafe.servicios.DesregistrarToken;
import app.restaurante.lafe.servicios.RegistrartokenService;

import com.simplex.pidelovillavo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Perfil {
    Context CTT;
    SharedPreferences SP;
    JSONObject JO;
    SharedPreferences.Editor EE;
    public Perfil(Context CTT) {
        this.CTT=CTT;
        SP=this.CTT.getSharedPreferences(this.CTT.getString(R.string.perfil),Context.MODE_PRIVATE);
        this.EE=SP.edit();
        try {
            String perfil=SP.getString("perfil",null);
            // With no saved profile JO stays null, which the getters treat as signed out and
            // answer with empty strings.
            if(perfil!=null){
                JO=new JSONObject(perfil);
            }else {
                JO=null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void CambiarPuntos(int puntos){
        try {
            // Only the in-memory object changes; OnDestroy must run for the new value to be saved.
            JO.getJSONObject("data").put("puntos",puntos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void registrarFCM(){
        try {
        // The service is started only for a signed-in profile whose token is not yet registered;
        // the service checks the flag again itself.
        if(!SP.getBoolean("fcm_registrado",false) && this.JO!=null){//no registrado ok lanzo evento
            Intent intent = new Intent(this.CTT, RegistrartokenService.class);
            this.CTT.startService(intent);
            Log.i(this.getClass().getName(),"Hilo token enviado");
        }else{
            Log.i(this.getClass().getName(),"Hilo token NO enviado");
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean CheckFCM(){
        // With no profile there is nothing to register, so the check reports true.
        if(this.JO==null){
            return true;
        }
        return SP.getBoolean("fcm_registrado",false);
    }
    public void fcmGuardado(){
        this.EE.putBoolean("fcm_registrado",true);
        this.EE.apply();
    }
    public void SetPerfil(JSONObject OBJ){
        this.JO=OBJ;
        SharedPreferences.Editor EDITOR=SP.edit();
        EDITOR.putString("perfil",JO.toString());
        EDITOR.apply();
        // Saving a new profile immediately tries to register its push token.
        registrarFCM();
    }
    public JSONObject GetPerfil(){
        return this.JO;
    }
    public void limpiar(){
        // The token must be read before JO is cleared, because getToken returns an empty string
        // once JO is null.
        String token=this.getToken();
        DesregistrarToken OBJ=new DesregistrarToken(this.CTT,token);
        this.JO=null;
        SharedPreferences.Editor EDITOR=SP.edit();
        // A null value removes the key, and commit writes it synchronously. The push token flag
        // goes too, so the next profile registers its own token.
        EDITOR.putString("perfil",null);
        EDITOR.remove("fcm_registrado");
        EDITOR.commit();
    }
    public String getCorreo(){
        if(this.JO!=null){
            try {
                return this.JO.getJSONObject("data").getString("email");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }
    public String getToken(){
        if(this.JO!=null){
            try {
                return this.JO.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }
    public void OnDestroy(){
        if(this.JO!=null){
            SharedPreferences.Editor EDITOR=SP.edit();
            EDITOR.putString("perfil",JO.toString());
            EDITOR.apply();
        }
    }
}
