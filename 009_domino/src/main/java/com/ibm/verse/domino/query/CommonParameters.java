/*
 * Holds the paging, filtering, faceting and formatting options shared by query objects, with
 * defaults of start 0, 30 rows, 30 facets, timezone UTC and docunidsquery 1. Setters normalize
 * their input: ints become booleans, rows is clamped, and list setters replace the contents of
 * final collections. The getters therefore hand out the live collections themselves.
 */
package com.ibm.verse.domino.query;

import java.util.ArrayList;
import java.util.Collection;

public class CommonParameters {

    private int start = 0;
    private int rows = 30;
    private final Collection<String> fieldlimit = new ArrayList<String>();
    private boolean isThread = false;
    private boolean withunread = false;
    private boolean filterunread = false;

    private String timezone = "UTC";

    private boolean facetquery = false;

    private boolean facetonly = false;
    private int facetlimit = 30;
    private final Collection<String> facetfields = new ArrayList<String>();

    private int softdeletion = 0;

    private final Collection<String> docunids = new ArrayList<String>();
    private int docunidsquery = 1;

    protected String sort;

    protected boolean altername = false;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Collection<String> getDocunids() {
        return docunids;
    }

    /**
     * Replaces the contents rather than the reference. Because clear runs before addAll, the
     * argument must be a different collection from the one getDocunids returns.
     */
    public void setDocunids(Collection<String> docunids) {
        this.docunids.clear();
        this.docunids.addAll(docunids);
    }

    public int getDocunidsquery() {
        return docunidsquery;
    }

    public void setDocunidsquery(int docunidsquery) {
        this.docunidsquery = docunidsquery;
    }

    public Collection<String> getFacetfields() {
        return facetfields;
    }

    public void setFacetfields(Collection<String> facetfields) {
        this.facetfields.clear();
        this.facetfields.addAll(facetfields);
    }

    public int getFacetlimit() {
        return facetlimit;
    }

    public void setFacetlimit(int facetlimit) {
        this.facetlimit = facetlimit;
    }

    public Collection<String> getFieldlimit() {
        return fieldlimit;
    }

    /**
     * Empty names are dropped, so splitting "a,,b" stores only a and b.
     */
    public void setFieldlimit(Collection<String> fieldlimit) {
        this.fieldlimit.clear();
        for (String field : fieldlimit) {
            if (!field.isEmpty()) {
                this.fieldlimit.add(field);
            }
        }
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Clamps the value to 0..100: -5 becomes 0, 250 becomes 100, and 40 stays 40.
     */
    public void setRows(int rows) {
        if (rows < 0) {
            this.rows = 0;
        } else {
            this.rows = Math.min(rows, 100);
        }
    }

    public int getSoftdeletion() {
        return softdeletion;
    }

    public void setSoftdeletion(int softdeletion) {
        this.softdeletion = softdeletion;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public boolean isFacetonly() {
        return facetonly;
    }

    public boolean isFacetquery() {
        return facetquery;
    }

    public void setFacetquery(String facetquery) {
        // The values "true", "1" and "facetonly", in any case, turn faceting on, and only
        // "facetonly" also sets facetonly. A null argument throws NullPointerException.
        this.facetquery = facetquery.equalsIgnoreCase("true") || facetquery.equalsIgnoreCase("1") || facetquery.equalsIgnoreCase("facetonly");
        facetonly = facetquery.equalsIgnoreCase("facetonly");
    }

    public boolean isThreaded() {
        return isThread;
    }

    public void setThread(int thread) {
        // Only positive values count here, so -1 leaves threading off. setWithunread and
        // setAlterName, by contrast, treat any non-zero value, -1 included, as on.
        this.isThread = thread > 0;
    }

    public boolean isWithunread() {
        return withunread;
    }

    public void setWithunread(int withunread) {
        this.withunread = withunread != 0;
    }

    public boolean isFilterunread() {
        return this.filterunread;
    }

    public void setFilterunread(boolean filterunread) {
        this.filterunread = filterunread;
    }

    public boolean isAlterName() {
        return altername;
    }

    public void setAlterName(int altername) {
        this.altername = altername != 0;
    }
}
