// Stand-in for the product server core: GenCtgSynSyndication, the row of an export (syndication):
// which catalog (and selection, hierarchy, versions) goes out through which spec, map, script and
// distributions, and its job.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;

import java.io.Serializable;

public class GenCtgSynSyndication implements Serializable {
    private final int syndicationId;
    private final int companyId;
    private final String name;
    private final String type;
    private final int catalogId;
    private final int selectionId;
    private final int mktplaceSpecId;
    private final int specMapId;
    private final String scriptPath;
    private final String charsetName;
    private final String distributions;
    private final String distributionGroups;
    private final int versionId;
    private final int versionId2;
    private final int requestId;
    private int jobId = -1;

    public GenCtgSynSyndication(int syndicationId, int companyId, String name, String type, int catalogId, int selectionId,
                                int mktplaceSpecId, int specMapId, String scriptPath, String charsetName, String distributions,
                                String distributionGroups, int versionId, int versionId2, int requestId) {
        this.syndicationId = syndicationId;
        this.companyId = companyId;
        this.name = name;
        this.type = type;
        this.catalogId = catalogId;
        this.selectionId = selectionId;
        this.mktplaceSpecId = mktplaceSpecId;
        this.specMapId = specMapId;
        this.scriptPath = scriptPath;
        this.charsetName = charsetName;
        this.distributions = distributions;
        this.distributionGroups = distributionGroups;
        this.versionId = versionId;
        this.versionId2 = versionId2;
        this.requestId = requestId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    /** The hierarchy of the export: the primary hierarchy of its catalog. */
    public int getCatTreeId() {
        return AustinContext.getCurrentContext().getCatalogMgr().getCatalogById(catalogId).getPrimaryCategoryTreeId();
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public int getCompanyId() {
        return companyId;
    }

    /** The ids of the distribution groups, separated by "|". */
    public String getDistributionGroups() {
        return distributionGroups;
    }

    /** The ids of the distributions, separated by "|". */
    public String getDistributions() {
        return distributions;
    }

    public int getJobId() {
        return jobId;
    }

    public int getMktplaceSpecId() {
        return mktplaceSpecId;
    }

    public String getName() {
        return name;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getScriptPath() {
        return scriptPath;
    }

    public int getSelectionId() {
        return selectionId;
    }

    public int getSpecMapId() {
        return specMapId;
    }

    public int getSyndicationId() {
        return syndicationId;
    }

    /** What is exported (SyndicationTypeEnum db). */
    public String getType() {
        return type;
    }

    public int getVersionId() {
        return versionId;
    }

    public int getVersionId2() {
        return versionId2;
    }
}
