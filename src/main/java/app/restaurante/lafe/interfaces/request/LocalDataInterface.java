/*
 * Contract for locally kept session values: the FCM token, profile, city name and id, user id and
 * auth token, plus saving a token with an id and logging out.
 */
package app.restaurante.lafe.interfaces.request;

import android.content.Context;

import app.restaurante.lafe.Entities.Profile;

public interface LocalDataInterface {
    String getTokenFcm();
    void SetProfile(Profile profile);
    Integer getCityId();
    Profile getProfile();
    void SetIdCity(Integer integer);
    void SetCity(String s);
    String getCity();
    void SetTokenFcm(String token);
    Integer getID(Context context);

    String getToken();
    void Savetoken(String token_type, Integer id , Context context);
    void LogOutApp();
}
