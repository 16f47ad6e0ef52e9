// Stand-in for the product server core: fills in entries (defaults, sequences) by the processing
// options of their container, which the stand-in reads at each save.
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IContainer;

import java.io.Serializable;

public class EntryPopulator implements Serializable {

    public void recalculateValidateOptions(IContainer container) {
    }
}
