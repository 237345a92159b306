/*
 * Drives the consumption screen Main22Activity under Robolectric, using an insured-person XML
 * whose payment dates are set relative to today through il_y_a, so that the month buttons always
 * match known prescriptions. ouvrir runs before each test and passes the XML in the
 * "Main1.yacine2" extra. The tests then either read text views directly or click a button and read
 * the list's adapter through liste_apres_clic. They check the totals and beneficiaries, filtering
 * by month (including the toast for an empty month), and showing then hiding the full list.
 */
package dz.cnas.elhanaa.algerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

// Consommation, avec des dates de paiement relatives a aujourd'hui
@RunWith(RobolectricTestRunner.class)
public class Main22ActivityTest {

    /**
     * Indexed by Calendar.MONTH, which counts from 0 for January, so the current month's name here
     * is what button5 must show.
     */
    static final String[] MOIS = {"Janvier", "Fevrier", "Mars", "Avril", "Mai", "Juin", "Juillet", "Aout",
            "Septembre", "Octobre", "Novembre", "Decembre"};

    Main22Activity activity;
    ListView listView;

    /**
     * Gives the first day of the month that lies mois months before the current one, as
     * dd/MM/yyyy; the day is set to 1 first, so the result is always a first of the month, e.g.
     * with 2 on 20 March it gives 01/01 of that year.
     */
    static String il_y_a(int mois) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.add(Calendar.MONTH, -mois);
        return new SimpleDateFormat("dd/MM/yyyy").format(date.getTime());
    }

    @Before
    public void ouvrir() {
        // Two persons: rang 00 has a prescription this month at 250.5 and one two months back at
        // 100, and rang 01 has one this month at 480, so there are 3 prescriptions worth 250.5 +
        // 100 + 480 = 830.5.
        String xml = "<assure nom=\"BENALI\" prenom=\"Karim\"><ams/><ads/>"
                + "<pers rang=\"00\"><dos nDos=\"1\"><ord dPay=\"" + il_y_a(0) + "\" dSoin=\"\" mtord=\"250.5\">"
                + "<med lib=\"PARACETAMOL\" qte=\"2\"/><med lib=\"AMOXICILLINE\" qte=\"1\"/></ord>"
                + "<ord dPay=\"" + il_y_a(2) + "\" dSoin=\"\" mtord=\"100\"><med lib=\"VITAMINE C\" qte=\"3\"/></ord></dos></pers>"
                + "<pers rang=\"01\"><dos nDos=\"2\"><ord dPay=\"" + il_y_a(0) + "\" dSoin=\"\" mtord=\"480\">"
                + "<med lib=\"IBUPROFENE\" qte=\"1\"/></ord></dos></pers></assure>";
        // setup() takes the activity through create, start and resume, so its views are filled
        // before any test reads them.
        activity = Robolectric.buildActivity(Main22Activity.class, new Intent().putExtra("Main1.yacine2", xml)).setup().get();
        listView = (ListView) activity.findViewById(R.id.listView2);
    }

    /**
     * Clicks the button, then concatenates the "text1" value of each adapter row, read as a Map;
     * the tests only search for substrings in the joined text, so row order does not matter.
     */
    String liste_apres_clic(int bouton) {
        activity.findViewById(bouton).performClick();
        ListAdapter adapter = listView.getAdapter();
        String texte = "";
        for (int i = 0; i < adapter.getCount(); i++) texte += ((Map<?, ?>) adapter.getItem(i)).get("text1");
        return texte;
    }

    static String texte(Main22Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void totauxEtBeneficiaires() {
        assertEquals("Vous avez consomé : 3 ordonnance(s)", texte(activity, R.id.textcptord));
        assertEquals("Montant total des achats: 830.5 DA", texte(activity, R.id.textcptmnt));
        assertEquals("Les bénéficiaires:  L'assuré, Enfants .", texte(activity, R.id.textView8));
    }

    @Test
    public void consommationParMois() {
        assertEquals(MOIS[Calendar.getInstance().get(Calendar.MONTH)], ((Button) activity.findViewById(R.id.button5)).getText());
        String ce_mois = liste_apres_clic(R.id.button5);
        assertEquals(View.VISIBLE, listView.getVisibility());
        // This month must show both persons' prescriptions (PARACETAMOL for rang 00, IBUPROFENE at
        // 480 for rang 01) but not VITAMINE C, paid two months back; the joined list is the
        // failure message.
        assertTrue(ce_mois, ce_mois.contains("Medicament: PARACETAMOL\nQuantite: 2") && ce_mois.contains("Le montant est de : 480DA")
                && ce_mois.contains("IBUPROFENE") && !ce_mois.contains("VITAMINE C"));

        // button3 must list only the prescription paid two months back.
        String il_y_a_deux_mois = liste_apres_clic(R.id.button3);
        assertTrue(il_y_a_deux_mois, il_y_a_deux_mois.contains("Medicament: VITAMINE C") && !il_y_a_deux_mois.contains("PARACETAMOL"));

        // No prescription falls in this button's month, so the click gives the toast and hides the
        // list.
        liste_apres_clic(R.id.button);
        assertEquals("Aucune consommation", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, listView.getVisibility());
    }

    @Test
    public void toutPuisMasquer() {
        String tout = liste_apres_clic(R.id.button6);
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertTrue(tout, tout.contains("PARACETAMOL") && tout.contains("VITAMINE C") && tout.contains("IBUPROFENE"));
        // A second click on button6 hides the list again, and hiding shows no "Aucune
        // consommation" toast.
        activity.findViewById(R.id.button6).performClick();
        assertEquals(View.INVISIBLE, listView.getVisibility());
        assertFalse(ShadowToast.showedToast("Aucune consommation"));
    }
}
