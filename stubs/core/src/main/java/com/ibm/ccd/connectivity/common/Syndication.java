// Stand-in for the product server core: Syndication, part of imports, exports, distributions and web services.
package com.ibm.ccd.connectivity.common;

public class Syndication {

    public Syndication(com.ibm.ccd.common.gendb.GenCtgSynSyndication a0) {
    }

    public Syndication() {
    }

    public static void deleteById(Object a0) {
    }

    public static com.ibm.ccd.connectivity.common.Syndication getById(int a0) {
        return null;
    }

    public static com.ibm.ccd.connectivity.common.Syndication getByName(String a0) {
        return null;
    }

    public com.ibm.ccd.common.gendb.GenCtgSynSyndication getGenSyn() {
        return null;
    }

    public int getId() {
        return 0;
    }

    public com.ibm.ccd.scheduler.common.Job getJob() {
        return null;
    }

    public void insert(boolean a0) {
    }
}
