package AppSide_Connector;

import CxCommon.BusinessObject;
import CxCommon.BusinessObjectInterface;
import CxCommon.Exceptions.BusObjSpecNameNotFoundException;

/**
 * Stand-in for the business-object framework's connector utilities: tracing at the level set by
 * the system property "cw.traceLevel" (0, no tracing, by default) and creating business objects
 * from their definitions.
 */
public final class JavaConnectorUtil {
    private static final int TRACE_LEVEL = Integer.getInteger("cw.traceLevel", 0);

    private JavaConnectorUtil() {
    }

    public static boolean isTraceEnabled(int level) {
        return level <= TRACE_LEVEL;
    }

    public static void traceWrite(int level, String message) {
        if (isTraceEnabled(level)) {
            System.out.println("[trace " + level + "] " + message);
        }
    }

    /** A new business object of the named definition, every attribute unset. */
    public static BusinessObjectInterface createBusinessObject(String name) throws BusObjSpecNameNotFoundException {
        return new BusinessObject(name);
    }
}
