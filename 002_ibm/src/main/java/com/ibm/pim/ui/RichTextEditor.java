package com.ibm.pim.ui;

import com.ibm.pim.attribute.AttributeInstance;

/**
 * <code>RichTextEditor</code> defines a service that hosts and manages the interaction with
 * a rich text editor for use with a given <code>AttributeInstance</code>. When the user
 * seeks to edit an instance containing rich text an editor is opened by calling 
 * <code>getRichTextEditor</code>. Once the user saves the edits, the 
 * <code>getPlainTextContent</code> can be called to parse the raw content into a plain text 
 * representation for storing in the attribute instance.
 * @see AttributeInstance
 */		 
public interface RichTextEditor {

    /**
     * The constant is public, static and final as every interface field is, so each implementation
     * inherits it and nothing can reassign it. The text is one literal split by concatenation; the
     * compiler joins the pieces into a single constant string at compile time.
     */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Called to open the rich text editor for this attribute
     * @param rawContent The raw content of the attribute the user will be editing
     * @return The edited raw content of the attribute, 
     *         return null if the edits are not to be saved
     */
    String getRichTextEditor(String rawContent);

    /**
     * Called after edits to the raw content are made, that will be saved
     * to return the plain text version to be saved in the attribute instance
     * @param rawContent The edited raw content retrieved from the attribute in 
     *        <code>getRichTextEditor</code>
     * @return The plain text version of this rich text content
     * @see RichTextEditor#getRichTextEditor(String)
     */
    String getPlainTextContent(String rawContent);

    /**
     * Get the name of this rich text editor to be used in a UI to describe this
     * editor
     * @param instance the attributeInstance being edited
     * @return the name of this editor
     */
    String getEditorName(AttributeInstance instance);
}
