package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.system.PIMProgress;
import com.ibm.pim.system.PIMWriter;
import com.ibm.pim.system.ScriptStatistics;

import java.io.PrintWriter;
import java.io.Reader;
import java.util.Map;

////////////////////////////////////
// ImportFunctionArguments.java: arguments
//     for import processing
////////////////////////////////////
public interface ImportFunctionArguments
    extends FunctionArguments
{
    /**
     * Output is a PrintWriter while errors and warnings are PIMWriter.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * Plain output writer for the import.
     */
    public PrintWriter getOutput();

    /**
     * Errors and warnings use PIMWriter here, unlike the output stream.
     */
    public PIMWriter getErrors();
    /**
     * Warnings writer for the import.
     */
    public PIMWriter getWarnings();

    // progress object used to write messages to
    public PIMProgress getProgress();

    /**
     * Statistics gathered for the script run.
     */
    public ScriptStatistics getScriptStats();

    /**
     * The workflow step path for imports into a collaboration area.
     */
    public String getWorkflowStepPath();

    /**
     * get the catalog we are importing into.
     */
    public Catalog getCatalog();
    /**
     * Target collaboration area, when the import goes into one.
     */
    public CollaborationArea getCollaborationArea();

    /**
     * get the hierarchy we are importing into.
     */
    public Hierarchy getHierarchy();

    /**
     * Delimiter used for catalog names in the input.
     */
    public String getCatalogDelimiter();

    /**
     * The input to parse; getContentLength gives its size.
     */
    public Reader getInput();

    /**
     * Length of the input content.
     */
    public long getContentLength();

    /**
     * The docstore document that holds the import data.
     */
    public Document getDocstoreDataDoc();

    /**
     * get the spec map for this import.
     */
    public SpecMap getSpecMap();

    /**
     * The raw map has no type parameters, so callers have to cast the keys and values.
     */
    public Map getInputs();
}
