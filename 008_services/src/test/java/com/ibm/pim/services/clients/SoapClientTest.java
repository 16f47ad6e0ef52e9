/*
 * Starts the published services on a loopback HTTP server, sends a hand-written SOAP envelope for
 * a deleteWorkflow call through SoapClient, and compares the returned body with the exact expected
 * text.
 */
package com.ibm.pim.services.clients;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.pim.services.impl.ServicePublisher;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;

class SoapClientTest
{
    @Test
    void sendsAnEnvelopeToALoopbackEndpointAndReturnsTheBody() throws Exception
    {
        // Port 0 lets the system pick a free port; the URL below reads the port actually bound.
        HttpServer server = ServicePublisher.publish(new InetSocketAddress("127.0.0.1", 0));
        try
        {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pim/WorkflowService";
            String envelope = "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'><soapenv:Body>"
                    + "<ns:deleteWorkflow xmlns:ns='http://services.pim.ibm.com/'><arg0><userName>bob</userName>"
                    + "<password>pw</password><companyName>acme</companyName></arg0></ns:deleteWorkflow></soapenv:Body></soapenv:Envelope>";
            String body = new SoapClient().invokeService(url, envelope, false, "");
            // The expected reply echoes the caller's company and user name with status 0, and
            // leaves the password out.
            assertEquals("<ns2:deleteWorkflowResponse xmlns:ns2=\"http://services.pim.ibm.com/\"><return><serviceRequest>"
                    + "<companyName>acme</companyName><userName>bob</userName></serviceRequest><status>0</status></return>"
                    + "</ns2:deleteWorkflowResponse>", body);
        }
        finally
        {
            // Stopping with no delay in finally frees the port even when the assertion fails.
            server.stop(0);
        }
    }
}
