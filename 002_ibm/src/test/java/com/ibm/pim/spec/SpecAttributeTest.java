/*
 * Tests specs, attribute definitions and attribute collections through their managers. What is
 * saved is read back by name, while taken names are refused and unknown ones give null. Attribute
 * paths are the spec name, a slash and the attribute name.
 */
package com.ibm.pim.spec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeDefinitionProperty;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;

import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SpecAttributeTest
{
    @Test
    void specWithTypedAttributesAndKeyIsSavedAndReadBackWithItsCollection() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Part", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Part/code", 0);
        // Properties are set on the definition before the spec is saved: type NUMBER and at most
        // three occurrences. Code gets no type property and reads back as STRING.
        AttributeDefinition weight = spec.createAttributeDefinition("Part/weight", 1);
        weight.createProperty(AttributeDefinitionProperty.Name.TYPE).setValue("NUMBER");
        weight.createProperty(AttributeDefinitionProperty.Name.MAX_OCCURRENCE).setValue("3");
        spec.setPrimaryKey("Part/code");
        spec.save();

        PrimarySpec read = (PrimarySpec) ctx.getSpecManager().getSpec("Part");
        assertEquals("Part/code", read.getPrimaryKeyAttributeDefinition().getPath());
        AttributeDefinition readWeight = read.getAttributeDefinition("Part/weight");
        assertEquals(AttributeDefinition.Type.NUMBER, readWeight.getType());
        // The maximum occurrence reads back both as an int and as the raw property string.
        assertEquals(3, readWeight.getMaxOccurrence());
        assertEquals("3", readWeight.getProperty(AttributeDefinitionProperty.Name.MAX_OCCURRENCE).getValue());
        assertEquals(AttributeDefinition.Type.STRING, read.getAttributeDefinition("Part/code").getType());
        assertEquals(2, read.getAttributeDefinitions().size());

        AttributeCollection collection = ctx.getAttributeCollectionManager().createAttributeCollection("Part data");
        // The collection takes the definition read from the saved spec. Looking up collections by
        // that attribute path then finds only this one.
        collection.addAttribute(readWeight);
        collection.save();
        AttributeCollection readCollection = ctx.getAttributeCollectionManager().getAttributeCollection("Part data");
        assertTrue(readCollection.contains("Part/weight"));
        assertEquals(1, readCollection.getAttributes().size());
        assertEquals(1, ctx.getAttributeCollectionManager().getAttributeCollections("Part/weight").size());

        // Uses whichever locale comes first among the company's locales, so the restriction is one
        // the company has. The made-up locale below is refused with an illegal-argument exception.
        Locale companyLocale = ctx.getCurrentUser().getCompany().getLocales().iterator().next();
        readCollection.addLocaleRestriction(companyLocale);
        // Compared as sets, so the order in which restrictions are returned does not matter.
        assertEquals(Set.of(companyLocale), Set.copyOf(readCollection.getLocaleRestrictions()));
        assertThrows(IllegalArgumentException.class, () -> readCollection.addLocaleRestriction(new Locale("xx", "YY")));
    }

    @Test
    void aKeyChangedAfterTheOldOneWasReadIsTheOneSaved() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Bin", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Bin/code", 0);
        spec.createAttributeDefinition("Bin/label", 1);
        // setPrimaryKey returns the new key's definition and takes effect before saving. A later
        // call replaces the earlier key, and only the last one is persisted.
        assertEquals("Bin/code", spec.setPrimaryKey("Bin/code").getPath());
        assertEquals("Bin/code", spec.getPrimaryKeyAttributeDefinition().getPath());
        assertEquals("Bin/label", spec.setPrimaryKey("Bin/label").getPath());
        spec.save();
        assertEquals("Bin/label", ((PrimarySpec) ctx.getSpecManager().getSpec("Bin")).getPrimaryKeyAttributeDefinition().getPath());
    }

    @Test
    void takenNamesAreRefusedAndUnknownNamesGiveNothing() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        Spec spec = ctx.getSpecManager().createSpec("Tag", Spec.Type.SECONDARY_SPEC);
        spec.createAttributeDefinition("Tag/text", 0);
        spec.save();
        // Adding a definition at a path the saved spec already has fails with an internal
        // exception.
        assertThrows(PIMInternalException.class, () -> ctx.getSpecManager().getSpec("Tag").createAttributeDefinition("Tag/text", 1));
        assertNull(ctx.getSpecManager().getSpec("No such spec"));
        PrimarySpec keyless = (PrimarySpec) ctx.getSpecManager().createSpec("Keyless", Spec.Type.PRIMARY_SPEC);
        keyless.createAttributeDefinition("Keyless/code", 0);
        // Naming a key path with no definition is accepted when set but fails at save, and the
        // failed spec is not stored.
        keyless.setPrimaryKey("Keyless/none");
        assertThrows(PIMInternalException.class, keyless::save);
        assertNull(ctx.getSpecManager().getSpec("Keyless"));
        assertNull(ctx.getSpecManager().getSpec("Tag").getAttributeDefinition("Tag/none"));

        // Once a collection is saved its name is taken, and creating another with the same name
        // fails at creation, not at save.
        ctx.getAttributeCollectionManager().createAttributeCollection("Tags").save();
        assertThrows(PIMInternalException.class, () -> ctx.getAttributeCollectionManager().createAttributeCollection("Tags"));
        assertNull(ctx.getAttributeCollectionManager().getAttributeCollection("No such collection"));
    }
}
