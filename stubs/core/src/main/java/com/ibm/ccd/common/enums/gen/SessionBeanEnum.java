// Stand-in for the product server core: SessionBeanEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class SessionBeanEnum extends com.ibm.ccd.common.enums.Enum {
    public static final SessionBeanEnum CATTREE_ENUM = new SessionBeanEnum("CATTREE", 0, "CATTREE");
    public static final SessionBeanEnum CTG_ENUM = new SessionBeanEnum("CTG", 1, "CTG");

    private SessionBeanEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
