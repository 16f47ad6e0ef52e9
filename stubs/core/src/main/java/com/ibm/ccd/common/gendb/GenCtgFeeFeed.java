// Stand-in for the product server core: GenCtgFeeFeed, the row of an import (feed): what it reads
// (data source, file spec, spec map, script) into which catalog or hierarchy, and its load job.
package com.ibm.ccd.common.gendb;

import java.io.Serializable;

public class GenCtgFeeFeed implements Serializable {
    protected int feedId = -1;
    protected int companyId;
    protected String name;
    protected String feedType;
    protected int dataSourceId;
    protected int fileSpecId;
    protected int catalogId = -1;
    protected int categoryTreeId = -1;
    protected int specMapId = -1;
    protected String scriptPath;
    protected int objectGroupId;
    protected String charsetName;
    protected String feedSemantics;
    protected int requestId;
    protected int loadJobId = -1;

    protected GenCtgFeeFeed() {
    }

    protected GenCtgFeeFeed(GenCtgFeeFeed row) {
        feedId = row.feedId;
        companyId = row.companyId;
        name = row.name;
        feedType = row.feedType;
        dataSourceId = row.dataSourceId;
        fileSpecId = row.fileSpecId;
        catalogId = row.catalogId;
        categoryTreeId = row.categoryTreeId;
        specMapId = row.specMapId;
        scriptPath = row.scriptPath;
        objectGroupId = row.objectGroupId;
        charsetName = row.charsetName;
        feedSemantics = row.feedSemantics;
        requestId = row.requestId;
        loadJobId = row.loadJobId;
    }

    public int getCompanyId() {
        return companyId;
    }
}
