/*
 * Plain data holder: three public strings plus a Medicament list created empty, so callers can add
 * to it at once.
 */
package dz.cnas.elhanaa.algerie;

import java.util.ArrayList;

public class Ordonance {
    public String dPay;
    public String dSoin;
    public String mtordnOrd;
    public ArrayList<Medicament> liste_medicament=new ArrayList<Medicament>();
}
