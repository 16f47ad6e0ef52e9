// Stand-in for the product server core: the validation errors of a save, global ones and those
// of each location.
package com.ibm.ccd.element.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntryValidationErrors implements Serializable {
    private final List<ValidationError> globals = new ArrayList<ValidationError>();
    private final HashMap<CatIdCtrId, List<ValidationError>> locationErrors = new HashMap<CatIdCtrId, List<ValidationError>>();

    public void addValidationError(ValidationError error) {
        if (error.getEntryNode() != null && error.getEntryNode().isLocationEntryNode()) {
            CatIdCtrId location = new CatIdCtrId(error.getEntryNode().getLocationCategoryId(), error.getEntryNode().getLocationCategoryTreeId());
            locationErrors.computeIfAbsent(location, l -> new ArrayList<ValidationError>()).add(error);
        } else {
            globals.add(error);
        }
    }

    public List<ValidationError> getGlobals() {
        return globals;
    }

    public HashMap<CatIdCtrId, List<ValidationError>> getLocationErrors() {
        return locationErrors;
    }

    public List<ValidationError> getErrsForLocation(int ctrId, int catId) {
        List<ValidationError> errors = locationErrors.get(new CatIdCtrId(catId, ctrId));
        return errors == null ? new ArrayList<ValidationError>() : errors;
    }

    public boolean hasErrors() {
        return size() > 0;
    }

    public int size() {
        int n = globals.size();
        for (List<ValidationError> errors : locationErrors.values()) {
            n += errors.size();
        }
        return n;
    }

    public String detailedToString() {
        StringBuilder sb = new StringBuilder();
        for (ValidationError e : globals) {
            sb.append(e).append('\n');
        }
        for (List<ValidationError> errors : locationErrors.values()) {
            for (ValidationError e : errors) {
                sb.append(e).append('\n');
            }
        }
        return sb.toString();
    }
}
