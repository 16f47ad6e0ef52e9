package CxCommon.Exceptions;

/**
 * Stand-in for the business-object framework's CxObjectNoSuchAttributeException: a business object has no attribute of that name or position.
 */
public class CxObjectNoSuchAttributeException extends Exception {
    private static final long serialVersionUID = 1L;

    public CxObjectNoSuchAttributeException(String message) {
        super(message);
    }
}
