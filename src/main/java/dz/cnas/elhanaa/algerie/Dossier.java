/*
 * Plain data holder pairing a numero_dossier string with a raw liste_ordonance list that starts
 * empty.
 */
package dz.cnas.elhanaa.algerie;

import java.util.ArrayList;

public class Dossier {
    public String numero_dossier;
    public ArrayList liste_ordonance=new ArrayList();
}
