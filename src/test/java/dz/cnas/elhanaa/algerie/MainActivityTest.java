/*
 * Checks the home screen MainActivity. Given the insured XML in the extra named by
 * Main2Activity.id, each of four buttons must start its own screen, and the information and
 * consumption screens must receive the XML as "Main1.yacine2". The intent captured for Indemnites
 * is then used to build that screen and check its count, its total and one list row.
 */
package dz.cnas.elhanaa.algerie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

// Accueil et indemnites, avec le xml de l'assure du stand-in (deux arrets : 1500 et 2250.5)
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shared with Main2ActivityTest, which compares the login result with this content; the path
     * is read relative to the working directory.
     */
    static String xml() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/webservice/donnees/assure_benali.xml")), StandardCharsets.UTF_8);
    }

    /**
     * Clicks a button and asserts the class of the next started activity; getNextStartedActivity
     * consumes the intent, so each call sees only what its own click started.
     */
    Intent clic(MainActivity activity, int bouton, Class<?> attendue) {
        activity.findViewById(bouton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(attendue.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void accueilOuvreLesQuatreEcrans() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(Main2Activity.id, xml())).setup().get();
        assertEquals("El Hanaa", ((TextView) activity.findViewById(R.id.textView5)).getText().toString());

        assertEquals(xml(), clic(activity, R.id.btninformations, Main23Activity.class).getStringExtra("Main1.yacine2"));
        assertEquals(xml(), clic(activity, R.id.btnconsommation, Main22Activity.class).getStringExtra("Main1.yacine2"));
        clic(activity, R.id.btnmedecins, Medecins.class);

        Intent intent = clic(activity, R.id.btnindemnites, Indemnites.class);
        // Building Indemnites from the captured intent checks that MainActivity forwards whatever
        // that screen needs.
        Indemnites indemnites = Robolectric.buildActivity(Indemnites.class, intent).setup().get();
        assertEquals(" Vous avez: 2 Arrêt(s) de travail.", ((TextView) indemnites.findViewById(R.id.textView3)).getText().toString());
        // The two arrêts add up to 1500 + 2250.5 = 3750.5.
        assertEquals(" Montant total remboursé: 3750.5 DA ", ((TextView) indemnites.findViewById(R.id.textView19)).getText().toString());
        ListView listView = (ListView) indemnites.findViewById(R.id.listView);
        assertEquals(2, listView.getAdapter().getCount());
        // Row 1 is the second arrêt; its fields are separated by newlines, with no space before
        // DA.
        assertEquals("Date début Maladie: 10/09/2026\nDate fin Maladie: 30/09/2026\nDate de Paiement: 15/10/2026\nMontant:2250.5DA",
                listView.getAdapter().getItem(1));
    }
}
