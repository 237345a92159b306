/*
 * Logs a user in to a SOAP web service and hands the raw response text to MainActivity.
 * Credentials come either from the "informations" SharedPreferences at start, when both are stored
 * and a network is up, or from the two text fields, which the button saves there before calling.
 * Either path runs AsyncCallWS, whose background step calls calculate(). calculate sends USER and
 * PASSWORD, stores the reply in the shared resultString field and parses it into Rang, Dossier,
 * Ordonance and Medicament objects. onPostExecute then reads resultString to choose between an
 * error toast and starting MainActivity, and check_connection gates both entry points.
 */
package dz.cnas.elhanaa.algerie;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.StringReader;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.security.cert.X509Certificate;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Main2Activity extends AppCompatActivity {

    EditText editText1;
    EditText editText2;
    Button boutton;
    /**
     * user and motdepasse are the credentials calculate() sends, so they must be set before each
     * AsyncCallWS run.
     */
    String user;
    String[] chaine_split;
    String[] chaine_split2;
    public static final String id_nom="Main1.yacine";
    String motdepasse;

    /**
     * calculate() writes this on the background thread and onPostExecute reads it on the UI thread
     * after doInBackground returns.
     */
    SoapPrimitive resultString;
    /**
     * Extra key under which the response string is passed to MainActivity.
     */
    public static final String id="Main1.yacine";
    String chaine3;



    String  TAG = "Response";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        Animation animation = new AlphaAnimation(1.00f, 0.00f);
        animation.setDuration(1000);
        editText1=(EditText) findViewById(R.id.editText3);
        editText2=(EditText) findViewById(R.id.editText5);
        boutton  = (Button) findViewById(R.id.button2);



        // Automatic login runs only when both stored values are present and a network is
        // connected.
        if (recuperation() && check_connection()){
            SharedPreferences recuperation_identifiants = getSharedPreferences("informations", Context.MODE_PRIVATE);

            user=recuperation_identifiants.getString("username",null);
            motdepasse=recuperation_identifiants.getString("password",null);


            AsyncCallWS task = new AsyncCallWS();
            task.execute();

        }


        // check_connection is evaluated again here, so a missing network only produces the toast;
        // the stored-credential call above was already skipped.
        if (!check_connection()){
            Toast.makeText(Main2Activity.this, "Verifiez votre connexion reseau", Toast.LENGTH_SHORT).show();
        }





        boutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {






                // The credentials are saved before the call, so the next start of this activity
                // tries them automatically even if this attempt fails.
                if ( check_connection()) {
                    user = editText1.getText().toString();
                    motdepasse = editText2.getText().toString();
                    SharedPreferences info = getSharedPreferences("informations", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = info.edit();

                    ed.putString("username",user);
                    ed.putString("password",motdepasse);
                    // commit writes synchronously and returns only after the values are stored, so
                    // they exist before the task starts.
                    ed.commit();





                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();


                    Animation animation = new AlphaAnimation(1.00f, 0.00f);
                    animation.setDuration(800);
                    boutton.startAnimation(animation);



                }else Toast.makeText(Main2Activity.this,"Verifiez votre connexion reseau",Toast.LENGTH_SHORT).show();


            }
        });

    }

    /**
     * Returns true when either the mobile or the Wi-Fi network reports CONNECTED; any other state,
     * or both networks being absent, gives false.
     */
    Boolean check_connection(){

        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // a device without one of these networks gets null for it
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED))
        {return true;} else return false;


    }
    /**
     * True only when both username and password have been stored; a stored empty string still
     * counts as present.
     */
    public boolean recuperation(){
        SharedPreferences recuperation = getSharedPreferences("informations", Context.MODE_PRIVATE);
        String username=recuperation.getString("username",null);
        String password=recuperation.getString("password",null);
        if ( (username==null) || (password==null)){return false;}
        else {return true;}
    }
    /**
     * Runs on the AsyncTask worker thread, so the blocking network call happens here; it returns
     * nothing and reports only through resultString and the log.
     */
    public void calculate() {
        try {
        String SOAP_ACTION = "http://service/GetData";
        String METHOD_NAME = "GetData";
        String NAMESPACE = "http://service";
        // The endpoint can be overridden with the webservice.url system property; otherwise the
        // built-in default is used.
        String URL = System.getProperty("webservice.url", "https://webservice.example/app/services/historique/");

        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            Request.addProperty("USER", user);
            Request.addProperty("PASSWORD",motdepasse);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 serialize the request the way .NET web services expect; the
            // action and namespace must match the service's GetData operation.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

            SSLConection.allowAllSSL();
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);


            // The reply must be a single primitive holding the XML text; any other response type
            // makes the cast throw, which the catch below logs.
            resultString = (SoapPrimitive) soapEnvelope.getResponse();


             chaine3 = resultString.toString();
             chaine_split=chaine3.split(";");
             chaine_split2 = chaine_split[0].split(",");

            try {
                ArrayList<Rang> liste_assures=new ArrayList<>();
                Rang assure=new Rang();
                DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
                DocumentBuilder builder=factory.newDocumentBuilder();
                // The reply text is parsed as XML, and each element child of the root is read as
                // one person carrying a rang attribute.
                Document document=builder.parse(new InputSource(new StringReader(resultString.toString())));
                Element racine = document.getDocumentElement();
                NodeList racineNoeuds = racine.getChildNodes();
                int nbRacineNoeuds = racineNoeuds.getLength();
                for (int i = 0; i< nbRacineNoeuds; i++) {
                    if(racineNoeuds.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Element personne = (Element) racineNoeuds.item(i);
                        String rang=personne.getAttribute("rang");
                        assure.rang=rang;
                        // getElementsByTagName searches all descendants, not just direct children,
                        // so every dos element under this person is found at any depth.
                        NodeList dossiers =personne.getElementsByTagName("dos");
                        int nbdossiersElements=dossiers.getLength();
                        ArrayList<Dossier> liste_dossier=new ArrayList<>();
                        for(int j=0;j<nbdossiersElements;j++){
                            Element dossier=(Element)dossiers.item(j);
                            Dossier dossier_assure=new Dossier();
                            dossier_assure.numero_dossier=dossier.getAttribute("nDos");
                            // ord and med are also looked up under personne rather than under the
                            // current dossier or ord, so every dossier iterates all of the
                            // person's ords.
                            NodeList ords =personne.getElementsByTagName("ord");
                            int nbordsElements=ords.getLength();
                            ArrayList<Ordonance> liste_ordonance=new ArrayList<>();
                            for(int j2=0;j2<nbordsElements;j2++){
                                Element ord=(Element)ords.item(j2);
                                Ordonance ordonance=new Ordonance();
                                ordonance.dPay=ord.getAttribute("dPay");
                                ordonance.dSoin=ord.getAttribute("dSoin");
                                ordonance.mtordnOrd=ord.getAttribute("mtord");
                                NodeList medicaments =personne.getElementsByTagName("med");
                                int nbmedsElements=medicaments.getLength();
                                Medicament [] liste_medicaments=new Medicament[200];
                                ArrayList <Medicament> liste_medicament=new ArrayList<>();
                                for(int j3=0;j3<nbordsElements;j3++){
                                    Element medicament=(Element)medicaments.item(j3);
                                    Medicament medicament_assure=new Medicament();
                                    medicament_assure.libeles=medicament.getAttribute("lib");
                                    medicament_assure.qte=medicament.getAttribute("qte");
                                    liste_medicaments[j3]=medicament_assure;
                                }
                                ordonance.liste_medicament=liste_medicament;
                            }
                            dossier_assure.liste_ordonance=liste_ordonance;
                        }
                        assure.liste_dossier=liste_dossier;

                    }
                    liste_assures.add(assure);
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {

            // Network, SOAP and parsing failures end here and are only logged, leaving
            // resultString at whatever was last assigned.
            Log.e(TAG, "Errorrr: " + ex.getMessage());
        }
        } catch (Exception ex1) {
            Toast.makeText(this, "erreur niv calcule()", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "erreur mot de passe: " + ex1.getMessage());
        }

    }









    /**
     * Wraps calculate() so the call runs off the UI thread while a progress dialog covers the
     * screen; a fresh instance is created for each attempt because an AsyncTask can execute only
     * once.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {

        ProgressDialog Asycdialog = new ProgressDialog(Main2Activity.this);



        @Override
        protected void onPreExecute() {
            // Touching outside the dialog does not close it, so it stays until onPostExecute
            // dismisses it.
            Asycdialog.setCanceledOnTouchOutside(false);
            Asycdialog.setMessage("Connexion en cours...");
            Asycdialog.show();
            Log.i(TAG, "onPreExecute");

        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i(TAG, "doInBackground");
            calculate();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            Log.i(TAG, "onPostExecute");

            Asycdialog.dismiss();

            // A null reply, or one shorter than six characters, is treated as a rejected login;
            // for example, a four-character reply shows the toast and starts nothing.
            if (resultString == null || resultString.toString().length()<6){Toast.makeText(Main2Activity.this,"Verifiez votre mot de passe ou votre identifiant",Toast.LENGTH_SHORT).show();}
            else{

                // The whole response text is forwarded unchanged for MainActivity to use.
                Intent secondeActivite = new Intent(Main2Activity.this, MainActivity.class);
                secondeActivite.putExtra(id, resultString.toString());


                startActivity(secondeActivite);

            }










        }
    }




    public static class SSLConection {

        // Trust every server - don't check for any certificate
        private static TrustManager[] trustAllHosts;

        public static void allowAllSSL() {

            // accept every host name without verification
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });



            if (trustAllHosts == null) {
                trustAllHosts = new TrustManager[] { new _FakeX509TrustManager() };
            }

            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, trustAllHosts, new SecureRandom());
                HttpsURLConnection
                        .setDefaultSSLSocketFactory(sc
                                .getSocketFactory());
            } catch (NoSuchAlgorithmException e) {
                Log.e("allowAllSSL", e.toString());
            } catch (KeyManagementException e) {
                Log.e("allowAllSSL", e.toString());
            }
        }

        public static class _FakeX509TrustManager implements
                X509TrustManager {
            private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[] {};

            public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }

            public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }

            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[0];
            }
        }
    }









}
