/*
 * Logs the changes of a hierarchy's categories end to end. The hierarchy gets DCLPostSave as its
 * post-save script and a HIERARCHY configuration with the category delta calculator, and one
 * category is then saved twice. The first save must leave an insert row (I) holding the full
 * CategoryDataLog, and the second an update row (U) holding only the CategoryDataChangeLog. Each
 * delta row must be matched by an event row with the same key and last-modified time.
 */
package com.ibm.pim.dcl.postsave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.DclDatabase;
import com.ibm.pim.dcl.configuration.DataChangeConfigComponent;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.List;

import org.junit.jupiter.api.Test;

class CaptureCategoryTest
{
    @Test
    void aCategorySavedInALoggedHierarchyLeavesItsFullDocumentThenItsDelta() throws Exception
    {
        // Does nothing if another test class has already built the schema in this JVM.
        DclDatabase.create("/etc/dcl-schema.sql");
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Regions spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Regions spec/code", 0);
        spec.createAttributeDefinition("Regions spec/manager", 1);
        spec.setPrimaryKey("Regions spec/code");
        spec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "Regions");
        ctx.getDocstoreManager().createAndPersistDocument("/scripts/categorytree/dcl")
                .setContent("japi:///com.ibm.pim.dcl.postsave.DCLPostSave.class");
        hierarchy.setPostSaveScript(ctx.getDocstoreManager().getDocument("/scripts/categorytree/dcl"));
        hierarchy.save();
        DataChangeConfiguration config = new DataChangeConfiguration();
        config.setCompanyCode("trigo");
        config.setContainerName("Regions");
        config.setContainerType("HIERARCHY");
        config.setLoggingEnabled(true);
        config.setLogLevel("A");
        config.setDeltaChangeCalculatorName("com.ibm.pim.dcl.extractor.impl.CategoryDeltaChangeCalculatorImpl");
        assertTrue(new DataChangeConfigComponent().persistDataChangeConfig(config));

        Category north = hierarchy.createCategory("", "/", "North");
        north.setAttributeValue("Regions spec/code", "N");
        north.setAttributeValue("Regions spec/manager", "Ann");
        // Saving the hierarchy runs the post-save script for the new category, whose manager is
        // Ann.
        hierarchy.save();
        north.setAttributeValue("Regions spec/manager", "Bob");
        hierarchy.save();

        // Ordered by id so that the first save's row comes first.
        List<String> deltas = DclDatabase.rows("SELECT CDL_HIER_NAME, CDL_CAT_PK, CDL_EVENT_TYPE, CDL_DELTA_LOG, CDL_LAST_MODIFIED_TIME FROM TDCL_CDL_CATEGORY_DELTA_LOG WHERE CDL_HIER_NAME = 'Regions' ORDER BY CDL_DELTA_LOG_ID");
        assertEquals(2, deltas.size());
        assertTrue(deltas.get(0).startsWith("Regions|N|I|<CategoryDataLog") && deltas.get(0).contains("Ann"), deltas.get(0));
        assertTrue(deltas.get(1).startsWith("Regions|N|U|<CategoryDataChangeLog") && deltas.get(1).contains("Bob"), deltas.get(1));
        List<String> events = DclDatabase.rows("SELECT CEL_PRIMARY_KEY, CEL_EVENT_TYPE, CEL_OLD_KEY, CEL_LAST_MODIFIED_TIME FROM TDCL_CEL_CATEGORY_EVENT_LOG WHERE CEL_HIERARCHY_NAME = 'Regions' ORDER BY CEL_EVENT_ID");
        // The regex keeps the text after the last '|', which is the last-modified time, so each
        // event must carry the same time as its delta row; the insert has no old key (null), and
        // the update records N as its old key.
        assertEquals(List.of("N|I|null|" + deltas.get(0).replaceAll(".*\\|", ""), "N|U|N|" + deltas.get(1).replaceAll(".*\\|", "")), events);
    }
}
