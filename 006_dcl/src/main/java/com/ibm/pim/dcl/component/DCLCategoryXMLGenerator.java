/*
 * Builds XML for a category identified by its hierarchy name and primary key, through a single
 * instance created eagerly. getDataLogXML opens a CategoryDataLog element and writes the Category
 * identity from getEntityDetailXML. It then loads the category through the current context's
 * hierarchy manager and appends, in order, its AttributeList from AttributeXMLGenerator, its
 * parent mappings and, when it has secondary specs, a SpecAssociationList. The shorter overloads
 * forward with null for the old primary key or the attribute-path filter. The instance keeps no
 * mutable state, and every call builds fresh builders.
 */
package com.ibm.pim.dcl.component;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.spec.SecondarySpec;

import java.util.Collection;

public class DCLCategoryXMLGenerator  {
	
	private static final String XML_START_CATEGORY = "<Category>";
	private static final String XML_START_HIERARCHY = "<Hierarchy>";
	private static final String XML_END_CATEGORY = "</Category>";
	private static final String XML_END_HIERARCHY = "</Hierarchy>";
	private static final String XML_START_CATEGORY_DATA_LOG = "<CategoryDataLog>";
	private static final String XML_END_CATEGORY_DATA_LOG = "</CategoryDataLog>";
	private static final String XML_START_PARENT_CATEGORY_MAPPING_LIST = "<ParentCategoryMappingList>";
	private static final String XML_END_PARENT_CATEGORY_MAPPING_LIST = "</ParentCategoryMappingList>";
	private static final String XML_START_SPEC_ASSOCIATION_LIST = "<SpecAssociationList>";
	private static final String XML_END_SPEC_ASSOCIATION_LIST = "</SpecAssociationList>";
	private static final String XML_START_ITEM_HIERARCHY_SPECS = "<ItemHierarchySpecs>";
	private static final String XML_END_ITEM_HIERARCHY_SPECS = "</ItemHierarchySpecs>";
	private static final String XML_START_ITEM_HIERARCHY_SPEC = "<ItemHierarchySpec>";
	private static final String XML_END_ITEM_HIERARCHY_SPEC = "</ItemHierarchySpec>";
	private static final String XML_START_APPLY_TO_ITEMS_IN = "<ApplyToItemsIn>";
	private static final String XML_END_APPLY_TO_ITEMS_IN = "</ApplyToItemsIn>";	
	private static final String XML_ALL_CATALOGS = "<AllCatalogs/>";
	private static final String XML_START_STANDALONE_SPECS = "<StandAloneSpecs>";
	private static final String XML_START_STANDALONE_SPEC = "<StandAloneSpec>";
	private static final String XML_END_STANDALONE_SPECS = "</StandAloneSpecs>";
	private static final String XML_END_STANDALONE_SPEC = "</StandAloneSpec>";	
	protected static final String XML_START_PRIMARY_KEY = "<PrimaryKey>";
	protected static final String XML_END_PRIMARY_KEY = "</PrimaryKey>";
	protected static final String XML_START_OLD_PRIMARY_KEY = "<OldPrimaryKey>";
	protected static final String XML_END_OLD_PRIMARY_KEY = "</OldPrimaryKey>";
	
	/**
	 * Created during class initialization; with the constructor private, getInstance hands out
	 * only this instance.
	 */
	private static DCLCategoryXMLGenerator dclCategoryXmlGenerator = new DCLCategoryXMLGenerator();

	private DCLCategoryXMLGenerator () {		
	}
	
	public static DCLCategoryXMLGenerator getInstance () {
		return dclCategoryXmlGenerator;
	}

	
	public StringBuilder getEntityDetailXML(String containerName, String entityPK) {
		return getEntityDetailXML(containerName, entityPK, null);
	}

