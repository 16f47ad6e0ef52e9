// Stand-in for the product server core: a web service of a company, defined by a WSDL document and
// implemented by a script or a Java class (with a WSDD document), with its message style, flags
// and the transactions it stored; kept in the Database from its first save. Its URL is under the
// setting web_services_url (by default http://localhost/services).
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.gendb.GenWbsWtrTransaction;
import com.ibm.ccd.common.util.Configuration;

import java.io.Serializable;
import java.util.Date;

public class WebService implements Serializable {
    private int id = -1;
    private final int companyId = AustinContext.getCurrentContext().getCompanyId();
    private String name;
    private String desc;
    private String implclass;
    private String implScriptPath;
    private String wsdlDocPath;
    private String wsddDocPath;
    private String style;
    private boolean storeIncoming;
    private boolean storeOutgoing;
    private boolean deployed;
    private boolean authRequired;
    private boolean skipRequestValidation;
    private boolean skipResponseValidation;

    /** A Java-based web service (not stored yet). */
    public static WebService createWebService(String name, String implclass, String desc, String protocol, String style,
                                              boolean storeIncoming, boolean storeOutgoing, boolean deployed) {
        return createWebService(name, implclass, desc, protocol, style, storeIncoming, storeOutgoing, deployed, false, false, false);
    }

    public static WebService createWebService(String name, String implclass, String desc, String protocol, String style,
                                              boolean storeIncoming, boolean storeOutgoing, boolean deployed, boolean authRequired,
                                              boolean skipRequestValidation, boolean skipResponseValidation) {
        return createWebService(name, implclass, desc, null, null, protocol, style, null, storeIncoming, storeOutgoing, deployed,
                authRequired, skipRequestValidation, skipResponseValidation);
    }

    /** A web service implemented by the class, or (without one) by the script (not stored yet); the stand-in serves every protocol alike. */
    public static WebService createWebService(String name, String implclass, String desc, String wsdlDocPath, String wsddDocPath,
                                              String protocol, String style, String implScriptPath, boolean storeIncoming,
                                              boolean storeOutgoing, boolean deployed, boolean authRequired,
                                              boolean skipRequestValidation, boolean skipResponseValidation) {
        WebService ws = new WebService();
        ws.name = name;
        ws.implclass = implclass;
        ws.desc = desc;
        ws.wsdlDocPath = wsdlDocPath;
        ws.wsddDocPath = wsddDocPath;
        ws.style = style;
        ws.implScriptPath = implScriptPath;
        ws.storeIncoming = storeIncoming;
        ws.storeOutgoing = storeOutgoing;
        ws.deployed = deployed;
        ws.authRequired = authRequired;
        ws.skipRequestValidation = skipRequestValidation;
        ws.skipResponseValidation = skipResponseValidation;
        return ws;
    }

    public static WebService getWebServiceById(int id) {
        WebService ws = Database.get().table(WebService.class).get(id);
        return ws != null && ws.companyId == AustinContext.getCurrentContext().getCompanyId() ? ws : null;
    }

    /** The transactions the service (by id) stored between the dates. */
    public static GenWbsWtrTransaction[] getTransactions(String webServiceId, Date from, Date to) {
        return Database.get().select(GenWbsWtrTransaction.class, t -> String.valueOf(t.getWebServiceId()).equals(webServiceId)
                && !t.getArrivalTime().before(from) && !t.getArrivalTime().after(to)).toArray(new GenWbsWtrTransaction[0]);
    }

    public void save() {
        if (id < 0) {
            id = Database.get().newId();
        }
        Database.get().put(WebService.class, id, this);
    }

    public void delete() {
        Database.get().table(WebService.class).remove(id);
    }

    public int getId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    /** Whether a Java class implements the service (the flag means nothing to the stand-in). */
    public boolean isJavaBased(boolean unused) {
        return implclass != null;
    }

    public String getUrl() {
        return Configuration.getValue("web_services_url", "http://localhost/services") + "/" + name;
    }

    public String getWsdlUrl() {
        return getUrl() + "?wsdl";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImplclass() {
        return implclass;
    }

    public void setImplclass(String implclass) {
        this.implclass = implclass;
    }

    public String getImplScriptPath() {
        return implScriptPath;
    }

    public void setImplScriptPath(String path) {
        this.implScriptPath = path;
    }

    public String getWsdlDocPath() {
        return wsdlDocPath;
    }

    public void setWsdlDocPath(String path) {
        this.wsdlDocPath = path;
    }

    public String getWsddDocPath() {
        return wsddDocPath;
    }

    public void setWsddDocPath(String path) {
        this.wsddDocPath = path;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public boolean getStoreIncoming() {
        return storeIncoming;
    }

    public void setStoreIncoming(boolean flag) {
        this.storeIncoming = flag;
    }

    public boolean getStoreOutgoing() {
        return storeOutgoing;
    }

    public void setStoreOutgoing(boolean flag) {
        this.storeOutgoing = flag;
    }

    public boolean isDeployed() {
        return deployed;
    }

    public void setDeployed(boolean flag) {
        this.deployed = flag;
    }

    public boolean isAuthRequired() {
        return authRequired;
    }

    public void setAuthRequired(boolean flag) {
        this.authRequired = flag;
    }

    public boolean getSkipRequestValidation() {
        return skipRequestValidation;
    }

    public void setSkipRequestValidation(boolean flag) {
        this.skipRequestValidation = flag;
    }

    public boolean getSkipResponseValidation() {
        return skipResponseValidation;
    }

    public void setSkipResponseValidation(boolean flag) {
        this.skipResponseValidation = flag;
    }
}
