/*
 * Contract for fetching the history list, given an Android Context for the request.
 */
package app.restaurante.lafe.interfaces.request;

import android.content.Context;

public interface HistorialRequestInterface {
    void FindHistory(Context context);
}
