// Stand-in for the product server core: WebService, part of imports, exports, distributions and web services.
package com.ibm.ccd.connectivity.common;

public class WebService {
    private boolean authRequired;
    private boolean deployed;
    private String desc;
    private Object implScriptPath;
    private String implclass;
    private String name;
    private boolean skipRequestValidation;
    private boolean skipResponseValidation;
    private boolean storeIncoming;
    private boolean storeOutgoing;
    private String style;
    private Object wsddDocPath;
    private Object wsdlDocPath;

    public static com.ibm.ccd.connectivity.common.WebService createWebService(String a0, String a1, String a2, String a3, String a4, boolean a5, boolean a6, boolean a7) {
        return null;
    }

    public static com.ibm.ccd.connectivity.common.WebService createWebService(String a0, String a1, String a2, String a3, String a4, boolean a5, boolean a6, boolean a7, boolean a8, boolean a9, boolean a10) {
        return null;
    }

    public static com.ibm.ccd.connectivity.common.WebService createWebService(String a0, Object a1, String a2, String a3, Object a4, String a5, String a6, String a7, boolean a8, boolean a9, boolean a10, boolean a11, boolean a12, boolean a13) {
        return null;
    }

    public void delete() {
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return 0;
    }

    public Object getImplScriptPath() {
        return implScriptPath;
    }

    public String getImplclass() {
        return implclass;
    }

    public String getName() {
        return name;
    }

    public boolean getSkipRequestValidation() {
        return skipRequestValidation;
    }

    public boolean getSkipResponseValidation() {
        return skipResponseValidation;
    }

    public boolean getStoreIncoming() {
        return storeIncoming;
    }

    public boolean getStoreOutgoing() {
        return storeOutgoing;
    }

    public String getStyle() {
        return style;
    }

    public static com.ibm.ccd.common.gendb.GenWbsWtrTransaction[] getTransactions(String a0, java.util.Date a1, java.util.Date a2) {
        return null;
    }

    public String getUrl() {
        return null;
    }

    public static com.ibm.ccd.connectivity.common.WebService getWebServiceById(int a0) {
        return null;
    }

    public Object getWsddDocPath() {
        return wsddDocPath;
    }

    public Object getWsdlDocPath() {
        return wsdlDocPath;
    }

    public String getWsdlUrl() {
        return null;
    }

    public boolean isAuthRequired() {
        return authRequired;
    }

    public boolean isDeployed() {
        return deployed;
    }

    public boolean isJavaBased(boolean a0) {
        return false;
    }

    public void save() {
    }

    public void setAuthRequired(boolean a0) {
        this.authRequired = a0;
    }

    public void setDeployed(boolean a0) {
        this.deployed = a0;
    }

    public void setDesc(String a0) {
        this.desc = a0;
    }

    public void setImplScriptPath(String a0) {
        this.implScriptPath = a0;
    }

    public void setImplclass(String a0) {
        this.implclass = a0;
    }

    public void setName(String a0) {
        this.name = a0;
    }

    public void setSkipRequestValidation(boolean a0) {
        this.skipRequestValidation = a0;
    }

    public void setSkipResponseValidation(boolean a0) {
        this.skipResponseValidation = a0;
    }

    public void setStoreIncoming(boolean a0) {
        this.storeIncoming = a0;
    }

    public void setStoreOutgoing(boolean a0) {
        this.storeOutgoing = a0;
    }

    public void setStyle(String a0) {
        this.style = a0;
    }

    public void setWsddDocPath(String a0) {
        this.wsddDocPath = a0;
    }

    public void setWsdlDocPath(String a0) {
        this.wsdlDocPath = a0;
    }
}
