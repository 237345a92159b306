/*
 * Shows an insured person's details and, on demand, the list of their beneficiaries, all taken
 * from one XML string passed in the launching Intent under "Main1.yacine2". onCreate parses the
 * string with a DOM parser and copies attributes of the root element into the TextViews. It then
 * walks the root's first two children: child 1 holds beneficiaries and child 0 holds sick-leave
 * entries. The beneficiaries are flattened into chaine_ayants_droits as ';'-terminated records,
 * which are split into the array given to CustomAdapter. The button then toggles the list, with
 * affichage_liste remembering whether it is shown.
 */
package dz.cnas.elhanaa.algerie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Main23Activity extends AppCompatActivity {

    /**
     * Collects one ';'-terminated text record per beneficiary; it starts empty so the button can
     * tell when none were found.
     */
    String chaine_ayants_droits = "";
    String arrets_maladie = "";
    String date_fin_droit;
    /**
     * True while the beneficiary list is visible; each button press flips it.
     */
    Boolean affichage_liste = false;
    String date_nais;
    String taille_chaine;
    String nom_user;
    String prenom_user;
    String numero_ass;
    String cp;
    String sexe_ass;
    String taux;





    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main23);


        // Traitement is used here only to turn each beneficiary's rang attribute into text through
        // Rang_to_name.
        Traitement traitement = new Traitement();


        Intent intent = getIntent();
        // The extra must carry the whole XML document; its length is also stored in taille_chaine
        // below.
        final String chaine = intent.getStringExtra("Main1.yacine2");


        final Button btn_ayantd = (Button) findViewById(R.id.btnayantd);


        TextView num_ass = (TextView) findViewById(R.id.numass);
        TextView nom_ass = (TextView) findViewById(R.id.nomass);
        TextView prenom_ass = (TextView) findViewById(R.id.prenomass);
        TextView date_naiss_ass = (TextView) findViewById(R.id.datenaiss);
        TextView date_fin_droit_ass = (TextView) findViewById(R.id.datefindroit);
        TextView sexe = (TextView) findViewById(R.id.sexeass);
        TextView taux_pec = (TextView) findViewById(R.id.taux);
        TextView centre_p = (TextView) findViewById(R.id.centre);
        ListView listView = (ListView) findViewById(R.id.list_ayantd);


        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {


            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = null;
            try {


                // Wrapping the string in a StringReader lets the parser read the XML from memory,
                // with no file or stream.
                document = builder.parse(new InputSource(new StringReader(chaine)));
            }catch (SAXException e) {

                e.printStackTrace();

            }


            Element racine = document.getDocumentElement();
            NodeList racineNoeuds = racine.getChildNodes();
            int nbRacineNoeuds = racineNoeuds.getLength();
            taille_chaine = String.valueOf(chaine.length()); //longeur de la chaine xml


            // DOM getAttribute returns an empty string, not null, for a missing attribute, so the
            // setText calls below always get a value.
            nom_user = document.getDocumentElement().getAttribute("nom");
            prenom_user = document.getDocumentElement().getAttribute("prenom");
            date_fin_droit = document.getDocumentElement().getAttribute("dfd");
            numero_ass = document.getDocumentElement().getAttribute("nas");
            date_nais = document.getDocumentElement().getAttribute("dn");
            cp = document.getDocumentElement().getAttribute("libelle_cp");
            sexe_ass = document.getDocumentElement().getAttribute("genre");
            taux = document.getDocumentElement().getAttribute("taux");

            nom_ass.setText(nom_user);
            prenom_ass.setText(prenom_user);
            date_fin_droit_ass.setText(date_fin_droit);
            num_ass.setText(numero_ass);
            // The coverage rate arrives as a code: "1" shows 80%, "2" shows 100%, and any other
            // value, including an empty one, shows 0%.
            if (taux.equals("1")){taux="80%";}else
                if (taux.equals("2")){taux="100%";}else taux ="0%";
            taux_pec.setText(taux);
            sexe.setText(sexe_ass);
            centre_p.setText(cp);
            // Inserts slashes after the second and fourth characters, so "01021990" becomes
            // "01/02/1990"; the birth date needs at least four characters or substring throws.
            date_nais = date_nais.substring(0, 2) + "/" + date_nais.substring(2, 4) + "/" + date_nais.substring(4, date_nais.length());
            date_naiss_ass.setText(date_nais);


            // The root's second child node is read as the beneficiaries container by position, so
            // the root must have at least two child nodes and no whitespace text ahead of them.
            if (racineNoeuds.item(1).getNodeType() == Node.ELEMENT_NODE) {
                Element ayant_droit = (Element) racineNoeuds.item(1);
                NodeList ayants_droits = ayant_droit.getChildNodes();
                int nb_ayants_droits = ayants_droits.getLength();

                // Every child of the container is cast to Element, so the container must hold only
                // elements.
                for (int ad = 0; ad < nb_ayants_droits; ad++) {
                    Element personne = (Element) ayants_droits.item(ad);

                    String nom = personne.getAttribute("nom");

                    String prenom = personne.getAttribute("prenom");


                    String rang = personne.getAttribute("rang");


                    String date_fin_droit_ayant_droit = personne.getAttribute("dfd");

                    // Each record ends with ';', which later becomes the split point; Rang_to_name
                    // supplies the relationship text.
                    chaine_ayants_droits += "       Nom :" + nom + "\n" + "       Prenom :" + prenom + "\n" + "       Lien de parenté :" + traitement.Rang_to_name(rang) + "\n" + "       Date fin de droit :" + date_fin_droit_ayant_droit + ";";


                }
            }


            // The root's first child node is read as the sick-leave container; each of its
            // children gives start, end and payment dates plus an amount suffixed with DA.
            if (racineNoeuds.item(0).getNodeType() == Node.ELEMENT_NODE) {
                Element mes_sejours = (Element) racineNoeuds.item(0);
                NodeList arret_maladie = mes_sejours.getChildNodes();
                int nb_arrets_maladie = arret_maladie.getLength();




                for (int am = 0; am < nb_arrets_maladie; am++) {
                    Element arret = (Element) arret_maladie.item(am);
                    String dateD = arret.getAttribute("dateD");
                    String dateF = arret.getAttribute("dateF");
                    String dateP = arret.getAttribute("dateP");
                    String montant = arret.getAttribute("montant");



                    arrets_maladie += "Date début Maladie: " + dateD + "\n" + "Date fin Maladie: " + dateF + "\n" + "Date de Paiement: " + dateP + "\n" +"Montant:"+ montant + "DA ;";


                }
            }


        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // split drops the trailing empty piece, so "A;B;" gives two items; with no beneficiaries
        // the empty string yields a single empty item, which the button never shows.
        String [] liste_ayant_droit =chaine_ayants_droits.split(";");

        final ListAdapter listAdapter = new CustomAdapter(this,liste_ayant_droit);






        btn_ayantd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fewer than two characters means no record was built, so only a toast appears.
                if (chaine_ayants_droits.length()<2) {Toast.makeText(Main23Activity.this,"Vous n'avez pas d'ayants droit",Toast.LENGTH_SHORT).show();}
                else{
                    // The adapter is set again on each showing; hiding only changes visibility.
                    if (!affichage_liste){

                        listView.setAdapter(listAdapter);
                        listView.setVisibility(View.VISIBLE);
                        affichage_liste=true;
                    }else {
                        listView.setVisibility(View.INVISIBLE);
                        affichage_liste=false;
                    }

                }


            }
        });



    }
}
