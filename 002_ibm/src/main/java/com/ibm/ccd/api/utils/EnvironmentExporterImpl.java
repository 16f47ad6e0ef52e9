/*
 * Runs environment exports by delegating to a single native exporter created with each instance.
 * Every public export method validates its arguments, wraps AustinException as
 * PIMInternalException and then calls doExport. Where requested, an export is refused first if the
 * list reports any object dependencies. doExport hands the list's container list, the document
 * path, a fresh progress object and an optional mapping path to the native exporter, then returns
 * its debug log. The exportAll variants build a list holding every ExportList.Type in
 * CREATE_OR_UPDATE mode. The exported lists are cast to ExportListImpl, so the lists passed in
 * must be of that class, such as those from createExportList.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.Progress;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.EnvironmentExporter;
import com.ibm.pim.utils.ExportList;

import java.util.Map;

/**
 *  Exports data from the application to a document in the document store. Objects
 *  can be exported so they can be imported into another environment.
 */
public class EnvironmentExporterImpl implements EnvironmentExporter
{
  /**
   * Parameter names reported by the null and empty checks.
   */
  private static final String PARAM_NAME_EXPORT_LIST    = "exportList"; //NOTRANS
  private static final String PARAM_NAME_DOCUMENT_PATH  = "documentPath"; //NOTRANS

  private DefaultContextImpl  m_baseContext             = null;
  /**
   * Reused across calls; each doExport reads its debug log right after starting the export.
   */
  private com.ibm.ccd.envexpimp.common.EnvironmentExporter m_envExporter = null; 

  /**
   * Environment Exporter Implementation Constructor
   * @param ctx context.
   */
  public EnvironmentExporterImpl(DefaultContextImpl ctx)
  {
    m_baseContext = ctx;
    m_envExporter = new com.ibm.ccd.envexpimp.common.EnvironmentExporter();
  }

  /**
   * @copydoc EnvironmentExporter#createExportList()
   */
  public ExportList createExportList()
  {
    // The new list shares this exporter's context.
    return new ExportListImpl(m_baseContext);
  }

