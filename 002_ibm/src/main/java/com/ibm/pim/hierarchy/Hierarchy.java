package com.ibm.pim.hierarchy;

import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.Sequence;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.ProcessingOptions;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.SecondarySpec;
import com.ibm.pim.userdefinedlog.CategoryUserDefinedLog;
import com.ibm.pim.view.View;

import java.util.Collection;
import java.util.List;

/**
 * The Hierarchy object represents a category taxonomy.
 * Categories are arranged hierarchically with the Hierarchy's
 * Primary Spec defining the Category attributes common to all Categories.
 * A Hierarchy also contains properties used by the Hierarchy during interaction
 * with various Organizations and their Users.
 * It is used to store miscellaneous properties of the Hierarchy.
 */
public interface Hierarchy extends PIMObject {

  /**
   * This notice is a public constant of the interface, so every implementing class inherits it;
   * changing its text changes what callers reading the field see.
   */
  public static final String copyright = "Licensed Material - "
      + "Property of Acme Works , 5725-E59. "
      + "Copyright Acme Works 2000, 2011 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication "
      + "or disclosure restricted by GSA ADP Schedule Contract with Acme Works.";

  /**
   * Type tag for hierarchy objects. Category uses "CATEGORY" for the same purpose, so code that
   * branches on object type compares against these strings and a rename has to reach both sides.
   */
  public static final String OBJECT_TYPE = "HIERARCHY";

  /**
   * <p>
   * Creates a new category in this hierarchy. You must
   * call the save() method on the category to save its value
   * to the database.
   * </p>
   * @param displayAttributeValue display attribute value for the category
   * @param fullPath full path for the category, for example, "TOP/BOOK/MANAGEMENT"
   * @param displayPath display path for the category, for example, "MANAGEMENT"
   * @return newly created Category
   * @see #createCategory(String, String, String, String)
   * @see Category#save()
   */
  Category createCategory(String displayAttributeValue, String fullPath, String displayPath);

  /**
   * <p>
   * Creates a new category in this hierarchy. You must
   * call the save() method on the category to save its value
   * to the database.
   * </p>
   * @param categoryPrimaryKey unique primary key for the category
   * @param displayAttributeValue display attribute value for the category
   * @param displayPath display path for the category, for example, "MANAGEMENT"
   * @param parentCategoryPrimaryKey parent category primary key
   * @return newly created Category
   * @see Category#save()
   */
  Category createCategory(String categoryPrimaryKey,
      String displayAttributeValue,
      String displayPath, String parentCategoryPrimaryKey);

  /**
   * <p>
   * Creates a new category in this hierarchy. You must
   * call the save() method on the category to save its value
   * to the database.
   * </p>
   * @param parentCategoryId parent category id
   * @param displayAttributeValue display attribute value for the category
   * @param displayPath display path for the category, for example, "MANAGEMENT"
   * @return newly created Category
   * @see Category#save()
   */
  Category createCategory(
      int parentCategoryId, String displayAttributeValue, String displayPath);

  /**
   * <p>
   * Creates a new category in this hierarchy. You must
   * call the save() method on the category to save its value
   * to the database.
   * </p>
   * @param parentCategories parent categories
   * @param displayAttributeValue display attribute value for the category
   * @param displayPath display path for the category, for example, "MANAGEMENT"
   * @return newly created Category
   * @see Category#save()
   */
  Category createCategory(
      Collection<Integer> parentCategories, String displayAttributeValue, String displayPath);

  /**
   * <p>
   * Creates a new category in this hierarchy. You must call the
   * save() method on the category to save its value to the database.
   * The newly created category is not attached to any parent or child categories.
   * </p>
   * @return newly created Category
   * @see Category#save()
   */
  Category createCategory();

  /**
   * <p>
   * Creates a new version of this hierarchy which you can roll back to.
   * Use rollbackAsynchronous to roll back to previous versions.
   * </p>
   * @param description description of this new version
   * @return newly created version
   * @see VersionInfo
   */
  VersionInfo createVersion(String description);

  /**
   * <p>
   * Deletes a hierarchy along with all the categories of this hierarchy.
   * You should make sure that no mappings or other references that would
   * conflict with the delete exist.
   * </p>
   *
   * @return the newly generated schedule
   */
  Schedule deleteAsynchronous();

  /**
   * <p>
   * Deletes a custom parameter and its Collection of values.
   * </p>
   *
   * @param name
   *            the name of the param to delete.
   *
   */
  void deleteCustomParameter(String name);

