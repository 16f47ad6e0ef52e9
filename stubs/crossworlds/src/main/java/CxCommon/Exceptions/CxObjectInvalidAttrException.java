package CxCommon.Exceptions;

/**
 * Stand-in for the business-object framework's CxObjectInvalidAttrException: a value does not fit the type of the attribute it is set on.
 */
public class CxObjectInvalidAttrException extends Exception {
    private static final long serialVersionUID = 1L;

    public CxObjectInvalidAttrException(String message) {
        super(message);
    }
}
