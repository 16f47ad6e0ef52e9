/*
 * Test helper. The constructor starts the services on an ephemeral port, url builds endpoint
 * addresses from the bound port, and call wraps argument XML in a SOAP envelope and returns the
 * raw reply text. context, results and status build and read XML by plain text matching rather
 * than by parsing. stop must be called to free the port.
 */
package com.ibm.pim.services.impl;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Publishes the services on 127.0.0.1 with an ephemeral port and posts SOAP 1.1 calls to them.
 */
public class Soap
{
    private final HttpServer server;

    public Soap() throws IOException
    {
        // Port 0 asks for an ephemeral port, which url reads back from the server.
        server = ServicePublisher.publish(new InetSocketAddress("127.0.0.1", 0));
    }

    public String url(String service)
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pim/" + service;
    }

    /** Calls op of service with the given argument elements and returns the whole reply. */
    public String call(String service, String op, String args) throws IOException
    {
        HttpURLConnection con = (HttpURLConnection) new URL(url(service)).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><ns:" + op
                + " xmlns:ns=\"http://services.pim.ibm.com/\">" + args + "</ns:" + op + "></S:Body></S:Envelope>";
        try (OutputStream out = con.getOutputStream())
        {
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for codes of 400 and above, so SOAP faults (500) are read from the
        // error stream and returned as text.
        InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        in.transferTo(reply);
        return reply.toString(StandardCharsets.UTF_8);
    }

    public static String context(String user, String password, String company)
    {
        // Values are pasted without XML escaping, so they must not contain characters such as < or
        // &.
        return "<arg0><userName>" + user + "</userName><password>" + password + "</password><companyName>" + company
                + "</companyName></arg0>";
    }

    /** The results of a ServiceResponse reply, an empty element giving "". */
    public static List<String> results(String reply)
    {
        List<String> results = new ArrayList<String>();
        // The lazy group matches each element separately, and <results/> leaves group 1 null. For
        // example, "<results>a</results><results/>" gives ["a", ""]. The dot does not match line
        // breaks, so multi-line results are skipped.
        Matcher m = Pattern.compile("<results>(.*?)</results>|<results/>").matcher(reply);
        while (m.find())
        {
            results.add(m.group(1) == null ? "" : m.group(1));
        }
        return results;
    }

    public static int status(String reply)
    {
        Matcher m = Pattern.compile("<status>(-?\\d+)</status>").matcher(reply);
        // Integer.MIN_VALUE marks a reply without a status element, keeping it apart from 0 and
        // -1.
        return m.find() ? Integer.parseInt(m.group(1)) : Integer.MIN_VALUE;
    }

    public void stop()
    {
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }
}
