/*
 * Checks data change logging for a catalog from end to end. It builds a lookup table of sizes, a
 * primary spec whose size attribute points at that table, and a catalog whose post-save script is
 * the DCL post-save class, then turns logging on for the catalog. One item is saved twice. The
 * test reads back the delta log and the event log: the first save must leave a full item document
 * and the second a change document, each tied to its save's last-modified time.
 */
package com.ibm.pim.dcl.postsave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ccd.api.lookuptable.LookupTableImpl;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeDefinitionProperty;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.DclDatabase;
import com.ibm.pim.dcl.configuration.DataChangeConfigComponent;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.lookuptable.LookupTableEntry;
import com.ibm.pim.spec.LookupSpec;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.List;

import org.junit.jupiter.api.Test;

class CaptureItemTest
{
    @Test
    void anItemSavedInALoggedCatalogLeavesItsFullDocumentThenItsDelta() throws Exception
    {
        // The logging tables queried at the end have to exist before the first item save.
        DclDatabase.create("/etc/dcl-schema.sql");
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        LookupSpec sizeSpec = (LookupSpec) ctx.getSpecManager().createSpec("Shoe size spec", Spec.Type.LOOKUP_SPEC);
        sizeSpec.createAttributeDefinition("Shoe size spec/size", 0);
        // The size attribute is the lookup spec's key, so entries are found by their size value,
        // such as 42.
        sizeSpec.setPrimaryKey("Shoe size spec/size");
        sizeSpec.save();
        LookupTable sizes = ctx.getLookupTableManager().createLookupTable(sizeSpec, "Shoe sizes");
        sizes.save();
        LookupTableEntry size42 = sizes.createEntry();
        size42.setAttributeValue("Shoe size spec/size", "42");
        size42.save();
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Shoes spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Shoes spec/id", 0);
        spec.createAttributeDefinition("Shoes spec/colour", 1);
        AttributeDefinition size = spec.createAttributeDefinition("Shoes spec/size", 2);
        size.createProperty(AttributeDefinitionProperty.Name.TYPE).setValue("LOOKUP_TABLE");
        // The property holds the table's numeric id as a string, obtained by casting to the
        // implementation class; the log still shows the table's name.
        size.createProperty(AttributeDefinitionProperty.Name.LOOKUP_TABLE).setValue(String.valueOf(((LookupTableImpl) sizes).getID()));
        spec.setPrimaryKey("Shoes spec/id");
        spec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "Shoes hierarchy");
        hierarchy.save();
        Catalog catalog = ctx.getCatalogManager().createCatalog(spec, "Shoes", hierarchy);
        // The post-save script is a docstore document whose content names the Java class to run on
        // item saves in this catalog.
        ctx.getDocstoreManager().createAndPersistDocument("/scripts/catalog/dcl")
                .setContent("japi:///com.ibm.pim.dcl.postsave.DCLPostSave.class");
        catalog.setPostSaveScript(ctx.getDocstoreManager().getDocument("/scripts/catalog/dcl"));
        catalog.save();
        // Logging is keyed by company code, container name and container type, which must match
        // the catalog created above.
        DataChangeConfiguration config = new DataChangeConfiguration();
        config.setCompanyCode("trigo");
        config.setContainerName("Shoes");
        config.setContainerType("CATALOG");
        config.setLoggingEnabled(true);
        config.setLogLevel("A");
        config.setDeltaChangeCalculatorName("com.ibm.pim.dcl.extractor.impl.ItemDeltaChangeCalculatorImpl");
        assertTrue(new DataChangeConfigComponent().persistDataChangeConfig(config));

        Item item = catalog.createItem();
        item.setPrimaryKey("S1");
        item.setAttributeValue("Shoes spec/colour", "red");
        item.setAttributeValue("Shoes spec/size", "42");
        item.save();
        // Read right after the first save, because the second save moves the item's last-modified
        // time and the first log rows must carry this earlier value.
        long added = item.getLastModifiedTimeMillis();
        item.setAttributeValue("Shoes spec/colour", "blue");
        item.save();

        // Ordering by log id puts the insert row before the update row; each row's columns come
        // back joined by bars.
        List<String> deltas = DclDatabase.rows("SELECT IDL_COMPANY_CODE, IDL_CATALOG_NAME, IDL_ITEM_PK, IDL_EVENT_TYPE, IDL_LAST_MODIFIED_TIME, IDL_DELTA_LOG FROM TDCL_IDL_ITEM_DELTA_LOG WHERE IDL_CATALOG_NAME = 'Shoes' ORDER BY IDL_DELTA_LOG_ID");
        assertEquals(2, deltas.size());
        // First row: event type I, with the whole item as an ItemDataLog document that includes
        // the colour red.
        assertTrue(deltas.get(0).startsWith("trigo|Shoes|S1|I|" + added + "|<ItemDataLog"), deltas.get(0));
        assertTrue(deltas.get(0).contains("red"), deltas.get(0));
        // a lookup-table attribute names its table, which the spec holds by id
        assertTrue(deltas.get(0).contains("LookupTable=\"Shoe sizes\""), deltas.get(0));
        // Second row: event type U, with only the changed attributes, so blue appears under
        // ModifiedAttributes; the item's current time is now the second save's.
        assertTrue(deltas.get(1).startsWith("trigo|Shoes|S1|U|" + item.getLastModifiedTimeMillis() + "|<ItemDataChangeLog"), deltas.get(1));
        assertTrue(deltas.get(1).contains("blue") && deltas.get(1).contains("ModifiedAttributes"), deltas.get(1));
        // the server logs each save's event with the same last-modified time, which joins it to its delta
        assertEquals(List.of("S1|I|null|" + added, "S1|U|S1|" + item.getLastModifiedTimeMillis()),
                DclDatabase.rows("SELECT IEL_PRIMARY_KEY, IEL_EVENT_TYPE, IEL_OLD_KEY, IEL_LAST_MODIFIED_TIME FROM TDCL_IEL_ITEM_EVENT_LOG WHERE IEL_CATALOG_NAME = 'Shoes' ORDER BY IEL_EVENT_ID"));
    }
}
