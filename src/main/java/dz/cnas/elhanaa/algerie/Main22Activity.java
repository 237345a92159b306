/*
 * Shows a person's prescription consumption from an XML string passed in the launching Intent. It
 * parses the string with DOM and walks beneficiary, file, prescription and medicine elements. From
 * these it fills five text buffers: one with everything, and four holding only what was paid in
 * the current month or one, two or three months earlier. Each buffer is split on ';' into list
 * rows and given its own SimpleAdapter, and five buttons swap which adapter the single ListView
 * shows. Prescription count, total amount and a beneficiary summary fill three text views, and the
 * month buttons are labelled from today's date.
 */
package dz.cnas.elhanaa.algerie;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Main22Activity extends AppCompatActivity {
TextView textView_cpt_ord,textView_cpt_mnt,beneficiares;
ListView listView;
Button btn1,btn2,btn3,btn0,btntt;
/**
 * Toggle state for the "all" button. false means the next press of btntt shows the full list; only
 * btntt's listener reads or changes it.
 */
Boolean bouton_tout = false;
String [] tab_ad;
String [] splite_1;
/**
 * Does all the work in one pass: parse, accumulate buffers and counters, build adapters, wire
 * listeners, then label buttons. The listeners capture the lengths and adapters computed here, so
 * the screen reflects the data as it was at creation.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main22);
        // Window.setStatusBarColor exists only from API 21, hence the version check; older devices
        // keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = this.getWindow();

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        // finally change the color
        window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

// One bold font is loaded from assets and reused for all five buttons and the three summary text
// views.
final Typeface mytypeface= Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf");


        listView=(ListView)findViewById(R.id.listView2);
        btn0=(Button)findViewById(R.id.button5);
        btn0.setTypeface(mytypeface);
        btn1=(Button)findViewById(R.id.button);
        btn1.setTypeface(mytypeface);
        btn2=(Button)findViewById(R.id.button3);
        btn2.setTypeface(mytypeface);
        btn3=(Button)findViewById(R.id.button4);
        btn3.setTypeface(mytypeface);
        btntt=(Button)findViewById(R.id.button6);
        btntt.setTypeface(mytypeface);
        textView_cpt_ord=(TextView)findViewById(R.id.textcptord);
        textView_cpt_mnt=(TextView)findViewById(R.id.textcptmnt);
        beneficiares=(TextView)findViewById(R.id.textView8);
        String beneficiaires_aff="";
        Intent intent = getIntent();
        // Expected layout: root children carry a rang attribute and hold file elements (nDos).
        // Files hold prescription elements (dPay, dSoin, mtord), which hold medicine elements
        // (lib, qte).
        String hereString = intent.getStringExtra("Main1.yacine2");
        String chaine_total="";
        String chaine0="";
        String chaine1="";
        String chaine2="";
        String chaine3="";
        // Both counters grow only for prescriptions that have a non-empty dPay.
        int compteur_ordonance=0;
        float compteur_montant=0;
        ArrayList<Rang> liste_assures= new ArrayList<Rang>();
        // Declared outside the loops, so the last computed month offset carries over to later
        // prescriptions.
        int diff_date=0;
        Rang assure;
        Document doc_parse;
        DocumentBuilderFactory dbFactory=DocumentBuilderFactory.newInstance();
        try {
        // A single Rang object is created once. Its rang and liste_dossier are overwritten for
        // each beneficiary, and that same object is added to liste_assures on every pass.
        assure=new Rang();
        DocumentBuilder dBuilder=dbFactory.newDocumentBuilder();
        doc_parse=null;
        try {
        doc_parse = dBuilder.parse(new InputSource(new StringReader(hereString)));
        }
        catch (IOException e){
        e.printStackTrace();
        }
        catch (SAXException e){
        e.printStackTrace();
        }
        Element racine= doc_parse.getDocumentElement();
        NodeList racineNoeuds=racine.getChildNodes();
        int nbRacineNoeuds=racineNoeuds.getLength();
        doc_parse.getDocumentElement().getAttribute("nom");
        doc_parse.getDocumentElement().getAttribute("prenom");
        // Scanning starts at index 2, so the root's first two child nodes are never read.
        // Non-element children are skipped but still close a ';' section below.
        for(int i=2;i<nbRacineNoeuds;i++){
            if(racineNoeuds.item(i).getNodeType()==Node.ELEMENT_NODE){
                Element personne=(Element)racineNoeuds.item(i);
                String rang=personne.getAttribute("rang");
                doc_parse.getDocumentElement().getAttribute("nom");
                assure.rang=rang;
                // Each beneficiary heading goes into all five buffers, so every month view lists
                // every rank, even one with nothing paid that month.
                chaine_total=chaine_total+Rang_to_name(rang)+" \n";
                chaine0=chaine0+Rang_to_name(rang)+" \n";
                chaine1=chaine1+Rang_to_name(rang)+" \n";
                chaine2=chaine2+Rang_to_name(rang)+" \n";
                chaine3=chaine3+Rang_to_name(rang)+" \n";
                NodeList dossiers=personne.getChildNodes();
                int nbdossiersElements=dossiers.getLength();
                ArrayList liste_dossier= new ArrayList();
                for(int j=0;j<nbdossiersElements;j++)
                {
                    // Children of beneficiaries, files and prescriptions are cast straight to
                    // Element, so the XML must contain no text or whitespace nodes between these
                    // elements.
                    Element dossier=(Element) dossiers.item(j);
                    Dossier dossier_assure=new Dossier();
                    dossier_assure.numero_dossier=dossier.getAttribute("nDos");
                    NodeList ords=dossier.getChildNodes();
                    int nbordsElements=ords.getLength();
                    ArrayList liste_ordonance=new ArrayList();
                    for(int l=0;l<nbordsElements;l++)
                    {    Element ord=(Element)ords.item(l);
                        Ordonance ordonance=new Ordonance();

                        //Calcule de la date
                        if(!ord.getAttribute("dPay").equals("")) {
                        // Today is formatted and parsed back with the same pattern so both dates
                        // are whole days. Only their month fields are compared, and the year is
                        // ignored.
                        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        Date d = new Date();
                        String modifiedDate= df.format(d);
                        String diff_date2=ord.getAttribute("dPay");
                        Date final_date= df.parse(modifiedDate);
                        Date date_chaine=df.parse(diff_date2);
                        // Example: today in March (month 2) with dPay in January (0) gives 2.
                        // Today in January (0) with dPay in December (11) gives -11, wrapped to 1.
                        // Today in March with dPay in November gives -8, wrapped to 4, which lands
                        // only in the total buffer. A payment in the same month of another year
                        // gives 0.
                        diff_date=(final_date.getMonth()-date_chaine.getMonth());
                            //Cas posible seulement en fin d'année !
                            if(diff_date<0) diff_date=12+diff_date;
                        //add into into ordonnance
                        ordonance.dPay=ord.getAttribute("dPay");
                        ordonance.dSoin=ord.getAttribute("dSoin");
                        ordonance.mtordnOrd=ord.getAttribute("mtord");
                        compteur_ordonance++;
                        // mtord must parse as a float; otherwise NumberFormatException leaves
                        // onCreate uncaught.
                        compteur_montant=compteur_montant+Float.valueOf(ord.getAttribute("mtord"));
                        chaine_total=chaine_total+"Date de paiement : "+ordonance.dPay+"\nLe montant est de : "+ordonance.mtordnOrd+"DA \n";
                            // The payment line goes to the total buffer and to at most one month
                            // buffer, chosen by offset 0 to 3.
                            if(diff_date==0) chaine0=chaine0+"Date de paiement : "+ordonance.dPay+"\nLe montant est de : "+ordonance.mtordnOrd+"DA \n";
                            if(diff_date==1) chaine1=chaine1+"Date de paiement : "+ordonance.dPay+"\nLe montant est de : "+ordonance.mtordnOrd+"DA \n";
                            if(diff_date==2) chaine2=chaine2+"Date de paiement : "+ordonance.dPay+"\nLe montant est de : "+ordonance.mtordnOrd+"DA \n";
                            if(diff_date==3) chaine3=chaine3+"Date de paiement : "+ordonance.dPay+"\nLe montant est de : "+ordonance.mtordnOrd+"DA \n";
                    }
                        //fin date calcule
                        NodeList medicaments=ord.getChildNodes();
                        int nbMedicamentElements=medicaments.getLength();
                        ArrayList<Medicament> liste_medicament=new ArrayList<Medicament>();
                        for(int m=0;m<nbMedicamentElements;m++)
                        {
                            Element medicament=(Element) medicaments.item(m);
                            Medicament medicament_assure=new Medicament();
                            medicament_assure.libeles=medicament.getAttribute("lib");
                            medicament_assure.qte=medicament.getAttribute("qte");
                            // Medicine lines follow the same offset routing. For an undated
                            // prescription, diff_date still holds the value from the last dated
                            // one, or 0 if none came before.
                            if(diff_date==0) chaine0=chaine0+"Medicament: "+medicament.getAttribute("lib")+"\nQuantite: "+medicament.getAttribute("qte")+" \n";
                            if(diff_date==1) chaine1=chaine1+"Medicament: "+medicament.getAttribute("lib")+"\nQuantite: "+medicament.getAttribute("qte")+" \n";
                            if(diff_date==2) chaine2=chaine2+"Medicament: "+medicament.getAttribute("lib")+"\nQuantite: "+medicament.getAttribute("qte")+"  \n";
                            if(diff_date==3) chaine3=chaine3+"Medicament: "+medicament.getAttribute("lib")+"\nQuantite: "+medicament.getAttribute("qte")+"  \n";
                            chaine_total=chaine_total+"Medicament: "+medicament.getAttribute("lib")+"\nQuantite: "+medicament.getAttribute("qte")+"  \n";
                            liste_medicament.add(medicament_assure);
                        }
                        ordonance.liste_medicament=liste_medicament;
                        liste_ordonance.add(ordonance);
                        // A blank line separates prescriptions in every buffer.
                        chaine_total=chaine_total+"\n";
                        chaine0=chaine0+"\n";
                        chaine1=chaine1+"\n";
                        chaine2=chaine2+"\n";
                        chaine3=chaine3+"\n";

                    }
                    dossier_assure.liste_ordonance=liste_ordonance;
                    liste_ordonance.add(dossier_assure);
                }//fin dossier
                assure.liste_dossier=liste_dossier;
                liste_dossier.add(assure);
                // Names are built as " name," pieces; the leading space and the final comma are
                // handled at the summary step below.
                beneficiaires_aff=beneficiaires_aff+" "+new Traitement().Rang_to_name(rang)+",";
            }
            // Runs once for every root child from index 2, element or not. The " ; " appended
            // after it is the row separator that split(";") uses below.
            liste_assures.add(assure);
            Log.i("TAILLLLLLLLLLE", String.valueOf(liste_assures.size()));
            chaine_total=chaine_total+" ; \n";
            chaine0=chaine0+" ; \n";
            chaine1=chaine1+" ; \n";
            chaine2=chaine2+" ; \n";
            chaine3=chaine3+" ; \n";
        }
        }
        catch (ParserConfigurationException e){
                Log.e("Erreur :","Erreur parse de la date");
        e.printStackTrace();
        }
        catch (ParseException p){
        p.printStackTrace();
        }
            //Affichage dans la listview
            List<HashMap<String, String>> liste = new ArrayList<>();
            List<HashMap<String, String>> liste0 = new ArrayList<>();
            List<HashMap<String, String>> liste1 = new ArrayList<>();
            List<HashMap<String, String>> liste2 = new ArrayList<>();
            List<HashMap<String, String>> liste3 = new ArrayList<>();
            // Lengths are kept final so the click listeners can test them against the
            // 110-character empty threshold.
            final int taille_tout=chaine_total.length();
            final int taille_chaine_mois0=chaine0.length();
            final int taille_chaine_mois1=chaine1.length();
            final int taille_chaine_mois2=chaine2.length();
            final int taille_chaine_mois3=chaine3.length();
            // Splitting on ';' gives one list row per root child section. A ';' inside any
            // attribute text would also cut a row.
            final String [] chaine_a_afficher=  chaine_total.split(";");
            final String [] chaine_a_afficher0=  chaine0.split(";");
            final String [] chaine_a_afficher1=  chaine1.split(";");
            final String [] chaine_a_afficher2=  chaine2.split(";");
            final String [] chaine_a_afficher3=  chaine3.split(";");

        // Each row puts its section text in text1 and an empty text2, matching the two TextViews
        // of simple_list_item_2. The same pattern repeats for the four month lists.
        for(int l=0;l<chaine_a_afficher.length;l++) {
            HashMap<String, String> element;
        //Ajout des elemnets a tester
            element = new HashMap<>();
            // Remplissage de la map
            element.put("text1", chaine_a_afficher[l]);
            element.put("text2",  "");
            liste.add(element);
        }
        for(int l=0;l<chaine_a_afficher0.length;l++) {
            HashMap<String, String> element;
            //Ajout des elemnets a tester
            element = new HashMap<>();
            // Remplissage de la map
            element.put("text1", chaine_a_afficher0[l]);
            element.put("text2",  "");
            liste0.add(element);
        }
        for(int l=0;l<chaine_a_afficher1.length;l++) {
            HashMap<String, String> element;
            //Ajout des elemnets a tester
            element=new HashMap<>();
            // Remplissage de la map
            element.put("text1", chaine_a_afficher1[l]);
            element.put("text2",  "");
            liste1.add(element);
        }
        for(int l=0;l<chaine_a_afficher2.length;l++) {
            HashMap<String, String> element;
            // Ajout des elemnets a tester
            element=new HashMap<>();
            // Remplissage de la map
            element.put("text1", chaine_a_afficher2[l]);
            element.put("text2",  "");
            liste2.add(element);
        }
        for(int l=0;l<chaine_a_afficher3.length;l++) {
            HashMap<String, String> element;
            //Ajout des elemnets a tester
            element=new HashMap<>();
            // Remplissage de la map
            element.put("text1", chaine_a_afficher3[l]);
            element.put("text2",  "");
            liste3.add(element);
        }

             // All five adapters are built now; the buttons only swap which one the ListView uses.
             ListAdapter adapter = new SimpleAdapter(this, liste, android.R.layout.simple_list_item_2,
        new String[] {"text1", "text2"},
        new int[] {android.R.id.text1, android.R.id.text2});

              ListAdapter adapter1 = new SimpleAdapter(this, liste1, android.R.layout.simple_list_item_2,
               new String[] {"text1", "text2"},
               new int[] {android.R.id.text1, android.R.id.text2});
              ListAdapter adapter0 = new SimpleAdapter(this, liste0, android.R.layout.simple_list_item_2,
              new String[] {"text1", "text2"},
              new int[] {android.R.id.text1, android.R.id.text2});
              ListAdapter adapter2 = new SimpleAdapter(this, liste2, android.R.layout.simple_list_item_2,
               new String[] {"text1", "text2"},
               new int[] {android.R.id.text1, android.R.id.text2});
               ListAdapter adapter3 = new SimpleAdapter(this, liste3, android.R.layout.simple_list_item_2,
               new String[] {"text1", "text2"},
              new int[] {android.R.id.text1, android.R.id.text2});
            // The full list is visible at start while bouton_tout is still false. So the first
            // press of the "all" button shows it again, and only the second press hides it.
            listView.setAdapter(adapter);
        //ajout du cpt et mtt
        textView_cpt_ord.setText("Vous avez consomé : "+compteur_ordonance+" ordonnance(s)");
        textView_cpt_mnt.setText("Montant total des achats: "+compteur_montant+" DA");
         // Under 5 characters means no name was added. Otherwise the trailing comma is cut, e.g. "
         // A, B," becomes " A, B".
         if(beneficiaires_aff.length()<5) beneficiaires_aff="Aucun bénéficiaire";
        else beneficiaires_aff=beneficiaires_aff.substring(0,beneficiaires_aff.length()-1);
        beneficiares.setText("Les bénéficiaires: "+beneficiaires_aff+" .");
//Formattage des polices
        textView_cpt_mnt.setTypeface(mytypeface);
        textView_cpt_ord.setTypeface(mytypeface);
        beneficiares.setTypeface(mytypeface);


        //Action sur les bouttons
        ////mois courant
        btn0.setOnClickListener(new View.OnClickListener() {
// Below 110 characters the bucket counts as empty: the list is hidden and a toast appears. The
// buffer always holds rank headings and separators, so its length is not zero even with no
// prescriptions.
public void onClick(View view) {
        listView.setAdapter(adapter0);
        listView.setVisibility(View.VISIBLE);
        if(taille_chaine_mois0<110) {
        Toast toast=Toast.makeText(Main22Activity.this,"Aucune consommation",Toast.LENGTH_SHORT);
        toast.show();
        listView.setVisibility(View.INVISIBLE);
        }

        }
        });
        ////mois 1
        btn1.setOnClickListener(new View.OnClickListener() {
        // Same behaviour as the current-month button, for payments one month back (offset 1).
        public void onClick(View view) {
        listView.setAdapter(adapter1);
        listView.setVisibility(View.VISIBLE);
        if(taille_chaine_mois1<110) {
        Toast toast=Toast.makeText(Main22Activity.this,"Aucune consommation",Toast.LENGTH_SHORT);
        toast.show();
        listView.setVisibility(View.INVISIBLE);
        }
            }
        });
        ////mois 2
        btn2.setOnClickListener(new View.OnClickListener() {
        // Same behaviour, for payments two months back (offset 2).
        public void onClick(View view) {
        listView.setAdapter(adapter2);
        listView.setVisibility(View.VISIBLE);
        if(taille_chaine_mois2<110) {
        Toast toast=Toast.makeText(Main22Activity.this,"Aucune consommation",Toast.LENGTH_SHORT);
        toast.show();
        listView.setVisibility(View.INVISIBLE);
        }

        }
        });
        ////mois 3
        btn3.setOnClickListener(new View.OnClickListener() {
        // Same behaviour, for payments three months back (offset 3).
        public void onClick(View view) {
        listView.setAdapter(adapter3);
        listView.setVisibility(View.VISIBLE);
        if(taille_chaine_mois3<110) {
        Toast toast=Toast.makeText(Main22Activity.this,"Aucune consommation",Toast.LENGTH_SHORT);
        toast.show();
        listView.setVisibility(View.INVISIBLE);
        }

        }
        });

        btntt.setOnClickListener(new View.OnClickListener() {
// Alternates between showing the full list, with the same empty check, and hiding it. The month
// buttons never change bouton_tout.
public void onClick(View v) {
if(bouton_tout==false) {
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        bouton_tout = true;
    if(taille_tout<110) {
        Toast toast=Toast.makeText(Main22Activity.this,"Aucune consommation",Toast.LENGTH_SHORT);
        toast.show();
        listView.setVisibility(View.INVISIBLE);
    }


        }
        else{
            bouton_tout = false;
            listView.setVisibility(View.INVISIBLE);
        }


        }
        });


        //Renseigner les noms des bouttons en fonction de la date
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date d = new Date();
        String modifiedDate= df.format(d);

        try{
        Date final_date= df.parse(modifiedDate);
        // getMonth is zero-based, so indice_mois+1 is the current month as 1-12, and the next
        // three values match offsets 1 to 3. In January (0) the buttons read Janvier, then
        // Retour_mois(0), (-1) and (-2), which wrap to Decembre, Novembre and Octobre.
        int indice_mois=final_date.getMonth();
        btn0.setText(Retour_mois(indice_mois+1));
        btn1.setText(Retour_mois(indice_mois));
        btn2.setText(Retour_mois(indice_mois-1));
        btn3.setText(Retour_mois(indice_mois-2));

            Log.i("indice moi0 ", String.valueOf(indice_mois));
            Log.i("indice moi+1 ", String.valueOf(indice_mois+1));
            Log.i("indice moi-1 ", String.valueOf(indice_mois-1));
            Log.i("indice moi -2", String.valueOf(indice_mois-2));
        }
        catch (ParseException e) {
            Log.e("Erreur :","modification du nom des bouttons");
            e.printStackTrace();
        }
        //fin des bouttons

}
/**
 * Maps 1-12 to a French month name. Values from 0 down to -11 are wrapped by adding 12 first;
 * anything above 12 or below -11 gives "Aucun mois".
 */
String Retour_mois(int i){
        if(i<=0) i=i+12;
        switch(i){
        case 1:return "Janvier";
        case 2:return "Fevrier";
        case 3:return "Mars";
        case 4:return "Avril";
        case 5:return "Mai";
        case 6:return "Juin";
        case 7:return "Juillet";
        case 8:return "Aout";
        case 9:return "Septembre";
        case 10:return "Octobre";
        case 11:return "Novembre";
        case 12:return "Decembre";

        default: return "Aucun mois";
        }
        }

/**
 * Rank codes: "00" insured, "80"-"83" spouse, other numbers below 10 (e.g. "05") children,
 * "90"/"91" parent, everything else "DEFAULT" (e.g. "85"). A non-numeric code not listed first
 * makes Integer.parseInt throw NumberFormatException. The parent heading has no trailing newline,
 * unlike the others.
 */
String Rang_to_name(String rang){
        if(rang.equals("00")) return "Consommation de l'assuré \n";
        else if(rang.equals("80") || rang.equals("81") || rang.equals("82") || rang.equals("83")) return  "Consommation du conjoint \n";
        else if(Integer.parseInt(rang)<10) return "Consommation des  enfants \n";
        else if(rang.equals("90") || rang.equals("91")) return "Consommation du Parent";
        else return "DEFAULT";
        }

}
