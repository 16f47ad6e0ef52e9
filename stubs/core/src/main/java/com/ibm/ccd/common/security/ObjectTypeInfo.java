// Stand-in for the product server core: ObjectTypeInfo, a utility of the server core.
package com.ibm.ccd.common.security;

public class ObjectTypeInfo {
    public static int Selection = 0;
}
