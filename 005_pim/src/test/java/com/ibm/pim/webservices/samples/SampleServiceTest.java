package com.ibm.pim.webservices.samples;

import static com.ibm.pim.services.impl.Soap.context;
import static com.ibm.pim.services.impl.Soap.results;
import static com.ibm.pim.services.impl.Soap.status;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeDefinitionProperty;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.services.impl.Soap;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SampleServiceTest
{
    private static final String ADMIN = context("Admin", "trinitron", "trigo");
    private static Soap soap;

    /** A catalog "Tools" (spec Tool: sku key, name, price) over the hierarchy "Shelves" (spec Shelf). */
    @BeforeAll
    static void publishOverAToolsCatalog() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Tool", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Tool/sku", 0);
        spec.createAttributeDefinition("Tool/name", 1);
        AttributeDefinition price = spec.createAttributeDefinition("Tool/price", 2);
        price.createProperty(AttributeDefinitionProperty.Name.TYPE).setValue("NUMBER");
        price.createProperty(AttributeDefinitionProperty.Name.PRECISION).setValue("2");
        spec.setPrimaryKey("Tool/sku");
        spec.save();
        PrimarySpec shelf = (PrimarySpec) ctx.getSpecManager().createSpec("Shelf", Spec.Type.PRIMARY_SPEC);
        shelf.createAttributeDefinition("Shelf/code", 0);
        shelf.createAttributeDefinition("Shelf/note", 1);
        shelf.setPrimaryKey("Shelf/code");
        shelf.save();
        Hierarchy shelves = ctx.getHierarchyManager().createHierarchy(shelf, "Shelves");
        shelves.save();
        ctx.getCatalogManager().createCatalog(spec, "Tools", shelves).save();
        ctx.cleanUp();
        soap = new Soap();
    }

    @AfterAll
    static void stop()
    {
        soap.stop();
    }

    private String sample(String op, String args) throws Exception
    {
        return soap.call("SampleService", op, ADMIN + args);
    }

    private static String item(String pk, String name)
    {
        return "<arg1><containerName>Tools</containerName><primaryKey>" + pk + "</primaryKey><attributes><name>Tool/name</name>"
                + "<type>STRING</type><value>" + name + "</value></attributes></arg1>";
    }

    @Test
    void logsInListsAndWritesThroughTheApi() throws Exception
    {
        String login = sample("login", "");
        assertEquals(0, status(login), login);
        assertEquals("Admin", results(login).get(1));
        assertEquals(List.of("Tools"), results(sample("getAllCatalogsUsingSpec", "<arg1>Tool</arg1>")));

        assertEquals(0, status(sample("createCategory", "<arg1><containerName>Shelves</containerName><categoryPath>Hand</categoryPath></arg1>")));
        assertEquals(0, status(sample("createItem", item("T-1", "Hammer") + "<arg2>Shelves/Hand</arg2>")));
        assertTrue(results(sample("getAllItemsInCatalog", "<arg1>Tools</arg1>")).contains("T-1"));
        assertEquals(List.of("Shelves/Hand"), results(sample("getItemCategories", "<arg1>T-1</arg1><arg2>Tools</arg2>")));
        assertEquals(List.of("Shelves/Hand", "T-1", "Hammer", ""), results(sample("getItemAttributeValues", "<arg1>T-1</arg1><arg2>Tools</arg2>")));

        assertEquals(0, status(sample("setItemAttributeValues", item("T-1", "Claw hammer") + "<arg2>Shelves/Hand</arg2>")));
        assertEquals(List.of("Shelves/Hand", "T-1", "Claw hammer", ""), results(sample("getItemAttributeValues", "<arg1>T-1</arg1><arg2>Tools</arg2>")));
        assertEquals(0, status(sample("deleteItem", item("T-1", "Hammer"))));
        assertTrue(!results(sample("getAllItemsInCatalog", "<arg1>Tools</arg1>")).contains("T-1"));
    }

    @Test
    void wrongPasswordAnswersMinusOneWithTheError() throws Exception
    {
        String reply = soap.call("SampleService", "login", context("Admin", "wrong", "trigo"));
        assertEquals(-1, status(reply), reply);
        assertEquals(1, results(reply).size());
        assertTrue(results(reply).get(0).startsWith("ERROR:"), reply);
    }

    @Test
    void unknownItemIsLeftAloneWithStatusZeroAndNoResults() throws Exception
    {
        String reply = sample("setItemAttributeValues", item("NO-SUCH", "x"));
        assertEquals(0, status(reply), reply);
        assertEquals(List.of(), results(reply));
    }

    @Test
    void itemSentWithoutCategoryListIsCreated() throws Exception
    {
        String reply = sample("createItem", item("T-2", "Saw"));
        assertEquals(0, status(reply), reply);
        assertTrue(results(sample("getAllItemsInCatalog", "<arg1>Tools</arg1>")).contains("T-2"));
    }

    @Test
    void searchInTwoCategoriesFindsTheItemsOfEither() throws Exception
    {
        sample("createCategory", "<arg1><containerName>Shelves</containerName><categoryPath>Power</categoryPath></arg1>");
        sample("createCategory", "<arg1><containerName>Shelves</containerName><categoryPath>Garden</categoryPath></arg1>");
        sample("createItem", item("S-1", "Drill") + "<arg2>Shelves/Power</arg2>");
        sample("createItem", item("S-2", "Rake") + "<arg2>Shelves/Garden</arg2>");
        String reply = sample("searchItemsInCatalog", "<arg1>Tools</arg1><arg2>Shelves/Power</arg2><arg2>Shelves/Garden</arg2><arg3>false</arg3>");
        assertEquals(0, status(reply), reply);
        assertEquals(List.of("S-1", "S-2"), results(reply).stream().sorted().toList());
    }
}
