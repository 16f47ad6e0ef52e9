/*
 * Tests content-management access through the context. One test adds a file with metadata, reads
 * it back, searches for it and checks that reads fail after logoff. The other finds the items and
 * categories whose attribute values hold a content URN. The connection settings are system
 * properties, set once before all tests and removed after them, so both tests share one repository
 * setup.
 */
package com.ibm.pim.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;
import com.venetica.vbr.client.IResultSet;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CMSInstanceTest
{
    /**
     * Must list every key that settings sets; a key missing here would stay set for test classes
     * that run later in the same JVM.
     */
    private static final String[] SETTINGS = { "vbr.config", "cms_repositories", "cms_data_map", "cms_item_class.PICS", "cms_folder_urn.PICS",
        "enable_content_reference_check" };

    @BeforeAll
    static void settings() throws Exception
    {
        // The config file comes from the test classpath and is turned into a file-system path,
        // which works only while the resource lies on disk, not inside a jar.
        System.setProperty("vbr.config", Paths.get(CMSInstanceTest.class.getResource("/cms/vbr-test.properties").toURI()).toString());
        // The repository is named PICS. The keys ending in .PICS apply to that repository, and the
        // folder URN is what getFolderURN("PICS") returns below.
        System.setProperty("cms_repositories", "PICS");
        System.setProperty("cms_data_map", "Photos");
        System.setProperty("cms_item_class.PICS", "photo");
        System.setProperty("cms_folder_urn.PICS", "vbr:/PICS/Album/1/FOLDER");
        System.setProperty("enable_content_reference_check", "true");
    }

    @AfterAll
    static void clear()
    {
        for (String s : SETTINGS) {
            System.clearProperty(s);
        }
    }

    @Test
    void contentAddedByTheUserOfTheContextIsFoundAndReadBackUntilHeLogsOff(@TempDir Path dir) throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        CMSManager manager = ctx.getCMSManager();
        assertEquals("vbr:/PICS/Album/1/FOLDER", manager.getFolderURN("PICS"));
        CMSInstance cms = manager.getCMSInstance();
        // Logon has to succeed before content is added; after logoff, reading content throws
        // PIMInternalException.
        assertTrue(cms.logon());

        File file = Files.write(dir.resolve("harbour.txt"), "boats at dawn".getBytes(StandardCharsets.UTF_8)).toFile();
        Map<String, String> meta = new HashMap<String, String>();
        meta.put("Name", "harbour");
        meta.put("Caption", "dawn");
        // Takes the repository name, the file, a file name and the metadata; the repository is
        // then read back from the returned URN as PICS.
        CMSContentURN urn = cms.addContent("PICS", file, "harbour.txt", meta);
        assertEquals("PICS", cms.getRepositoryNameFromURN(urn));

        // Rebuilds the URN from its string form, so the read also checks that the string
        // round-trips.
        try (InputStream in = cms.getURNContentAsStream(cms.getCMSContentURN(urn.getURN()))) {
            assertEquals("boats at dawn", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Searches the Photos data map by the Caption set above; the single row's first column
        // holds the new URN.
        IResultSet found = cms.search("Photos", "Caption='dawn'");
        assertEquals(1, found.getRowCount());
        assertEquals(urn.getURN(), found.getRows()[0].getColumnValues()[0]);

        assertTrue(cms.logoff());
        assertThrows(PIMInternalException.class, () -> cms.getURNContentAsStream(urn));
    }

    @Test
    void theItemsAndCategoriesWhoseValuesAreAContentURNAreFoundByIt() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Leaflet spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Leaflet spec/code", 0);
        spec.createAttributeDefinition("Leaflet spec/picture", 1);
        spec.setPrimaryKey("Leaflet spec/code");
        spec.save();
        Hierarchy topics = ctx.getHierarchyManager().createHierarchy(spec, "Leaflet topics");
        topics.save();
        // The stored value writes Harbour view with a capital H, while the lookup below uses lower
        // case and still finds Sea and L-1, but not L-2.
        topics.createCategory("", "/", "Sea").setAttributeValue("Leaflet spec/picture", "vbr:/PICS/Harbour view/1/CONTENT");
        topics.save();
        Catalog leaflets = ctx.getCatalogManager().createCatalog(spec, "Leaflets", topics);
        leaflets.save();
        for (String code : new String[] { "L-1", "L-2" }) {
            Item leaflet = leaflets.createItem();
            leaflet.setPrimaryKey(code);
            leaflet.setAttributeValue("Leaflet spec/picture", code.equals("L-1") ? "vbr:/PICS/Harbour view/1/CONTENT" : "vbr:/PICS/other/1/CONTENT");
            leaflet.save();
        }

        CMSInstance cms = ctx.getCMSManager().getCMSInstance();
        CMSContentURN urn = cms.getCMSContentURN("vbr:/PICS/harbour view/1/CONTENT");
        // Items are grouped by catalog name, and categories by hierarchy name.
        assertEquals("L-1", cms.getItemsLinkedToUrn(urn).get("Leaflets").iterator().next().getPrimaryKey());
        assertEquals("Sea", cms.getCategoriesLinkedToUrn(urn).get("Leaflet topics").iterator().next().getDisplayName());
    }
}
