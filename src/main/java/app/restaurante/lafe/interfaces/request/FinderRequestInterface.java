/*
 * Contract for fetching the product listing, given an Android Context for the request.
 */
package app.restaurante.lafe.interfaces.request;

import android.content.Context;

public interface FinderRequestInterface {
    void FindProducts(Context context);
}
