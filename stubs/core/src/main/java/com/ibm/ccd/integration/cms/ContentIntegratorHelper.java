// Stand-in for the product server core: ContentIntegratorHelper, part of integrations (content repository, information server).
package com.ibm.ccd.integration.cms;

public class ContentIntegratorHelper {

    public static java.util.Collection<java.lang.String> getAllRepositories() {
        return null;
    }

    public static String getDataMap() {
        return null;
    }

    public static String getDefaultRepository() {
        return null;
    }

    public static String getDefaultSearchOperator() {
        return null;
    }

    public static String getFolderURNForRepository(String a0) {
        return null;
    }

    public static String getItemClassForRepository(String a0) {
        return null;
    }

    public static String getScriptForRepository(String a0) {
        return null;
    }

    public static String isScriptExecOnLoad(String a0) {
        return null;
    }
}
