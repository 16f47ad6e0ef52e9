/*
 * Item-specific EntryChanges subtype that adds no methods of its own.
 */
package com.ibm.pim.dcl.data;

public interface ItemChanges extends EntryChanges
{
}
