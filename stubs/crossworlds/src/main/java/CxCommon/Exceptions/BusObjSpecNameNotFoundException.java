package CxCommon.Exceptions;

/**
 * Stand-in for the business-object framework's BusObjSpecNameNotFoundException: no business object definition has that name.
 */
public class BusObjSpecNameNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public BusObjSpecNameNotFoundException(String message) {
        super(message);
    }
}
