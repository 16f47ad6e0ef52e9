/*
 * Runs an IIS Assisted export against an embedded FTP server and a local ETL job service, and
 * checks both ends. The report run must upload the exported XML into the FTP landing folder with
 * the same content as the docstore copy, and hand exactly that path to the job service. A second
 * group whose lookup row carries a wrong FTP password must end not completed, with nothing new
 * uploaded or loaded. Both servers are stopped in finally, and the test is cut off after two
 * minutes.
 */
package com.ibm.pim.mdmexport.distribution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.context.Context;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.job.ScheduleStatus;
import com.ibm.pim.mdmexport.ExportWorld;

import etljob.JobService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class IISAssistedDistributionTest
{
    @Test
    @Timeout(value = 2, unit = TimeUnit.MINUTES, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void theReportRunUploadsTheExportByFtpAndStartsTheEtlJob() throws Exception
    {
        Path ftpRoot = Files.createTempDirectory("ftproot");
        // The landing folder is created up front as the destination directory named in the lookup
        // rows.
        Files.createDirectories(ftpRoot.resolve("landing"));
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the listener take any free port; the actual port is read back from the
        // factory after start.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("export");
        user.setPassword("secret");
        user.setHomeDirectory(ftpRoot.toString());
        // Write permission allows the upload into the home directory.
        user.setAuthorities(List.of(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer ftp = factory.createServer();
        ftp.start();
        // The job service is given the FTP home, and the paths it reports resolve against ftpRoot,
        // as they are read below.
        JobService etl = new JobService(ftpRoot.toFile(), 0);
        try {
            Context ctx = ExportWorld.open();
            ExportWorld.importBundle(ctx);
            // Every DS Job Params attribute is filled in, including the web service URL of the
            // local job service.
            ExportWorld.lookupRow(ctx, "DS Job Params", "ds1", "FTP Server Name", "127.0.0.1",
                    "FTP Port", String.valueOf(factory.getListener("default").getPort()), "FTP User Id", "export",
                    "FTP Password", "secret", "FTP Destination Dir", "landing", "Export Base directory", "/mdmexport",
                    "DSJob WS Operation", "callCopyDeltaLoad", "DSJob WS URL", etl.getUrl());
            Catalog catalog = ExportWorld.loggedCatalog(ctx, "Boots");
            Item item = catalog.createItem();
            item.setPrimaryKey("B1");
            item.setAttributeValue("Boots spec/colour", "black");
            item.save();

            // The status is read right away, so the export, the upload and the job call must all
            // finish within createSchedule.
            Schedule run = ctx.getJobManager().createSchedule(ExportWorld.deployedGroup(ctx, "Boots group", "IIS Assisted", "ds1", "Boots"));
            assertEquals(ScheduleStatus.Type.COMPLETED, run.getLatestCompletedStatus().getType());

            assertEquals(1, etl.getLoadedFiles().size());
            String loaded = etl.getLoadedFiles().get(0);
            // Expected shape: landing/<run folder>/<digits>/DCL_<name>.xml, below the destination
            // directory.
            assertTrue(loaded.matches("landing/[^/]+/\\d+/DCL_[^/]+\\.xml"), loaded);
            String uploaded = new String(Files.readAllBytes(ftpRoot.resolve(loaded)), StandardCharsets.UTF_8);
            // The upload keeps the layout found under the Export Base directory: dropping landing/
            // and prefixing /mdmexport gives the docstore document's path.
            assertEquals(ctx.getDocstoreManager().getDocument("/mdmexport/" + loaded.substring("landing/".length())).getContent(), uploaded);
            assertTrue(uploaded.contains("<DCLItem action=\"Added\">") && uploaded.contains("black"), uploaded);

            // a wrong password: the run ends without an upload, and in error
            ExportWorld.lookupRow(ctx, "DS Job Params", "ds2", "FTP Server Name", "127.0.0.1",
                    "FTP Port", String.valueOf(factory.getListener("default").getPort()), "FTP User Id", "export",
                    "FTP Password", "wrong", "FTP Destination Dir", "landing", "Export Base directory", "/mdmexport",
                    "DSJob WS Operation", "callCopyDeltaLoad", "DSJob WS URL", etl.getUrl());
            // A new logged catalog with one item gives the second group something to export.
            ExportWorld.loggedCatalog(ctx, "Clogs").createItem().save();
            Schedule failed = ctx.getJobManager().createSchedule(ExportWorld.deployedGroup(ctx, "Clogs group", "IIS Assisted", "ds2", "Clogs"));
            assertNotEquals(ScheduleStatus.Type.COMPLETED, failed.getLatestCompletedStatus().getType());
            // Still one load, and one entry in landing: the first run's upload only.
            assertEquals(1, etl.getLoadedFiles().size());
            assertEquals(1, ftpRoot.resolve("landing").toFile().list().length);
        } finally {
            etl.stop();
            ftp.stop();
        }
    }
}
