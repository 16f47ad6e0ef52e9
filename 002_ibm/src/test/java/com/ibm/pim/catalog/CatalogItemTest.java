package com.ibm.pim.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import org.junit.jupiter.api.Test;

class CatalogItemTest
{
    @Test
    void itemIsSavedAndReadBackByKeyAndASecondItemWithTheSameKeyIsRefused() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Product", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Product/sku", 0);
        spec.createAttributeDefinition("Product/name", 1);
        spec.setPrimaryKey("Product/sku");
        spec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "Product lines");
        hierarchy.save();
        Catalog catalog = ctx.getCatalogManager().createCatalog(spec, "Products", hierarchy);
        catalog.save();

        Item item = catalog.createItem();
        item.setPrimaryKey("A-1");
        item.setAttributeValue("Product/name", "Anvil");
        assertNull(item.save());

        Item read = ctx.getCatalogManager().getCatalog("Products").getItemByPrimaryKey("A-1");
        assertEquals("Anvil", read.getAttributeValue("Product/name"));

        Item twin = catalog.createItem();
        twin.setPrimaryKey("A-1");
        assertNotNull(twin.save());
    }
}
