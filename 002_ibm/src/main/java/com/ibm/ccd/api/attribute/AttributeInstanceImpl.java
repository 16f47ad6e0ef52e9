/*
 * Wraps one core entry node so callers can read, set and navigate an attribute of an item,
 * category or organization, or stand for a recorded audit value. The first constructor makes a
 * live instance. The second stores an audit value, path and deleted flag, after which most
 * operations throw PIMInternalException, while getValue, getPath and getAttributeDefinition still
 * answer. Setters run checkEditAccess and then setRawValue, which passes the value to the entry
 * node manager and maps its integer result to SetValueResult. Core AustinExceptions are rethrown
 * as PIMInternalException. Child, parent and new-occurrence instances are built with this
 * instance's context and owner.
 */
package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.common.GenericEntryImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.organization.OrganizationImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryNodeManager;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.serialized.common.PosPath;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.CatalogManager;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.organization.Permission;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The raw implementation to create and operate on an AttributeInstance.
 */
public class AttributeInstanceImpl extends BaseAttributeInstanceImpl implements AttributeInstance {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// -------------------------------------------------------------------------

	private AttributeDefinition m_attribDefinition;
	/**
	 * Passed on to every child, parent and occurrence instance this one creates, so they all share
	 * it.
	 */
	private DefaultContextImpl context = null;

	// ---------------------------------------------------------------------------------------------------
	// Audit value state: when set, this instance represents a recorded value at a given path rather than
	// a live attribute, and most operations are not supported.
	// ---------------------------------------------------------------------------------------------------
	private Object m_auditValue = null;
	/**
	 * Only set in audit mode; getPath reads the attribute path from it instead of from the entry
	 * node.
	 */
	private EntryPath m_ePath = null;
	/**
	 * Set only by setAuditValue and never cleared, so an audit instance stays read-only for its
	 * whole life.
	 */
	private boolean m_isAuditValueSet = false;
	/**
	 * Only consulted together with m_isAuditValueSet: a deleted audit value has no definition,
	 * occurrence index or parent.
	 */
	private boolean m_isDeleted = false;

	/**
	 * Constructs a representation of an existing attribute.
	 *
	 * @param context The context the instance belongs to.
	 * @param entryNode The core node that represents the attribute.
	 * @param theOwner The owner of the attribute.
	 */
	public AttributeInstanceImpl(DefaultContextImpl context, EntryNode entryNode, AttributeOwner theOwner) {
		// The base class keeps the node and the owner; getBaseEntryNode and getOwner read them
		// back.
		super(entryNode, theOwner);
		this.context = context;

	}

	/**
	 * Constructs a representation of an audit value.
	 *
	 * @param auditValue The value to be recorded.
	 * @param ePath The entry path identifying the attribute.
	 * @param isDeleted Indicates whether the entry has been deleted.
	 * @param theOwner The owner of the attribute.
	 * @param coreOwner The core node that represents the attribute.
	 */
	public AttributeInstanceImpl(Object auditValue, EntryPath ePath, boolean isDeleted, AttributeOwner theOwner, EntryNode coreOwner) {
		// The core node is stored as the base entry node so that setAuditValue can inspect its
		// schema node for the attribute type.
		super(coreOwner, theOwner);
		// Must follow super, because isLookupTableAttribute reads the base entry node set there.
		setAuditValue(auditValue, ePath, isDeleted);
		// The owner is cast to GenericEntryImpl to borrow its context; an owner of another class
		// fails here with ClassCastException.
		context = ((GenericEntryImpl)theOwner).getContext();
	}

	/**
	 * Returns the base context.
	 * @return the base context of this instance
	 */
	public DefaultContextImpl getBaseContext() {
		return context;
	}

