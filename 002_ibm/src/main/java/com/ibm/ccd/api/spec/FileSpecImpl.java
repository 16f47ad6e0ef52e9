/*
 * Exposes a file spec through the public FileSpec API. It reads the stored file type and maps it
 * to the public FileType enum, and it writes the delimiter and the count of header lines to
 * ignore. Each setter validates its argument and then converts the wrapped spec to a mutable spec
 * if it is not one already, before it writes the attribute.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.spec.FileSpec;

/**
 *This class represents a spec for Files.
 * 
 */
public class FileSpecImpl extends SpecImpl implements FileSpec{
	public static final String copyright="Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    


	/**
	 * @param context
	 * @param id
	 */
	public FileSpecImpl(DefaultContextImpl context, int id){
		super(context, id);
	}//FileSpecImpl
	
	/**
	 * @param context
	 * @param spec
	 */
	public FileSpecImpl(DefaultContextImpl context, ISpec spec){
		super(context, spec);
	}//FileSpecImpl
	
	/**
	 * @param context
	 * @param spec
	 */
	public FileSpecImpl(DefaultContextImpl context, IMutableSpec spec){
		super(context, spec);
	}//FileSpecImpl

	public FileType getFileType(){
		try{
			// The stored value of the file-type attribute is translated to the public FileType by
			// the private mapper below.
			return convertInternalTypeFileTypeEnum(this.m_spec.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db));
		}catch(AustinException ae){
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}//getFileType
    
    
    public void setDelimiter(String delimiter){
    	// Null or empty delimiters are rejected before any conversion of the spec happens.
    	APIUtils.checkParameterForNullOrEmpty(delimiter, "delimiter");
    	// The first setter call swaps in a mutable spec; later calls find isMutableSpec true and
    	// write to it directly.
    	if(!this.isMutableSpec){
            convertCurrentSpecToMutableSpec();
        }
        
        ((IMutableSpec)this.m_spec).setAttributeValue(SpecAttributeEnum.DELIMITER_ENUM.db, delimiter);
    }//setDelimiter
    
	/**
	 * The count is stored as a string attribute, so 2 becomes "2".
	 */
	public void setIgnoreHeaderLineCount(int ignoreHeaderLines){
    	// Negative counts are rejected before the spec is touched.
    	APIUtils.checkParameterForNegative(ignoreHeaderLines, "ignoreHeaderLines");
    	if(!this.isMutableSpec){
            convertCurrentSpecToMutableSpec();
        }
        
        ((IMutableSpec)this.m_spec).setAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db, String.valueOf(ignoreHeaderLines));
    }//setIgnoreHeaderLineCount
    
    
	
    public String toString(){
        return FileSpecImpl.class.getName()+this.m_spec;
    }//toString
    
    
	/**
	 * Compares the stored code against each known internal file-type code in turn and returns the
	 * first match; a null argument throws NullPointerException at the first equals call.
	 */
	private FileType convertInternalTypeFileTypeEnum(String internalFileType)
	{
		FileType fileType = null;
		if (internalFileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db))
		{
			fileType = FileType.DELIMITED;
		}
		else if (internalFileType.equals(SpecFileTypeEnum.TAB_DELIMITED_ENUM.db))
		{
			fileType = FileType.TAB_DELIMITED;
		}
		else if (internalFileType.equals(SpecFileTypeEnum.CSV_ENUM.db))
		{
			fileType = FileType.CSV;
		}
		else if (internalFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
		{
			fileType = FileType.FIXEDWIDTH;
		}
		else if (internalFileType.equals(SpecFileTypeEnum.XML_ENUM.db))
		{
			fileType = FileType.XML;
		}
		else if (internalFileType.equals(SpecFileTypeEnum.GENERATED_DURING_FEED_ENUM.db))
		{
			fileType = FileType.GENERATED_DURING_FEED;
		}
		
		// Null when the code matches none of the six known types.
		return fileType;
		
	}
    
}//FileSpecImpl
