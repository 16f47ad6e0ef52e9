package com.ibm.ccd.api.utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.PackagingTool;

import java.io.IOException;

/**
 * This class will drive the ENVEXPIMP packaging tool (export).
 */
public class PackagingToolImpl implements PackagingTool
{
    private static final String PARAM_NAME_CONTROL_FILE_PATH = "controlFilePath";
    private static final String PARAM_NAME_UPLOAD_LOCATION = "uploadLocation";
    private com.ibm.ccd.envexpimp.common.PackagingTool m_pkgTool = null;


    public PackagingToolImpl()
    {
        m_pkgTool = new com.ibm.ccd.envexpimp.common.PackagingTool();
    }

    /**
     * Same as calling runPackagingTool(String, String, boolean) with 'true' for the zip package parameter.
     */
    public void runPackagingTool(String controlFilePath, String uploadLocation)
    {
        APIUtils.checkParameterForNullOrEmpty(controlFilePath, PARAM_NAME_CONTROL_FILE_PATH);
        APIUtils.checkParameterForNullOrEmpty(uploadLocation, PARAM_NAME_UPLOAD_LOCATION);

        try
        {
            // Zipping is always on for this overload.
            doPackaging(controlFilePath, uploadLocation, true);
        }
        catch (AustinException ae)
        {
            // Internal failures become the public API's unchecked exception, with the cause kept.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (IOException e)
        {
            // An IOException is printed and also becomes the public API's unchecked exception,
            // so the caller learns that the export failed.
            e.printStackTrace();
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
        return;
    }

    /**
     * This runs the packaging tool (export) on all the objects in the control file. 
     * @param controlFilePath the path of the control file (export file) that drives the packaging tool.
     * @param uploadLocation the path where the package is saved to.
     * @param zipPackage whether the package is zipped.
     */
    public void runPackagingTool(String controlFilePath, String uploadLocation, boolean zipPackage)
    {
        APIUtils.checkParameterForNullOrEmpty(controlFilePath, PARAM_NAME_CONTROL_FILE_PATH);
        APIUtils.checkParameterForNullOrEmpty(uploadLocation, PARAM_NAME_UPLOAD_LOCATION);

        try
        {
            doPackaging(controlFilePath, uploadLocation, zipPackage);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
        return;
    }


    /**
     * This runs the packaging tool (export) with the given control file and upload location.
     */
    private void doPackaging(String controlFilePath, String uploadLocation, Boolean zipPackage) throws IOException
    {
        // The boolean is autoboxed to Boolean for the call.
        m_pkgTool.execute(controlFilePath, uploadLocation, zipPackage);
    }
}
