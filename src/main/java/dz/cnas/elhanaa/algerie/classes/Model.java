/*
 * Reads and changes two SQLite tables, medecin and miseajour, through the database helper
 * inherited from BaseDeDonnes. Each query copies cursor rows into Medecin objects, looking up
 * every column by name. Each method opens its own database handle. The reading methods close the
 * cursor and the handle before returning plain objects. The number stored in miseajour can be read
 * and rewritten, and Mise_a_jour drops both tables and runs the inherited onCreate again on the
 * same database.
 */
package dz.cnas.elhanaa.algerie.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dz.cnas.elhanaa.algerie.BaseDeDonnes;

import java.util.ArrayList;

public class Model extends BaseDeDonnes {

    public Model(Context context) {
        super(context);
    }
    public void ajouter(){

    }
    /**
     * Returns every medecin row in cursor order; an empty table makes moveToFirst false, so an
     * empty list comes back.
     */
    public ArrayList<Medecin> liste() {
        ArrayList<Medecin> liste_medecin=new ArrayList<Medecin>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery("select * from medecin",null);
        if(c.moveToFirst()){
            do{
                Medecin m=new Medecin();
               m.setId(c.getInt(c.getColumnIndex("id")));
               m.setNom(c.getString(c.getColumnIndex("nom")));
               m.setPrenom(c.getString(c.getColumnIndex("prenom")));
               m.setAdresse(c.getString(c.getColumnIndex("adresse")));
               m.setTelephone(c.getString(c.getColumnIndex("telephone")));
               m.setWilaya(c.getString(c.getColumnIndex("wilaya")));
               m.setSpecialite(c.getString(c.getColumnIndex("specialite")));

                liste_medecin.add(m);
            }while (c.moveToNext());
        }
        c.close();
        db.close();
        return  liste_medecin;
    }
    /**
     * Filters by exact wilaya, and also by exact specialite unless it is "AFFICHER TOUT";
     * specialite must not be null, since equals is called on it. Values are bound through ?
     * placeholders, not pasted into the SQL.
     */
    public ArrayList<Medecin> Recherche_wilaya(String wilaya,String specialite){
        ArrayList<Medecin> liste_medecin=new ArrayList<Medecin>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c;
        // "AFFICHER TOUT" means no filter on the speciality
        if(specialite.equals("AFFICHER TOUT")){
           c=db.rawQuery("select * from medecin where wilaya= ?",new String[] {wilaya});

            if(c.moveToFirst()){
                do{
                    Medecin m=new Medecin();
                    // Logs each doctor's name before copying the row, in this branch only.
                    Log.i("nom_medecin",c.getString(c.getColumnIndex("nom")));

                    m.setId(c.getInt(c.getColumnIndex("id")));
                    m.setNom(c.getString(c.getColumnIndex("nom")));
                    m.setPrenom(c.getString(c.getColumnIndex("prenom")));
                    m.setAdresse(c.getString(c.getColumnIndex("adresse")));
                    m.setTelephone(c.getString(c.getColumnIndex("telephone")));
                    m.setWilaya(c.getString(c.getColumnIndex("wilaya")));
                    m.setSpecialite(c.getString(c.getColumnIndex("specialite")));

                    liste_medecin.add(m);
                }while (c.moveToNext());
            }
            c.close();
            db.close();
            // This branch closes its own cursor and handle and returns here, so the closing lines
            // after the if/else run only for the filtered branch.
            return  liste_medecin;
        }
        else{
            db=this.getReadableDatabase();
            liste_medecin=new ArrayList<Medecin>();
             // For example wilaya "Oran" with specialite "X" returns only rows where both columns
             // match exactly; rows with the same wilaya but another specialite are left out.
             c=db.rawQuery("select * from medecin where wilaya= ? and specialite= ?",new String[] {wilaya, specialite});
            if(c.moveToFirst()){
                do{
                    Medecin m=new Medecin();
                    m.setId(c.getInt(c.getColumnIndex("id")));
                    m.setNom(c.getString(c.getColumnIndex("nom")));
                    m.setPrenom(c.getString(c.getColumnIndex("prenom")));
                    m.setAdresse(c.getString(c.getColumnIndex("adresse")));
                    m.setTelephone(c.getString(c.getColumnIndex("telephone")));
                    m.setWilaya(c.getString(c.getColumnIndex("wilaya")));
                    m.setSpecialite(c.getString(c.getColumnIndex("specialite")));

                    liste_medecin.add(m);
                }while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return  liste_medecin;
    }
    /**
     * Deletes the row whose id equals id; if no row matches, nothing is removed.
     */
    public void Supprimer(int id){
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete("medecin", "id= ?", new String[] {String.valueOf(id)});
    }
    /**
     * Writes only m's nom into the row with m's id; the other fields of m are not written.
     */
    public void Update(Medecin m){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("nom",m.getNom());
        db.update("medecin",cv,"id = ?", new String[] {String.valueOf(m.getId())});
    }
    /**
     * Expects miseajour to hold at least one row and returns the id of the first row the cursor
     * yields as the version number.
     */
    public int Get_Version(){
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c2=db.rawQuery("select * from miseajour",null);
        int id_version=0;
        c2.moveToFirst();
        id_version=c2.getInt(c2.getColumnIndex("id"));
        c2.close();
        db.close();
        Log.i("num mise a jour", String.valueOf(id_version));
        return id_version;
    }
    /**
     * Rewrites the row whose id is old_maj to carry num_maj; with old_maj 3 and num_maj 4, row 3
     * becomes row 4, and no row changes if none has id 3.
     */
    public void Update_maj(int old_maj,int num_maj){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("id",num_maj);
        db.update("miseajour",cv,"id = ?", new String[] {String.valueOf(old_maj)});
        db.close();
        Log.i("uuuuupdaaate","okkkkk");
    }


    /**
     * Both tables are dropped outside any transaction, before the inherited onCreate runs.
     */
    public void Mise_a_jour(){
        SQLiteDatabase db=this.getWritableDatabase();
        String suppression="drop table if exists medecin";
        db.execSQL(suppression);
        String suppression_maj="drop table if exists miseajour";
        db.execSQL(suppression_maj);
        Log.i("Suppression ","ok");
        // setTransactionSuccessful must come before endTransaction, or Android rolls back what
        // onCreate wrote.
        db.beginTransaction();
        super.onCreate(db);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }

}
