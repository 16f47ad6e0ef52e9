/*
 * Adapts an internal spec (ISpec) to the public Spec API by holding it in m_spec and delegating to
 * it. Read methods query m_spec and wrap its nodes as AttributeDefinitionImpl. Write methods first
 * check the SPEC_MODIFY_SPEC privilege. Then, if the held spec is not mutable,
 * convertCurrentSpecToMutableSpec swaps in a mutable copy from the catalog manager, but only when
 * no one has changed the spec since it was loaded. Changes stay on that mutable object until save
 * writes them out with toDB. Internal AustinExceptions are rethrown as PIMInternalException
 * carrying a localized message.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.SystemWideAccessPrivilege;
import com.ibm.pim.organization.User;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.spec.SubSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * <code>SpecImpl</code> is the custom implementation of <code>Spec</code> to support
 * various functionalities on Spec
 */
public class SpecImpl extends PIMObject implements Spec
{
	/**
	 * Copyright string.
	 */
	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5725-E59. " +
		"Copyright Example Vendor Corp. 2000, 2010 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with Example Vendor Corp.";
	/**
	 * The wrapped internal spec. Subclasses read it directly, and convertCurrentSpecToMutableSpec
	 * replaces it with the mutable copy, so callers of getBaseSpec can get a different object
	 * before and after a change.
	 */
	protected ISpec m_spec                   = null;
	/**
	 * True when the wrapper was built from an IMutableSpec or has been converted. Write methods
	 * test it to skip the catalog reload, but the conversion itself tests the object's actual
	 * type.
	 */
	protected boolean isMutableSpec          = false;

