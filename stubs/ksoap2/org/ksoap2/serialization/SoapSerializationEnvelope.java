// Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not served by the registries):
// writes the request as SOAP 1.1 and reads the result element of the answer.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {

    // .NET services want the parameters in the namespace of the method
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return bodyIn;
    }

    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
        xml.append("<n0:").append(request.name).append(" xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        for (Map.Entry<String, Object> property : request.properties.entrySet()) {
            String tag = (dotNet ? "n0:" : "") + property.getKey();
            Object value = property.getValue();
            xml.append('<').append(tag).append('>').append(value == null ? "" : escape(value.toString()))
                    .append("</").append(tag).append('>');
        }
        return xml.append("</n0:").append(request.name).append("></v:Body></v:Envelope>").toString();
    }

    // body: the Body element of the answer; its first element holds the result
    public void parse(Element body) {
        Node response = firstElement(body);
        Node result = response == null ? null : firstElement(response);
        bodyIn = result == null ? null : new SoapPrimitive(result.getTextContent());
    }

    static Node firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) return child;
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
