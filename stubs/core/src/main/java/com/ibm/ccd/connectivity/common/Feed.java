// Stand-in for the product server core: Feed, part of imports, exports, distributions and web services.
package com.ibm.ccd.connectivity.common;

public class Feed {

    public Feed(com.ibm.ccd.common.gendb.GenCtgFeeFeed a0) {
    }

    public Feed() {
    }

    public static void deleteById(Object a0) {
    }

    public static com.ibm.ccd.connectivity.common.Feed getById(int a0) {
        return null;
    }

    public static com.ibm.ccd.connectivity.common.Feed getByName(String a0) {
        return null;
    }

    public String getCharsetName() {
        return null;
    }

    public com.ibm.ccd.content.interfaces.ICatalog getCtgId() {
        return null;
    }

    public int getCtrId() {
        return 0;
    }

    public com.ibm.ccd.common.austinBeans.DataSourceBean getDsource() {
        return null;
    }

    public int getFeedId() {
        return 0;
    }

    public String getFeedSemantics() {
        return null;
    }

    public String getFeedType() {
        return null;
    }

    public int getFileSpecId() {
        return 0;
    }

    public int getLoadJobId() {
        return 0;
    }

    public String getName() {
        return null;
    }

    public int getObjectGroupId() {
        return 0;
    }

    public int getRequestId() {
        return 0;
    }

    public String getScriptPath() {
        return null;
    }

    public int getSpecMapId() {
        return 0;
    }

    public void insert() {
    }
}
