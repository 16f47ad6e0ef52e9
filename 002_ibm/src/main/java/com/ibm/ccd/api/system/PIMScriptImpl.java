/*
 * Wraps an engine Script so the API can run it and compare scripts by their path. launch hands a
 * globals map to the script. When the caller leaves standard output or standard error unset,
 * launch captures what the script writes in an in-memory buffer and returns it as a trimmed
 * string. equals, hashCode, compareTo and toString all key on the script path ignoring case, so
 * two wrappers whose paths differ only in letter case act as one key in hash maps and sorted sets.
 * Engine and I/O failures reach the caller as PIMInternalException.
 */
package com.ibm.ccd.api.system;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.system.PIMScript;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

public class PIMScriptImpl implements PIMScript, Comparable
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private DefaultContextImpl ctx = null;

    /**
     * Every comparison method and toString reads getScriptPath from this object, so it must be
     * non-null before any of them is called.
     */
    private Script scriptObj = null;
    
    /**
     * @param defaultCtx 
     * @param scriptObj 
     */
    public PIMScriptImpl(DefaultContextImpl defaultCtx, Script scriptObj)
    {
        this.ctx = defaultCtx;
        this.scriptObj = scriptObj;
    }

    /**
     * @see com.ibm.pim.system.PIMScript#launch(java.util.HashMap)
     */
    @Override
    public String launch(HashMap<String, Object> scriptGlobals)
    {
        try
        {
            // A null map is replaced by an empty one so the default writers below have somewhere
            // to go. A map the caller passes in is changed in place.
            if(scriptGlobals == null)
            {
                scriptGlobals = new HashMap<String, Object>();
            }
            Object stdOut=scriptGlobals.get(ScriptContextEnum.OUT_ENUM.db);
            Object stdErr=scriptGlobals.get(ScriptContextEnum.ERR_ENUM.db);
            
            PrintWriter scriptOutputWriter = null;
            ByteArrayOutputStream scriptOutput = null;
            // One buffer serves both streams, so when both are unset, output text and error text
            // interleave in the same string in the order the script wrote them.
            if (stdOut==null || stdErr==null)
            {
                scriptOutput = new ByteArrayOutputStream();
                scriptOutputWriter = new PrintWriter(scriptOutput);
            }

            //What did the API developer set?
            if (stdOut==null)
                scriptGlobals.put(ScriptContextEnum.OUT_ENUM.db,scriptOutputWriter);
            if (stdErr==null)
                scriptGlobals.put(ScriptContextEnum.ERR_ENUM.db,scriptOutputWriter);

            scriptObj.runFunction(scriptGlobals, null, null);
            if (scriptOutput==null) //If both were set then we don't capture anything
                return null;

            //If we got here then at least one was not set
            scriptOutputWriter.flush();
            // The flush above moves text still held by the PrintWriter into the byte buffer.
            // Reading the buffer before flushing could lose the tail of the output.
            scriptOutputWriter.close();
            // Decodes with the platform default charset, the same one the PrintWriter used to
            // encode. trim drops the edges, so a script that wrote "\n done \n" returns "done".
            String result = scriptOutput.toString().trim();
            // Closing a ByteArrayOutputStream has no effect, but the method declares IOException,
            // and this call is what the IOException catch below covers.
            scriptOutput.close();
            return result;
        }
        catch(AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);        
        }
        catch (IOException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }
    }
    
    /**
     * Returns true if the object passed in is an instance of PIMScriptImpl and the script paths 
     * are equal, ignoring case, otherwise false
     * @param objectToCompare 
     * @return 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object objectToCompare)
    {
        boolean equalsResult = false;

        // Requires exactly the same class, so a subclass instance never equals a PIMScriptImpl,
        // even when the paths match.
        if (objectToCompare != null && objectToCompare.getClass() == getClass())
        {
            PIMScriptImpl other = (PIMScriptImpl)objectToCompare;

            //first compare the path names
            equalsResult = scriptObj.getScriptPath().equalsIgnoreCase(other.scriptObj.getScriptPath());
        }

        return equalsResult;
    }
    
    /**
     * @return 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        String scriptPath = scriptObj.getScriptPath();

        // Sums each character times its index, so the first character adds nothing. For "/Ab":
        // '/'*0 + 'a'*1 + 'b'*2 = 0 + 97 + 196 = 293. Large sums wrap around as int arithmetic
        // does.
        int hashCode = 0;
        for (int i=0; i<scriptPath.length(); i++)
        {
            // Converting to upper case and then to lower case maps case variants to one character,
            // the way equalsIgnoreCase compares them, so paths that are equal get equal hash
            // codes.
            hashCode+= (Character.toLowerCase(Character.toUpperCase(scriptPath.charAt(i))) * i);
        }

        return hashCode;
    }

    
    /**
     * @param o 
     * @return 
     */
    @Override
    public int compareTo(Object o)
    {
        if(o instanceof PIMScriptImpl)
        {
            PIMScriptImpl other = (PIMScriptImpl)o;
         
            // The script paths are compared ignoring case, so only equal scripts compare as 0.
            int retVal = scriptObj.getScriptPath().compareToIgnoreCase(other.scriptObj.getScriptPath());
            
            return retVal;
        }
        
        // A null argument fails the instanceof test and then throws NullPointerException from
        // o.getClass() before this message is built.
        throw new ClassCastException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_THE_CLASS_CANNOT_BE_COMPARED_TO_OBJ,new Object[]{o.getClass()}));    
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Object.toString calls the overridden hashCode, so the hex after '@' is the path-based
        // hash, not an identity hash.
        return super.toString() + " ScriptPath: " + scriptObj.getScriptPath(); 
    }
}
