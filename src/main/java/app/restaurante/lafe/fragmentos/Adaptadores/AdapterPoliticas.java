package app.restaurante.lafe.fragmentos.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.restaurante.lafe.Entities.Politica;

import com.simplex.pidelovillavo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List of policies, each shown with its text and an icon.
 */
public class AdapterPoliticas extends BaseAdapter {

    ArrayList<Politica> politicas;
    LayoutInflater inflater;

    public AdapterPoliticas(ArrayList<Politica> politicas, Context context) {
        this.politicas = politicas;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return politicas.size();
    }

    @Override
    public Object getItem(int i) {
        return politicas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View thisview=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_politica,viewGroup,false);

        TextView textView = thisview.findViewById(R.id.text_politica);
        Politica politica = this.politicas.get(i);
        textView.setText(politica.getPolitic());
        final ImageView imageView = thisview.findViewById(R.id.image_politica);
        // getIcon() is a path relative to the image host.
        Picasso.get().load(viewGroup.getContext().getString(R.string.SERVER_IMAGENES) + politica.getIcon()).into(imageView);
        return thisview;
    }
}