	/**
	 * Sets the audit value and the flag indicating that the object represents an audit value.
	 * For lookup table attributes the value is read from the entry node instead.
	 *
	 * @param auditValue
	 * @param ePath
	 * @param isDeleted Indicates whether the entry has been deleted.
	 */
	private void setAuditValue(Object auditValue, EntryPath ePath, boolean isDeleted) {
		// For lookup table attributes the passed auditValue is ignored and the entry node's
		// current value is stored in its place.
		m_auditValue = isLookupTableAttribute() ? ScriptOperationsEntry.getEntryNodeValue(null, getBaseEntryNode()) : auditValue;
		m_ePath = ePath;
		m_isDeleted = isDeleted;
		m_isAuditValueSet = true;
	}

	/**
	 * Returns false in audit mode or when this node is not the multi-occurrence container itself;
	 * otherwise compares existing occurrences to the schema maximum. For example, with 3
	 * occurrences and a maximum of 5 it returns true, and with 5 of 5 it returns false.
	 */
	public boolean canAddOccurrence() {
		checkOwner();
		if(m_isAuditValueSet) {
			return false;
		}
		try {
			EntryNode entryNode = getBaseEntryNode();
			if(!entryNode.isMultiDir()) {
				return false;
			}
			int numActualOccurrences = entryNode.getNumOwnChildren(); //deliberately want to see only actual children
			int maxAllowableOccurrences = entryNode.getNode().getMaxOccurrence();
			return numActualOccurrences < maxAllowableOccurrences;
		}	catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * Must be called on the multi-occurrence container, not on one of its occurrences. The
	 * returned instance wraps the newly created child node.
	 */
	public AttributeInstance addOccurrence() {
		// Access is checked before the audit flag, so an unauthorized caller gets the
		// authorization error even on an audit instance.
		checkEditAccess();
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		try {
			EntryNode entryNode = getBaseEntryNode();
			if(!entryNode.isMultiDir()) {
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_NOT_AN_OCCURRENCE, new Object[] {getPath()}));
			}
			EntryNode entryNodeNewChild = entryNode.addOccurrence();
			return new AttributeInstanceImpl(getBaseContext(), entryNodeNewChild, getOwner());
		}	catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Called on a single occurrence: it is the parent, not this node, that must be
	 * multi-occurrence.
	 */
	public void removeOccurrence() {
		checkEditAccess();
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		try {
			EntryNode entryNode = getBaseEntryNode();
			EntryNode parentEntryNode = entryNode.getParent();
			if(!parentEntryNode.isMultiDir()) {
				// The first character of the exact path is dropped for the message, as
				// getPossibleValues does with the leading root token.
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_NOT_AN_OCCURRENCE, new Object[] {entryNode.getExactPath().substring(1)}));
			}
			// A false result means the node could not be removed at its internal path; the message
			// includes the path and the node's serialized form.
			boolean isDelete = entryNode.remove();
			if(!isDelete) {
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNABLE_TO_DELETE_ATTRIBUTE_OCCURRENCE_DUE_TO_INVALID_INTERNAL_PATH, new Object[] {entryNode.getExactPath().substring(1), entryNode.getSerializedForm()}));
			}
		}	catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}

	/**
	 * A deleted audit value returns null. Otherwise the definition is built once from the node's
	 * schema node and its spec, then cached.
	 */
	public AttributeDefinition getAttributeDefinition() {
		if(m_isAuditValueSet && m_isDeleted) {
			return null;
		}

		try {
			EntryNode entryNode = getBaseEntryNode();
			if(m_attribDefinition == null) {
				INode iNode = entryNode.getNode();
				// A null schema node means the stored path has no definition, which is reported
				// with the trimmed path.
				if(iNode == null) {
					// The entry contains a path for which there is no attribute definition.
					throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_DEFINITION_DOES_NOT_EXIST, new Object[] {entryNode.getExactPath().substring(1)}));

				}
				// The definition gets the current PIM context from the factory, not the context
				// stored in this instance.
				m_attribDefinition = new AttributeDefinitionImpl((DefaultContextImpl)PIMContextFactory.getCurrentContext(), iNode, iNode.getSpec());
			}
			return m_attribDefinition;
		}	catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Only grouping attributes have children; value attributes throw
	 * UnsupportedOperationException. Each child is wrapped with this instance's owner and may be
	 * filtered by disclose.
	 */
	public List<? extends AttributeInstance> getChildren() {
		checkOwner();
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		try {
			if(isValue()) {
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_NOT_WITHIN_A_GROUPING_ATTRIBUTE));
			}
			EntryNode[] childrenEntryNodes = getBaseEntryNode().getChildren();
			return convertEntryNodesIntoAttributeInstances(childrenEntryNodes);
		}	catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}

	/**
	 * Checks both arguments for null, then the audit flag, the relationship type and edit access,
	 * in that order. Here a core result of -1 means the item was not found in the catalog, so it
	 * is thrown rather than mapped to TYPE_CONVERSION_ERROR. A result of 0 or 1 is mapped to the
	 * enum.
	 */
	public AttributeInstance.SetValueResult setValue(Catalog catalog, String itemPrimaryKey) {
		APIUtils.checkParameterForNull(catalog, "catalog");
		APIUtils.checkParameterForNull(itemPrimaryKey, "itemPrimaryKey");
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		if(!isRelationship()) {
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_INSTANCE_IS_NOT_RELATIONSHIP, new Object[] {getPath()}));
		}

		checkEditAccess();
		Integer result = null;
		try {
			result = (Integer)ScriptOperationsEntry.setEntryNodeRelationshipValue(null, getBaseEntryNode(), ((CatalogImpl)catalog).getBaseCatalog(), itemPrimaryKey, null);
			if(result.intValue() == -1) {
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPECIFIED_ITEM_DOES_NOT_EXIST, new Object[] {itemPrimaryKey, catalog.getName()}));
			}
		}	catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return convertCoreSetValueResultToEnum(result);
	}

	/**
	 * A null item clears the relationship through setRawValue(null). Otherwise the item's numeric
	 * id is stored as an Integer, which is the form getRelatedItem reads back. Unlike the catalog
	 * overload, edit access is checked before the relationship type.
	 */
	public AttributeInstance.SetValueResult setValue(Item item) {
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		checkEditAccess();
		if(!isRelationship()) {
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_INSTANCE_IS_NOT_RELATIONSHIP, new Object[] {getPath()}));
		}
		if(item == null) {
			return setRawValue(null);
		}
		// The cast requires an ItemImpl; any other Item implementation fails with
		// ClassCastException.
		APIUtils.checkParameterForIllegalObjectState((ItemImpl)item, "item");
		int id = ((ItemImpl)item).getBaseItem().getId();
		Integer theValue = new Integer(id);
		return setRawValue(theValue);
	}

	/**
	 * Relationship attributes accept only null here, which clears them; related items must be set
	 * through the Item or catalog overloads.
	 */
	public AttributeInstance.SetValueResult setValue(Object value) {
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		checkEditAccess();
		if(isRelationship() && value != null) {
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SETVALUE_NOT_ALLOWED_FOR_RELATIONSHIP_ATTRIBUTE));
		}

		INode iNode = getBaseEntryNode().getNode();
		// The spec's root node is rejected before any value reaches setRawValue.
		if (iNode.isRoot()) {
			//the root element of a spec cannot hold a value
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PATH_CANNOT_BE_SPEC_NAME_ONLY, new Object[] {getAttributeDefinition().getPath()}));
		}
		return setRawValue(value);
	}


	/**
	 * Runs the same audit, access and root checks as setValue, but passes the object straight to
	 * the entry node. That skips lookup table conversion, and no SetValueResult is reported.
	 */
	public void setValueUsingJSON(Object jsonObject) {

		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		checkEditAccess();
		INode iNode = getBaseEntryNode().getNode();

		if (iNode.isRoot()) {
			//the root element of a spec cannot hold a value
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PATH_CANNOT_BE_SPEC_NAME_ONLY, new Object[] {getAttributeDefinition().getPath()}));
		}

		getBaseEntryNode().setValueUsingJSON(jsonObject);

	}


	/**
	 * The getOwner result is discarded. Non-deleted audit instances are still answered from the
	 * entry node. For an occurrence whose position path ends in 2, the result is 2.
	 */
	public int getOccurrenceIndex() {
		getOwner();
		if(m_isAuditValueSet && m_isDeleted) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		try {
			EntryNode en = getBaseEntryNode();
			//single occurrence attributes and the multi-occurrence attribute itself have index 0
			if(getAttributeDefinition().getMaxOccurrence() <= 1 || en.isMultiDir()) {
				return 0;
			}		
			EntryPath entryPath = en.getEntryPath();
			PosPath posPath = entryPath.getPosPath();
			//the last position of the path is the index of this occurrence
			return  posPath.lastPos();

		}	catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * The top-level node has no parent and throws UnsupportedOperationException. Otherwise the
	 * parent node is wrapped in a new instance with the same context and owner.
	 */
	public AttributeInstance getParent() {
		checkOwner();
		if(m_isAuditValueSet && m_isDeleted) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		try {
			EntryNode parent = getBaseEntryNode().getParent();
			if(parent==null) {
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_NOT_WITHIN_A_GROUPING_ATTRIBUTE));
			}	else {
				return new AttributeInstanceImpl(getBaseContext(), parent, getOwner());
			}
		}	catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Audit instances answer from the stored entry path. Live instances return the exact path
	 * including its leading token, which error messages elsewhere strip with substring(1).
	 */
	public String getPath() {
		checkOwner();
		try {
			if(m_isAuditValueSet) {
				return m_ePath.getAttrPath();
			}
			EntryNode entryNode = getBaseEntryNode();
			return entryNode.getExactPath();
		}	catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Calls the overload with number-enumeration adjustment turned off.
	 */
	public Set<String> getPossibleValues() {
		return getPossibleValues(/*adjustForNumberEnum*/ false);
	}

	/**
	 * Only value nodes have possible values. The flag only affects nodes whose basic type is
	 * number enumeration, where it is passed to the validator as isNumericLabel.
	 */
	public Set<String> getPossibleValues(boolean adjustForNumberEnum) {
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		try {
			EntryNode entryNode = getBaseEntryNode();
			if (!entryNode.isValue()) {
				String result = getBaseEntryNode().getExactPath().substring(1); // trim the leading ROOT token
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_NO_DEFAULT_VALUE_DEFINED, new Object[] {result}));
			}
			INode node = entryNode.getNode();
			boolean isNumericLabel = false;
			if(adjustForNumberEnum) {
				isNumericLabel = node.getBasicType() == BasicTypeEnum.NUMBER_ENUMERATION_ENUM;
			}
			return PossibleValueValidator.getPossibleValuesAsString(node, entryNode, isNumericLabel);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}


	/**
	 * Returns a displayable value.
	 *
	 * @return The value of this attribute as a string
	 */
	public String getDisplayValue()
	{
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}

		// Previews the attribute through the owner's core entry and this path; the owner must be a
		// GenericEntryImpl.
		return (String)ScriptOperationsEntry.previewEntryAttrib(null, ((GenericEntryImpl)getOwner()).getBaseEntry(), getPath(), null);
	}

	/**
	 * An audit instance returns its stored value as is. A relationship is resolved to an Item, and
	 * any other type returns the script-level value of the node.
	 */
	public Object getValue() {
		checkOwner();
		if (m_isAuditValueSet) {
			return m_auditValue;
		}
		if (isRelationship()) {
			return getRelatedItem();
		}
		else {
			return ScriptOperationsEntry.getEntryNodeValue(null, getBaseEntryNode());
		}
	}

	/**
	 * The node stores the related item's numeric id. The id is looked up for its primary key
	 * (column 0) and catalog name (column 2), and the item is then loaded through the catalog
	 * manager. Returns null when no id is set or the query yields no row.
	 */
	private Item getRelatedItem() {
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		try {
			Integer rawValue = (Integer)getBaseEntryNode().getValue();
			if (rawValue == null) {
				return null;
			}
			int itemId = rawValue;
			AustinContext ctx = AustinContext.getCurrentContext();

			String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName1(ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(), ctx.getCompanyId(), itemId, 999999999, 999999999);

			if (dbRes == null || dbRes.length == 0) {
				return null;
			}
			// Only the first returned row is used.
			String sPk = dbRes[0][0];
			String sCataName = dbRes[0][2];
			CatalogManager cataMgr = getBaseContext().getCatalogManager();
			Catalog cata = cataMgr.getCatalog(sCataName);
			return cata.getItemByPrimaryKey(sPk);
		}
		catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Returns null unless the node's entry is an item and that item has a linked item for this
	 * path. There is no audit-mode check here.
	 */
	public Item getLinkedItem() {
		try {
			if (getBaseEntryNode().getEntry().getEntryType() != EntryTypeEnum.ITEM_ENUM) {
				return null;
			}
			//attribute belongs to an item
			IItem item = (IItem)getBaseEntryNode().getEntry();

			IItem linkedItem = item.getLinkedItemForNode(getPath());
			if (linkedItem == null) {
				return null;
			}
			return new ItemImpl(getBaseContext(), linkedItem);
		}
		catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * A grouping is any directory node, as reported by the entry node.
	 */
	public boolean isGrouping() {
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		return getBaseEntryNode().isDirectory();
	}

	public boolean isMultiOccurrence() {
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		return getBaseEntryNode().isMultiDir();
	}

	public boolean isValue() {
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		return getBaseEntryNode().isValue();
	}

	/**
	 * Reads the type from the schema node and has no audit check, so setters can call it before or
	 * after their own checks.
	 */
	private boolean isRelationship(){
		INode node = getBaseEntryNode().getNode();
		return node.getBasicType() == BasicTypeEnum.RELATIONSHIP_ENUM;
	}

	private boolean isLookupTableAttribute() {
		INode node = getBaseEntryNode().getNode();
		return node.getBasicType() == BasicTypeEnum.LOOKUP_TABLE_ENUM;
	}

	/**
	 * With overwrite false, an existing value is kept and the rule is not run. Otherwise the
	 * node's non-persisted rule is run and sets the value itself.
	 */
	public void setValueByExecutingNonPersistedAttributeRule(boolean overwrite) {
		if(m_isAuditValueSet) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}

		checkEditAccess();
		EntryNode entryNode = getBaseEntryNode();
		if(!overwrite) {
			boolean hasValue = entryNode.hasValue();
			if(hasValue) {
				return ; //must not overwrite an existing value
			}
		}
		try {
			// The rule gets a script context whose output entry is a StringWriter; the text
			// written to it is not read afterwards.
			Map<String, StringWriter> hmContext = new HashMap<String, StringWriter>();
			StringWriter outWriter = new StringWriter();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, outWriter);
			entryNode.populateNonPersistedForEntryNode(hmContext);
		} catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Converts the array of EntryNodes into AttributeInstances (all with the correct owner).
	 * @param childrenEntryNodes
	 * @return the attribute instances, empty if there are no nodes
	 */
	protected List<AttributeInstance> convertEntryNodesIntoAttributeInstances(EntryNode[] childrenEntryNodes) {
		AttributeOwner owner = getOwner();
		if (childrenEntryNodes == null) {
			return new ArrayList<AttributeInstance>(0);
		}
		List<AttributeInstance> children = new ArrayList<AttributeInstance>(childrenEntryNodes.length);
		for (int i=0; i<childrenEntryNodes.length; i++) {
			EntryNode childrenEntryNode = childrenEntryNodes[i];
			AttributeInstance attrInst;
			attrInst = new AttributeInstanceImpl(getBaseContext(), childrenEntryNode, owner);
			if (disclose()) {
				children.add(attrInst);
			}
		}
		return children;
	}

	/**
	 * Hook for subclasses to decide whether child instances are disclosed.
	 * @return true if child instances are disclosed
	 */
	protected boolean disclose() {
		return true;
	}

	/**
	 * Sets the value of the EntryAttribute and returns the correct result.
	 * @param value
	 * @return the result of setting the value
	 */
	protected AttributeInstance.SetValueResult setRawValue(Object value) {
		try {
			EntryNode entryNode = getBaseEntryNode();
			EntryNodeManager entryNodeMgr = entryNode.getEntryNodeManager();
			if (entryNode.getNode().getBasicType() == BasicTypeEnum.LOOKUP_TABLE_ENUM) {
				try {
					value = AbstractEntry.convertValueUsingModel(entryNode.getNode(), value);
				}
				catch(TypeConversionException tce) {
					// String concatenation turns a null value into the text "null".
					entryNode.setFailedTypeConversionLastSetAttempt(value + "");
					Integer result = new Integer(-1);
		            return convertCoreSetValueResultToEnum(result);
				}
			}
			// The value is set through the manager by entry path rather than directly on the node.
			int result = entryNodeMgr.setValue(entryNode.getEntryPath(), value); //unchanged = 0
			return convertCoreSetValueResultToEnum(result);
		}	catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Maps the core result codes: -1 to TYPE_CONVERSION_ERROR, 0 to VALUE_NOT_CHANGED, 1 to
	 * VALUE_CHANGED. Any other integer is reported as an internal error.
	 */
	private AttributeInstance.SetValueResult convertCoreSetValueResultToEnum(Integer result) {
	    switch(result) {
	        case -1 :
	        	return AttributeInstance.SetValueResult.TYPE_CONVERSION_ERROR;
	        case 0 :
	        	return AttributeInstance.SetValueResult.VALUE_NOT_CHANGED;
	        case 1 :
	        	return AttributeInstance.SetValueResult.VALUE_CHANGED;
	        default:
		        throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), new RuntimeException("Unexpected value returned from ScriptOperationsEntry.setEntryNodeValue"));

	    }
	}

	/**
	 * Gets the value of the EntryAttribute.
	 * @return the raw value of the entry node
	 */
	protected Object getRawValue() {
		Object value = null;
		EntryNode entryNode = getBaseEntryNode();
		try {
			value = entryNode.getValue();
			return value;
		} catch (AustinException e) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}

	/**
	 * Checks that the current user may edit this attribute through its owner
	 * (item, category or organization). Does nothing when security is off.
	 */
	protected void checkEditAccess() {
		if(!AuthorizationHelperImpl.getInstance().isSecure()) {
			return;
		}
		AttributeOwner owner = getOwner();

		if(owner instanceof ItemImpl) {
			ItemImpl item = (ItemImpl)owner;
			checkAccess(Permission.CATALOG_MODIFY_ITEMS, ((CatalogImpl)item.getParentCatalog()).getBaseCatalog().getObjectGroupId());
			// Passing this instance lets the decision depend on the specific attribute, not only
			// on the catalog.
			if(!AuthorizationHelperImpl.getInstance().canCurrentUserEdit(item.getParentCatalog(), this)) {
				throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION, new Object[] {AustinContext.getCurrentContext().getSecurityContext().getUsername() }));
			}
		}
		else if (owner instanceof CategoryImpl) {
			CategoryImpl category = (CategoryImpl)owner;
			int objGrpId = ((HierarchyImpl)category.getHierarchy()).getBaseHierarchy().getObjectGroupId();
			checkAccess(Permission.HIERARCHY_MODIFY_HIERARCHY_NODE_ATTRIBUTES, objGrpId);
		}
		else if (owner instanceof OrganizationImpl) {
			OrganizationImpl organization = (OrganizationImpl)owner;
			int objGrpId = organization.getParentHierarchy().getBaseCategoryTree().getObjectGroupId();
			checkAccess(Permission.HIERARCHY_MODIFY_HIERARCHY_NODE_ATTRIBUTES, objGrpId);
		}
	}

	/**
	 * Checks that the current user has the given permission on the object group.
	 * @param permission
	 * @param groupId
	 */
	protected void checkAccess(Permission permission, int groupId) {
		AuthorizationHelperImpl.getInstance().checkAccess(permission, groupId);
	}
}
