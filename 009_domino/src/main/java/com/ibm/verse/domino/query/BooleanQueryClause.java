package com.ibm.verse.domino.query;

/**
 * Pairs a sub-query executor with how its matches combine into a boolean query.
 */
public class BooleanQueryClause {
    /**
     * Specifies how clauses are to occur in matching documents.
     */
    public enum Occur {
        /**
         * Use this operator for clauses that <i>must</i> appear in the matching
         * documents.
         */
        MUST,

        /**
         * Use this operator for clauses that <i>should</i> appear in the matching
         * documents. For a BooleanQuery with no <code>MUST</code> clauses one or more
         * <code>SHOULD</code> clauses must match a document for the BooleanQuery to
         * match.
         */
        SHOULD,

        /**
         * Use this operator for clauses that <i>must not</i> appear in the matching
         * documents. Note that it is not possible to search for queries that only
         * consist
         * of a <code>MUST_NOT</code> clause.
         */
        MUST_NOT
    }

    private com.ibm.verse.domino.queryparser.QueryExecutor mExecutor;
    private Occur mOccur;

    public BooleanQueryClause(com.ibm.verse.domino.queryparser.QueryExecutor executor, Occur occur) {
        mExecutor = executor;
        mOccur = occur;
    }

    public boolean isRequired() {
        return Occur.MUST == mOccur;
    }

    public boolean isShould() {
        return Occur.SHOULD == mOccur;
    }

    public boolean isProhibited() {
        return Occur.MUST_NOT == mOccur;
    }

    public com.ibm.verse.domino.queryparser.QueryExecutor getQueryExecutor() {
        return mExecutor;
    }

}
