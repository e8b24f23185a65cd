/*
 * Shows the contact screen, where each of three social icons opens an outside page. The fragment
 * inflates the layout, looks up the icons and registers itself as their shared click listener.
 * onClick then tells the icons apart by view id and fires an ACTION_VIEW intent, so the system
 * picks whichever app or browser handles that address.
 */
package app.restaurante.lafe.fragmentos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.simplex.pidelovillavo.R;

/**
 * A simple {@link Fragment} subclass.

 */
public class ContactFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onCreateView and read again in onClick, so clicks are only matched while these
     * references point at the current layout.
     */
    ImageView facebook, whatsapp, instagram;
    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_contact, container, false);
        facebook= vista.findViewById(R.id.img_facebook);
        whatsapp=vista.findViewById(R.id.img_number);
        instagram=vista.findViewById(R.id.img_instagram);
        facebook.setOnClickListener(this);
        whatsapp.setOnClickListener(this);
        instagram.setOnClickListener(this);
        return vista;
    }

    /**
     * The three branches compare against ids of the stored views, so a click from any other view
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == facebook.getId()){
            Intent paginaweb= new Intent(Intent.ACTION_VIEW);
            // Aquí pones la dirección que quieres que se cargue
            paginaweb.setData(Uri.parse("https://www.facebook.com/ExampleShop-000000000000000/?modal=admin_todo_tour"));
            startActivity(paginaweb);
        }else if (id == whatsapp.getId()){
            // The phone number and starting message travel as query parameters of a web link, not
            // through a dedicated messaging intent.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=570000000000&text=hoy%20quiero%20");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }else if (id == instagram.getId()){
            Intent paginaweb= new Intent(Intent.ACTION_VIEW);
            // Aquí pones la dirección que quieres que se cargue
            paginaweb.setData(Uri.parse("https://www.instagram.com/exampleshop/"));
            startActivity(paginaweb);
        }

    }
}
