/*
 * Keeps the session token and a numeric ID in the private SharedPreferences file MY_APP, so the
 * values saved by Savetoken are the ones getToken and getID read back. The other interface methods
 * do nothing or return null.
 */
package app.restaurante.lafe.Entities;

import android.content.Context;
import android.content.SharedPreferences;

import app.restaurante.lafe.BaseContext;
import app.restaurante.lafe.interfaces.request.LocalDataInterface;

public class LocalData implements LocalDataInterface{
    @Override
    public void Savetoken(String token,Integer ID,Context context) {
        // The two edit() calls create two editors and two asynchronous apply calls. putInt unboxes
        // ID, so a null ID throws after the token has already been queued.
        SharedPreferences sharedPreferences= context.getSharedPreferences("MY_APP", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("TOKEN",token).apply();
        sharedPreferences.edit().putInt("ID",ID).apply();
    }

    @Override
    public String getToken() {
        // This method takes no Context parameter, so it uses the app-wide one from BaseContext. It
        // returns null when no token was saved.
        Context context = BaseContext.getContext();
        SharedPreferences sharedPreferences= context.getSharedPreferences("MY_APP", Context.MODE_PRIVATE);
        return sharedPreferences.getString("TOKEN",null);
    }

    @Override
    public Integer getID(Context context) {
        SharedPreferences sharedPreferences= context.getSharedPreferences("MY_APP", Context.MODE_PRIVATE );
        // -1 means no ID has been stored.
        return sharedPreferences.getInt("ID",-1);
    }

    @Override
    public void LogOutApp() {

    }

    @Override
    public String getTokenFcm() {
        return null;
    }

    @Override
    public void SetTokenFcm(String tokenfcm) {

    }

    @Override
    public void SetIdCity(Integer IdCity) {

    }

    @Override
    public void SetCity(String City) {

    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public Integer getCityId() {
        return null;
    }

    @Override
    public void SetProfile(Profile profile) {

    }

    @Override
    public Profile getProfile() {
        return null;
    }
}
