// Stand-in for the product server core: AustinException, a utility of the server core.
package com.ibm.ccd.common.error;

public class AustinException extends RuntimeException {

    public AustinException(String a0) {
        super(a0);
    }

    public AustinException(com.ibm.ccd.common.logger.ErrorMessage a0) {
        super(a0.toString());
    }

    public AustinException(String a0, Throwable a1) {
        super(a0, a1);
    }

    public AustinException(Throwable a0) {
        super(a0);
    }
}
