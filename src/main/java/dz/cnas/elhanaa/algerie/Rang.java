/*
 * Data holder pairing a rang string with an untyped list that starts empty.
 */
package dz.cnas.elhanaa.algerie;

import java.util.ArrayList;

public class Rang {
    public String rang;
    public ArrayList liste_dossier=new ArrayList();
}
