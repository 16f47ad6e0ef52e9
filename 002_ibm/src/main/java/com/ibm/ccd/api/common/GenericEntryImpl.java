/*
 * Wraps a legacy IEntry so the public Entry and AttributeOwner API can read and write its
 * attributes, compare it with other entries and render it as JSON. Many accessors first call
 * getBaseEntry, which throws IllegalStateException once deleteBaseEntry has cleared the wrapped
 * reference, so a wrapper becomes unusable after deletion. An attribute path goes from a global
 * path string through getGlobalEntryPath to an EntryPath, then through the entry's
 * EntryNodeManager to an EntryNode, which is wrapped in an AttributeInstanceImpl bound to this
 * owner. Legacy AustinException failures are rethrown as PIMInternalException, and unresolvable
 * paths go to investigateInvalidPath, which never returns normally. Subclasses can add their own
 * JSON values by overriding assignEntrySpecificJSONValues, which getEntryInJsonFormat calls last.
 */
package com.ibm.ccd.api.common;

import com.ibm.ccd.api.attribute.AttributeChangesImpl;
import com.ibm.ccd.api.attribute.AttributeInstanceImpl;
import com.ibm.ccd.api.attribute.AttributePathHelperImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl;
import com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.spec.SpecManagerImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.JSONUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceConstants1;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryNodeManager;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.serialized.common.IllegalEntryPathForValueException;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeChanges;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.Entry;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.spec.Spec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class GenericEntryImpl extends PIMObject implements Entry, AttributeOwner{

    public static final String copyright = 
        "Licensed Material - Property of IBM , "
            + "5725-E59. Copyright IBM Corp. 2000, 2010 - All Rights Reserved." 
            + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" 
            + " GSA ADP Schedule Contract with IBM Corp."; 

    /** the legacy entry that we are referencing */
    private IEntry m_entry;
    
    /**
     * Taken from the context at construction and used to turn a spec name into the legacy root
     * path in getRootAttributeInstance; the cast means the context must supply an
     * AttributePathHelperImpl.
     */
    protected AttributePathHelperImpl m_pathHelper;

    /**
     * The base entry is dereferenced for its id before it is stored, so a null baseEntry fails
     * here with a NullPointerException rather than later in checkBaseEntry.
     */
    public GenericEntryImpl (Context context, IEntry baseEntry){
        super(context,baseEntry.getId());
        m_entry = baseEntry;
        m_pathHelper = (AttributePathHelperImpl)context.getAttributePathHelper();
    }
    
    /**
     * @return the legacy reference for this entry object
     */
    public IEntry getBaseEntry() {
        // Guards against use after deleteBaseEntry has cleared the reference.
        checkBaseEntry();
        return m_entry;
    }

    public void checkBaseEntry() {
        // A null reference only arises after deleteBaseEntry, so this is the staleness check
        // shared by every method that calls getBaseEntry or isComparable.
        if( m_entry == null )
            throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
    }
    
    
    /**
     * Delete the base entry
     */
    public void deleteBaseEntry() {
        // Clears only this wrapper's reference; afterwards checkBaseEntry and getBaseEntry throw
        // IllegalStateException, while methods that test m_entry for null themselves
        // (isCheckedOut, getCollaborationAreas) return false or an empty list.
        m_entry = null;
    }

    /**
     * @see com.ibm.pim.common.Entry#getDisplayName()
     */
    public String getDisplayName() {
        checkBaseEntry();
        try {
            // Legacy AustinException failures are rewrapped as the unchecked PIMInternalException
            // so the public API has no checked exceptions.
            return m_entry.getDisplayValueForLocale();
        } catch( AustinException ae ) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    }
    

    /**
     * @see com.ibm.pim.common.Entry#getPrimaryKey()
     */
    public String getPrimaryKey() {
        try {
            return m_entry.getPrimaryKey();
        } catch( AustinException ae ) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    }
    
    /**
     * @see com.ibm.pim.common.Entry#getCollaborationAreas()
     */
    public Collection<CollaborationArea> getCollaborationAreas(){
       // An empty list is returned when the base entry has been cleared or it belongs to no
       // collaboration area.
       ArrayList<CollaborationArea> collabAreas = new ArrayList<CollaborationArea>();
       try {
           if ( null != m_entry ){ 
              //get the set of collaboration area names.
              String[] colAreaNames = AbstractEntry.getColAreasForCollabInfo(m_entry.getColAreaInfoGroups());
              //For each name get the Collaboration Area object and add to the collection to return. 
              CollaborationArea newColArea = null;
              if (null != colAreaNames ){
                 for ( int i=0; i < colAreaNames.length; i++ ) {
                     String colAreaName = colAreaNames[i];
                     // Each name is looked up through the current context's workflow manager, so
                     // the areas returned reflect that context.
                     ICollaborationArea colArea = AustinContext.getCurrentContext().getWorkflowMgr().getCollaborationAreaByName(colAreaName);
                     //wrap it according to the container type and add it to the return collection.
                     if ( colArea.isContainerTypeCatalog() ) {
                         newColArea = new ItemCollaborationAreaImpl(getContext(), colArea);
                     } else {
                         newColArea = new CategoryCollaborationAreaImpl(getContext(), colArea);
                     }
                     collabAreas.add(newColArea);
                 }
              }
           }
           return collabAreas;
       } catch ( AustinException ae ) {
           throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
       }
    }  
    
  
    
    /**
     * @see com.ibm.pim.common.Entry#isCheckedOut()
     */
    public boolean isCheckedOut(){
        // Defaults to false so a wrapper whose base entry has been cleared reports not checked out
        // instead of throwing.
        boolean isCheckedOut = false;
        try {
            if ( null != m_entry ){
                isCheckedOut = m_entry.isCheckedOut();
            }
            return isCheckedOut;
        } catch( AustinException ae ) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    }

    /**
     * @see com.ibm.pim.attribute.AttributeOwner#getAttributeInstance(String)
     */
    public AttributeInstance getAttributeInstance(String attributeInstancePath) {
        // Fails early on a stale wrapper; the call then asks for an existing occurrence only (no
        // creation) and for an exception when the spec is unknown.
        getBaseEntry();
        return getAttributeInstance(attributeInstancePath, false, true );
    }
    
    /**
     * Shared resolver: createOccurrenceIfNeeded lets writers create missing occurrences, and
     * throwExceptionIfNull chooses between an UnsupportedOperationException and a null result when
     * the path names a spec not in the model.
     */
    protected AttributeInstance getAttributeInstance(String attributeInstancePath, boolean createOccurrenceIfNeeded, boolean throwExceptionIfNull) {
        getBaseEntry();
        APIUtils.checkParameterForNullOrEmpty( attributeInstancePath, "attributeInstancePath" );

        try {
            //getEntryNode returns null when the spec is unknown and no exception is requested
            EntryNode en = getEntryNode(attributeInstancePath, createOccurrenceIfNeeded, throwExceptionIfNull);
            if (en == null) {
                return null;
            }
            return getAttributeInstance(en);
        } catch (IllegalEntryPathForValueException e) {
            // investigateInvalidPath always throws, so the null return is never reached and only
            // satisfies the compiler.
            investigateInvalidPath( attributeInstancePath, e );
            return null;
        } catch( AustinException e ) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e );
        }
    }
 
    public AttributeInstance getAttributeInstance( EntryNode entryNode ) {
        
        getBaseEntry();
        APIUtils.checkParameterForNull( entryNode, "entryNode");
        // Each call builds a new wrapper around the node, bound to this entry as owner.
        return new AttributeInstanceImpl( getContext(), entryNode, this );
    }
    
    
    public AttributeInstance getAttributeInstance( int[] nodeIdArray, int[] indexArray, boolean bFollowInheritance, boolean createOccurrencesIfNeeded) {
        
        // Resolves by parallel arrays of node ids and occurrence indexes instead of a path string;
        // no argument checks are made here, so malformed arrays surface from the EntryNodeManager.
        EntryNode en = getBaseEntry().getEntryNodeManager().getEntryNode (nodeIdArray, indexArray, bFollowInheritance, createOccurrencesIfNeeded );
        return new AttributeInstanceImpl( getContext(), en, this );
        
    }

    
    public AttributeInstance.SetValueResult setAttributeValue(String attributeInstancePath, Object value) {
        getBaseEntry();
        APIUtils.checkParameterForNullOrEmpty( attributeInstancePath, "attributeInstancePath" );

        // Passes true for creation so that setting a value on an occurrence that does not exist
        // yet creates it.
        final AttributeInstance attrInst = getAttributeInstance( attributeInstancePath, true, true );
        // With throwExceptionIfNull true a null instance cannot come from an unknown spec, and
        // investigateInvalidPath throws, so setValue is only reached with a non-null instance.
        if ( attrInst == null ) investigateInvalidPath( attributeInstancePath, null );
   
        return attrInst.setValue( value );
    }
    
    public Object getAttributeValue(String attributeInstancePath) {
        APIUtils.checkParameterForNullOrEmpty( attributeInstancePath, "attributeInstancePath" );

        try {
            // A null path here means the spec is unknown, since a known spec with a bad path
            // already throws inside getGlobalEntryPath; investigateInvalidPath then throws as
            // well.
            EntryPath ep = getGlobalEntryPath(attributeInstancePath);
            if (ep == null) investigateInvalidPath (attributeInstancePath, null);
            INode node = getBaseEntry().getNode (ep.getNodeId());
            // Grouping nodes hold child attributes rather than a value, so reading one directly is
            // rejected.
            if (node.isGrouping())
                throw new UnsupportedOperationException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_GROUPING_ATTRIBUTE_INVALID) );
            
            // Relationship attributes take a detour through the attribute instance so its value
            // conversion is used instead of the raw entry value.
            if (node.getBasicType() == BasicTypeEnum.RELATIONSHIP_ENUM) {
                //relationship values are read through the attribute instance
                return getAttributeInstance (attributeInstancePath).getValue();
            }
       
            // Every other basic type is read straight from the base entry with the adjustments the
            // legacy entry applies for API callers.
            return getBaseEntry().getAttributeValueAdjustingForAPIUsage(ep);
        } catch( AustinException e ) {
            // Any legacy failure while reading is reported as an invalid path;
            // investigateInvalidPath always throws, so null is never returned from here.
            investigateInvalidPath( attributeInstancePath, e );
            return null;
        }
        
    }
    
    

    /**
     * Retrieves the number of occurrences of the specified attribute
     * @param en the root EntryNode of the attribute
     * @return the number of occurrences of the specified attribute
     * @throws AustinException if there is an error
     */
    protected int getAttributeOccurrenceCount(EntryNode en) throws AustinException {
        // Multi-occurrence attributes keep one child per occurrence; for example a node with three
        // child occurrences yields 3, and a null child array yields 0.
        if ( en.isMultiDir() ) {
            // this attribute can have more than one value, delegate to the EntryNode
            // to compute the number of occurrences
            EntryNode[] occs = en.getChildren();
            return (null != occs ? occs.length : 0);
        }
        // this attribute can have only 0 or 1 occurrences, so just check for a value
        return (en.hasValue() ? 1 : 0);
    }
    /**
     * Traverses the EntryNodeTree to the node by the provided path and returns it. 
     * If location is provided then the relative path will be traversed
     * The path provided must be a relative webPath (not global) from the root entryNode
     * @param location
     * @param path
     * @return
     */
    protected EntryNode getEntryNode(Category location, String path) {
        // Without a location the path is resolved from the root entry node; with one it is
        // resolved under that category's location data, passing true to the legacy call.
        if( null == location ) 
            return m_entry.getEntryNode(path);
        return m_entry.getLocationEntryNode( ((CategoryImpl)location).getBaseCategory(), path, true);
    }

    /**
     * Creates the EntryNode for the provided relative webPath against the root Location Node. 
     * If the nodes in the path do not exist, they are created as well
     * @param location
     * @param path
     * @return
     */
    protected EntryNode createEntryNodeForLocationData(Category location, String path) {
        // Location data lives under the master node, so the node manager used for creation is
        // taken from it.
        EntryNode masterENode = m_entry.getMasterNode();

        // The cast requires a CategoryImpl; a null location fails here, unlike getEntryNode and
        // existsInSerializedForm, which accept null.
        ICategory legacyLocation = ((CategoryImpl) location).getBaseCategory();
        int locationCategoryId = legacyLocation.getId();
        EntryNodeManager eNodeMgr = masterENode.getEntryNodeManager();

        // The category id scopes the path to that location; both true flags ask the manager to
        // create the missing nodes along the path.
        return eNodeMgr.getEntryNode(path, locationCategoryId, true, true);
    }
    
    /**
     * Checks the master node's serialized data for the path, scoped to the location's legacy
     * category when one is given and to no location when it is null.
     */
    protected  boolean existsInSerializedForm(Category location, String eNodePath){
        EntryNode masterENode = m_entry.getMasterNode();
        ICategory legacyLocation = null;
        if ( null != location ){
            legacyLocation = ((CategoryImpl) location).getBaseCategory();
        }
        return masterENode.existsInSerializedForm(legacyLocation, eNodePath);
    }
    
    /**
     * get the legacy entry associated with this entry
     * @return 
     */
    protected IEntry getEntry() {
        // Unlike getBaseEntry this returns the field without a staleness check, so it may return
        // null after deleteBaseEntry.
        return m_entry;
    }
    
    
    /**
     * Returns a List of Valiation error objects. 
     * if value of the areEntryNodeErrorsIncluded parameter is set to false then the list would NOT have the errors details corresponding to errors in setting values of the AttributeInstance objects
     * param sizeHint Initial size to assign to the list being returned
     */
    protected List<ValidationError> getValidationErrorListFromNativeErrors( Iterator iNativeErrors, int sizeHint, boolean areEntryNodeErrorsIncluded ) {
        // sizeHint only sets the initial capacity; the list still grows to hold every error kept.
        List<ValidationError> result = new ArrayList<ValidationError>( sizeHint );
        while (iNativeErrors.hasNext()) {
            // Each element must be a legacy ValidationError, or this cast throws
            // ClassCastException.
            com.ibm.ccd.element.common.ValidationError legacyError = (com.ibm.ccd.element.common.ValidationError) iNativeErrors.next();
            EntryNode eNode = legacyError.getEntryNode();

            AttributeInstance attrInst = null;
            ValidationErrorImpl validationError = null;

            // Errors tied to an entry node are dropped when areEntryNodeErrorsIncluded is false;
            // errors without a node are always kept.
            if ( eNode != null ){ 
                if ( !areEntryNodeErrorsIncluded ){
                    continue;
                }
                attrInst = getAttributeInstance(eNode);
                // Node-level errors are linked to a fresh attribute instance so the public error
                // can point at the failing attribute.
                validationError = ValidationErrorImpl.instantiate((AttributeInstanceImpl) attrInst, legacyError);
            }
            else {
                validationError = ValidationErrorImpl.instantiate(legacyError);
            }
            result.add(validationError);
        }
        return result;

    }
    
    public List<AttributeInstance> getRootAttributeInstances(){
        
        try {
            
            // One root instance is produced per spec, in the order the spec collection iterates.
            Collection<Spec>  specs = getSpecs();
            List<AttributeInstance> result = new ArrayList<AttributeInstance>(specs.size());
            
            Iterator<Spec> specIterator = specs.iterator();
            while (specIterator.hasNext()) {
                Spec spec = (Spec) specIterator.next();
                // getRootAttributeInstance asks for null rather than an exception on an unknown
                // spec, so the list may hold null entries.
                result.add(getRootAttributeInstance(spec));
            }
            
            return result;
        } catch ( AustinException e ) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e); 
        }
    }
    
    public  AttributeInstance getRootAttributeInstance(Spec spec){
        
        APIUtils.checkParameterForNull(spec, "Spec");
        // The spec name is converted to the legacy root path for that spec; passing false twice
        // means no occurrence is created and an unknown spec yields null.
        return getAttributeInstance(m_pathHelper.convertTolegacyPath(spec.getName()), false, false);
        
    }
    
    /**
     * Returns an AttributeChange object that holds all the changes made to the attributes since the last save. If the Entry has never been
     * saved, thsi will returnn null (there will be no changes). 
     */
    public AttributeChanges getAttributeChangesSinceLastSave(){
        
        // An entry with no original copy has never been saved, so there are no tracked changes and
        // null is returned.
        if( getBaseEntry().getOriginalEntry() == null )
            return null;
        
        EntryChangedData entryChanges = m_entry.getEntryChangedDataSinceLastSave();
        return new AttributeChangesImpl(this, entryChanges);
        
    }
    
    public AttributeChanges getAttributeChangesComparedTo(AttributeOwner attributeOwner){

        
        // A null owner is reported as a missing parameter, not through isComparable, whose own
        // null check would give a different message.
        if( attributeOwner == null )
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, new Object[]{"previousVersion", "getChangesComparedTo"}));
        // Only owners of a matching kind with the same spec names can be compared; otherwise both
        // class names are put into the error message.
        if(!isComparable(attributeOwner))
        {
                Object[] args = {getClass().getName(),attributeOwner.getClass().getName()};
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceConstants1.JAVAAPI_ERROR_ATTRIBUTE_OWNER_MISMATCH,args) );
        }else{
            // The other owner's base entry is passed first and this entry second, so the changes
            // read from the other owner to this one.
            EntryChangedData entryChanges = new EntryChangedData(((GenericEntryImpl)attributeOwner).getBaseEntry(),m_entry);
            return new AttributeChangesImpl( this, attributeOwner, entryChanges);
        }
    }
    
    /**
     * Mirrors the AttributeOwner overload for Entry arguments: the same null and compatibility
     * checks, and the same argument order when the change data is built.
     */
    public AttributeChanges getAttributeChangesComparedTo(Entry entry){

        //if the entry to compare against is null
        if( entry == null )
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, new Object[]{"previousVersion", "getChangesComparedTo"}));
        //if entry is not compatible with the original one
        if(!isComparable(entry))
        {
                Object[] args = {getClass().getName(),entry.getClass().getName()};
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceConstants1.JAVAAPI_ERROR_ATTRIBUTE_OWNER_MISMATCH,args) );
        }else{
            EntryChangedData entryChanges = new EntryChangedData(((GenericEntryImpl)entry).getBaseEntry(),m_entry);
            return new AttributeChangesImpl( this, entry, entryChanges);
        }
    }
    
    
    /**
     * Returns a collection of specs that the given entry is directlyassociated with.
     */
    public Collection<Spec> getSpecs(){
        
        
        try {
            // Only specs that define this entry's attributes are listed; their ids are copied in
            // list order into the array.
            List list = getBaseEntry().getSpecsDefiningMyAttrs();
            
            int[] specIds = new int[list.size()];
            
            for ( int i = 0; i < list.size(); i++ ){
                ISpec spec = (ISpec) list.get(i);
                specIds[i] = spec.getId();
            }
            
            // The spec collection is built from ids and the spec manager, so specs are supplied
            // through the manager rather than kept from the legacy objects.
            return new PIMCollectionImpl<Spec>((SpecManagerImpl)getContext().getSpecManager(), specIds);
        } catch ( AustinException ae ) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }

    }
    
    public boolean isComparable(AttributeOwner owner){
        getBaseEntry();
        APIUtils.checkParameterForNull(owner, "owner");
        // The cast requires the other owner to be a GenericEntryImpl; any other AttributeOwner
        // implementation throws ClassCastException.
        GenericEntryImpl anotherOwner = (GenericEntryImpl)owner;
        anotherOwner.getBaseEntry(); //check staleness
        // Both the kind test and the spec-name test must pass; the kind test runs first, so specs
        // are only fetched for owners of a matching kind.
        return hasSameType(this, owner) && hasSameSpecs(this, anotherOwner);
        
    }
    
    public boolean isComparable(Entry entry){
        getBaseEntry();
        APIUtils.checkParameterForNull(entry, "owner");
        // Same rule as the AttributeOwner overload, applied to an Entry argument.
        GenericEntryImpl anotherOwner = (GenericEntryImpl)entry;
        anotherOwner.getBaseEntry(); //check staleness
        return hasSameType(this, entry) && hasSameSpecs(this, anotherOwner);
        
    }

    public Entry getOriginalEntry(){

        IEntry baseOriginalEntry = getOriginalAttributeOwnerBaseEntry();
        // The original is always wrapped as an item, using the current context from
        // PIMContextFactory rather than this wrapper's context; a new entry yields null.
        return (baseOriginalEntry != null) ? new ItemImpl ( (DefaultContextImpl)PIMContextFactory.getCurrentContext(),(IItem)baseOriginalEntry) : null;
    
    }
    
    public EntryNode getEntryNode(String attributeInstancePath, boolean createOccurrenceIfNeeded, boolean throwExceptionIfNull){
        try {
            IEntry entry = getBaseEntry();
            // Null means the spec named in the path is unknown; a bad path within a known spec has
            // already thrown.
            EntryPath ep = getGlobalEntryPath(attributeInstancePath);
           
            if (ep == null) {
                // Callers choose between an UnsupportedOperationException naming the spec and a
                // silent null.
                if (throwExceptionIfNull)
                    throw new UnsupportedOperationException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_NOT_FOUND,new Object[]{ getSpecNameFromPath(attributeInstancePath)}));

                return null;
            }

            // createOccurrenceIfNeeded is passed through so writers can create occurrences that do
            // not exist yet, while readers do not.
            EntryNode en = entry.getEntryNodeManager().getEntryNode(ep, true, true, createOccurrenceIfNeeded);
            
            return en;
            
        } catch( IllegalEntryPathForValueException e ) {
            // Both handlers go to investigateInvalidPath, which always throws, so a null return
            // from this method only means an unknown spec with throwExceptionIfNull false.
            investigateInvalidPath( attributeInstancePath, e );
            return null;
        }  catch( AustinException e ) {
            investigateInvalidPath( attributeInstancePath, e );
            return null;
        }
    }
    private String getSpecNameFromPath (String attributeInstancePath) {
        // The path is split on "/" and index 0 of the result is taken as the spec name.
        String[] specNameAndRelativePath = StringUtils.getRootNameAndRelativePathFromPath(attributeInstancePath,"/");
        return specNameAndRelativePath[0];
    }
    /*
     * Returns null when the spec named in the path is not part of the model;
     * an unresolvable path within a known spec is reported as invalid.
     */
    private EntryPath getGlobalEntryPath (String attributeInstancePath) {
         // Resolves the whole global path, including the spec part, through the base entry's path
         // manager.
         EntryPath ep = getBaseEntry().getEntryPathManager().getEntryPathFromGlobalAttrPath(attributeInstancePath);
         
         if (ep == null) {
             String specName = getSpecNameFromPath(attributeInstancePath);
             // Telling a known spec from an unknown one decides the outcome: a known spec with an
             // unresolvable path is an error, while an unknown spec yields null for the caller to
             // handle.
             if (getBaseEntry().getEntryPathManager().getModelBasedSerializedTree().hasGlobalSpec(specName))
             { 
                 // investigateInvalidPath always throws, so the null return after it is never
                 // reached.
                 investigateInvalidPath( attributeInstancePath, null );
                 return null;
             }else {
                 return null;
             }
         }
         return ep;
    }  
    
    protected boolean hasSameType(AttributeOwner thisOwner, AttributeOwner anotherOwner)
    {
        // Items and collaboration items count as the same kind, and so do categories and
        // collaboration categories; for example an Item and a CollaborationItem match, while an
        // Item and a Category do not.
        if ( thisOwner instanceof Item || thisOwner instanceof CollaborationItem )
            return ( anotherOwner instanceof Item || anotherOwner instanceof CollaborationItem );
        else if ( thisOwner instanceof Category || thisOwner instanceof CollaborationCategory )
            return ( anotherOwner instanceof Category  || anotherOwner instanceof CollaborationCategory );
        else if ( thisOwner instanceof Organization )
            return ( anotherOwner instanceof Organization );
        else if (thisOwner instanceof LookupTable)
            return ( anotherOwner instanceof LookupTable);
        else return( thisOwner.getClass() == anotherOwner.getClass() );
    }
    protected boolean hasSameSpecs(GenericEntryImpl thisOwner, GenericEntryImpl anotherOwner)
    {
        Collection<Spec> specsOfThisOwner = thisOwner.getSpecs();
        Collection<Spec> specsOfAnotherOwner = anotherOwner.getSpecs();
        // Either spec collection being null counts as not comparable.
        if (specsOfThisOwner == null || specsOfAnotherOwner == null) return false;
        int numSpecs = specsOfThisOwner.size();
        HashSet<String> specNamesOfThisOwner = new HashSet<String>(numSpecs);
        HashSet<String> specNamesOfAnotherOwner = new HashSet<String>(numSpecs);
        Iterator<Spec> iSpecsOfThisOwner = specsOfThisOwner.iterator();
        Iterator<Spec> iSpecsOfAnotherOwner = specsOfAnotherOwner.iterator();
        while ( iSpecsOfThisOwner.hasNext() )
        {
            specNamesOfThisOwner.add(iSpecsOfThisOwner.next().getName());
        }
        while ( iSpecsOfAnotherOwner.hasNext() )
        {
            specNamesOfAnotherOwner.add(iSpecsOfAnotherOwner.next().getName());
        }
        // Spec names are compared as sets, so order and duplicates do not matter; for example
        // specs named A and B match B and A, but A alone does not match A and B.
        return specNamesOfThisOwner.equals(specNamesOfAnotherOwner);
    }
    protected void investigateInvalidPath( String attributeInstancePath, Throwable error ) {
        // checkPath may raise its own, more specific exception for a malformed path; if it
        // returns, a generic PIMInternalException carrying the original cause is thrown, so this
        // method never returns normally.
        final AttributePathHelperImpl pathHelper = AttributePathHelperImpl.getInstance(getContext());
        pathHelper.checkPath( attributeInstancePath );
        throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), error );
    }
    
    public long getLastModifiedTimeMillis(){
    	 return getBaseEntry().getLastModifiedTimeMillis();
    }
    
    public String toXml()
    {
        // The XML uses node names, taken straight from the base entry.
        return getBaseEntry().getEntryXMLRepresentationWithNodeNames();
    }

    public OrderedJSONObject getEntryInJsonFormat(boolean isNodeTypeNeeded) throws AustinException {
        // The fixed date pattern is handed to the recursive serializer for every node.
        String dateFormat = "dd-MMM-yyyy HH:mm:ss";
        OrderedJSONObject entryJsonObj = new OrderedJSONObject();
        EntryNode rootEntryNode = m_entry.getMasterNode();
        // The local variable shadows the field with an AbstractEntry-typed view of the same legacy
        // entry; the JSON serialization calls below need that type.
        AbstractEntry m_entry = (AbstractEntry)this.m_entry;
        Set<String> restrictedLocales = AbstractEntry.getUserSettingsForRestrictedLocales();
        // Each child of the master node is one spec subtree; their serialized keys are merged into
        // one object in child order.
        EntryNode rootSpecEntryNodes[] = rootEntryNode.getChildren();
        for (int i = 0 ; i < rootSpecEntryNodes.length ; i++) {
        	OrderedJSONObject subEntryJsonObj = (OrderedJSONObject)(((AbstractEntry)m_entry).getEntryInJsonFormatRecursive(rootSpecEntryNodes[i], dateFormat, isNodeTypeNeeded, restrictedLocales));
        	JSONUtils.putAllInOrder(subEntryJsonObj, entryJsonObj);
        }
        // Identification fields are added after the attribute data, so they come later in the
        // ordered JSON.
        entryJsonObj.put(JSONUtils.MDMPIM_ID_TAG, m_entry.getId());
        entryJsonObj.put(JSONUtils.MDMPIM_TYPE_TAG, m_entry.getEntryType().db);
        entryJsonObj.put(JSONUtils.MDMPIM_PK_TAG, ((AbstractEntry)m_entry).getPrimaryKeySpecNode().getId());
        entryJsonObj.put(JSONUtils.MDMPIM_DISPLAY_ATTRIBUTE_TAG, m_entry.getContainer().getDisplayAttribute().getId());
        //handle check out attributes
        OrderedJSONObject chkOutAttrs = new OrderedJSONObject();
        if (m_entry.isCheckedOut()) {
	        IAttributes checkOutsInfo = m_entry.getColAreaInfoNodes();
	        // Each checked-out attribute name is stored with itself as the value, so the object
	        // works as a name set; an entry that is not checked out gets an empty object.
	        Set keys = checkOutsInfo.getAllNames();
	        for (Object key : keys) {
	        	chkOutAttrs.put(key, key);
	        }
        }
        entryJsonObj.put(JSONUtils.CHECKED_OUT_ATTRS, chkOutAttrs);
        // Called last so subclass overrides see, and may add to, the completed base object.
        this.assignEntrySpecificJSONValues(entryJsonObj);
        
        return entryJsonObj;
    }

    /**
     * Hook for subclasses; the base implementation adds nothing.
     */
    public void assignEntrySpecificJSONValues (OrderedJSONObject entryJsonObj) {
    }

	public void addStatusAndAvailability(OrderedJSONObject entryJsonObj) {
    	// Any value other than the string "true" is normalized to "false", so the later equals
    	// check always finds a value.
    	if(entryJsonObj.get(JSONUtils.MDMPIM_HAS_VALIDATION_ERRORS_TAG) == null || !entryJsonObj.get(JSONUtils.MDMPIM_HAS_VALIDATION_ERRORS_TAG).equals("true")){
    		entryJsonObj.put(JSONUtils.MDMPIM_HAS_VALIDATION_ERRORS_TAG, "false");
    	}
    	entryJsonObj.put(JSONUtils.MDMPIM_IS_NEW, m_entry.isNew() ? "true" : "false");
    	// A status already present is left alone; only a missing status is worked out here,
    	// starting from not checked out.
    	if(entryJsonObj.get(JSONUtils.MDMPIM_STATUS_TAG) == null){
    		entryJsonObj.put(JSONUtils.MDMPIM_STATUS_TAG, JSONUtils.MDMPIM_STATUS_NOT_CHECKED_OUT);
    		// An entry outside a collaboration area is marked checked out only when the legacy
    		// entry says so.
    		if(m_entry.getContainer() == null || !m_entry.getContainer().isCollaborationArea()){
    			if(isCheckedOut()){
    		    	entryJsonObj.put(JSONUtils.MDMPIM_STATUS_TAG, JSONUtils.MDMPIM_STATUS_CHECKED_OUT);
    		    	ICollaborationArea collbAreas[] = m_entry.getContainer().getCollaborationAreas();
    		    	if(collbAreas != null){
    		    		// Availability is written for each area of the container in turn, stopping
    		    		// at the first area reserved by the current user or by others so that
    		    		// reservation stays in the JSON.
    		    		for(ICollaborationArea ca : collbAreas){
    		    			((AbstractEntry)m_entry).setAvailabilityToJSON(ca, m_entry, entryJsonObj);
    		        		String reservedByStatus = (String)entryJsonObj.get(JSONUtils.MDMPIM_AVAILABILITY_TAG);
    	    		    	if(reservedByStatus.equalsIgnoreCase(JSONUtils.MDMPIM_AVAILABILITY_RESERVED_BY_CURUSER)
    	    		    			|| reservedByStatus.equalsIgnoreCase(JSONUtils.MDMPIM_AVAILABILITY_RESERVED_BY_OTHERS))
	    		    		break;
		    	    	}
		    	    }
    		    }
    		    else{
    	    		((AbstractEntry)m_entry).setSelectionAndACGPermissionsToJSON(m_entry, entryJsonObj);
    		    }
    		}
    		else {
    			// An entry whose container is a collaboration area is always reported as checked
    			// out, with availability taken from the area of that container.
    			entryJsonObj.put(JSONUtils.MDMPIM_STATUS_TAG, JSONUtils.MDMPIM_STATUS_CHECKED_OUT);
    			ICollaborationArea ca = AustinContext.getCurrentContext().getWorkflowMgr().
    				getCollaborationAreaByContainer(m_entry.getContainer());
    			((AbstractEntry)m_entry).setAvailabilityToJSON(ca, m_entry, entryJsonObj);
    		}
	    }
	    // Validation errors override the status with "error" unless the entry is locked, which
	    // keeps priority.
	    if(entryJsonObj.get(JSONUtils.MDMPIM_HAS_VALIDATION_ERRORS_TAG).equals("true")){
        	if(!entryJsonObj.get(JSONUtils.MDMPIM_STATUS_TAG).equals("entry_locked"))
        		entryJsonObj.put(JSONUtils.MDMPIM_STATUS_TAG, "error");
        }
	    
	}

	/**
	 * Step-aware variant: only an entry held in a collaboration area is marked checked out, and
	 * availability is written only when a step is given, using its id.
	 */
	public void addStatusAndAvailability(OrderedJSONObject entryJsonObj, CollaborationStep step) {
    	if(entryJsonObj.get(JSONUtils.MDMPIM_HAS_VALIDATION_ERRORS_TAG) == null || !entryJsonObj.get(JSONUtils.MDMPIM_HAS_VALIDATION_ERRORS_TAG).equals("true")){
    		entryJsonObj.put(JSONUtils.MDMPIM_HAS_VALIDATION_ERRORS_TAG, "false");
    	}
    	entryJsonObj.put(JSONUtils.MDMPIM_IS_NEW, m_entry.isNew() ? "true" : "false");
    	if(entryJsonObj.get(JSONUtils.MDMPIM_STATUS_TAG) == null){
			entryJsonObj.put(JSONUtils.MDMPIM_STATUS_TAG, JSONUtils.MDMPIM_STATUS_NOT_CHECKED_OUT);
			// Unlike the single-argument form, entries outside a collaboration area keep the
			// not-checked-out status here and get no permission data.
			if(m_entry.getContainer() != null && m_entry.getContainer().isCollaborationArea()){
				entryJsonObj.put(JSONUtils.MDMPIM_STATUS_TAG, JSONUtils.MDMPIM_STATUS_CHECKED_OUT);
				if (step != null) {
					ICollaborationArea ca = AustinContext.getCurrentContext().getWorkflowMgr().
						getCollaborationAreaByContainer(m_entry.getContainer());
					((AbstractEntry)m_entry).setAvailabilityToJSON(ca, m_entry, entryJsonObj,step.getId());
				}
			}
	    }
	    // Same rule as the other overload: "error" replaces the status unless it is
	    // "entry_locked".
	    if(entryJsonObj.get(JSONUtils.MDMPIM_HAS_VALIDATION_ERRORS_TAG).equals("true")){
        	if(!entryJsonObj.get(JSONUtils.MDMPIM_STATUS_TAG).equals("entry_locked"))
        		entryJsonObj.put(JSONUtils.MDMPIM_STATUS_TAG, "error");
        }
	    
	}

	
	protected IEntry getOriginalAttributeOwnerBaseEntry () {
        IEntry baseOriginalEntry;
        // New entries have no saved original, so null is returned without asking the base entry.
        if( getBaseEntry().isNew() ) 
            baseOriginalEntry = null;
        else 
            baseOriginalEntry = getBaseEntry().getOriginalEntry();
        return baseOriginalEntry;
    }
    
    public AttributeOwner cloneAttributeOwner ( boolean bAvoidUniqueAttrs) throws PIMAuthorizationException {
        // Delegates to cloneEntry, passing the unique-attribute flag through unchanged.
        return cloneEntry(bAvoidUniqueAttrs);
    }

}
