/*
 * Home screen after login: it puts MainFragment in the container, keeps the insured person's XML
 * received through the starting Intent, and wires four buttons to other screens. The information
 * and consumption screens get that raw XML under the extra "Main1.yacine2". The allowances screen
 * gets a summary text that arrets_maladie builds from the XML at click time, and the doctors
 * screen gets nothing. Every click handler reads chaine, so onCreate has to set it before any
 * button can be pressed.
 */
package dz.cnas.elhanaa.algerie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import Fragments.MainFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * Raw XML of the insured person, or null if the starting Intent carried no such extra.
     */
    String chaine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getFragmentManager().beginTransaction().replace(R.id.container, new MainFragment()).commit();

        // le xml de l'assure recu a la connexion
        chaine = getIntent().getStringExtra(Main2Activity.id);

        findViewById(R.id.btninformations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Main23Activity.class).putExtra("Main1.yacine2", chaine));
            }
        });
        findViewById(R.id.btnconsommation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Main22Activity.class).putExtra("Main1.yacine2", chaine));
            }
        });
        findViewById(R.id.btnindemnites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The summary is rebuilt by parsing chaine again on every press, not once in
                // onCreate.
                startActivity(new Intent(MainActivity.this, Indemnites.class).putExtra("Main1.valeur2", arrets_maladie()));
            }
        });
        findViewById(R.id.btnmedecins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Medecins.class));
            }
        });
    }

    // les arrets de travail (premier noeud du xml) separes par ";", puis "///" et le montant total
    String arrets_maladie() {
        String arrets_maladie = "";
        float montant_total = 0;
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(chaine)));
            // Assumes no whitespace text between tags: item(0) of the root must be the stoppage
            // list element and each of its children an Element, otherwise the cast below throws
            // ClassCastException.
            NodeList arret_maladie = document.getDocumentElement().getChildNodes().item(0).getChildNodes();
            for (int am = 0; am < arret_maladie.getLength(); am++) {
                Element arret = (Element) arret_maladie.item(am);
                if (am > 0) arrets_maladie += ";";
                arrets_maladie += "Date début Maladie: " + arret.getAttribute("dateD") + "\n" + "Date fin Maladie: " + arret.getAttribute("dateF") + "\n" + "Date de Paiement: " + arret.getAttribute("dateP") + "\n" + "Montant:" + arret.getAttribute("montant") + "DA";
                // Example: amounts "1500.5" and "2000" give a total of 3500.5, and the result ends
                // in "Montant:2000DA///3500.5".
                montant_total = montant_total + Float.valueOf(arret.getAttribute("montant"));
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        // A parse error keeps the text built so far. With no stoppages the result is "///0.0".
        return arrets_maladie + "///" + montant_total;
    }
}
