// Stand-in for the product server core: queries over the web service transactions of the
// Database. The stand-in understands the query the API sends: "select * from wtr where wtr_id = <id>".
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.error.AustinException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenWbsWtrTransactionTable {
    private static final Pattern BY_ID = Pattern.compile("select \\* from wtr where wtr_id = (\\d+)", Pattern.CASE_INSENSITIVE);

    public static GenWbsWtrTransaction[] execDynQuery(IDBContext dbc, String query) {
        Matcher m = BY_ID.matcher(query.trim());
        if (!m.matches()) {
            throw new AustinException("Unsupported query: " + query);
        }
        GenWbsWtrTransaction t = Database.get().table(GenWbsWtrTransaction.class).get(Integer.parseInt(m.group(1)));
        return t == null ? new GenWbsWtrTransaction[0] : new GenWbsWtrTransaction[] { t };
    }
}
