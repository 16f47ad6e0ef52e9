/*
 * Supplies rich text support for the UI API: converting rich text to plain text, building the
 * markup for a dijit.Editor textarea, and reading the editor name stored on an attribute's schema
 * node. getRichTextEditor reads the rich text editor configuration through NewUiHelper, takes the
 * toolbar, width and height from the entry named "Default Rich Text Editor", and turns them into
 * attributes on the textarea. Every failure in these lookups is rethrown as a PIMInternalException
 * carrying the unexpected internal error message.
 */
package com.ibm.ccd.api.ui;

import com.ibm.ccd.api.attribute.AttributeInstanceImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.Utils;
import com.ibm.ccd.content.view.NewUiHelper;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.ui.RichTextEditor;

import java.io.FileNotFoundException;

public class DefaultRichTextEditorImpl implements RichTextEditor {
	
	/** copyright statement */
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
		
	/**
	 * Strips tags from the rich text content.
	 * @param richTextContent A string representing rich text content.
	 * @return A string converted to plain text, or null if it has no content besides markup.
	 */
	@Override
	public String getPlainTextContent(String richTextContent) {

		APIUtils.checkParameterForNull(richTextContent, "richTextContent");  //$NON-NLS-1$

		richTextContent = StringUtils.removeHTML(richTextContent);

		if ("".equals(richTextContent)) {
			return null;
		}
		return richTextContent;
	}	
	
	/**
	 * Returns the html markup of a dijit.Editor textarea with the given id,
	 * configured from the "Default Rich Text Editor" entry of the rich text
	 * editor configuration.
	 */
	public String getRichTextEditor( final String id ) {

		APIUtils.checkParameterForNull( id, "id" ); //$NON-NLS-1$

		// These stay empty strings if no configuration entry matches, which yields an extra of "
		// width= height=".
		String dojoPlugin = "";
		String width = "";
		String height = "";
		String extra = "";
		String richTextEditorName = "Default Rich Text Editor";
				
		try {
			AustinNode[] nodes = NewUiHelper.parseRTEConfigFile();
			if(nodes != null){
				for(int j = 0; j < nodes.length ;j++){
					if(nodes[j].getValue("name").equals(richTextEditorName)){
						// Only the first entry whose name matches is used, because the loop stops
						// there; the second checkString argument is passed as the default, 80 for
						// height and 100 for width.
						dojoPlugin = StringUtils.checkString( nodes[j].getValue("toolbar_functions"), "" ); //$NON-NLS-1$
						height = StringUtils.checkString( nodes[j].getValue("height"), "80" ); //$NON-NLS-1$
						width = StringUtils.checkString( nodes[j].getValue("width"), "100" ); //$NON-NLS-1$
						break;
					}
				}
			}
			// Example: toolbar "bold,italic" with width 100 and height 80 gives "
			// plugins=bold,italic width=100 height=80"; with no toolbar functions the plugins
			// attribute is left out.
			if (dojoPlugin.equals("")) {
				extra = " width=" + width + " height=" + height;
			} else {
				extra = " plugins=" + dojoPlugin + " width=" + width + " height=" + height;
			}
		} catch (java.io.FileNotFoundException e) {
			throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e );
		} catch (AustinException e) {
			throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e );
		} catch (Exception e) {
			throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e );
		}
		
		String richTextEditor = "";
		
		// Both branches build the same textarea, with id and name set to the given id; only the
		// non-simplified UI variant adds an onChange handler that calls setValueRTE with that id.
		if (Utils.isSimplifiedSingleEditUi()) { 		
			richTextEditor = "<textarea id=\"" + id + "\" " + 
							" name=\"" + id + "\"" + 
							" class=\"Af" +
							"\" dojoType=\"dijit.Editor\"" + 
							" focusOnLoad=\"true\"" + 
							extra + 
							"></textarea>";
		} else {
			richTextEditor = "<textarea id=\"" + id + "\" " + 
				                              " name=\"" + id + "\"" + 
				                              " class=\"Af" +
				                              "\" dojoType=\"dijit.Editor\"" + 
				                              " focusOnLoad=\"true\"" + 
				                              extra +
				                              " onChange='setValueRTE(\"" + id + "\");'></textarea>";         	    	
		}
		
		return richTextEditor;
	}
	
	/**
	 * Get rte editor name.
	 * @param attributeInstance The AttributeInstance.
	 * @return EditorName(as defined in config file)
	 */
	 
	public String getEditorName (AttributeInstance attributeInstance) {
	
		APIUtils.checkParameterForNull( attributeInstance, "attributeInstance"); //$NON-NLS-1$
		
		try {
			
			// The cast requires the argument to be an AttributeInstanceImpl. The editor name is
			// the schema node attribute keyed by the rich text facet's db value, and an
			// AustinException while reading it is rethrown as a PIMInternalException.
			return ((AttributeInstanceImpl) attributeInstance).getBaseEntryNode().getNode().getAttributeValue(SchemaFacetEnum.RICH_TEXT_ENUM.db);
			
		} catch (AustinException e) {
			throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e );
		}
		
	
	}
	
}
