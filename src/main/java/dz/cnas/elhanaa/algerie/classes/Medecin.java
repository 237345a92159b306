/*
 * Bean for one doctor row: an int id and six strings, each private. All of them have a setter and
 * a getter except wilaya, which can be set but not read back.
 */
package dz.cnas.elhanaa.algerie.classes;

public class Medecin {
    private int id;
    private String nom;
    private String prenom;
    private String adresse;
    private String telephone;
    /**
     * Only setWilaya touches this field, and this class offers no getter for it.
     */
    private String wilaya;
    private String specialite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setWilaya(String wilaya) {
        this.wilaya = wilaya;
    }

    public String getSpecialite() {
        return specialite;
    }

    public void setSpecialite(String specialite) {
        this.specialite = specialite;
    }
}