	/**
	 * A null attribute-path filter makes AttributeXMLGenerator emit every top-level attribute.
	 */
	public StringBuilder getDataLogXML(String containerName, String entityPK) {
		return getDataLogXML(containerName, entityPK, null);
	}

	/**
	 * The category is looked up in the hierarchy named containerName, and both the hierarchy and
	 * the category are used without checks, so both must exist. The output order is fixed:
	 * identity, attributes, parent mappings, then the optional spec associations. For example, a
	 * category with two parents and no secondary specs yields Category, AttributeList and a
	 * ParentCategoryMappingList holding two Category elements.
	 */
	public StringBuilder getDataLogXML(String containerName, String entityPK, Collection<String> attributePaths) {
		Category category;
		StringBuilder categoryXML = new StringBuilder();
		categoryXML.append(XML_START_CATEGORY_DATA_LOG);
		// This variant passes no old key, so the identity it writes never carries a changed key.
		categoryXML.append(getEntityDetailXML(containerName, entityPK));
		category = PIMContextFactory.getCurrentContext().getHierarchyManager().getHierarchy(containerName)
				.getCategoryByPrimaryKey(entityPK);
		categoryXML.append(AttributeXMLGenerator.generateAttributesXML(category, attributePaths));
		categoryXML.append(getParentCategoryMappingsXML(category));
		StringBuilder specAssociationsXML = getSpecAssociationsXML(category);
		// A null return means the category has no secondary specs of either kind, and the whole
		// element is left out.
		if (specAssociationsXML != null) {
			categoryXML.append(specAssociationsXML);
		}
		categoryXML.append(XML_END_CATEGORY_DATA_LOG);
		return categoryXML;
	}

	/**
	 * Each parent is written as a Category element through getEntityDetailXML, using the child's
	 * hierarchy name for every parent. A category with no parents gives an empty
	 * ParentCategoryMappingList element.
	 */
	private StringBuilder getParentCategoryMappingsXML(Category category) {
		String hierarchyName;
		StringBuilder parentCategoryMappingsXML = new StringBuilder();
		hierarchyName = category.getHierarchy().getName();
		parentCategoryMappingsXML.append(XML_START_PARENT_CATEGORY_MAPPING_LIST);
		for (Category parentCategory : category.getParents()) {
			parentCategoryMappingsXML.append(getEntityDetailXML(hierarchyName, parentCategory.getPrimaryKey()));
		}
		parentCategoryMappingsXML.append(XML_END_PARENT_CATEGORY_MAPPING_LIST);
		return parentCategoryMappingsXML;
	}

	/**
	 * Returns null rather than an empty list when both collections are null or empty. Each item
	 * hierarchy spec is followed by a sibling ApplyToItemsIn holding AllCatalogs, so every such
	 * spec is reported as applying to all catalogs. Standalone specs list only their names.
	 */
	private StringBuilder getSpecAssociationsXML(Category category) {
		Collection<SecondarySpec> itemSecondarySpecs = category.getItemSecondarySpecs();
		Collection<SecondarySpec> categorySecondarySpecs = category.getSecondarySpecs();
		if ((itemSecondarySpecs == null || itemSecondarySpecs.isEmpty())
				&& (categorySecondarySpecs == null || categorySecondarySpecs.isEmpty())) {
			return null;
		}
		StringBuilder specAssociationsXML = new StringBuilder();
		specAssociationsXML.append(XML_START_SPEC_ASSOCIATION_LIST);
		if (null != itemSecondarySpecs && !itemSecondarySpecs.isEmpty()) {
			specAssociationsXML.append(XML_START_ITEM_HIERARCHY_SPECS);
			for (SecondarySpec spec : itemSecondarySpecs) {
				specAssociationsXML.append(XML_START_ITEM_HIERARCHY_SPEC);
				specAssociationsXML.append(StringUtils.escapeValueWithCData(spec.getName()));
				specAssociationsXML.append(XML_END_ITEM_HIERARCHY_SPEC);

				specAssociationsXML.append(XML_START_APPLY_TO_ITEMS_IN);
				specAssociationsXML.append(XML_ALL_CATALOGS);
				specAssociationsXML.append(XML_END_APPLY_TO_ITEMS_IN);
			}
			specAssociationsXML.append(XML_END_ITEM_HIERARCHY_SPECS);
		}
		if (null != categorySecondarySpecs && !categorySecondarySpecs.isEmpty()) {
			specAssociationsXML.append(XML_START_STANDALONE_SPECS);
			for (SecondarySpec spec : categorySecondarySpecs) {
				specAssociationsXML.append(XML_START_STANDALONE_SPEC);
				specAssociationsXML.append(StringUtils.escapeValueWithCData(spec.getName()));
				specAssociationsXML.append(XML_END_STANDALONE_SPEC);
			}
			specAssociationsXML.append(XML_END_STANDALONE_SPECS);
		}
		specAssociationsXML.append(XML_END_SPEC_ASSOCIATION_LIST);
		return specAssociationsXML;
	}

