/*
 * Import job contract that additionally exposes an associated hierarchy.
 */
package com.ibm.pim.job;

import com.ibm.pim.hierarchy.Hierarchy;

public interface CategoryImport extends Import
{

    Hierarchy getHierarchy();

}
