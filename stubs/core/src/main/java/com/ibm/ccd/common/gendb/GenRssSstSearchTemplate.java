// Stand-in for the product server core: GenRssSstSearchTemplate, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenRssSstSearchTemplate {
    private byte[] binaryDataValue;
    private int containerId;
    private String containerType;
    private char defaultSearchTemplate;
    private int id;
    private String name;
    private String type;

    public GenRssSstSearchTemplate(int a0, int a1, Object a2, int a3, String a4, String a5, char a6, String a7, byte[] a8) {
    }

    public GenRssSstSearchTemplate() {
    }

    public byte[] getBinaryDataValue() {
        return binaryDataValue;
    }

    public int getContainerId() {
        return containerId;
    }

    public String getContainerType() {
        return containerType;
    }

    public char getDefaultSearchTemplate() {
        return defaultSearchTemplate;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
