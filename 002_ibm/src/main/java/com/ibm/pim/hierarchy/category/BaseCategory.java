package com.ibm.pim.hierarchy.category;

import com.ibm.pim.common.Entry;

/**
 * The Category object represents a node within a category hierarchy.
 */
public interface BaseCategory extends Entry {

}
