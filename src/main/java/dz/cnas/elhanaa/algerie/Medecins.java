/*
 * Doctor search screen: the wilaya and specialty spinners share one listener, so a change on
 * either reruns Model.Recherche_wilaya with both current selections. The results go into a new
 * CustomAdaptermedecins set on the ListView. Android also reports each spinner's initial
 * selection, so the list fills as the screen opens.
 */
package dz.cnas.elhanaa.algerie;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import dz.cnas.elhanaa.algerie.classes.Model;

public class Medecins extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medecins);

        final Model model = new Model(this);
        final Spinner spinner_wilaya = (Spinner) findViewById(R.id.spinner_wilaya);
        final Spinner spinner_specialite = (Spinner) findViewById(R.id.spinner_specialite);
        final ListView listView = (ListView) findViewById(R.id.list_medecins);

        // la liste des medecins suit le choix de la wilaya et de la specialite
        AdapterView.OnItemSelectedListener recherche = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String wilaya = spinner_wilaya.getSelectedItem().toString();
                String specialite = spinner_specialite.getSelectedItem().toString();
                // A new adapter for each search replaces the whole list instead of updating it.
                listView.setAdapter(new CustomAdaptermedecins(Medecins.this, model.Recherche_wilaya(wilaya, specialite)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spinner_wilaya.setOnItemSelectedListener(recherche);
        spinner_specialite.setOnItemSelectedListener(recherche);
    }
}
