// Stand-in for the product server core: the entries of a step a user works on.
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WorkflowWorkListHolder {

    /**
     * The entries of the set that are valid for the step; the errors of the others go to the map
     * by their primary keys.
     */
    public static IEntrySet filterEntrySetToValid(IContainer container, IEntrySet entries, IStepAtPath step, HashMap errorsByKey, Object unused) {
        List<Integer> valid = new ArrayList<Integer>();
        for (Iterator it = entries.getIterator(); it.hasNext();) {
            IEntry entry = (IEntry) it.next();
            EntryValidationErrors errors = new EntryValidationErrors();
            if (entry instanceof IItem) {
                ((IItem) entry).validate(step.getStep(), errors);
            } else {
                ((ICategory) entry).validate(step.getStep(), errors);
            }
            if (errors.hasErrors()) {
                errorsByKey.put(entry.getPrimaryKey(), errors);
            } else {
                valid.add(entry.getId());
            }
        }
        return container.getEntrySet(valid.stream().mapToInt(Integer::intValue).toArray());
    }
}
