/*
 * Tests the login screen Main2Activity against a ServiceCnas SOAP server started on a free
 * loopback port before each test. The server's address is published in the webservice.url system
 * property. connexion fills the identifier and password fields and clicks button2; attendre then
 * runs the main looper until an activity is started or a toast appears. The tests cover a good
 * login that saves the credentials and opens MainActivity with the XML, a wrong password, no
 * network, and an automatic login from saved preferences.
 */
package dz.cnas.elhanaa.algerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import service.ServiceCnas;

// Connexion contre le stand-in du service web, demarre sur 127.0.0.1
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    ServiceCnas service;

    @Before
    public void demarrer() throws Exception {
        // Port 0 lets the system choose a free port, so the real one is read back through
        // adresse(); the server reads comptes.txt and the XML files from this folder.
        service = new ServiceCnas(0, new File("stubs/webservice/donnees"));
        System.setProperty("webservice.url", service.adresse());
    }

    @After
    public void arreter() {
        // Stopping the server and clearing the property keep one test's server from being reached
        // by the next test.
        service.arreter();
        System.clearProperty("webservice.url");
    }

    Main2Activity connexion(String identifiant, String mot_de_passe) {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText3)).setText(identifiant);
        ((EditText) activity.findViewById(R.id.editText5)).setText(mot_de_passe);
        activity.findViewById(R.id.button2).performClick();
        return activity;
    }

    // attend la fin de AsyncCallWS : une activite demarree ou un toast
    static Intent attendre(Main2Activity activity) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds in all, while the answer is
        // awaited; each pass runs the main looper's pending tasks with idle() so that posted
        // results get delivered.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null
                && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // getNextStartedActivity also removes the intent; it gives null when only a toast appeared
        // or the time ran out.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void connexionOuvreLAccueilAvecLeXml() throws Exception {
        Main2Activity activity = connexion("12345678", "motdepasse1");
        Intent intent = attendre(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The login answer must reach MainActivity as the "Main1.yacine" extra, identical to the
        // content of assure_benali.xml.
        assertEquals(MainActivityTest.xml(), intent.getStringExtra("Main1.yacine"));
        // A successful login must save both credentials under the same keys that
        // connexionAutomatique seeds itself.
        SharedPreferences informations = activity.getSharedPreferences("informations", Context.MODE_PRIVATE);
        assertEquals("12345678", informations.getString("username", null));
        assertEquals("motdepasse1", informations.getString("password", null));
    }

    @Test
    public void mauvaisMotDePasse() throws Exception {
        Main2Activity activity = connexion("12345678", "faux");
        // The server answers an empty result to a wrong password, so no activity starts and
        // attendre stops on the toast.
        assertNull(attendre(activity));
        assertEquals("Verifiez votre mot de passe ou votre identifiant", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sansReseau() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ConnectivityManager connec = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the mobile and Wi-Fi network infos leaves no connection, so the click must
        // give the toast at once, without any waiting.
        shadowOf(connec).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connec).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        activity.findViewById(R.id.button2).performClick();
        assertEquals("Verifiez votre connexion reseau", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void connexionAutomatique() throws Exception {
        // commit() writes synchronously, so the credentials are stored before the activity is
        // created; setup alone, with no click, must then start the login.
        RuntimeEnvironment.getApplication().getSharedPreferences("informations", Context.MODE_PRIVATE).edit()
                .putString("username", "87654321").putString("password", "motdepasse2").commit();
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Intent intent = attendre(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The saved identifier 87654321 must lead to the KACI insured person.
        assertTrue(intent.getStringExtra("Main1.yacine").startsWith("<assure nom=\"KACI\""));
    }
}
