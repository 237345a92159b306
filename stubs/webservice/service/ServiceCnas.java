// Stand-in for the CNAS web service, a server that can't be had here. It answers the SOAP 1.1 call
// GetData(USER, PASSWORD) of namespace http://service with the XML of the insured person, read from
// a data folder: comptes.txt holds "identifiant;mot de passe;fichier xml" a line. An unknown
// identifiant or a wrong or empty password gets an empty result.
// By hand: java stubs/webservice/service/ServiceCnas.java 8080 stubs/webservice/donnees
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

public class ServiceCnas {

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NAMESPACE = "http://service";

    final HttpServer serveur;
    final File donnees;

    public ServiceCnas(int port, File donnees) throws IOException {
        this.donnees = donnees;
        serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serveur.createContext("/", this::repondre);
        serveur.start();
    }

    public String adresse() {
        return "http://127.0.0.1:" + serveur.getAddress().getPort() + "/";
    }

    public void arreter() {
        serveur.stop(0);
    }

    void repondre(HttpExchange echange) throws IOException {
        String action = String.valueOf(echange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
        String corps;
        int statut = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element getData = (Element) factory.newDocumentBuilder().parse(echange.getRequestBody())
                    .getElementsByTagNameNS(NAMESPACE, "GetData").item(0);
            if (getData == null || !action.equals(NAMESPACE + "/GetData")) throw new IllegalArgumentException("GetData attendu");
            String assure = assure(parametre(getData, "USER"), parametre(getData, "PASSWORD"));
            corps = "<ns:GetDataResponse xmlns:ns=\"" + NAMESPACE + "\"><ns:return>" + echapper(assure)
                    + "</ns:return></ns:GetDataResponse>";
        } catch (Exception e) {
            statut = 500;
            corps = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + echapper(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reponse = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + corps + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        echange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        echange.sendResponseHeaders(statut, reponse.length);
        OutputStream out = echange.getResponseBody();
        out.write(reponse);
        out.close();
    }

    // le xml de l'assure, ou "" pour un couple identifiant / mot de passe inconnu
    String assure(String identifiant, String mot_de_passe) throws IOException {
        for (String ligne : Files.readAllLines(new File(donnees, "comptes.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] compte = ligne.split(";");
            if (compte.length == 3 && !mot_de_passe.isEmpty() && compte[0].equals(identifiant) && compte[1].equals(mot_de_passe)) {
                return new String(Files.readAllBytes(new File(donnees, compte[2]).toPath()), StandardCharsets.UTF_8).trim();
            }
        }
        return "";
    }

    static String parametre(Element getData, String nom) {
        for (Node enfant = getData.getFirstChild(); enfant != null; enfant = enfant.getNextSibling()) {
            if (nom.equals(enfant.getLocalName())) return enfant.getTextContent();
        }
        return "";
    }

    static String echapper(String texte) {
        return texte.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        ServiceCnas service = new ServiceCnas(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Service CNAS (stand-in) sur " + service.adresse());
    }
}
