/*
 * Opens the information screen Main23Activity with an insured-person XML read from the data folder
 * and passed in the "Main1.yacine2" extra, then checks each displayed field. The btnayantd button
 * is tested as a toggle over the list of ayants droit. One data file has two ayants droit; for the
 * other, the test expects a toast instead of a list.
 */
package dz.cnas.elhanaa.algerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

// Mes informations, avec les xml des deux assures du stand-in
@RunWith(RobolectricTestRunner.class)
public class Main23ActivityTest {

    /**
     * The path is relative to the working directory, so the tests must run from the folder that
     * contains stubs/; a missing file fails with an IOException before any activity is built.
     */
    static Main23Activity ouvrir(String fichier) throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("stubs/webservice/donnees/" + fichier)), StandardCharsets.UTF_8);
        return Robolectric.buildActivity(Main23Activity.class, new Intent().putExtra("Main1.yacine2", xml)).setup().get();
    }

    static String texte(Main23Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void afficheLAssureEtSesAyantsDroit() throws Exception {
        Main23Activity activity = ouvrir("assure_benali.xml");
        assertEquals("750112345678", texte(activity, R.id.numass));
        assertEquals("BENALI", texte(activity, R.id.nomass));
        assertEquals("Karim", texte(activity, R.id.prenomass));
        assertEquals("12/01/1975", texte(activity, R.id.datenaiss));
        assertEquals("31/12/2027", texte(activity, R.id.datefindroit));
        assertEquals("Masculin", texte(activity, R.id.sexeass));
        assertEquals("80%", texte(activity, R.id.taux));
        assertEquals("Centre payeur Alger Centre", texte(activity, R.id.centre));

        ListView listView = (ListView) activity.findViewById(R.id.list_ayantd);
        // The first click must show the list and the second must hide it.
        activity.findViewById(R.id.btnayantd).performClick();
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertEquals(2, listView.getAdapter().getCount());
        // Each row's toString holds label/value pairs such as "Nom :BENALI"; row 0 must be the
        // Conjoint and row 1 an Enfants.
        String conjoint = listView.getAdapter().getItem(0).toString();
        assertTrue(conjoint, conjoint.contains("Nom :BENALI") && conjoint.contains("Prenom :Samia")
                && conjoint.contains("Lien de parenté :Conjoint") && conjoint.contains("Date fin de droit :31/12/2027"));
        assertTrue(listView.getAdapter().getItem(1).toString().contains("Lien de parenté :Enfants"));
        activity.findViewById(R.id.btnayantd).performClick();
        assertEquals(View.INVISIBLE, listView.getVisibility());
    }

    @Test
    public void sansAyantsDroit() throws Exception {
        Main23Activity activity = ouvrir("assure_kaci.xml");
        assertEquals("100%", texte(activity, R.id.taux));
        activity.findViewById(R.id.btnayantd).performClick();
        // With no ayants droit, the click must show this toast rather than the list.
        assertEquals("Vous n'avez pas d'ayants droit", ShadowToast.getTextOfLatestToast());
    }
}
