/*
 * Common contract exposing changed data as an untyped Object for callers to cast.
 */
package com.ibm.pim.dcl.data;

public interface EntryChanges
{
  Object getChangedData();
}
