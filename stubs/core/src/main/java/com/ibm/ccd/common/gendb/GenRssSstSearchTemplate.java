// Stand-in for the product server core: GenRssSstSearchTemplate, a saved search of a user: its
// container, name, type, default flag and the search itself (gzipped, as the callers store it).
package com.ibm.ccd.common.gendb;

import java.io.Serializable;

public class GenRssSstSearchTemplate implements Serializable {
    private final int id;
    private final int companyId;
    private final int userId;
    private final int containerId;
    private final String containerType;
    private final String name;
    private final char defaultSearchTemplate;
    private final String type;
    private final byte[] binaryDataValue;

    public GenRssSstSearchTemplate(int id, int companyId, int userId, int containerId, String containerType, String name,
                                   char defaultSearchTemplate, String type, byte[] binaryDataValue) {
        this.id = id;
        this.companyId = companyId;
        this.userId = userId;
        this.containerId = containerId;
        this.containerType = containerType;
        this.name = name;
        this.defaultSearchTemplate = defaultSearchTemplate;
        this.type = type;
        this.binaryDataValue = binaryDataValue;
    }

    public byte[] getBinaryDataValue() {
        return binaryDataValue;
    }

    public int getCompanyId() {
        return companyId;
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

    public int getUserId() {
        return userId;
    }
}
