// Stand-in for the product server core: IProgress, a utility of the server core.
package com.ibm.ccd.common.util;

public interface IProgress {

    int getPercentCompleted();

    void setPercentCompleted(int a0);
}
