// Stand-in for the product server core: its performance log; the stand-in server measures
// nothing, so iterations are only marked.
package com.ibm.ccd.common.context;

public class PerfLog {

    public void beginIteration(String name) {
    }

    public void endIteration(String name) {
    }
}
