// Stand-in for the product server core: Progress, a utility of the server core.
package com.ibm.ccd.common.util;

public class Progress implements com.ibm.ccd.common.util.IProgress {
    private int percentCompleted;

    public int getPercentCompleted() {
        return percentCompleted;
    }

    public void setPercentCompleted(int a0) {
        this.percentCompleted = a0;
    }
}
