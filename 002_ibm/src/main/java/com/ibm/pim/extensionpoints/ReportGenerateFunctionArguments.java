/*
 * Carries the inputs for report generation: a PIMWriter for output, a map of inputs and a
 * PIMProgress handle.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.system.PIMProgress;
import com.ibm.pim.system.PIMWriter;

import java.util.Map;

public interface ReportGenerateFunctionArguments extends FunctionArguments {
  public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Returns a PIMWriter rather than the PrintWriter used by most other argument types here.
   */
  public PIMWriter getOutput();

  /**
   * A raw Map, so keys and values come back as Object and need casts.
   */
  public Map getInputs();

  public PIMProgress getProgress();
}
