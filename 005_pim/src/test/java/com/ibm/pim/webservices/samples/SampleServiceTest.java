/*
 * Builds a Tools catalog over a Shelves hierarchy once through the Java API, then calls
 * SampleService over SOAP as Admin of company trigo and checks each reply's status and results.
 * All tests share one Soap endpoint and the same catalog, so items and categories created by one
 * test stay visible to the others. Each test therefore uses its own keys and category paths, and
 * catalog listings are checked with contains rather than exact equality. Expected numbers go
 * through local(), because replies write decimals in the default locale.
 */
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

import java.text.DecimalFormatSymbols;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SampleServiceTest
{
    /**
     * Context prefix that sample() puts ahead of every argument list; only the wrong-password test
     * builds its own.
     */
    private static final String ADMIN = context("Admin", "trinitron", "trigo");
    /**
     * One endpoint for the whole class: it starts only after the catalog exists and is stopped in
     * stop().
     */
    private static Soap soap;

    /** A catalog "Tools" (spec Tool: sku key, name, price, size 1/2.5/10) over the hierarchy "Shelves" (spec Shelf). */
    @BeforeAll
    static void publishOverAToolsCatalog() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Tool", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Tool/sku", 0);
        spec.createAttributeDefinition("Tool/name", 1);
        // Positions 0 to 3 set the attribute order; getItemAttributeValues replies list the
        // category path, then sku, name, price and size in this order.
        AttributeDefinition price = spec.createAttributeDefinition("Tool/price", 2);
        price.createProperty(AttributeDefinitionProperty.Name.TYPE).setValue("NUMBER");
        // Precision 2 pads the price on output, so 12.5 sent by a test comes back as 12.50.
        price.createProperty(AttributeDefinitionProperty.Name.PRECISION).setValue("2");
        AttributeDefinition size = spec.createAttributeDefinition("Tool/size", 3);
        size.createProperty(AttributeDefinitionProperty.Name.TYPE).setValue("NUMBER_ENUMERATION");
        // Stored as 10, 2.5, 1, yet getNumberEnumValues returns -NONE-, 1.0, 2.5, 10.0: the empty
        // choice first, then the values in ascending order, each padded to precision 1.
        size.createProperty(AttributeDefinitionProperty.Name.NUMBER_ENUMERATION).setValues(List.of("10", "2.5", "1"));
        size.createProperty(AttributeDefinitionProperty.Name.PRECISION).setValue("1");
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
        // The setup context is released before the endpoint starts; from here on the tests use
        // only SOAP calls.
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

    /**
     * Builds an arg1 item for Tools that holds the key and one STRING Tool/name value; callers
     * append an arg2 category path when they need one, e.g. item("T-1", "Hammer") +
     * "<arg2>Shelves/Hand</arg2>".
     */
    private static String item(String pk, String name)
    {
        return "<arg1><containerName>Tools</containerName><primaryKey>" + pk + "</primaryKey><attributes><name>Tool/name</name>"
                + "<type>STRING</type><value>" + name + "</value></attributes></arg1>";
    }

    /** A number as the service shows it in the default locale. */
    private static String local(String number)
    {
        // Only '.' is replaced, so "12.50" becomes "12,50" in a locale whose decimal separator is
        // a comma and stays as it is otherwise.
        return number.replace('.', DecimalFormatSymbols.getInstance().getDecimalSeparator());
    }

    @Test
    void logsInListsAndWritesThroughTheApi() throws Exception
    {
        String login = sample("login", "");
        assertEquals(0, status(login), login);
        assertEquals("Admin", results(login).get(1));
        // Only Tools is built on spec Tool, so the list has exactly one entry.
        assertEquals(List.of("Tools"), results(sample("getAllCatalogsUsingSpec", "<arg1>Tool</arg1>")));

        assertEquals(0, status(sample("createCategory", "<arg1><containerName>Shelves</containerName><categoryPath>Hand</categoryPath></arg1>")));
        assertEquals(0, status(sample("createItem", item("T-1", "Hammer") + "<arg2>Shelves/Hand</arg2>")));
        assertTrue(results(sample("getAllItemsInCatalog", "<arg1>Tools</arg1>")).contains("T-1"));
        assertEquals(List.of("Shelves/Hand"), results(sample("getItemCategories", "<arg1>T-1</arg1><arg2>Tools</arg2>")));
        // The unset price comes back as an empty string and the unset size enumeration as -NONE-.
        assertEquals(List.of("Shelves/Hand", "T-1", "Hammer", "", "-NONE-"), results(sample("getItemAttributeValues", "<arg1>T-1</arg1><arg2>Tools</arg2>")));

        // Sending the same key with a new name updates the existing item rather than adding
        // another one.
        assertEquals(0, status(sample("setItemAttributeValues", item("T-1", "Claw hammer") + "<arg2>Shelves/Hand</arg2>")));
        assertEquals(List.of("Shelves/Hand", "T-1", "Claw hammer", "", "-NONE-"), results(sample("getItemAttributeValues", "<arg1>T-1</arg1><arg2>Tools</arg2>")));
        // The name in this request differs from the stored one; the key alone picks the item to
        // delete.
        assertEquals(0, status(sample("deleteItem", item("T-1", "Hammer"))));
        assertTrue(!results(sample("getAllItemsInCatalog", "<arg1>Tools</arg1>")).contains("T-1"));
    }

    /** Numbers are shown in the default locale with at least the precision of their attribute. */
    @Test
    void numberEnumerationAndNumberValuesComeBackWithTheirPrecision() throws Exception
    {
        assertEquals(List.of("-NONE-", local("1.0"), local("2.5"), local("10.0")),
                results(sample("getNumberEnumValues", "<arg1>Tool</arg1><arg2>size</arg2>")));

        sample("createCategory", "<arg1><containerName>Shelves</containerName><categoryPath>Measure</categoryPath></arg1>");
        String created = sample("createItem", "<arg1><containerName>Tools</containerName><primaryKey>M-1</primaryKey>"
                + "<attributes><name>Tool/price</name><type>NUMBER</type><value>12.5</value></attributes>"
                + "<attributes><name>Tool/size</name><type>NUMBER_ENUMERATION</type><value>2.5</value></attributes></arg1>"
                + "<arg2>Shelves/Measure</arg2>");
        assertEquals(0, status(created), created);
        // The name is empty because only price and size were sent; 12.5 returns as 12.50 through
        // precision 2, and 2.5 keeps its single decimal.
        assertEquals(List.of("Shelves/Measure", "M-1", "", local("12.50"), local("2.5")),
                results(sample("getItemAttributeValues", "<arg1>M-1</arg1><arg2>Tools</arg2>")));
    }

    @Test
    void wrongPasswordAnswersMinusOneWithTheError() throws Exception
    {
        // Calls the endpoint directly, since sample() always sends the right password.
        String reply = soap.call("SampleService", "login", context("Admin", "wrong", "trigo"));
        assertEquals(-1, status(reply), reply);
        assertEquals(1, results(reply).size());
        // A failed login answers -1 with exactly one result, which carries the error text.
        assertTrue(results(reply).get(0).startsWith("ERROR:"), reply);
    }

    @Test
    void unknownItemIsLeftAloneWithStatusZeroAndNoResults() throws Exception
    {
        String reply = sample("setItemAttributeValues", item("NO-SUCH", "x"));
        assertEquals(0, status(reply), reply);
        // An unknown key is not reported as an error: the status stays 0 and no results come back.
        assertEquals(List.of(), results(reply));
    }

    @Test
    void itemSentWithoutCategoryListIsCreated() throws Exception
    {
        // No arg2 follows the item, yet the status is 0 and the item appears in the catalog.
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
        // Each category is its own arg2 element; an item in either category is returned.
        String reply = sample("searchItemsInCatalog", "<arg1>Tools</arg1><arg2>Shelves/Power</arg2><arg2>Shelves/Garden</arg2><arg3>false</arg3>");
        assertEquals(0, status(reply), reply);
        // Sorted before comparing because the test does not rely on the order of the reply.
        assertEquals(List.of("S-1", "S-2"), results(reply).stream().sorted().toList());
    }

    @Test
    void searchInACategoryWithAnApostropheFindsItsItem() throws Exception
    {
        // The apostrophe in the path must survive category creation, item assignment and the
        // search.
        sample("createCategory", "<arg1><containerName>Shelves</containerName><categoryPath>Owner's</categoryPath></arg1>");
        sample("createItem", item("O-1", "Plane") + "<arg2>Shelves/Owner's</arg2>");
        String reply = sample("searchItemsInCatalog", "<arg1>Tools</arg1><arg2>Shelves/Owner's</arg2><arg3>false</arg3>");
        assertEquals(0, status(reply), reply);
        assertEquals(List.of("O-1"), results(reply));
    }
}
