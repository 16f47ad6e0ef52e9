/*
 * Checked exception that records the class name of the query it received and of the query type it
 * expected, and builds its message from those two names.
 */
package com.ibm.verse.domino.renderers;

import com.ibm.verse.domino.query.BaseQuery;

public class WrongTypeOfQueryException extends Exception {

    private static final long serialVersionUID = 1L;
    private final String classExpected;
    private final String classProvided;

    public WrongTypeOfQueryException(final BaseQuery provided,
            final Class<? extends BaseQuery> expected) {
        classExpected = expected.getName();
        classProvided = provided.getClass().getName();
    }

    @Override
    public String getMessage() {
        return "Expected: " + classExpected + ", but got " + classProvided;
    }
}
