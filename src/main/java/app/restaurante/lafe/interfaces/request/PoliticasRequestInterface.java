/*
 * Contract for fetching the policies, given an Android Context for the request.
 */
package app.restaurante.lafe.interfaces.request;

import android.content.Context;

public interface PoliticasRequestInterface {
    void ConsultarPoliticas(Context context);
}