  /**
   * <p>
   * Gets the hierarchy's access control group; used to restrict access to this object.
   * </p>
   *
   * @return the hierarchy's access control group
   */
  AccessControlGroup getAccessControlGroup();

  /**
   * <p>
   * Gets the category with the specified category ID.
   * </p>
   *
   * @param id
   *            unique identifier of the category
   * @return the Category matching the specified ID, or null if no match is found
   * @see #getCategoryByPath(String)
   * @see #getCategoryByPrimaryKey(String)
   */
  Category getCategory(int id);

  /**
   * <p>
   * Returns <strong>all</strong> the categories for this Hierarchy. Note that this
   * can return a large amount of data.
   * </p>
   *
   * @return a collection of <em>Category</em>
   * @see #getCategories(int[])
   * @see #getCategories(Object[])
   * @see #getCategoriesAtLevel(int)
   */
  PIMCollection<Category> getCategories();

  /**
   * <p>
   * Returns a collection of the <em>categories</em> matching the
   * <em>category IDs</em> in the input list.
   * </p>
   *
   * @param categoryIds
   *            an array of <em>category IDs</em>
   * @return a collection of <em>categories</em>
   * @see #getCategories()
   * @see #getCategories(Object[])
   * @see #getCategoriesAtLevel(int)
   */
  PIMCollection<Category> getCategories(int[] categoryIds);

  /**
   * <p>
   * Returns a collection of <em>categories</em> for the <em>categories</em>
   * in the input list.
   * </p>
   *
   * @param categories
   *            an array of <em>category</em>
   * @return a collection of <em>categories</em>
   * @see #getCategories()
   * @see #getCategories(int[])
   * @see #getCategoriesAtLevel(int)
   */
  PIMCollection<Category> getCategories(Object[] categories);

  /**
   * <p>
   * Gets the categories whose given attribute has the given value.
   * </p>
   *
   * @param attributeName the name of the attribute to match
   * @param value the value to match
   * @return a collection of <em>categories</em>
   */
  PIMCollection<Category> getCategoriesWithAttributeValue(String attributeName,Object value);

  /**
   * <p>
   * Gets a collection of <strong>categories</strong> that are associated with
   * the given item-level secondary specification.
   * </p>
   *
   * @param iss
   *          the input item-level secondary specification
   * @return a collection of <em>categories</em>
   * @see #getCategoriesByPaths(Collection)
   * @see #getCategoriesByPaths(Collection, String)
   * @see #getCategoriesByStandAloneSpec(SecondarySpec)
   */
  PIMCollection<Category> getCategoriesByItemSecondarySpec(SecondarySpec iss);

  /**
   * <p>
   * Gets a list of all the categories at the given level.
   * </p>
   *
   * @param level
   *          the input level, for example, 1 for the first level
   * @return a list of <em>categories</em>
   * @see #getCategories()
   * @see #getCategories(int[])
   * @see #getCategories(Object[])
   */
  PIMCollection<Category> getCategoriesAtLevel(int level);

  /**
   * <p>
   * Gets a list of <strong>categories</strong>, each matching the corresponding path in the
   * given input list. The default path separator token, ":", is used to break the path into
   * its various parts.
   * </p>
   *
   * @param categoryPaths
   *          a list of fully-qualified category paths, for example, {@code TOP:BOOK:MANAGEMENT}
   * @return a list of <em>categories</em>
   * @see #getCategoriesByItemSecondarySpec(SecondarySpec)
   * @see #getCategoriesByStandAloneSpec(SecondarySpec)
   * @see #getCategoryByPath(String)
   * @see #getCategoryByPath(String, String)
   * @see #getCategoryByPrimaryKey(String)
   */
  Collection<Category> getCategoriesByPaths(Collection<String> categoryPaths);

  /**
   * <p>
   * Gets a list of <strong>categories</strong>, each matching the corresponding path in the
   * given input list. The separator token is used to break the path into
   * its various parts.
   * </p>
   *
   * @param categoryPaths
   *          a list of fully-qualified category paths
   * @param separator
   *          a separator token, for example, ":", to be used to break the path into its various parts
   * @return a list of <em>categories</em>
   * @see #getCategoriesByItemSecondarySpec(SecondarySpec)
   * @see #getCategoriesByStandAloneSpec(SecondarySpec)
   * @see #getCategoryByPath(String)
   * @see #getCategoryByPath(String, String)
   * @see #getCategoryByPrimaryKey(String)
   */
  Collection<Category> getCategoriesByPaths(Collection<String> categoryPaths, String separator);

