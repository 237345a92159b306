/*
 * Plain holder for one medicine entry: a label text and a quantity, both kept as strings.
 */
package dz.cnas.elhanaa.algerie;

public class Medicament {
    public String libeles;
    public String qte;
}
