/*
 * Exercises the catalog API through whole item life cycles: each test gets a context from
 * PIMContextFactory with the same three arguments, builds a new catalog through newCatalog, and
 * then creates, saves, changes, validates, finds or deletes items in it. newCatalog fixes the
 * attribute paths every test relies on, so a path such as "Paints spec/colour" is the catalog
 * name, then " spec/", then the attribute. No field holds state between tests, and each test uses
 * its own catalog name, so its spec and hierarchy names differ from every other test's.
 * Throughout, a save that succeeds returns null and one that fails returns the validation errors.
 */
package com.ibm.pim.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeDefinitionProperty;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.ExtendedAttributeChanges;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.ExtendedValidationErrors;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidPathException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.lookuptable.LookupTableEntry;
import com.ibm.pim.spec.LookupSpec;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CatalogManagementTest
{
    /**
     * Builds the spec, hierarchy and catalog in dependency order, saving each one before the next
     * takes it as an argument. The spec gets id at position 0 and colour at position 1, with id as
     * primary key, so tests that add attributes later start at position 2. For the name "Tools"
     * this yields the spec "Tools spec" with paths "Tools spec/id" and "Tools spec/colour", the
     * hierarchy "Tools hierarchy" and the catalog "Tools".
     */
    private static Catalog newCatalog(Context ctx, String name) throws Exception
    {
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec(name + " spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition(name + " spec/id", 0);
        spec.createAttributeDefinition(name + " spec/colour", 1);
        spec.setPrimaryKey(name + " spec/id");
        spec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, name + " hierarchy");
        hierarchy.save();
        Catalog catalog = ctx.getCatalogManager().createCatalog(spec, name, hierarchy);
        catalog.save();
        return catalog;
    }

    @Test
    void itemsAreListedChangedComparedDeletedAndTheCatalogWithThem() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        Catalog catalog = newCatalog(ctx, "Paints");
        CatalogManager manager = ctx.getCatalogManager();
        assertEquals("Paints", manager.getCatalog(catalog.getId()).getName());
        assertTrue(manager.getCatalogs().contains(catalog));

        // Inside a batch each save returns null, and errors are handed back only by
        // stopBatchProcessing; an empty list there and three added items in the statistics mean
        // every save went through.
        catalog.startBatchProcessing();
        for (String key : new String[] { "P1", "P2", "P3" }) {
            Item item = catalog.createItem();
            item.setPrimaryKey(key);
            item.setAttributeValue("Paints spec/colour", "white");
            assertNull(item.save());
        }
        assertTrue(catalog.stopBatchProcessing().isEmpty());
        assertEquals(3, catalog.getBatchProcessingStatistics().itemsAdded());
        assertEquals(3, catalog.getItems().size());

        Item p2 = catalog.getItemByPrimaryKey("P2");
        // Looks the catalog up again by name and asks for items by an array of ids, so a single id
        // must give back exactly the item keyed P2.
        assertEquals("P2", manager.getCatalog("Paints").getItems(new int[] { p2.getId() }).iterator().next().getPrimaryKey());
        p2.setAttributeValue("Paints spec/colour", "red");
        // Before saving, the item reports its own unsaved edits: the colour change is the first
        // modified attribute and carries the new value.
        ExtendedAttributeChanges changes = p2.getAttributeChangesSinceLastSave();
        AttributeInstance changed = changes.getModifiedAttributesWithNewData().get(0);
        assertEquals("Paints spec/colour", changed.getPath());
        assertEquals("red", changed.getValue());
        assertNull(p2.save());
        assertEquals("red", catalog.getItemByPrimaryKey("P2").getAttributeValue("Paints spec/colour"));

        // Deleting an item takes effect at once: lookup by key then gives null and the count drops
        // from 3 to 2.
        catalog.getItemByPrimaryKey("P3").delete();
        assertNull(catalog.getItemByPrimaryKey("P3"));
        assertEquals(2, catalog.getItems().size());

        ((CatalogImpl) catalog).delete();
        // Once the catalog is deleted through its implementation class, the manager finds no
        // catalog by that name.
        assertNull(manager.getCatalog("Paints"));
    }

    @Test
    void anItemCollectionKeepsEveryItemWhenAskedTwiceAndARepeatedItemOnceRemoved() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        Catalog catalog = newCatalog(ctx, "Brushes");
        for (String key : new String[] { "B1", "B2", "B3" }) {
            Item item = catalog.createItem();
            item.setPrimaryKey(key);
            assertNull(item.save());
        }
        List<String> keys = new ArrayList<String>();
        Iterator<Item> it = catalog.getItems().iterator();
        // hasNext is called twice per round on purpose: if asking again advanced the iterator, an
        // item would be skipped and the list would not hold all three keys in creation order.
        while (it.hasNext() && it.hasNext()) {
            keys.add(it.next().getPrimaryKey());
        }
        assertEquals(List.of("B1", "B2", "B3"), keys);

        Item b1 = catalog.getItemByPrimaryKey("B1");
        // Passing B1's id twice yields a collection holding B1 twice; remove takes out one copy
        // and returns true, and the other copy keeps contains true.
        PIMCollection<Item> twice = catalog.getItems(new int[] { b1.getId(), b1.getId() });
        assertTrue(twice.remove(b1));
        assertTrue(twice.contains(b1));
    }

    @Test
    void anItemWithoutPrimaryKeyIsNotSaved() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        Catalog catalog = newCatalog(ctx, "Tools");
        Item item = catalog.createItem();
        item.setAttributeValue("Tools spec/colour", "blue");
        // With no primary key set the save fails, names the id attribute as the missing key, and
        // stores nothing, so the catalog stays empty.
        ExtendedValidationErrors errors = item.save();
        assertNotNull(errors);
        ValidationError error = errors.getErrors().get(0);
        assertEquals(ValidationError.Type.MISSING_PRIMARY_KEY, error.getType());
        assertEquals("Tools spec/id", error.getAttributeInstance().getPath());
        assertEquals(0, catalog.getItems().size());
    }

    @Test
    void aTakenKeyIsReportedByABatchAndBySaveOutsideABatch() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        Catalog catalog = newCatalog(ctx, "Nails");
        // Both N1 items save with null inside the batch; the clash shows up only when the batch
        // stops, as a single error set of type UNIQUENESS.
        catalog.startBatchProcessing();
        for (String key : new String[] { "N1", "N1" }) {
            Item item = catalog.createItem();
            item.setPrimaryKey(key);
            assertNull(item.save());
        }
        List<ExtendedValidationErrors> errors = catalog.stopBatchProcessing();
        assertEquals(1, errors.size());
        assertEquals(ValidationError.Type.UNIQUENESS, errors.get(0).getErrors().get(0).getType());
        // Outside a batch the same clash is reported by save itself, and only the first N1 is
        // stored.
        Item twin = catalog.createItem();
        twin.setPrimaryKey("N1");
        assertEquals(ValidationError.Type.UNIQUENESS, twin.save().getErrors().get(0).getType());
        assertEquals(1, catalog.getItems().size());
    }

    @Test
    void valuesKeepToTheirAttributesAndTheirCatalogsNameIsTaken() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        Catalog catalog = newCatalog(ctx, "Bolts");
        PrimarySpec spec = (PrimarySpec) catalog.getSpec();
        // Allowing two occurrences of colour gives it the indexes #0 and #1 only; size becomes a
        // string enumeration limited to M4 and M6.
        spec.getAttributeDefinition("Bolts spec/colour").createProperty(AttributeDefinitionProperty.Name.MAX_OCCURRENCE).setValue("2");
        AttributeDefinition size = spec.createAttributeDefinition("Bolts spec/size", 2);
        size.createProperty(AttributeDefinitionProperty.Name.TYPE).setValue("STRING_ENUMERATION");
        size.createProperty(AttributeDefinitionProperty.Name.STRING_ENUMERATION).setValues(List.of("M4", "M6"));
        spec.save();
        Item bolt = catalog.createItem();
        bolt.setAttributeValue("Bolts spec/colour#1", "zinc");
        // #2 lies past the last index the maximum of 2 allows, so the path itself is invalid and
        // setAttributeValue throws instead of returning a result.
        assertThrows(PIMInvalidPathException.class, () -> bolt.setAttributeValue("Bolts spec/colour#2", "brass"));
        assertEquals(Set.of("M4", "M6"), bolt.getAttributeInstance("Bolts spec/size").getPossibleValues());
        // A second catalog named "Bolts" on the same spec and hierarchy fails when saved, because
        // the name is already taken.
        assertThrows(PIMInternalException.class, () -> ctx.getCatalogManager().createCatalog(spec, "Bolts", catalog.getPrimaryHierarchy()).save());
    }

    @Test
    void itemsAreFoundByADateValueAndByTheirRelationships() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        Catalog catalog = newCatalog(ctx, "Screws");
        PrimarySpec spec = (PrimarySpec) catalog.getSpec();
        // The new attributes take positions 2 and 3 after id and colour; made holds a date and
        // fits a relationship to another item.
        spec.createAttributeDefinition("Screws spec/made", 2).createProperty(AttributeDefinitionProperty.Name.TYPE).setValue("DATE");
        spec.createAttributeDefinition("Screws spec/fits", 3).createProperty(AttributeDefinitionProperty.Name.TYPE).setValue("RELATIONSHIP");
        spec.save();
        Item screw = catalog.createItem();
        screw.setPrimaryKey("S1");
        screw.setAttributeValue("Screws spec/made", "2024-05-01");
        screw.save();
        Item nut = catalog.createItem();
        nut.setPrimaryKey("S2");
        // A relationship value is given as a catalog and a primary key: S1 exists, so the value
        // changes, while S9 has no item and the call throws.
        assertEquals(AttributeInstance.SetValueResult.VALUE_CHANGED, nut.getAttributeInstance("Screws spec/fits").setValue(catalog, "S1"));
        assertThrows(PIMInternalException.class, () -> nut.getAttributeInstance("Screws spec/fits").setValue(catalog, "S9"));
        nut.save();

        // The same day finds S1 whether it is passed as java.sql.Date or as a java.util.Date built
        // from the same milliseconds.
        assertEquals("S1", catalog.getItemsWithAttributeValue("Screws spec/made", java.sql.Date.valueOf("2024-05-01")).iterator().next().getPrimaryKey());
        assertEquals("S1", catalog.getItemsWithAttributeValue("Screws spec/made", new java.util.Date(java.sql.Date.valueOf("2024-05-01").getTime())).iterator().next().getPrimaryKey());
        // Relationships are seen from both ends: with true, S2 yields the item it points to, S1;
        // with false, S1 yields the item pointing at it, S2.
        assertEquals("S1", catalog.getItemByPrimaryKey("S2").getRelatedItems(catalog, true).iterator().next().getPrimaryKey());
        assertEquals("S2", catalog.getItemByPrimaryKey("S1").getRelatedItems(catalog, false).iterator().next().getPrimaryKey());

        // A java.util.Date with a time of day keeps that time, and toJSON(false) writes it as day,
        // abbreviated month, year and 24-hour time.
        nut.setAttributeValue("Screws spec/made", new java.util.Date(java.sql.Timestamp.valueOf("2024-05-01 15:30:00").getTime()));
        assertEquals("01-May-2024 15:30:00", nut.toJSON(false).get("Screws spec/made"));
    }

    @Test
    void aMultiOccurrenceAttributeIsReachedByItsOwnPath() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        Catalog catalog = newCatalog(ctx, "Teas");
        PrimarySpec spec = (PrimarySpec) catalog.getSpec();
        spec.getAttributeDefinition("Teas spec/colour").createProperty(AttributeDefinitionProperty.Name.MAX_OCCURRENCE).setValue("3");
        spec.save();
        Item tea = catalog.createItem();
        tea.setPrimaryKey("T-01");
        tea.setAttributeValue("Teas spec/colour#0", "green");
        tea.setAttributeValue("Teas spec/colour#1", "black");
        // The path without an index names the whole multi-occurrence attribute; its children are
        // the occurrences set so far, #0 and #1.
        AttributeInstance colours = tea.getAttributeInstance("Teas spec/colour");
        assertEquals("Teas spec/colour", colours.getPath());
        assertTrue(colours.isMultiOccurrence());
        assertEquals(2, colours.getChildren().size());
        // With a maximum of 3, the added occurrence becomes #2 and fills the last place, so
        // canAddOccurrence turns false and a further addOccurrence throws.
        colours.addOccurrence().setValue("white");
        assertFalse(colours.canAddOccurrence());
        assertThrows(PIMInternalException.class, colours::addOccurrence);
        assertNull(tea.save());
        assertEquals("white", catalog.getItemByPrimaryKey("T-01").getAttributeValue("Teas spec/colour#2"));
    }

    @Test
    void aValueThatDoesNotFitItsTypeFailsTheSave() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        Catalog catalog = newCatalog(ctx, "Jars");
        PrimarySpec spec = (PrimarySpec) catalog.getSpec();
        spec.createAttributeDefinition("Jars spec/grams", 2).createProperty(AttributeDefinitionProperty.Name.TYPE).setValue("INTEGER");
        spec.save();
        Item jar = catalog.createItem();
        jar.setPrimaryKey("J1");
        // A value that can't be converted to INTEGER is not thrown back but reported as a result;
        // the item keeps it, so the next save fails with a TYPE error on that path whose message
        // quotes the raw value.
        assertEquals(AttributeInstance.SetValueResult.TYPE_CONVERSION_ERROR, jar.setAttributeValue("Jars spec/grams", "lots"));
        ValidationError error = jar.save().getErrors().get(0);
        assertEquals(ValidationError.Type.TYPE, error.getType());
        assertEquals("Jars spec/grams", error.getAttributeInstance().getPath());
        assertTrue(error.getMessage().contains("lots"));
        // After a failed save, the same item can be corrected and saved again.
        jar.setAttributeValue("Jars spec/grams", "250");
        assertNull(jar.save());
    }

    @Test
    void aLookupTableValueMustBeAKeyOfItsTable() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        // A lookup table needs its own lookup spec with a primary key; the table built here has
        // the keys kg and g.
        LookupSpec unitSpec = (LookupSpec) ctx.getSpecManager().createSpec("Units spec", Spec.Type.LOOKUP_SPEC);
        unitSpec.createAttributeDefinition("Units spec/key", 0);
        unitSpec.setPrimaryKey("Units spec/key");
        unitSpec.save();
        LookupTable units = ctx.getLookupTableManager().createLookupTable(unitSpec, "Units");
        units.save();
        for (String key : new String[] { "kg", "g" }) {
            LookupTableEntry entry = units.createEntry();
            entry.setAttributeValue("Units spec/key", key);
            assertNull(entry.save());
        }
        Catalog catalog = newCatalog(ctx, "Sacks");
        PrimarySpec spec = (PrimarySpec) catalog.getSpec();
        AttributeDefinition unit = spec.createAttributeDefinition("Sacks spec/unit", 2);
        unit.createProperty(AttributeDefinitionProperty.Name.TYPE).setValue("LOOKUP_TABLE");
        // The table is referred to by its name, "Units", so values of unit must be keys of that
        // table.
        unit.createProperty(AttributeDefinitionProperty.Name.LOOKUP_TABLE).setValue("Units");
        spec.save();
        Item sack = catalog.createItem();
        sack.setPrimaryKey("S1");
        // "stone" is not a key of Units, so setting it gives a conversion error and the save a
        // TYPE error, while "kg" is accepted and saves.
        assertEquals(AttributeInstance.SetValueResult.TYPE_CONVERSION_ERROR, sack.setAttributeValue("Sacks spec/unit", "stone"));
        assertEquals(ValidationError.Type.TYPE, sack.save().getErrors().get(0).getType());
        assertEquals(AttributeInstance.SetValueResult.VALUE_CHANGED, sack.setAttributeValue("Sacks spec/unit", "kg"));
        assertNull(sack.save());
    }
}
