// Stand-in for the product server core: DataSourceBean, a utility of the server core.
package com.ibm.ccd.common.austinBeans;

public class DataSourceBean {
    public int sourceId;

    public DataSourceBean(int a0) {
    }

    public DataSourceBean() {
    }

    public static boolean deleteById(Object a0) {
        return false;
    }

    public String get(String a0) {
        return null;
    }

    public void getById(int a0) {
    }

    public int insert() {
        return 0;
    }

    public void set(String a0, String a1) {
    }

    public void setAll(java.util.HashMap a0) {
    }

    public void update() {
    }
}
