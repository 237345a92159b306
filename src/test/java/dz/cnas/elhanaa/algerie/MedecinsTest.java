/*
 * Tests the doctors' directory: Medecins filters a list through the wilaya and specialite
 * spinners, and Model reads and edits the stored doctors. A spinner selection is handled only once
 * the main looper is idled, so every setSelection is followed by idle() before the adapter is
 * read. The second test deletes a doctor, renames another and bumps the version, then expects
 * Mise_a_jour to bring back all six doctors.
 */
package dz.cnas.elhanaa.algerie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import dz.cnas.elhanaa.algerie.classes.Medecin;
import dz.cnas.elhanaa.algerie.classes.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

// Annuaire des medecins : ecran de recherche et entretien de la base (liste_medecins.txt : 6 medecins)
@RunWith(RobolectricTestRunner.class)
public class MedecinsTest {

    @Test
    public void rechercheParWilayaEtSpecialite() {
        Medecins activity = Robolectric.buildActivity(Medecins.class).setup().get();
        Spinner wilaya = (Spinner) activity.findViewById(R.id.spinner_wilaya);
        Spinner specialite = (Spinner) activity.findViewById(R.id.spinner_specialite);
        ListView listView = (ListView) activity.findViewById(R.id.list_medecins);

        wilaya.setSelection(0); // ALGER, AFFICHER TOUT
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = listView.getAdapter();
        // The first wilaya with every specialty gives three doctors.
        assertEquals(3, adapter.getCount());

        // BENALI : numero de 9 chiffres, pas de bouton d'appel ; HAMIDI : appel
        assertEquals(View.INVISIBLE, adapter.getView(0, null, listView).findViewById(R.id.button7).getVisibility());
        View hamidi = adapter.getView(1, null, listView).findViewById(R.id.button7);
        assertEquals(View.VISIBLE, hamidi.getVisibility());
        hamidi.performClick();
        // The call intent is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent appel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, appel.getAction());
        assertEquals("tel:0550123456", appel.getDataString());

        specialite.setSelection(1); // GENERALISTE
        shadowOf(Looper.getMainLooper()).idle();
        // The filters combine: ALGER with GENERALISTE keeps two of the three.
        assertEquals(2, listView.getAdapter().getCount());
        wilaya.setSelection(1); // ORAN
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BOUDIAF", ((Medecin) listView.getAdapter().getItem(0)).getNom());
        // ORAN with GENERALISTE leaves BOUDIAF alone.
        assertEquals(1, listView.getAdapter().getCount());
    }

    @Test
    public void entretienDeLaBase() {
        Model model = new Model(RuntimeEnvironment.getApplication());
        ArrayList<Medecin> liste = model.liste();
        assertEquals(6, liste.size());
        assertEquals("SAIDI", liste.get(5).getNom());

        // Deleting row 0 moves the old row 1 to index 0, which is why HAMIDI-BEY is expected first
        // once Update has saved the rename.
        model.Supprimer(liste.get(0).getId());
        Medecin hamidi = liste.get(1);
        hamidi.setNom("HAMIDI-BEY");
        model.Update(hamidi);
        liste = model.liste();
        assertEquals(5, liste.size());
        assertEquals("HAMIDI-BEY", liste.get(0).getNom());

        // The stored version starts at 1, and Update_maj(1, 2) must raise it to 2.
        assertEquals(1, model.Get_Version());
        model.Update_maj(1, 2);
        assertEquals(2, model.Get_Version());

        // Mise_a_jour must reload the table: the deleted BENALI comes back first and the count
        // returns to 6.
        model.Mise_a_jour();
        assertEquals(6, model.liste().size());
        assertEquals("BENALI", model.liste().get(0).getNom());
    }
}
