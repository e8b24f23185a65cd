// Stand-in for Firebase Analytics, a cloud service that no registry here serves: it logs each
// event with its parameters under the tag "FirebaseAnalytics" instead of sending it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Here names and parameters pass unchecked, whereas the real library validates event and
     * parameter names against its length and character rules.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder texto = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                texto.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", texto.toString());
    }

    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String SIGN_UP = "sign_up";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String METHOD = "method";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
    }
}
