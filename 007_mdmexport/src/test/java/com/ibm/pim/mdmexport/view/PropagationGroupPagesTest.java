/*
 * Drives the propagation group admin pages the way a user would: the six-step wizard, the
 * container selection and save, then deploy, undeploy and delete from the group list. Each wizard
 * step renders a new WizardContainer over fresh components, and all wizard and save requests come
 * from the one Requests instance, page. Each list action uses a new Requests and returns the
 * message the helper leaves on the request. Along the way the test checks the stored group and
 * container rows, the report that deploying creates, and the messages for refused actions.
 */
package com.ibm.pim.mdmexport.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.context.Context;
import com.ibm.pim.dcl.configuration.DataChangeConfigComponent;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.view.WizardComponent;
import com.ibm.pim.dcl.view.WizardContainer;
import com.ibm.pim.job.Report;
import com.ibm.pim.mdmexport.ExportWorld;
import com.ibm.pim.mdmexport.valueobject.PropagationGroup;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class PropagationGroupPagesTest
{
    /**
     * DistributionKeyComponent is given the style component, and once IIS Assisted is chosen it
     * offers DS Job Params keys, such as landing.
     */
    private static WizardComponent[] wizard()
    {
        SynchronizationStyleComponent style = new SynchronizationStyleComponent("Style", "syncStyle", "");
        return new WizardComponent[] { new PropagationGroupNameComponent("Name", "groupName", ""),
                new PropagationGroupDescComponent("Description", "groupDesc", ""), style,
                new SynchronizationModeComponent("Mode", "syncMode", ""), new ReportNameComponent("Report", "reportName", ""),
                new DistributionKeyComponent(style, "Distribution parameters", "distributionKey", "") };
    }

    private static String step(HttpServletRequest request) throws Exception
    {
        // New component objects are built on every call, so progress between steps is not kept in
        // them.
        return new WizardContainer(request, "Propagation group", wizard()).render().toString();
    }

    private static String list(PropagationGroupUIHelper helper, String doit, int groupId) throws Exception
    {
        // doit names the list action and groupId the group it applies to; the helper reports the
        // outcome as a request attribute.
        HttpServletRequest request = new Requests().request("doit", doit, "groupId", String.valueOf(groupId));
        helper.processRequestForPrgList(request);
        return (String) request.getAttribute("MESSAGE_FOR_LAST_ACTION");
    }

    @Test
    void aGroupIsSetUpSavedDeployedUndeployedAndDeleted() throws Exception
    {
        Context ctx = ExportWorld.open();
        ExportWorld.importBundle(ctx);
        // Only the key and the server name are filled in, since this test never runs the report.
        ExportWorld.lookupRow(ctx, "DS Job Params", "landing", "FTP Server Name", "127.0.0.1");
        // The container page is expected to offer Shoes through this logging configuration; no
        // catalog object is created.
        DataChangeConfiguration config = new DataChangeConfiguration();
        config.setCompanyCode("trigo");
        config.setContainerName("Shoes");
        config.setContainerType("CATALOG");
        config.setLoggingEnabled(true);
        config.setLogLevel("A");
        assertTrue(new DataChangeConfigComponent().persistDataChangeConfig(config));
        PropagationGroupUIHelper helper = new PropagationGroupUIHelper();
        Requests page = new Requests();

        helper.processRequestForPropagationSetup(page.request());
        // Each step posts its sequence number with its own field; after step 5, the next step's
        // page must offer the landing key.
        step(page.request("doit", "MOVETONEXTSTEP", "sequence", "1", "groupName", "Shoes group"));
        step(page.request("doit", "MOVETONEXTSTEP", "sequence", "2", "groupDesc", "All shoes"));
        step(page.request("doit", "MOVETONEXTSTEP", "sequence", "3", "syncStyle", "IIS Assisted"));
        step(page.request("doit", "MOVETONEXTSTEP", "sequence", "4", "syncMode", "Scheduled"));
        String html = step(page.request("doit", "MOVETONEXTSTEP", "sequence", "5", "reportName", "Export shoes"));
        assertTrue(html.contains("<option value='landing'"), html);
        step(page.request("doit", "MOVETONEXTSTEP", "sequence", "6", "distributionKey", "landing"));
        // groupId -1 stands for the group still being set up; the container page returns the
        // offered containers by type.
        assertTrue(helper.processRequestForConfigureContainer(page.request("groupId", "-1")).get("CATALOG").contains("Shoes"));
        // SAVE posts Shoes as the selected catalog and leaves the hierarchy, lookup and removal
        // lists empty.
        helper.processRequestForConfigureContainer(page.request("groupId", "-1", "doit", "SAVE", "hiddenSelCtgs", "Shoes",
                "hiddenSelHiers", "", "hiddenSelLkps", "", "hiddenRemovedCtgs", "", "hiddenRemovedHiers", "", "hiddenRemovedLkps", ""));
        HttpServletRequest save = page.request("doit", "SAVE");
        // The group itself is stored only now, by SAVE on the setup page.
        helper.processRequestForPropagationSetup(save);
        assertEquals("The propagation group was saved.", save.getAttribute("MESSAGE_FOR_LAST_ACTION"));

        List<PropagationGroup> groups = helper.processRequestForPrgList(new Requests().request());
        assertEquals(1, groups.size());
        int groupId = groups.get(0).getPropagationGroupId();
        // One joined row: deployed state N until DEPLOY, the chosen key, and the single catalog
        // container.
        assertEquals(List.of("Shoes group|All shoes|IIS Assisted|Scheduled|Export shoes|N|landing|Shoes|CATALOG"),
                ExportWorld.rows("SELECT PRG_NAME, PRG_DESC, PRG_SYNCHRONIZATION_STYLE, PRG_SYNCHRONIZATION_MODE, PRG_REPORT_NAME, PRG_DEPLOYED_STATE,"
                        + " PRG_DISTRIBUTION_PARAM_KEY, PCN_CONTAINER_NAME, PCN_CONTAINER_TYPE FROM TEXP_PRG_PROPAGATION_GROUP JOIN TEXP_PCN_PROPAGATION_CONTAINER ON PCN_PRG_ID = PRG_ID"));

        assertEquals("The report was created.", list(helper, "DEPLOY", groupId));
        Report report = ctx.getJobManager().getReport("Export shoes");
        assertEquals("Shoes group", report.getInputParameterValue("MDMReportInputSpec/PropagationGroupName"));
        assertEquals("IIS Assisted", report.getDistribution().getName());
        // A second DEPLOY is refused while the report exists, and DELETE is refused while the
        // group is deployed.
        assertEquals("A report was already created for this propagation group.", list(helper, "DEPLOY", groupId));
        assertEquals("A deployed propagation group cannot be deleted; undeploy it first.", list(helper, "DELETE", groupId));

        // UNDEPLOY removes the report; only after that does DELETE remove the group together with
        // its container rows.
        assertEquals("The report was deleted.", list(helper, "UNDEPLOY", groupId));
        assertNull(ctx.getJobManager().getReport("Export shoes"));
        assertEquals("The propagation group was deleted.", list(helper, "DELETE", groupId));
        assertTrue(ExportWorld.rows("SELECT PCN_ID FROM TEXP_PCN_PROPAGATION_CONTAINER").isEmpty());
        assertTrue(helper.processRequestForPrgList(new Requests().request()).isEmpty());
    }
}
