// Stand-in for ksoap2's HttpTransportSE (ksoap2 is not served by the registries):
// posts a SOAP 1.1 request over HTTP(S) and hands the answer to the envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class HttpTransportSE {

    final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        byte[] request = soapEnvelope.write().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) throw new IOException("HTTP " + status);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document answer = factory.newDocumentBuilder().parse(in);
            in.close();
            Element body = (Element) answer.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
            // A SOAP fault ends here in a plain IOException that carries only the HTTP status,
            // while ksoap2 throws its SoapFault, a subclass of IOException that holds the fault
            // code and message.
            if (body == null || body.getElementsByTagNameNS(SoapEnvelope.ENV, "Fault").getLength() > 0) {
                throw new IOException("SOAP fault or no Body, HTTP " + status);
            }
            soapEnvelope.parse(body);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        } finally {
            connection.disconnect();
        }
    }
}
