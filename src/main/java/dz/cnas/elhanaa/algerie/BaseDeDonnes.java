package dz.cnas.elhanaa.algerie;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Creates the "cnas" database and fills the medecin table from liste_medecins.txt on first open.
 */
public class BaseDeDonnes extends SQLiteOpenHelper {
    private static int version = 1;
    public static Context mycontext;
    public static final String database_name = "cnas";



    public BaseDeDonnes(Context context) {
        super(context, BaseDeDonnes.database_name, null, version);
        // Stored statically because onCreate reads the assets through it; it runs later, on the
        // first getWritableDatabase/getReadableDatabase call.
        mycontext = context;
    }

    /**
     * Runs only when the database file does not yet exist, so the asset file is imported once per
     * install.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String chaine = "create table medecin ( id integer primary key AUTOINCREMENT, nom text,prenom text,adresse text,telephone text,wilaya text,specialite text)";
        db.execSQL(chaine);
        // la version de la liste des medecins
        db.execSQL("create table miseajour ( id integer)");
        db.execSQL("insert into miseajour (id) values (1)");
        AssetManager assets = mycontext.getAssets();
        try {
            // on ouvre le fichier des medecins
            InputStream inputStream = assets.open("liste_medecins.txt");
            // on lit ligne par ligne le fichier
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder total = new StringBuilder();
            String line;
            while ((line = r.readLine()) != null) {
                total.append(line + "\n");
                Log.i("la ligne", line);
                // on recupere dans un tableau de String contenant les champs du medecin  (nom/prenom/adress etc)
                String[] medecins = line.split(",,");
                // on cree un objet ContentValues qu'on va injecter dans la base
                ContentValues contentValues = new ContentValues();
                contentValues.put("nom", medecins[0]);
                contentValues.put("prenom", medecins[1]);
                contentValues.put("adresse", medecins[2]);
                contentValues.put("telephone", medecins[3]);
                contentValues.put("wilaya", medecins[4]);
                contentValues.put("specialite", medecins[5]);
                // on commence l'insertion dans la base
                db.beginTransaction();
                db.insert("medecin", null, contentValues);
                db.setTransactionSuccessful();
                db.endTransaction();
                Log.i("insertion", "ok");
            }


        } catch (IOException e) {

            e.printStackTrace();
        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int olversion, int newversion) {
        // on supprime la base de donnees
        String chaine = "DROP DATABASE IF EXISTS cnas";
        db.execSQL(chaine);

    }



}
