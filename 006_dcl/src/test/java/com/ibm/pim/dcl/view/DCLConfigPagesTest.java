/*
 * Drives the data change log admin pages end to end against a database built from a schema file.
 * The first test creates a catalog and walks the five-step wizard, posting one request per step.
 * It then saves two pluggable processors, reorders them and saves the configuration, and checks
 * the joined rows, the list, the edit page and the delete. The second test checks that editing an
 * unconfigured container starts a new configuration, and that saving it takes the company code
 * from the context. Every step builds a new WizardContainer from wizard(), so whatever carries the
 * wizard from one step to the next travels with the requests of one Requests object.
 */
package com.ibm.pim.dcl.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.DclDatabase;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.configuration.RecordingDispatcher;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class DCLConfigPagesTest
{
    /**
     * The calculator class accepted at step 5, and expected back in the saved rows, in the list
     * and on the edit page.
     */
    private static final String CALCULATOR = "com.ibm.pim.dcl.extractor.impl.ItemDeltaChangeCalculatorImpl";

    /**
     * The array order is the step order, and the step numbers posted as "sequence" follow it. The
     * name component is handed the type component it follows.
     */
    private static WizardComponent[] wizard()
    {
        SelectContainerType type = new SelectContainerType("Container type", "containerType", "");
        return new WizardComponent[] { type, new SelectContainerName(type, "Container", "containerName", ""),
                new SelectLogLevel("Log level", "logLevel", ""), new DCLEnabledComponent("Enabled", "enabled", ""),
                new DeltaChangeCalculatorComponent("Delta calculator", "calculator", "") };
    }

    /** Posts one wizard step and gives the page the container renders. */
    private static String step(HttpServletRequest request) throws Exception
    {
        // A fresh container is built and rendered for each request, so nothing kept in a container
        // object survives from one step to the next.
        return new WizardContainer(request, "Data change log", wizard()).render().toString();
    }

    @Test
    void aConfigurationIsMadeStepByStepSavedListedAndDeleted() throws Exception
    {
        DclDatabase.create("/etc/dcl-schema.sql");
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Sneakers spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Sneakers spec/id", 0);
        spec.setPrimaryKey("Sneakers spec/id");
        spec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "Sneakers hierarchy");
        hierarchy.save();
        ctx.getCatalogManager().createCatalog(spec, "Sneakers", hierarchy).save();
        DCLUiHelper helper = new DCLUiHelper();
        Requests page = new Requests();

        // The ADD goes to the helper first and then, as the same action, to the wizard, whose
        // first page must offer CATALOG as a container type.
        helper.processRequestForDCLConfig(page.request("doit", "ADD"));
        assertTrue(step(page.request("doit", "ADD")).contains("<option value='CATALOG'"));
        // "sequence" names the step being submitted together with its field, here step 1 with
        // containerType CATALOG.
        String html = step(page.request("doit", "MOVETONEXTSTEP", "sequence", "1", "containerType", "CATALOG"));
        assertTrue(html.contains("Catalog") && html.contains("Sneakers"), html);
        step(page.request("doit", "MOVETONEXTSTEP", "sequence", "2", "containerName", "Sneakers"));
        step(page.request("doit", "MOVETONEXTSTEP", "sequence", "3", "logLevel", "A"));
        step(page.request("doit", "MOVETONEXTSTEP", "sequence", "4", "enabled", "Y"));
        // At step 5, java.lang.String is refused because it does not implement
        // ItemDeltaChangeCalculator. Rendering leaves the wizard at step 4 and writes the reason
        // to the MESSAGE_FOR_LAST_ACTION request attribute.
        HttpServletRequest wrongClass = page.request("doit", "MOVETONEXTSTEP", "sequence", "5", "calculator", "java.lang.String");
        WizardContainer refused = new WizardContainer(wrongClass, "Data change log", wizard());
        refused.render();
        assertEquals(4, refused.getStepSequence());
        assertEquals("The class java.lang.String does not implement com.ibm.pim.dcl.extractor.ItemDeltaChangeCalculator.",
                wrongClass.getAttribute("MESSAGE_FOR_LAST_ACTION"));
        // A valid calculator completes the wizard. The page must show the container, "Attribute
        // level" (log level A was chosen at step 3) and the class name.
        html = step(page.request("doit", "MOVETONEXTSTEP", "sequence", "5", "calculator", CALCULATOR));
        assertTrue(html.contains("Sneakers") && html.contains("Attribute level") && html.contains(CALCULATOR), html);

        // A processor whose dispatcher class cannot be loaded is refused with a message. The two
        // saved after it take dispatch sequences 1 and 2.
        HttpServletRequest badProcessor = page.request("doit", "SAVE_PROCESSOR", "dispatchSequence", "1", "Enabled", "Y",
                "formatterClass", "com.ibm.pim.dcl.formatter.impl.XMLFormatter", "dispatcherClass", "no.such.Dispatcher");
        helper.processRequestForPLP(badProcessor);
        assertEquals("The class no.such.Dispatcher was not found.", badProcessor.getAttribute("MESSAGE_FOR_LAST_ACTION"));
        helper.processRequestForPLP(page.request("doit", "SAVE_PROCESSOR", "dispatchSequence", "1", "Enabled", "Y",
                "formatterClass", "com.ibm.pim.dcl.formatter.impl.XMLFormatter", "dispatcherClass", "com.ibm.pim.dcl.dispatcher.impl.DBDispatcher"));
        helper.processRequestForPLP(page.request("doit", "SAVE_PROCESSOR", "dispatchSequence", "2", "Enabled", "Y",
                "formatterClass", "com.ibm.pim.dcl.formatter.impl.XMLFormatter", "dispatcherClass", RecordingDispatcher.class.getName()));
        // Moving processor 2 up swaps the order. The rows expected below have RecordingDispatcher
        // at sequence 1 and DBDispatcher at 2, the reverse of the order in which they were saved.
        helper.processRequestForDCLConfig(page.request("doit", "MOVEUP_PROCESSOR", "dispatchSequence", "2"));
        HttpServletRequest save = page.request("doit", "SAVE");
        helper.processRequestForDCLConfig(save);
        assertEquals("The data change log configuration was saved.", save.getAttribute("MESSAGE_FOR_LAST_ACTION"));

        // The join ties each processor row to its configuration through DLC_CONFIG_ID. ORDER BY
        // gives the rows in dispatch order, and each row comes back as its columns joined by '|'.
        assertEquals(List.of("Sneakers|CATALOG|A|Y|" + CALCULATOR + "|" + RecordingDispatcher.class.getName() + "|1",
                "Sneakers|CATALOG|A|Y|" + CALCULATOR + "|com.ibm.pim.dcl.dispatcher.impl.DBDispatcher|2"),
                DclDatabase.rows("SELECT DLC_CONTAINER_NAME, DLC_CONTAINER_TYPE, DLC_LOG_LEVEL, DLC_ENABLED, DLC_CHANGE_CALC_CLASS, PLP_DISPATCHER_CLASS, PLP_SEQUENCE_OF_DISPATCH"
                        + " FROM TDCL_DLC_DATACHANGE_CONFIG JOIN TDCL_PLP_PLUGGABLE_PROCESSOR ON PLP_DLC_CONFIG_ID = DLC_CONFIG_ID WHERE DLC_CONTAINER_NAME = 'Sneakers'"
                        + " ORDER BY PLP_SEQUENCE_OF_DISPATCH"));
        // The list is grouped first by container type and then by container name.
        Map<String, Map<String, DataChangeConfiguration>> listed = helper.processRequestForDCLList(new Requests().request());
        assertEquals(CALCULATOR, listed.get("CATALOG").get("Sneakers").getDeltaChangeCalculatorName());
        // The id is kept so that, after the delete, the processor table can be checked for rows
        // still pointing at it.
        int configId = listed.get("CATALOG").get("Sneakers").getConfigId();
        // A new Requests object starts a page without the wizard's earlier state. EDIT loads the
        // saved configuration, and the rendered page must show its values with no step marked
        // "wizard_current'".
        Requests editPage = new Requests();
        helper.processRequestForDCLConfig(editPage.request("doit", "EDIT", "containerName", "Sneakers", "containerType", "CATALOG"));
        html = step(editPage.request());
        assertTrue(html.contains("Sneakers") && html.contains(CALCULATOR) && !html.contains("wizard_current'"), html);

        // DELETE goes through the list handler, which returns the list as it stands after the
        // deletion.
        HttpServletRequest delete = new Requests().request("doit", "DELETE", "containerName", "Sneakers", "containerType", "CATALOG");
        listed = helper.processRequestForDCLList(delete);
        assertEquals("The data change log configuration was deleted.", delete.getAttribute("MESSAGE_FOR_LAST_ACTION"));
        // getOrDefault covers the case where no CATALOG configuration is left and the type has no
        // key at all.
        assertNull(listed.getOrDefault("CATALOG", Map.of()).get("Sneakers"));
        // Deleting the configuration must also remove its processors, not only the configuration
        // row.
        assertTrue(DclDatabase.rows("SELECT PLP_PROCESSOR_ID FROM TDCL_PLP_PLUGGABLE_PROCESSOR WHERE PLP_DLC_CONFIG_ID = ?", configId).isEmpty());
    }

    @Test
    void aPageWithNoConfigurationInItsSessionStartsANewOne() throws Exception
    {
        DclDatabase.create("/etc/dcl-schema.sql");
        PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        DCLUiHelper helper = new DCLUiHelper();
        HttpServletRequest edit = new Requests().request("doit", "EDIT", "containerName", "Unlogged", "containerType", "CATALOG");
        // "Unlogged" has no saved configuration, so EDIT yields one with config id -1.
        assertEquals(-1, helper.processRequestForDCLConfig(edit).getConfigId());
        step(edit);
        // SAVE on a page with no configuration in its session gets a new one, whose company code
        // is "trigo", the third argument given to getContext above.
        assertEquals("trigo", helper.processRequestForDCLConfig(new Requests().request("doit", "SAVE")).getCompanyCode());
    }
}
