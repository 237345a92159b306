package dz.cnas.elhanaa.algerie;

public class Traitement {

    // le lien de parente d'un ayant droit selon son rang
    public String Rang_to_name(String rang){
        if(rang.equals("00")) return "L'assuré";
        else if(rang.equals("80") || rang.equals("81") || rang.equals("82") || rang.equals("83")) return  "Conjoint";
        else if(Integer.parseInt(rang)<79) return "Enfants";
        else if(rang.equals("90") || rang.equals("91")) return "Parent";
        else return "Default";
    }
}
