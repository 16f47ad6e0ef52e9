/*
 * Drives ServiceTester.main end to end. Each test writes test-case XML files and a suite file into
 * a temporary directory, points the tester at an HTTP server on a loopback port, and then reads
 * the summary and per-suite logs that the tester writes. One test runs two cases against the
 * published sample service and expects both to pass. The other uses a server that answers with no
 * message, and expects its single case to be counted as failed while main still returns.
 */
package com.ibm.pim.services.tester;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.services.impl.ServicePublisher;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceTesterTest
{
    /**
     * The first argument element of each request, carrying the same login that the context below
     * uses.
     */
    private static final String ADMIN = "<arg0><userName>Admin</userName><password>trinitron</password><companyName>trigo</companyName></arg0>";

    @Test
    void runsASuiteAgainstThePublishedSampleServiceToPassed(@TempDir Path dir) throws Exception
    {
        // Creates a primary spec keyed on Gear/code, a hierarchy and the catalog Gears, so that
        // the createItem case has a container to add its item to.
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Gear", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Gear/code", 0);
        spec.setPrimaryKey("Gear/code");
        spec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "Gear kinds");
        hierarchy.save();
        ctx.getCatalogManager().createCatalog(spec, "Gears", hierarchy).save();
        // The setup context is released once everything is saved; each service call below logs in
        // again through the credentials in its request.
        ctx.cleanUp();

        Files.writeString(dir.resolve("create.xml"), "<testcase><request><ns:createItem xmlns:ns='http://services.pim.ibm.com/'>" + ADMIN
                + "<arg1><containerName>Gears</containerName><primaryKey>G-1</primaryKey></arg1></ns:createItem></request>"
                + "<response><status>0</status></response></testcase>");
        Files.writeString(dir.resolve("list.xml"), "<testcase><request><ns:getAllItemsInCatalog xmlns:ns='http://services.pim.ibm.com/'>"
                + ADMIN + "<arg1>Gears</arg1></ns:getAllItemsInCatalog></request><response><serviceRequest><companyName>trigo</companyName>"
                + "<userName>Admin</userName></serviceRequest><results>G-1</results><status>0</status></response></testcase>");
        // The suite lists file names one per line, in run order. list.xml expects the item G-1, so
        // it must come after create.xml, which makes that item.
        Files.writeString(dir.resolve("gears.txt"), "create.xml\nlist.xml\n");

        HttpServer server = ServicePublisher.publish(new InetSocketAddress("127.0.0.1", 0));
        try
        {
            // The suite's log is named after the suite file, so gears.txt gives gears.log, written
            // next to summary.log under the log directory.
            ServiceTester.main(new String[] {"-endpoint=http://127.0.0.1:" + server.getAddress().getPort() + "/pim/SampleService",
                    "-suite=" + dir.resolve("gears.txt"), "-logdir=" + dir.resolve("logs")});
        }
        finally
        {
            server.stop(0);
        }
        String summary = Files.readString(dir.resolve("logs/summary.log"));
        assertTrue(summary.contains("Total number of passed test cases:2"), summary);
        assertTrue(Files.readString(dir.resolve("logs/gears.log")).contains("<results>G-1</results>"));
    }

    @Test
    void aServiceThatAnswersWithNoMessageFailsItsCaseAndTheRunEnds(@TempDir Path dir) throws Exception
    {
        Files.writeString(dir.resolve("ping.xml"), "<testcase><request><ns:ping xmlns:ns='http://services.pim.ibm.com/'/></request>"
                + "<response><status>0</status></response></testcase>");
        Files.writeString(dir.resolve("quiet.txt"), "ping.xml\n");

        // A server that accepts any path and replies 202 with a response length of -1, which sends
        // no body at all.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(202, -1);
            exchange.close();
        });
        server.start();
        try
        {
            ServiceTester.main(new String[] {"-endpoint=http://127.0.0.1:" + server.getAddress().getPort() + "/quiet",
                    "-suite=" + dir.resolve("quiet.txt"), "-logdir=" + dir.resolve("logs")});
        }
        finally
        {
            server.stop(0);
        }
        String summary = Files.readString(dir.resolve("logs/summary.log"));
        // Reaching this read shows that main returned after the failed case and still wrote its
        // summary.
        assertTrue(summary.contains("Total number of failed test cases:1"), summary);
    }
}
