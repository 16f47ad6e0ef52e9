// Stand-in for the product server core: GenCtgSynSyndication, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgSynSyndication {
    private int catTreeId;
    private int catalogId;
    private String charsetName;
    private String distributionGroups;
    private String distributions;
    private int jobId;
    private int mktplaceSpecId;
    private String name;
    private int requestId;
    private String scriptPath;
    private int selectionId;
    private int specMapId;
    private Object syndicationId;
    private String type;
    private int versionId;
    private int versionId2;

    public int getCatTreeId() {
        return catTreeId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public String getDistributionGroups() {
        return distributionGroups;
    }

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

    public Object getSyndicationId() {
        return syndicationId;
    }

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
