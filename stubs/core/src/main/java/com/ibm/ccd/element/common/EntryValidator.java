// Stand-in for the product server core: validates entries by the processing options of their
// container, which the stand-in reads at each save.
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IContainer;

public class EntryValidator {

    public void recalculateValidateOptions(IContainer container) {
    }
}
