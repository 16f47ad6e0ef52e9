package com.ibm.pim.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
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
    private static final String[] SETTINGS = { "vbr.config", "cms_repositories", "cms_data_map", "cms_item_class.PICS", "cms_folder_urn.PICS" };

    @BeforeAll
    static void settings() throws Exception
    {
        System.setProperty("vbr.config", Paths.get(CMSInstanceTest.class.getResource("/cms/vbr-test.properties").toURI()).toString());
        System.setProperty("cms_repositories", "PICS");
        System.setProperty("cms_data_map", "Photos");
        System.setProperty("cms_item_class.PICS", "photo");
        System.setProperty("cms_folder_urn.PICS", "vbr:/PICS/Album/1/FOLDER");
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
        assertTrue(cms.logon());

        File file = Files.write(dir.resolve("harbour.txt"), "boats at dawn".getBytes(StandardCharsets.UTF_8)).toFile();
        Map<String, String> meta = new HashMap<String, String>();
        meta.put("Name", "harbour");
        meta.put("Caption", "dawn");
        CMSContentURN urn = cms.addContent("PICS", file, "harbour.txt", meta);
        assertEquals("PICS", cms.getRepositoryNameFromURN(urn));

        try (InputStream in = cms.getURNContentAsStream(cms.getCMSContentURN(urn.getURN()))) {
            assertEquals("boats at dawn", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        IResultSet found = cms.search("Photos", "Caption='dawn'");
        assertEquals(1, found.getRowCount());
        assertEquals(urn.getURN(), found.getRows()[0].getColumnValues()[0]);

        assertTrue(cms.logoff());
        assertThrows(PIMInternalException.class, () -> cms.getURNContentAsStream(urn));
    }
}
