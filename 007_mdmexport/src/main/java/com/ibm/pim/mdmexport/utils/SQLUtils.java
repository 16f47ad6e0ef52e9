package com.ibm.pim.mdmexport.utils;

import java.util.Collection;
import java.util.Iterator;

public class SQLUtils {
    /**
     * Produces an "in" clause statement for a string column with the parameters inlined as quoted literals.
     *
     * @param columnName
     *            The name of the column.
     * @param colParams
     *            The parameters for the in clause.
     * @return The in clause statement, or null if there are no parameters. eg- "colName in ('param1', 'param2', 'param3') "
     */
    public static String fixInStatement(String columnName, Collection<String> colParams) {

        // Callers must handle null, since "col in ()" is not valid SQL. A null collection throws.
        if (colParams.size() == 0) {
            return null;
        }

        Iterator<String> iterParams = colParams.iterator();
        // Values are inlined as quoted literals, so each one is escaped first; for example ["a",
        // "o'b"] gives "col in ('a', 'o''b') ".
        String inClause = columnName + " in ('" + escapeLiteral(iterParams.next()) + "'";
        while (iterParams.hasNext()) {
            inClause += ", '" + escapeLiteral(iterParams.next()) + "'";
        }
        inClause += ") ";
        return inClause;
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeLiteral(String param) {
        // A null element becomes the text 'null' rather than SQL NULL.
        return String.valueOf(param).replace("'", "''");
    }

    /**
     * Produces an "in" clause statement for an integer column with the parameters inlined.
     *
     * @param columnName
     *            The name of the column.
     * @param arrParams
     *            The parameters for the in clause.
     * @return The in clause statement, or null if there are no parameters. eg- "colName in (1, 2, 3) "
     */
    public static String fixInStatement(String columnName, int[] arrParams) {

        // Returns null for an empty array; for example [1, 2, 3] with "id" gives "id in (1, 2, 3)
        // ".
        if (arrParams.length == 0) {
            return null;
        }

        String inClause = columnName + " in (" + arrParams[0] + "";
        for (int i = 1; i < arrParams.length; i++) {
            inClause += ", " + arrParams[i] + "";
        }
        inClause += ") ";
        return inClause;
    }

}
