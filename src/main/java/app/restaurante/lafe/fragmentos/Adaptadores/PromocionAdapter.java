/*
 * Shows promotion banners from a JSONArray, one row per element, loading each element's "imagen"
 * path from R.string.SERVER with Picasso into a recycled or newly inflated row.
 */
package app.restaurante.lafe.fragmentos.Adaptadores;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class PromocionAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context CTT;
    JSONArray array_promociones;
    Typeface face_nombre;
    String SERVER;
    public PromocionAdapter(JSONArray array_promociones, Context CTT) {
        this.CTT = CTT;
        this.array_promociones = array_promociones;
        inflater = (LayoutInflater) CTT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The server prefix is read once here and joined with each element's image path in
        // getView.
        SERVER = CTT.getString(R.string.SERVER);
    }

    @Override
    public int getCount() {
        return array_promociones.length();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned, so callers must look up the array by position themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // A recycled view is reused when given, so only the image is set for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promocion, parent, false);
            }
            final String imagen = array_promociones.getJSONObject(position).getString("imagen");
            ImageView imag = convertView.findViewById(R.id.imagen);
            Picasso.get().load(SERVER + imagen).into(imag);

        } catch (JSONException e) {
            // If the element or its "imagen" key is missing, the exception is printed and the view
            // is returned without a new image load.
            e.printStackTrace();
        }
        return convertView;
    }
}
