// Stand-in for the product server core: one validation error of an entry value.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Serializable;

public class ValidationError implements Serializable {
    private final NodeValidationErrEnum type;
    private final EntryNode entryNode;
    private final String error;

    public ValidationError(NodeValidationErrEnum type, EntryNode entryNode, String error) {
        this.type = type;
        this.entryNode = entryNode;
        this.error = error;
    }

    public NodeValidationErrEnum getType() {
        return type;
    }

    public EntryNode getEntryNode() {
        return entryNode;
    }

    public String getError() {
        return error;
    }

    public String toString() {
        return (type == null ? "" : type.db + ": ") + error;
    }
}