  /**
   * <p>
   * Gets a list of <strong>categories</strong> associated with the given stand-alone
   * secondary specification.
   * </p>
   *
   * @param sas
   *          the input stand-alone
   * @return a list of those <em>categories</em> that are associated with the given stand-alone
   * @see #getCategoriesByItemSecondarySpec(SecondarySpec)
   */
  PIMCollection<Category> getCategoriesByStandAloneSpec(SecondarySpec sas);

  /**
   * <p>
   * Gets the most recently saved version of this Hierarchy's category build script document.
   * </p>
   *
   * @return a <em>document</em> that contains the text of this category build script.
   * @see Document
   * @see #setCategoryBuildScript(Document)
   */
  Document getCategoryBuildScript();

  /**
   * <p>
   * Gets the category located at the given path; matches case-sensitive.
   * </p>
   *
   * @param fullPath
   *            a fully-qualified category path, for example, {@code TOP:BOOK:MANAGEMENT}
   * @return <em>the category</em> or {@code null}, if no match
   * @see #getCategoriesByPaths(Collection)
   * @see #getCategoryByPath(String, String)
   * @see #getCategoryByPrimaryKey(String)
   */
  Category getCategoryByPath(String fullPath);

  /**
   * <p>
   * Gets the category located at the given path, using the given separator.
   * </p>
   * @param fullPath a fully-qualified category path, for example, {@code TOP:BOOK:MANAGEMENT}
   * @param separator a token to be used as path separator. For example, "<" would
   *        cause the full path to be interpreted as <code>TOP<BOOK<MANAGEMENT</code>
   * @return the Category with the given path and separator, or {@code null} if no match
   * @see #getCategoriesByPaths(Collection)
   * @see #getCategoriesByPaths(Collection, String)
   * @see #getCategoryByPath(String)
   * @see #getCategoryByPrimaryKey(String)
   */
  Category getCategoryByPath(String fullPath, String separator);

  /**
   * <p>
   * Gets the category with the given primary key.
   * </p>
   *
   * @param primaryKey
   *            primary key of the category
   * @return the Category with the given primary key, or {@code null} if no match
   * @see #getCategoriesByPaths(Collection)
   * @see #getCategoriesByPaths(Collection, String)
   * @see #getCategoryByPath(String)
   * @see #getCategoryByPath(String, String)
   */
  Category getCategoryByPrimaryKey(String primaryKey);

  /**
   * <p>
   * Gets a collection of the collaboration areas for this hierarchy. Returns all collaboration areas,
   * even those belonging to different organizations.
   * </p>
   *
   * @return a list of <em>hierarchy collaboration areas</em>, for each of the collaboration areas
   *         associated with the root category of this hierarchy.
   * @see CategoryCollaborationArea
   */
  Collection<CategoryCollaborationArea> getCollaborationAreas();

  /**
   * <p>
   * Retrieves a collection of custom parameter names for the current entity
   * (if any). Custom parameters are used by Catalog Management during task
   * processing. Do not confuse custom parameters with user-defined attributes.
   * </p>
   *
   * @return the collection of the custom parameter names
   */
  Collection<String> getCustomParameterNames();

  /**
   * <p>
   * Retrieves a custom parameter's Collection of values for the current
   * entity (if any). Custom parameters are used by Catalog Management during
   * task processing. Do not confuse custom parameters with user-defined
   * attributes.
   * </p>
   *
   * @param paramName
   *            the name of the param to get
   * @return the Collection of the custom parameter's values
   */
  Collection<String> getCustomParameterValues(String paramName);

  /**
   * <p>
   * Returns the display attribute for this hierarchy. The display attribute is used for display
   * purposes in PIMUI. Valid input values include CHAR, INTEGER, SELFKEY, and COMPOUNDKEY.
   * PIMUI truncates the attribute to 40 characters, if necessary, for display. Default is DISPLAY NAME.
   * </p>
   *
   * @return the display attribute for this hierarchy
   * @see AttributeDefinition
   * @see #setDisplayAttribute(AttributeDefinition)
   */
  AttributeDefinition getDisplayAttribute();

  /**
   * <p>
   * Gets the value set for the name property of this object. It is unique and required.
   * </p>
   *
   * @return the value set for the name property of this hierarchy
   */
  String getName();

  /**
   * <p>
   * Returns the path attribute for this hierarchy. The path attribute is used to map
   * items to categories. Valid input values include CHAR, SELFKEY, and DATE.
   * PIMUI truncates the attribute to 40 characters, if necessary, for display. Default is CATEGORY ID.
   * </p>
   *
   * @return the path attribute for this hierarchy
   * @see AttributeDefinition
   */
  AttributeDefinition getPathAttribute();

