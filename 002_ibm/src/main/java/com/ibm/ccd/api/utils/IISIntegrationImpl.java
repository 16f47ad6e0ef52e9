/*
 * Connects the IIS integration interface to the glossary and attribute-collection metadata
 * helpers. Each method checks its argument, builds a fresh helper bound to the thread's current
 * AustinContext, and hands the work to it. Any AustinException is rethrown as a
 * PIMInternalException with a localized unexpected-error message. The two get methods turn the
 * helper's XML document into a string with XMLUtils.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.integration.iis.GlossaryExporter;
import com.ibm.ccd.integration.iis.GlossaryExtractor;
import com.ibm.ccd.integration.iis.MetadataExporter;
import com.ibm.ccd.integration.iis.MetadataExtractor;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.IISIntegration;

import java.util.Collection;
import java.util.List;

/**
 * 
 * Implementation of the IIS integration interface
 *
 */
public class IISIntegrationImpl implements IISIntegration{

    /**
     * These names are passed to the APIUtils checks so that a rejected argument is reported under
     * its public parameter name.
     */
    private static final String PARAM_NAME_SPEC_NAMES = "specNames";
    private static final String PARAM_NAME_SPEC_NAME = "specName";
    private static final String PARAM_NAME_ATTRIBUTE_COLLECTION_NAMES = "attrCollNames";
    private static final String PARAM_NAME_ATTRIBUTE_COLLECTION_NAME = "attrCollName";
    private DefaultContextImpl defaultContext = null;

    public IISIntegrationImpl(DefaultContextImpl ctx) {
        this.defaultContext = ctx;
    }

    /**
     * @see com.ibm.pim.utils.IISIntegration#exportBusinessGlossary(java.util.Collection)
     */
    public void exportBusinessGlossary(Collection <String> specNames) {
        try {
        	// Only a null collection is rejected here, whereas the single-name methods below use
        	// the null-or-empty check.
        	APIUtils.checkParameterForNull(specNames, PARAM_NAME_SPEC_NAMES);

            GlossaryExporter exporter = new GlossaryExporter(AustinContext.getCurrentContext());
            exporter.exportBusinessGlossary(specNames);
        } catch (AustinException e) {
            // The original AustinException is kept as the cause, and the message text is looked up
            // through the current context's resource list.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * @see com.ibm.pim.utils.IISIntegration#getBusinessGlossary(java.lang.String)
     */
    public String getBusinessGlossary(String specName) {
        try {
        	APIUtils.checkParameterForNullOrEmpty(specName, PARAM_NAME_SPEC_NAME);

            // The spec name is fixed in the extractor's constructor, so a new extractor is created
            // for every call.
            GlossaryExtractor extractor = new GlossaryExtractor(AustinContext.getCurrentContext(), specName);
            // The glossary is built as a DOM document and serialized, so callers get XML text
            // rather than a document object.
            return XMLUtils.docToString(extractor.getGlosssaryXMLDocument());
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * @see com.ibm.pim.utils.IISIntegration#exportAttributeCollectionMetadata(java.util.Collection)
     */
    public List exportAttributeCollectionMetadata(Collection <String> attrCollNames) {
        try {
        	APIUtils.checkParameterForNull(attrCollNames, PARAM_NAME_ATTRIBUTE_COLLECTION_NAMES);

            MetadataExporter exporter = new MetadataExporter(AustinContext.getCurrentContext());
            // The exporter's list is returned as is, without copying or wrapping.
            return exporter.exportMetadata(attrCollNames);
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * @see com.ibm.pim.utils.IISIntegration#getAttributeCollectionMetadata(java.lang.String)
     */
    public String getAttributeCollectionMetadata(String attrCollName) {
        try {
        	APIUtils.checkParameterForNullOrEmpty(attrCollName, PARAM_NAME_ATTRIBUTE_COLLECTION_NAME);

            MetadataExtractor extractor = new MetadataExtractor(AustinContext.getCurrentContext(), attrCollName);
            // The extractor's schema document is serialized to a string in the same way as the
            // glossary.
            return XMLUtils.docToString(extractor.getSchemaDocument());
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }
}
