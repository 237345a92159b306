/*
 * Renders a list of Medecin objects as rows showing name, first name, address, phone and
 * specialty, with a doctor icon and a call button. The button is hidden when the phone string is
 * shorter than ten characters. Otherwise a click hands the number to the dialer as a tel: URI.
 */
package dz.cnas.elhanaa.algerie;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dz.cnas.elhanaa.algerie.classes.Medecin;

import java.util.ArrayList;

public class CustomAdaptermedecins extends ArrayAdapter<Medecin> {

    public CustomAdaptermedecins(Context context, ArrayList<Medecin> medecins) {
        // Resource id 0 is passed because getView inflates customadapter_medecins itself and never
        // uses the adapter's own layout.
        super(context,0,medecins);



    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // le medecin selectionne
        final  Medecin medecin = getItem(position);
        View vue = LayoutInflater.from(this.getContext()).inflate(R.layout.customadapter_medecins, parent, false);
        TextView information = (TextView) vue.findViewById(R.id.textView17);
        final ImageView imageView = (ImageView) vue.findViewById(R.id.icon_medecin);
        final Button button=(Button)vue.findViewById(R.id.button7);
        information.setText("Nom: "+ medecin.getNom()+"\n"+"Prenom: "+medecin.getPrenom()+"\n"+"Adresse: "+medecin.getAdresse()+"\n"+"Telephone: "+medecin .getTelephone()+"\n"+"Specialite: "+medecin.getSpecialite());
        imageView.setImageResource(R.drawable.doctors);

        // pas de bouton d'appel pour un numero incomplet
        if (medecin.getTelephone().length() <10)
        {
            button.setVisibility(View.INVISIBLE);



        }
        Log.i("taillle tel", String.valueOf(medecin.getTelephone().length()));


        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                String sphone = medecin.getTelephone();
                // Uri.encode escapes characters such as spaces or '#', so the whole number
                // survives parsing as a tel: URI.
                Uri uri = Uri.parse("tel:" + Uri.encode(sphone));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // The adapter's context need not be an Activity, and starting an activity from a
                // non-Activity context requires the new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);

            }

        });

        return vue;
    }
}