	/**
	 * Looks the spec up through the current context's catalog manager and hands it to the ISpec
	 * constructor, so the wrapper starts read-only. If the lookup returns null, the getId call in
	 * that constructor throws NullPointerException.
	 */
	public SpecImpl( DefaultContextImpl context, int OBJECT_ID ) {
		this( context, ( ISpec )( AustinContext.getCurrentContext().getCatalogMgr().getSpecById( OBJECT_ID ) ) );
	}
	/**
	 * The id goes to PIMObject, and the spec is treated as read-only until a write method converts
	 * it.
	 */
	public SpecImpl( DefaultContextImpl context, ISpec iSpec ) {
		super( context, iSpec.getId() );
		m_spec = iSpec;
		isMutableSpec =false;
	}
	/**
	 * Starting as mutable means write methods change this object in place and never reload it from
	 * the catalog.
	 */
	public SpecImpl( DefaultContextImpl context, IMutableSpec iMutableSpec ) {
		super( context, iMutableSpec.getId() );
		m_spec = iMutableSpec;
		isMutableSpec =true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#getAttributeDefinitions()
	 */
	public List<AttributeDefinition> getAttributeDefinitions()
	{
		// A new list is built on each call, so changes to it do not reach the spec. A null node
		// list gives an empty list. Each node other than the root becomes a definition in the
		// spec's node order. These definitions are built from m_spec, whereas the
		// single-definition getters pass the wrapper itself.
		List<AttributeDefinition> m_attribDefsCol = new ArrayList<AttributeDefinition>();
		AttributeDefinition attribDefn = null;
		try{
			List<INode> nodeObjectList = m_spec.getOrderedNodeList();
			if( nodeObjectList == null )
				return m_attribDefsCol;

			for( INode node : nodeObjectList ){
				if( !( node.isRoot() ) ){
					attribDefn = new AttributeDefinitionImpl( this.getContext(), node, m_spec );
					m_attribDefsCol.add( attribDefn );
				}
			}
		}catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
		return m_attribDefsCol;
	}

	/**
	 * To get Spec name
	 * @return Spec name
	 */
	public String getName()
	{
		// Delegates to the wrapped spec, so after a conversion the name comes from the mutable
		// copy.
		try{
			return m_spec.getName();
		}catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
	}
	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#getAttributeDefinition(String)
	 */
	public AttributeDefinition getAttributeDefinition(String path) {
		AttributeDefinition attribDefn = null;
		INode node = null;

		// A null or empty path is rejected before any lookup.
		APIUtils.checkParameterForNullOrEmpty( path, "path" );
		try{
			// A path with no node gives null rather than an exception.
			node = m_spec.getINode( path );
			if( node != null )
				attribDefn = new AttributeDefinitionImpl( this.getContext(), node, this );
		} catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
		return attribDefn;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#getAttributeDefinition(int)
	 */
	public AttributeDefinition getAttributeDefinition( int attributeDefinitionId )
	{
		AttributeDefinition attribDefn = null;
		INode node = null;

		try{
			// An id with no matching node gives null, as the path lookup does.
			node = m_spec.getINode( attributeDefinitionId );
			if( node != null )
				attribDefn = new AttributeDefinitionImpl( this.getContext(), node, this );
		} catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
		return attribDefn;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#getRootAttributeDefinition()
	 */
	public AttributeDefinition getRootAttributeDefinition()
	{
		AttributeDefinition attribDefn = null;
		INode rootNode = null;

		try{
			// The root node is wrapped even though getAttributeDefinitions leaves it out.
			rootNode = m_spec.getRootNode();
			attribDefn = new AttributeDefinitionImpl( this.getContext(), rootNode, m_spec );
		} catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
		return attribDefn;
	}
	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#createAttributeDefinition(String, int)
	 */
	public AttributeDefinition createAttributeDefinition(String path, int order ) {
		AttributeDefinition attribDefn = null;
		IMutableNode mutNode = null;

		APIUtils.checkParameterForNullOrEmpty(path, "path");
        // Zero is an accepted order; only negative values are rejected.
        APIUtils.checkParameterForNegative(order, "order");

        // Access is checked before the conversion, so a caller without the privilege never causes
        // the catalog reload.
        checkAccess( SystemWideAccessPrivilege.SPEC_MODIFY_SPEC );
		try{
		    if( !isMutableSpec )
		    	convertCurrentSpecToMutableSpec();
			// A null new node is reported as a possibly existing definition at that path.
			mutNode = ((IMutableSpec)m_spec).newNode( path );
			if( mutNode == null )
				throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_DEFINITION_POSSIBLY_ALREADY_EXISTS ),null );

            // Order and node type are set only on the in-memory mutable spec; nothing is written
            // to the database until save.
            mutNode.setOrder( order );
            mutNode.setNodeType( NodeTypeEnum.ATTRIBUTE_ENUM );
			attribDefn = new AttributeDefinitionImpl( this.getContext(), mutNode, this );
		}catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
		return attribDefn;
	}
	/**
	 * Does nothing if m_spec is already an IMutableSpec. Otherwise it notes the held spec's last
	 * modification version and loads the mutable spec by id. If the versions differ, it throws
	 * SPEC_VERSION_NOT_LATEST naming the spec and leaves m_spec unchanged; for example, a held
	 * version of 5 against a stored version of 6 throws. This method catches no AustinException
	 * itself, so its callers wrap it.
	 */
	public void convertCurrentSpecToMutableSpec(){

			if( !( m_spec instanceof IMutableSpec ) ){
				ICatalogMgr catMgr = AustinContext.getCurrentContext().getCatalogMgr();
			    int currentSpecObjVerId = m_spec.getLastModificationVersionId();
			    ISpec m_spec_from_db = catMgr.getMutableSpecById( m_spec.getId() );
			    // Refuse to switch if the spec was modified since this object loaded it.
			    if( m_spec_from_db.getLastModificationVersionId() != currentSpecObjVerId )
			    	throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_VERSION_NOT_LATEST,new Object[]{m_spec.getName()}));
			    // The wrapper switches to the mutable copy only after the version check has
			    // passed.
			    m_spec = m_spec_from_db;
			    isMutableSpec = true;
			}
	}
	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#save()
	 */
	public void save() {
		// Converts if needed, then writes the spec with toDB. A spec that is not yet persisted is
		// written with one argument value, and its new id is copied into the wrapper through
		// updateID. A persisted spec is written with a different argument value.
		int res = 0;
		checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);

		try{
			if( !isMutableSpec )
				 convertCurrentSpecToMutableSpec();

			if( !persisted() ){
				res = ((IMutableSpec)m_spec).toDB( 0 );
				updateID( m_spec.getId() );
			}
            else
            	res = ((IMutableSpec)m_spec).toDB( 2 );

        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
     	// The write result is checked after the try block: zero or a negative value means the save
     	// failed.
     	if( res <= 0 )
         		throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_SAVE_FAILED));
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#removeAttributeDefinition(String)
	 */
	public void removeAttributeDefinition(String path) {
		// Only null is rejected here; an empty path is passed on to removeNode, unlike in
		// getAttributeDefinition.
		APIUtils.checkParameterForNull(path, "path");

		checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);

		try {
			if( !isMutableSpec )
				 convertCurrentSpecToMutableSpec();

			((IMutableSpec)m_spec).removeNode(path);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
	}

	/**
	 * Uses the same convert-then-toDB path as save but with its own argument value. A result of
	 * zero or less is reported as a failed deletion. The wrapper keeps its id and its mutable spec
	 * afterwards.
	 */
	public void delete(){

		checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);
		int resUpdated = 0;

		try {
			if( !isMutableSpec )
				 convertCurrentSpecToMutableSpec();

			resUpdated = ((IMutableSpec)m_spec).toDB( 1 ) ;
		} catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
		if( resUpdated <= 0  )
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_DELETION_FAILED));
	}
	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#getType()
	 */
	public Spec.Type getType() {
		// Reads the internal type and maps it to Spec.Type; a type with no mapping gives null.
		Type type = null;

		try {
			SpecTypeEnum internalType = m_spec.getSpecType();
			type = convertInternalTypeToSpecType(internalType);
		} catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
		return type;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#getLocales()
	 */
	public Collection<Locale> getLocales() {
		// On success the method returns the collection the spec itself returns, not this empty
		// set.
		Collection<Locale> locales = new HashSet<Locale>();
		try {
			locales = m_spec.getLocales();
		} catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
		return locales;
	}
	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#isLocalized()
	 */
	public boolean isLocalized() {
		try {
			return m_spec.isLocalized();
		} catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }

	}
	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#setLocalized(boolean)
	 */
	public void setLocalized(boolean localized) {
		try {
			// Unlike the locale methods, the access check here sits inside the try.
			checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);
			if( !isMutableSpec )
				 convertCurrentSpecToMutableSpec();

			((IMutableSpec)m_spec).setLocalized(localized);
		} catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
	}
	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#addLocale(java.util.Locale)
	 */
	public void addLocale(Locale locale) {
		// A spec that is not localized is refused with UnsupportedOperationException before the
		// locale is validated. The locale must be one of the company's locales.
		APIUtils.checkParameterForNull(locale, "locale");
        checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);

		if( ! m_spec.isLocalized() ){
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_IS_NOT_LOCALIZED));
		}

		try{
			ArrayList<Locale> localeList = new ArrayList<Locale>(1);
			localeList.add(locale);
			if( !verifyLocalesValidForCompany(this.getContext(), localeList) )
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_LOCALES_FOR_SPEC));

			if( !isMutableSpec )
				 convertCurrentSpecToMutableSpec();

			// The new list has the added locale first, followed by the spec's existing locales. A
			// locale already present therefore appears twice in the list passed to setLocales.
			localeList.addAll(m_spec.getLocales());
			((IMutableSpec) m_spec).setLocales(localeList);
		}catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#replaceLocales(java.util.Collection)
	 */
	public void replaceLocales(Collection<Locale> locales) {
		  // A null or empty collection is rejected, so the company check below never receives an
		  // empty input.
		  APIUtils.checkParameterForNullOrEmpty(locales, "locales");
		  checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);

		  if( !m_spec.isLocalized() ){
			  throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_IS_NOT_LOCALIZED));
		  }
		  try{
			  // The copy is taken before validation and is the list that becomes the spec's
			  // locales.
			  ArrayList<Locale> localeList = new ArrayList<Locale>( locales );
			  if( !verifyLocalesValidForCompany( this.getContext(), locales ) )
				  throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_LOCALES_FOR_SPEC ));
			  // After conversion, all current locales are removed before the new list is set, so
			  // the result holds only the given locales.
			  if( !isMutableSpec )
				 convertCurrentSpecToMutableSpec();
			  ((IMutableSpec)m_spec).removeLocales(m_spec.getLocales());
			  ((IMutableSpec)m_spec).setLocales(localeList);
		  }catch (AustinException ae) {
			  throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
		  }
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.spec.Spec#removeLocale(java.util.Locale)
	 */
	public void removeLocale(Locale locale) {
		// The locale being removed must also be one of the company's locales, or
		// IllegalArgumentException is thrown.
		APIUtils.checkParameterForNull(locale, "locale");
		checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);
		if( !m_spec.isLocalized() )
	          throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_IS_NOT_LOCALIZED));
		try{
			// A one-element set lets the single locale go through the same company check and
			// removeLocales call as a collection.
			Set<Locale> localeList = new ArraySet(1);
			localeList.add(locale);
			if( !verifyLocalesValidForCompany( this.getContext(), localeList ) )
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_LOCALES_FOR_SPEC));
			if( !isMutableSpec )
				 convertCurrentSpecToMutableSpec();
			((IMutableSpec)m_spec).removeLocales(localeList);
		}catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
	}

	/**
	 * For each incoming locale, the method searches the current user's company locales by equals
	 * and stops at the first locale that is not found. For example, with company locales {en_US,
	 * fr_FR}, the input {en_US, de_DE} finds en_US, misses de_DE and returns false. An empty input
	 * skips the loop and returns false.
	 */
	public static boolean verifyLocalesValidForCompany(DefaultContextImpl context, Collection<Locale> inLocales){
	     boolean isValidForCompany = false;
	     User currentUser = context.getCurrentUser();
	     Collection<Locale> availLocales = currentUser.getCompany().getLocales();
	     Locale inComingLoc = null;
	     Locale availLocale = null;
	     Iterator inComingLocalesIt = inLocales.iterator();
	     Iterator availLocalesIt = null;
	     while(inComingLocalesIt.hasNext()){
	        inComingLoc = (Locale)inComingLocalesIt.next();
	        // The flag is reset for each incoming locale, so the final value describes only the
	        // last locale checked.
	        isValidForCompany = false;
	        availLocalesIt = availLocales.iterator();
	        while(availLocalesIt.hasNext()){
	          availLocale = (Locale)availLocalesIt.next();
	          if(availLocale.equals(inComingLoc)){
	            isValidForCompany = true;
	            break;
	          } // if
	        } // while(availLocalesIt.hasNext())
	        // A single missing locale decides the result, so the remaining locales are not
	        // checked.
	        if(isValidForCompany == false){
	          break;
	        } // if
	     } // while(inComingLocalesIt.hasNext())

	   return isValidForCompany;
	}
	/**
	 * Each internal spec type is matched by reference to one public type, and the marketing type
	 * maps to DESTINATION_SPEC. An unmatched or null internal type gives null.
	 */
	private Spec.Type convertInternalTypeToSpecType( SpecTypeEnum specType )
	{
		Spec.Type type = null;
		if( specType == SpecTypeEnum.FILE_SPEC_ENUM )
			type = Spec.Type.FILE_SPEC;
		else if( specType == SpecTypeEnum.PRIMARY_SPEC_ENUM )
			type = Spec.Type.PRIMARY_SPEC;
		else if( specType == SpecTypeEnum.SECONDARY_SPEC_ENUM )
			type = Spec.Type.SECONDARY_SPEC;
		else if( specType == SpecTypeEnum.LKP_SPEC_ENUM )
			type = Spec.Type.LOOKUP_SPEC;
		else if( specType == SpecTypeEnum.MKT_SPEC_ENUM )
			type = Spec.Type.DESTINATION_SPEC;
		else if( specType == SpecTypeEnum.SUB_SPEC_ENUM )
			type = Spec.Type.SUB_SPEC;
		else if( specType == SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM )
			type = Spec.Type.SCRIPT_INPUT_SPEC;
		return type;
	}
	/**
	 * Returns the spec currently held, which is the mutable copy once any write method has run. A
	 * null m_spec throws IllegalStateException.
	 */
	public ISpec getBaseSpec() {
		if( null == m_spec ){
			throw new IllegalStateException(AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE ));
		}
		return m_spec;
	}
	/**
	 * The argument must report type SUB_SPEC and must be a SubSpecImpl, because of the casts
	 * below; any other class throws ClassCastException. Both this spec and the sub-spec are
	 * converted, with version checks, before they are linked. The link is not saved here, and the
	 * method returns this so calls can be chained.
	 */
	public Spec addSubSpec( SubSpec subSpec ) {
		APIUtils.checkParameterForNull( subSpec, "subSpec" );
		checkAccess( SystemWideAccessPrivilege.SPEC_MODIFY_SPEC );

		try{
			Spec.Type subSpecType = subSpec.getType();
			if( !( subSpecType.equals( Spec.Type.SUB_SPEC ) ) ){
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT ) );
			}

			//If Parent spec is not mutable currently, make it mutable first.
			if( !isMutableSpec )
				 convertCurrentSpecToMutableSpec();

			 //If Sub Spec is not mutable currently, make it mutable first.
			 //This will ensure SubSpec version is Latest.
			((SubSpecImpl)subSpec).convertCurrentSpecToMutableSpec();

			// getBaseSpec is called after the conversions, so both specs passed in are the mutable
			// copies.
			ScriptOperationsMutablespec.addSubSpec( (IMutableSpec)this.getBaseSpec(),(IMutableSpec)((SubSpecImpl)subSpec).getBaseSpec(),AustinContext.getCurrentContext() );
		}catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
		return this;
	}
	/**
	 * Looks the node up directly on m_spec without catching AustinException. An unknown id gives
	 * null.
	 */
	public PIMObject getByID(int nodeId){
		PIMObject attribDefn = null;
		INode iNode = m_spec.getINode(nodeId);
		if(iNode != null)
			attribDefn = new AttributeDefinitionImpl( this.getContext(), iNode, m_spec );
		return attribDefn;
	}
	public int getId()
	{
		// Reads the id from the held spec, which after a first save is the id the database
		// assigned.
		return getBaseSpec().getId();
	}
	/**
	 * Returns a fixed type name for this kind of PIM object.
	 */
	public String getObjectType(){
		return "SPEC";
	}

}
