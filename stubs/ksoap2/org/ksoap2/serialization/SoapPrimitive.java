// Stand-in for ksoap2's SoapPrimitive (ksoap2 is not served by the registries): the text of an answer's element.
package org.ksoap2.serialization;

public class SoapPrimitive {

    final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