  /**
   * <p>
   * Gets the most recently saved version of this Hierarchy's post-save document.
   * </p>
   * @return a <em>document</em> that contains the text of this post-save script.
   * @see Document
   * @see #setPostSaveScript(Document)
   */
  Document getPostSaveScript();

  /**
   * <p>
   * Gets the most recently saved version of this Hierarchy's post-load
   * document.
   * </p>
   * @return a <em>document</em> that contains the text of this post-load
   *         script.
   * @see Document
   * @see #setPostScript(Document)
   */
  Document getPostScript();

  /**
   * <p>
   * Gets the most recently saved version of this Hierarchy's pre-save document.
   * </p>
   * @return a <em>document</em> that contains the text of this pre-save script.
   * @see Document
   * @see #setPreScript(Document)
   */
  Document getPreScript();

  /**
   * <p>
   * Gets this Hierarchy's primary specification; each Category in this Hierarchy uses
   * this same spec.
   * </p>
   * @return the primary specification object
   */
  PrimarySpec getPrimarySpec();

  /**
   * <p>
   * Gets the Category that stands at the top of this Hierarchy's tree of Categories.
   * </p>
   * @return the root category
   */
  Category getRootCategory();

  /**
   * <p>
   * Gets the hierarchy user defined AttributeCollection. Some Categories might use a portion of the
   * entire collection using AttributeGroups.
   * @return the hierarchy user defined AttributeCollection
   * @see AttributeCollection
   */
  AttributeCollection getUserDefinedAttributeCollection();

  /**
   * <p>
   * Retrieves manager-provided processing options for this object.
   * </p>
   * @return An instance of <em>ProcessingOptions</em> containing Hierarchy objects.
   */
  ProcessingOptions getProcessingOptions();

  /**
   * <p>
   * Indicates whether the given category is checked out from one or more collaboration areas.
   * </p>
   *
   * @param path
   *          the path to the target category
   * @return true if the given category is checked out, false otherwise
   * @see #getCollaborationAreas()
   * @see CategoryCollaborationArea
   * @see Category#getCollaborationAreas()
   */
  boolean isCategoryCheckedOut(String path);

  /**
   * <p>
   * Rolls back this hierarchy to the specified version, including any categories. You should confirm the results of this operation
   * by calling the getTaskStatus method of the schedule that is returned by this method.
   * </p>
   *
   * @param versionInfo
   *            the VersionInfo object representing the version to roll back to.
   * @return the newly generated schedule
   * @see Schedule
   */
  Schedule rollbackAsynchronous(VersionInfo versionInfo);

  /**
   * <p>
   * Saves this hierarchy object to the database.
   * </p>
   *
   * @return a collection of <em>ValidationErrors</em> objects if there are validation errors.
   * @see ValidationErrors
   */
  List<ValidationErrors> save();

  /**
   * <p>
   * Sets the hierarchy's access control group; used to restrict access to this object.
   * </p>
   *
   * @param acg
   *            AccessControlGroup to assign to the hierarchy
   * @see #getAccessControlGroup()
   */
  void setAccessControlGroup(AccessControlGroup acg);

  /**
   * <p>
   * Sets the category build script for this Hierarchy, which will become accessible for
   * users to maintain through PIMUI.
   * </p>
   *
   * @param categoryBuildScript
   *          the category build script for this hierarchy
   * @see Document
   * @see #getCategoryBuildScript()
   */
  void setCategoryBuildScript(Document categoryBuildScript);

  /**
   * <p>
   * Sets a custom parameter value for future operations.
   * </p>
   *
   * @param param
   *            the param to set
   * @param value
   *            the value to set
   */
  void setCustomParameter(String param,String value);

  /**
   * <p>
   * Sets the display attribute for this hierarchy. The display attribute is used for display
   * purposes in PIMUI. Valid input values include CHAR, INTEGER, SELFKEY, and COMPOUNDKEY.
   * PIMUI truncates the attribute to 40 characters, if necessary, for display. Default is DISPLAY NAME.
   * </p>
   *
   * @param displayAttribute
   *          the input attribute
   * @see AttributeDefinition
   * @see #getDisplayAttribute()
   */
  void setDisplayAttribute(AttributeDefinition displayAttribute);

  /**
   * <p>
   * Returns the sequence for the given attribute definition.
   * </p>
   *
   * @param attributeDefinition
   *            the attribute definition whose sequence is wanted
   * @return the sequence for the given attribute definition
   */
  Sequence getSequence(AttributeDefinition attributeDefinition);

