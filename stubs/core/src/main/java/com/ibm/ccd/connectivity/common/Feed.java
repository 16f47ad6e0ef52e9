// Stand-in for the product server core: Feed, an import. A new one has its id; insert stores it with
// its load job (an executable CTGTODB with the parameter feed_id, which CtgToDb runs).
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.scheduler.common.Job;

public class Feed extends GenCtgFeeFeed {

    /** A new import (not stored yet) of the current company, with its id. */
    public Feed(String name, String feedType, int dataSourceId, int fileSpecId, int catalogId, int categoryTreeId, int specMapId,
                String scriptPath, int objectGroupId, String charsetName, String feedSemantics, int requestId) {
        this.feedId = Database.get().newId();
        this.companyId = AustinContext.getCurrentContext().getCompanyId();
        this.name = name;
        this.feedType = feedType;
        this.dataSourceId = dataSourceId;
        this.fileSpecId = fileSpecId;
        this.catalogId = catalogId;
        this.categoryTreeId = categoryTreeId;
        this.specMapId = specMapId;
        this.scriptPath = scriptPath;
        this.objectGroupId = objectGroupId;
        this.charsetName = charsetName;
        this.feedSemantics = feedSemantics;
        this.requestId = requestId;
    }

    /** A working copy of a stored import. */
    public Feed(GenCtgFeeFeed row) {
        super(row);
    }

    public static void deleteById(int id) {
        Feed feed = Database.get().table(Feed.class).remove(id);
        if (feed != null) {
            Job.delById(feed.loadJobId);
        }
    }

    public static Feed getById(int id) {
        Feed feed = Database.get().table(Feed.class).get(id);
        return feed == null ? null : new Feed(feed);
    }

    /** The import of the current company by name, or null. */
    public static Feed getByName(String name) {
        int companyId = AustinContext.getCurrentContext().getCompanyId();
        Feed feed = Database.get().first(Feed.class, f -> f.companyId == companyId && f.name.equals(name));
        return feed == null ? null : new Feed(feed);
    }

    public String getCharsetName() {
        return charsetName;
    }

    public ICatalog getCtgId() {
        return AustinContext.getCurrentContext().getCatalogMgr().getCatalogById(catalogId);
    }

    public int getCtrId() {
        return categoryTreeId;
    }

    public DataSourceBean getDsource() {
        DataSourceBean source = new DataSourceBean(companyId);
        source.getById(dataSourceId);
        return source;
    }

    public int getFeedId() {
        return feedId;
    }

    /** How items are imported (ItmFeedSemanticsEnum db). */
    public String getFeedSemantics() {
        return feedSemantics;
    }

    /** Items or categories (FeedTypeEnum db). */
    public String getFeedType() {
        return feedType;
    }

    public int getFileSpecId() {
        return fileSpecId;
    }

    public int getLoadJobId() {
        return loadJobId;
    }

    public String getName() {
        return name;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }

    /** The request for the approval of the import (0: none). */
    public int getRequestId() {
        return requestId;
    }

    public String getScriptPath() {
        return scriptPath;
    }

    public int getSpecMapId() {
        return specMapId;
    }

    /** Stores the import; a new one gets its load job. */
    public void insert() {
        if (loadJobId < 0) {
            Attributes params = new Attributes();
            params.addToValues("feed_id", String.valueOf(feedId));
            AustinContext ctx = AustinContext.getCurrentContext();
            Job job = new Job(ExecutableEnum.CTGTODB_ENUM, name, ctx.getSecurityContext().getUserId(), companyId, params, 'N');
            job.insertToDb();
            loadJobId = job.getJobId();
        }
        Database.get().put(Feed.class, feedId, this);
    }
}
