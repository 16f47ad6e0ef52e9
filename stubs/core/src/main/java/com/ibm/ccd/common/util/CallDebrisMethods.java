// Stand-in for the product server core: builders of its queries.
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.db.DescendentCatIdsQ;

public class CallDebrisMethods {

    public static DescendentCatIdsQ getDescendentCatIdsQ(int companyId, int categoryTreeId, int categoryId, int versionId) {
        return new DescendentCatIdsQ(categoryTreeId, categoryId);
    }
}
