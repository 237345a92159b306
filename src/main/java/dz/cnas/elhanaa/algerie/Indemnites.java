/*
 * Displays data passed in the launching intent. It splits one extra into a list of work stoppages
 * and a total reimbursed amount, shows the count and the total in bold, and lists each stoppage
 * through Customadaptermaladie.
 */
package dz.cnas.elhanaa.algerie;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Indemnites extends AppCompatActivity {
   String []liste_arret_maladie;
    String[]chaine1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indemnites);
        Intent intent=getIntent();
        ListView listView=(ListView)findViewById(R.id.listView);
        // The extra must be present and must contain "///" followed by the total, because the
        // split result is read at index 1.
        String chaine=intent.getStringExtra("Main1.valeur2");
        Typeface mytypeface = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        // la liste des arrets et le montant total sont separes par "///"
         chaine1=chaine.split("///");


        TextView tv1=(TextView)findViewById(R.id.textView3);
        TextView tv3=(TextView)findViewById(R.id.textView19);
        // Stoppages are separated by ";", so for "a;b;c///4500" the count is 3 and the total shown
        // is 4500 DA.
        liste_arret_maladie=chaine1[0].split(";");
        int compteur_maladie=liste_arret_maladie.length;
        String montant_total_maladie=chaine1[1];
        tv1.setText(" Vous avez: "+compteur_maladie+" Arrêt(s) de travail.");
        tv1.setTypeface(mytypeface);
        tv3.setText(" Montant total remboursé: "+montant_total_maladie+" DA ");
        tv3.setTypeface(mytypeface);
        ListAdapter adapter_maladie=new Customadaptermaladie(Indemnites.this,liste_arret_maladie);
        listView.setAdapter(adapter_maladie);





    }
}
