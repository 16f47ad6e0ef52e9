/*
 * Contract for sending formatted changes for one entry onward; a failure is reported as a
 * DCLException.
 */
package com.ibm.pim.dcl.dispatcher;

import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.dcl.data.FormattedChanges;
import com.ibm.pim.dcl.exception.DCLException;

public interface Dispatcher
{
  boolean dispatchChanges(FormattedChanges changes, AttributeOwner entry) throws DCLException;

}