	/**
	 * hierarchyNames is not used, so this overload returns the same result as the three-argument
	 * one.
	 */
	public StringBuilder getDataLogXML(String containerName, String entityPK, Collection<String> attributePaths,
			Collection<String> hierarchyNames) {
		return getDataLogXML(containerName, entityPK, attributePaths);
	}

	/**
	 * Follows the same sequence as the three-argument variant, except that oldEntityPK reaches
	 * getEntityDetailXML, so a changed key is reported in the identity.
	 */
	public StringBuilder getDataLogXML(String containerName, String entityPK, String oldEntityPK,
			Collection<String> attributePaths, Collection<String> hierarchyNames) {
		Category category;
		StringBuilder categoryXML = new StringBuilder();
		categoryXML.append(XML_START_CATEGORY_DATA_LOG);
		categoryXML
				.append(getEntityDetailXML(containerName, entityPK, oldEntityPK));
		category = PIMContextFactory.getCurrentContext().getHierarchyManager().getHierarchy(containerName)
				.getCategoryByPrimaryKey(entityPK);
		categoryXML.append(AttributeXMLGenerator.generateAttributesXML(category, attributePaths));
		categoryXML.append(getParentCategoryMappingsXML(category));
		StringBuilder specAssociationsXML = getSpecAssociationsXML(category);
		if (specAssociationsXML != null) {
			categoryXML.append(specAssociationsXML);
		}
		categoryXML.append(XML_END_CATEGORY_DATA_LOG);
		return categoryXML;
	}

	public StringBuilder getEntityDetailXML(String containerName, String entityPK, String oldEntityPK) {
		StringBuilder categoryXML = new StringBuilder();
		categoryXML.append(XML_START_CATEGORY);
		categoryXML.append(XML_START_HIERARCHY);

		categoryXML.append(StringUtils.escapeValueWithCData(containerName));

		categoryXML.append(XML_END_HIERARCHY);
		categoryXML.append(XML_START_PRIMARY_KEY);

		categoryXML.append(StringUtils.escapeValueWithCData(entityPK));

		categoryXML.append(XML_END_PRIMARY_KEY);

		// OldPrimaryKey is written only when checkString yields a non-empty old key that differs
		// from entityPK. Old "A" with new "B" adds OldPrimaryKey A, while old "B" with new "B"
		// adds nothing; equals is reached only after the emptiness test passes.
		if (!StringUtils.checkString(oldEntityPK, "").equals("") && !oldEntityPK.equals(entityPK)) {
			categoryXML.append(XML_START_OLD_PRIMARY_KEY);
			categoryXML.append(StringUtils.escapeValueWithCData(oldEntityPK));
			categoryXML.append(XML_END_OLD_PRIMARY_KEY);
		}
		categoryXML.append(XML_END_CATEGORY);
		return categoryXML;
	}
}
