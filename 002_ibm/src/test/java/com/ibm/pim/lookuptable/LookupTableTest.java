/*
 * Tests a lookup table through the lookup-table manager. One helper builds a three-column lookup
 * spec keyed on its code column and saves a table over it. A second helper fills and saves one
 * entry. Each test then reads the stored rows back by key. Both tests log in as the same admin
 * context but build their own table and spec under different names, so their rows stay apart.
 */
package com.ibm.pim.lookuptable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ccd.api.lookuptable.LookupTableImpl;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.spec.LookupSpec;
import com.ibm.pim.spec.Spec;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LookupTableTest
{
    /**
     * Attribute paths are the spec name, a slash and the column name, so a table named Countries
     * gets a spec "Countries spec" keyed on "Countries spec/code". The spec is saved before the
     * table is created on it, and the table is saved before it is returned.
     */
    private static LookupTable countries(Context ctx, String name)
    {
        LookupSpec spec = (LookupSpec) ctx.getSpecManager().createSpec(name + " spec", Spec.Type.LOOKUP_SPEC);
        spec.createAttributeDefinition(name + " spec/code", 0);
        spec.createAttributeDefinition(name + " spec/name", 1);
        spec.createAttributeDefinition(name + " spec/capital", 2);
        spec.setPrimaryKey(name + " spec/code");
        spec.save();
        LookupTable table = ctx.getLookupTableManager().createLookupTable(spec, name);
        table.save();
        return table;
    }

    /**
     * Builds the paths from the table's own spec name, so it fits any table made by countries. It
     * returns the errors from saving the entry, which the tests expect to be null when the entry
     * is stored.
     */
    private static ValidationErrors add(LookupTable table, String code, String name, String capital)
    {
        String spec = table.getSpec().getName();
        LookupTableEntry entry = table.createEntry();
        entry.setAttributeValue(spec + "/code", code);
        entry.setAttributeValue(spec + "/name", name);
        entry.setAttributeValue(spec + "/capital", capital);
        return entry.save();
    }

    @Test
    void entriesAreFoundByKeyWithTheirValuesAndDeletedWithTheTable() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        LookupTable table = countries(ctx, "Countries");
        assertNull(add(table, "FR", "France", "Paris"));
        assertNull(add(table, "IT", "Italy", "Rome"));

        LookupTable read = ctx.getLookupTableManager().getLookupTable("Countries");
        LookupTableEntry france = read.getLookupTableEntry("FR");
        assertEquals("FR", france.getKey());
        // The values hold the non-key columns in order, name then capital, without the code.
        assertEquals(Arrays.asList("France", "Paris"), france.getValues());
        assertEquals("Rome", read.getLookupTableEntry("IT").getAttributeValue("Countries spec/capital"));
        assertEquals(2, read.getLookupTableEntries().size());
        assertTrue(ctx.getLookupTableManager().getLookupTables().contains(read));

        // Once the entry is deleted, looking up its key gives null.
        read.getLookupTableEntry("IT").delete();
        assertNull(read.getLookupTableEntry("IT"));
        // The table is removed through the implementation class; afterwards neither the table
        // manager nor the catalog manager finds anything under its name.
        assertTrue(((LookupTableImpl) read).deleteLookuptable());
        assertNull(ctx.getLookupTableManager().getLookupTable("Countries"));
        assertNull(ctx.getCatalogManager().getCatalog("Countries"));
    }

    @Test
    void aKeyIsRequiredAndUniqueInATable() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        LookupTable table = countries(ctx, "Currencies");
        // A null capital is accepted; only the key column is required.
        assertNull(add(table, "EUR", "Euro", null));
        // A second entry with a key already in the table is refused with a uniqueness error first.
        // An entry with a null key is refused with a missing-primary-key error. Neither refused
        // entry is kept, so the table ends with one entry.
        ValidationErrors twin = add(table, "EUR", "Euro again", null);
        assertNotNull(twin);
        assertEquals(ValidationError.Type.UNIQUENESS, twin.getErrors().get(0).getType());
        assertEquals(ValidationError.Type.MISSING_PRIMARY_KEY, add(table, null, "No code", null).getErrors().get(0).getType());
        assertEquals(1, table.getLookupTableEntries().size());
    }
}