  /**
   * <p>
   * Sets the post-save script for this Hierarchy, which will become accessible for
   * users to maintain through PIMUI.
   * </p>
   *
   * @param postSaveScript
   *          the post-save script for this hierarchy
   * @see Document
   * @see #getPostSaveScript()
   * @see #getPostScript()
   * @see #getPreScript()
   * @see #setPostScript(Document)
   * @see #setPreScript(Document)
   */
  public void setPostSaveScript(Document postSaveScript);

  /**
   * <p>
   * Sets the post-load script for this Hierarchy, which will become accessible for
   * users to maintain through PIMUI.
   * </p>
   *
   * @param postLoadScript
   *          the post-load script for this hierarchy
   * @see Document
   * @see #getPostSaveScript()
   * @see #getPostScript()
   * @see #getPreScript()
   * @see #setPostSaveScript(Document)
   * @see #setPreScript(Document)
   */
  public void setPostScript(Document postLoadScript);

  /**
   * <p>
   * Sets the pre-save script for this Hierarchy, which will become accessible for
   * users to maintain through PIMUI.
   * </p>
   *
   * @param preSaveScript
   *          the pre-save script for this hierarchy
   * @see Document
   * @see #getPostSaveScript()
   * @see #getPostScript()
   * @see #getPreScript()
   * @see #setPostSaveScript(Document)
   * @see #setPostScript(Document)
   */
  public void setPreScript(Document preSaveScript);

  /**
   * <p>
   * Sets the hierarchy user defined AttributeCollection. Some Categories might use a portion of the
   * entire collection using AttributeGroups.
   * </p>
   *
   * @param userDefinedAttributeCollection
   *            user-defined attribute collection to set.
   * @see AttributeCollection
   * @see #getUserDefinedAttributeCollection()
   */
  void setUserDefinedAttributeCollection(AttributeCollection userDefinedAttributeCollection);

  /**
   * <p>
   * Creates an empty view object in this hierarchy and return it.
   * You must call {@code save()} to persist this object.
   * </p>
   * @param viewName new view's name
   * @return the newly created view
   * @see View#save()
   * @see #getViews()
   * @see #getView(String)
   */
  public View createView(String viewName);

  /**
   * <p>
   * Retrieves a view with the specified name in this hierarchy object.
   * </p>
   * @param viewName name of the view to retrieve
   * @return the view with the specified name
   * @see #getViews()
   * @see #createView(String)
   */
  public View getView(String viewName);

  /**
   * <p>
   * Retrieves all views in this hierarchy object.
   * </p>
   * @return all views in this hierarchy
   * @see #getView(String)
   * @see #createView(String)
   */
  public Collection<View> getViews();

  /**
   * <p>
   * Creates a new user defined log.
   * </p>
   *
   * @param name   the name of the new user defined log
   * @param shared indicates whether logs for this hierarchy are shared among multiple users
   * @return the new user defined log object, or <code>null</code> if this feature is not licensed
   * @see CategoryUserDefinedLog
   * @see #getUserDefinedLogs()
   * @see #getUserDefinedLog(String)
   */
  CategoryUserDefinedLog createUserDefinedLog(String name, boolean shared);

  /**
   * <p>
   * Gets a collection of all user defined logs associated with the current hierarchy.
   * </p>
   *
   * @return the collection of all user defined logs associated with the current hierarchy,
   *         or <code>null</code> if this feature is not licensed
   * @see CategoryUserDefinedLog
   * @see #createUserDefinedLog(String, boolean)
   * @see #getUserDefinedLog(String)
   */
  Collection<CategoryUserDefinedLog> getUserDefinedLogs();

  /**
   * <p>
   * Gets a specific user defined log. Returns <code>null</code> if there is not a user defined
   * log that has the specified name.
   * </p>
   *
   * @param name the log name to search for
   * @return the specific user defined log, or <code>null</code> if no log found with the specified
   *         name
   * @see CategoryUserDefinedLog
   * @see #createUserDefinedLog(String, boolean)
   * @see #getUserDefinedLogs()
   */
  CategoryUserDefinedLog getUserDefinedLog(String name);

  /**
   * <p>
   * Renders the information from this hierarchy and associated categories in JSON format.
   * See also {@link Category#toJSON(boolean)}.
   * </p>
   *
   * @return an <code>OrderedJSONObject</code> object containing the attributes and details
   *         for this hierarchy, and with a {@code categories} array with the {@link Category}
   *         attributes for the aggregated categories for this hierarchy.
   */
  OrderedJSONObject toJSON();
}
