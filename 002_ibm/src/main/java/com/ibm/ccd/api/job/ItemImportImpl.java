/*
 * Adds item-import details to ImportImpl: catalog, file spec, spec map and semantics, all read
 * from the inherited m_feed. The catalog, file spec and spec map getters build a new wrapper from
 * the stored id on each call. They rethrow AustinException as PIMInternalException with a
 * localized unexpected-error message. getSemantics maps the feed's stored semantics code onto the
 * ImportSemantics enum.
 */
package com.ibm.ccd.api.job;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.spec.FileSpecImpl;
import com.ibm.ccd.api.spec.SpecMapImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ItmFeedSemanticsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.job.ItemImport;
import com.ibm.pim.spec.FileSpec;
import com.ibm.pim.spec.SpecMap;

public class ItemImportImpl extends ImportImpl implements ItemImport
{
	/*constructor*/
	public ItemImportImpl(DefaultContextImpl context, Feed feed)
	{
		// Delegates to the feed-based ImportImpl constructor, which also loads the feed's Job.
		super(context, feed);
	}
	
	
	public Catalog getCatalog()
	{
		try
		{
			// A new CatalogImpl is built from the feed's catalog id on every call; nothing is
			// cached.
			return new CatalogImpl(getContext(), m_feed.getCtgId());
		} catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}

	public FileSpec getFileSpec()
	{
		try
		{
			// Builds the file spec from the feed's file spec id.
			return new FileSpecImpl(getContext(), m_feed.getFileSpecId());
		} catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}


	public ImportSemantics getSemantics()
	{
		// Compares the stored code with the db value of each ItmFeedSemanticsEnum constant in
		// turn: update, then replace, then delete.
		if (m_feed.getFeedSemantics().equals(ItmFeedSemanticsEnum.FEED_UPDATE_ENUM.db))
			return ImportSemantics.UPDATE;
		else if (m_feed.getFeedSemantics().equals(ItmFeedSemanticsEnum.FEED_REPLACE_ENUM.db))
			return ImportSemantics.REPLACE;
		else if (m_feed.getFeedSemantics().equals(ItmFeedSemanticsEnum.FEED_DELETE_ENUM.db))
			return ImportSemantics.DELETE;
		
		// Any other code is placed in the message of an UnsupportedOperationException.
		Object[] args = {m_feed.getFeedSemantics()};
		throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_INVALID_TYPE, args));
	}


	public SpecMap getSpecMap()
	{
		try
		{
			// Builds the spec map from the feed's spec map id.
			return new SpecMapImpl(getContext(), m_feed.getSpecMapId());
		} catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}

}