  /**
   * @copydoc EnvironmentExporter#export(ExportList,String)
   */
  public String export(final ExportList exportList,
                                final String documentPath)
  {
    APIUtils.checkParameterForNull(exportList, PARAM_NAME_EXPORT_LIST);
    APIUtils.checkParameterForNullOrEmpty(documentPath,
                                             PARAM_NAME_DOCUMENT_PATH);

    try
    {
      // These overloads pass a null mapping path.
      return doExport(exportList, documentPath,  null);
    }
    catch (AustinException ae)
    {
       throw new PIMInternalException(
                                AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
  }

  /**
   * @copydoc EnvironmentExporter#export(ExportList,String,boolean)
   */
  public String export(final ExportList exportList,
                               final String documentPath,
                               final boolean checkForRequisites)
  {
    APIUtils.checkParameterForNull(exportList, PARAM_NAME_EXPORT_LIST);
    APIUtils.checkParameterForNullOrEmpty(documentPath,
                                             PARAM_NAME_DOCUMENT_PATH);

    try
    {
      // Example: if getObjectDependencies returns a map with one entry, the method throws before
      // anything is exported, while a null or empty map lets the export proceed.
      if(checkForRequisites)
      {
        // Any ExportList that is not an ExportListImpl fails here with ClassCastException.
        Map objectDependency = ((ExportListImpl) exportList).getObjectDependencies();
        if(objectDependency != null && objectDependency.size() > 0)
        {
          throw new PIMInternalException(
                                         AustinContext.getCurrentContext().getMessage(
                                                                                      ResourceList.JAVAAPI_ERROR_OBJECT_DEPENDENCY_FOUND_FOR_EXPORT));
        }
      }
      return doExport(exportList, documentPath, null);
    }
    catch (AustinException ae)
    {
       throw new PIMInternalException(
                                AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
  }

  /**
   * @copydoc EnvironmentExporter#exportAll(String)
   */
  public String exportAll(final String documentPath)
  {
    APIUtils.checkParameterForNullOrEmpty(documentPath,
                                             PARAM_NAME_DOCUMENT_PATH);

    try
    {
      ExportList list = createExportList();
      // Adds every type, so the export covers all objects of every kind.
      for(ExportList.Type type : ExportList.Type.values())
      {
        // CREATE_OR_UPDATE lets the target environment create missing objects or update existing
        // ones.
        list.addAllObjects(type, ExportList.ActionMode.CREATE_OR_UPDATE);
      }
      return doExport(list, documentPath, null);
    }
    catch(AustinException ae)
    {
      throw new PIMInternalException(
               AustinContext.getCurrentContext().getMessage(
                      ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
  }

/**
   * @copydoc EnvironmentExporter#export(ExportList,String,String)
   */
   public String export(final ExportList exportList, final String documentPath, final String mappingPath)
   {
     // Only the list and the document path are checked; mappingPath may be null and is forwarded
     // unchanged.
     APIUtils.checkParameterForNull(exportList, PARAM_NAME_EXPORT_LIST);
     APIUtils.checkParameterForNullOrEmpty(documentPath, PARAM_NAME_DOCUMENT_PATH);

     try
     {
       return doExport(exportList, documentPath, mappingPath);  
     }
     catch (AustinException ae)
     {
       throw new PIMInternalException(
                                AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
     }
   }
  
   /**
    * @copydoc EnvironmentExporter#export(ExportList,String,boolean, String)
    */
    public String export(final ExportList exportList, final String documentPath, final boolean checkForRequisites, final String mappingPath)
    {
      APIUtils.checkParameterForNull(exportList, PARAM_NAME_EXPORT_LIST);
      APIUtils.checkParameterForNullOrEmpty(documentPath, PARAM_NAME_DOCUMENT_PATH);

      try
      {
        // The same dependency refusal as in the overload without a mapping path, applied before
        // the mapped export.
        if(checkForRequisites)
        {
          Map objectDependency = ((ExportListImpl) exportList).getObjectDependencies();
          if(objectDependency != null && objectDependency.size() > 0)
          {
            throw new PIMInternalException(
                                           AustinContext.getCurrentContext().getMessage(
                                                                                        ResourceList.JAVAAPI_ERROR_OBJECT_DEPENDENCY_FOUND_FOR_EXPORT));
          }
        }
        return doExport(exportList, documentPath, mappingPath);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(
                                  AustinContext.getCurrentContext().getMessage(
                                                 ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
    }
    /**
     * @copydoc EnvironmentExporter#exportAll(String, String)
     */
    public String exportAll(String documentPath, String mappingPath)
    {
      // Unlike export, there is no caller-supplied list to validate here, only the path.
      APIUtils.checkParameterForNullOrEmpty(documentPath, PARAM_NAME_DOCUMENT_PATH);
      try
      {
        ExportList list = createExportList();
        for(ExportList.Type type : ExportList.Type.values())
        {
          list.addAllObjects(type, ExportList.ActionMode.CREATE_OR_UPDATE);
        }
        // The mapping path is forwarded unchecked, as in the other mapped overload.
        return doExport(list, documentPath, mappingPath);
      }
      catch(AustinException ae)
      {
        throw new PIMInternalException(
                 AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
    }
    
  /**
   * Exports the data.
   *
   * @param exportList the list of objects that need to be exported.
   * @param documentPath the document path within which the data should be exported.
   * @param mappingPath the mapping xml path, or null.
   * @return the debug log of the export operation.
   */
  private String doExport(final ExportList exportList, final String documentPath, final String mappingPath) throws AustinException
  {
    // A fresh progress tracker is used for each export and is not exposed to callers.
    IProgress progress = new Progress();
    // The native exporter takes the list's container list, not the API list object itself.
    m_envExporter.startExport(((ExportListImpl) exportList).getContainerList(), documentPath, progress, mappingPath);

    // Return the debug log.
    return m_envExporter.getDebugLog();
  }
}
