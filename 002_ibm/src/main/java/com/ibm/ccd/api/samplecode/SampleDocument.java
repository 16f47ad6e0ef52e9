package com.ibm.ccd.api.samplecode;

import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TmpFileWriter;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.docstore.DocstoreManager;
import com.ibm.pim.docstore.Document;

import java.io.BufferedReader;

/**
 * Sample docstore operations: counting the lines of a stored document and writing content through
 * a charset-aware temporary file.
 */
public class SampleDocument
{
  /**
   * <b>getLineCount</b>
   * <p>
   * Returns the number of lines of the document with given path
   * </p>
   * 
   * @param docPath
   *          path of the document in the docstore
   * @return the number of lines
   */
  public static int getLineCount(String docPath) throws Exception{

    // Opens a fresh context with fixed user, password and company values on every call.
    Context m_ctx = PIMContextFactory.getContext("Admin", "xxx", "sample");
    //--------------------------------------------------------------------------   
    // Get the docstore manager from the context 
    //-------------------------------------------------------------------------- 
    DocstoreManager manager = m_ctx.getDocstoreManager();
    //-------------------------------------------------------------------------- 
    // Get the document wrapper object 
    //-------------------------------------------------------------------------- 
    Document doc = manager.getDocument(docPath);
    // The cast requires the content reader to actually be a BufferedReader; any other Reader type
    // fails with ClassCastException.
    BufferedReader reader = (BufferedReader) doc.getContentReader();
    int lineCount = 0;
    String line = null;
    // readLine treats "\n", "\r" and "\r\n" as line ends. For example, "a\nb" and "a\nb\n" both
    // count 2, and empty content counts 0.
    while ((line = reader.readLine()) != null)
    {
      lineCount++;
    }
    // Not reached if readLine throws, so the reader stays open in that case.
    reader.close();
    return lineCount;
  }
  /**
   * <b>copy</b>
   * <p>
   * Writes the given content to a temporary file using the source document's charset, then removes the file.
   * A destination ending with "/" is treated as a parent path and gets the source document's name appended.
   * </p>
   * 
   * @param src
   *          the source document
   * @param dstPath
   *          the new document's name or parent path
   * @param content
   *          the content to write
   * @exception AustinException
   */
  public void copy(IDoc src, String dstPath, String content) throws AustinException
  {
    String src_path, src_name;
    // Example: with source path "/x/report.txt", the destination "out/" becomes "out/report.txt".
    if (dstPath.endsWith("/")) // parent path
    {
      src_path = src.getPath();
      src_name = StringUtils.getNameFromPath(src_path);
      dstPath += src_name;
    }
    TmpFileWriter tmp = null;
    try
    {
      String encoding = src.getAttribute(DocAttrsEnum.CHARSET_ENUM.db);
      // A missing or empty charset attribute falls back to Const.CHARSET_VALUE.
      if (encoding == null || "".equals(encoding))
        encoding = Const.CHARSET_VALUE;
      tmp = new TmpFileWriter(encoding);
      tmp.write(content);
    }
    catch (Exception e)
    {
      // Every failure from charset lookup, file creation or writing is rethrown wrapped in
      // AustinException.
      throw new AustinException(e);
    }
    finally
    {
      // tmp is null when the TmpFileWriter constructor failed, so there is nothing to clean up.
      if (tmp != null)
      {
        try
        {
          tmp.close();
        }
        catch (Exception e)
        {
        }
        // Delete runs in its own try, so a failed close does not stop removal of the temporary
        // file.
        try
        {
          tmp.delete();
        }
        catch (Exception e)
        {
        }
      }
    }
  }
}
