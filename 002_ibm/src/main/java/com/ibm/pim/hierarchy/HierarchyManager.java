package com.ibm.pim.hierarchy;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.Manager;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.view.View;

import java.util.Collection;
import java.util.List;

/**
 * The HierarchyManager can be used to create manage and retrieve Hierarchies.
 */
public interface HierarchyManager extends Manager {

  /**
   * The same notice text appears as a constant on each interface in this package; keep the copies
   * identical so that no one interface reports something different.
   */
  public static final String copyright = "Licensed Material - "
      + "Property of Acme Works , 5725-E59. "
      + "Copyright Acme Works 2000, 2011 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication "
      + "or disclosure restricted by GSA ADP Schedule Contract with Acme Works.";

  /**
   * <p>
   * Creates a new Hierarchy object using the provided information. The newly created Hierarchy is
   * in the <em>unsaved</em> state. You should call
   * Hierarchy's save method to store this object in the database.
   * </p>
   *
   * @param primarySpec The primary specification to use with this hierarchy.
   * @param name  The name to give to this hierarchy.
   *
   * @return newly created Hierarchy
   *
   * @see Hierarchy#save()
   */
  Hierarchy createHierarchy(
      PrimarySpec primarySpec, String name);

  /**
   * <p>
   * Creates a new Hierarchy object using the provided information. The newly created Hierarchy is
   * in the <em>unsaved</em> state. You should call
   * Hierarchy's save method to store this object in the database.
   * </p>
   *
   * @param primarySpec The primary specification to use with this hierarchy.
   * @param name  The name to give to this hierarchy.
   * @param displayAttribute The display attribute for this hierarchy.
   *
   * @return newly created Hierarchy
   *
   * @see Hierarchy#save()
   */
  Hierarchy createHierarchy(
      PrimarySpec primarySpec, String name,
      AttributeDefinition displayAttribute);

  /**
   * <p>
   * Creates a new Hierarchy object using the provided information. The newly created Hierarchy is
   * in the <em>unsaved</em> state. You should call
   * Hierarchy's save method to store this object in the database.
   * </p>
   *
   * @param primarySpec The primary specification to use with this hierarchy.
   * @param name  The name to give to this hierarchy.
   * @param displayAttribute The display attribute for this hierarchy.
   * @param accessControlGroup The assigned access control group.
   * @param pathAttribute The path attribute for this hierarchy.
   *
   * @return newly created Hierarchy
   *
   * @see Hierarchy#save()
   */
  Hierarchy createHierarchy(
      PrimarySpec primarySpec, String name,
      AttributeDefinition displayAttribute, AccessControlGroup accessControlGroup, AttributeDefinition pathAttribute);

  /**
   * <p>
   * Retrieves all hierarchies.
   * </p>
   *
   * @return a collection of <em>Hierarchies</em>
   */
  Collection<Hierarchy> getHierarchies();

  /**
   * <p>
   * Retrieves the Hierarchy with the given Hierarchy name.
   * </p>
   *
   * @param hierarchyName the name of the Hierarchy to
   * retrieve
   *
   * @return the Hierarchy
   *
   * @see #getHierarchy(String, VersionInfo)
   * @see #getHierarchy(int, int)
   */
  Hierarchy getHierarchy(String hierarchyName);

  /**
   * <p>
   * Retrieves the Hierarchy with the given name and version.
   * </p>
   *
   * @param hierarchyName the name of the Hierarchy to
   * retrieve
   * @param VersionInfo the version of the Hierarchy to
   * retrieve
   *
   * @return the Hierarchy
   *
   * @see #getHierarchy(String)
   * @see #getHierarchy(int, int)
   */
  Hierarchy getHierarchy(String hierarchyName, VersionInfo VersionInfo);

  /**
   * <p>
   * Retrieves the Hierarchy with the given name and version.
   * </p>
   *
   * @param hierarchyName the name of the Hierarchy to
   * retrieve
   * @param version the version of the Hierarchy to
   * retrieve
   *
   * @return the Hierarchy
   *
   * @see #getHierarchy(String)
   * @see #getHierarchy(String, VersionInfo)
   */
  Hierarchy getHierarchy(String hierarchyName, int version);

  /**
   * <p>
   * Retrieves the Hierarchy with the given ID and version.
   * </p>
   *
   * @param hierarchyID the ID of the Hierarchy to
   * retrieve
   * @param version the version of the Hierarchy to
   * retrieve
   *
   * @return the Hierarchy
   *
   * @see #getHierarchy(String)
   * @see #getHierarchy(String, VersionInfo)
   */
  Hierarchy getHierarchy(int hierarchyID, int version);

  /**
   * <p>
   * Retrieves a list of previous versions for a hierarchy.
   * Passing a start date restricts the values returned to those with a version date
   * equal to or later than the supplied value.
   * Similarly, passing a stop date restricts the values returned to those with a version date
   * equal to or before than the supplied value.
   * Passing a null, or 0, value for start-date or stop-date results in there being no
   * restrictions applied on that side.
   * </p>
   *
   * @param hierarchyName the name of the Hierarchy whose version history
   * is wanted.
   * @param startDate the minimum, inclusive, start date for versions desired.
   * @param stopDate the maximum, inclusive, stop date for versions desired.
   * @return Collection of VersionInfo objects.
   * @see HierarchyManager
   * @see VersionInfo
   */
  List<VersionInfo> getVersionInfo( String hierarchyName, String startDate, String stopDate );

  /**
   * <p>
   * Retrieves versioning information for the objects in this object's hierarchy, both prior and posterior.
   * </p>
   *
   * @param hierarchyName the name of the Hierarchy whose versions
   * are wanted.
   * @return a collection of VersionInfo objects for the hierarchy.
   * @see VersionInfo
   */
  List<VersionInfo> getVersionInfo(String hierarchyName);

  /**
   * <p>
   * Retrieves the Hierarchy mapping table which can be used to move or merge the
   * categories between two Hierarchies. The old category ids are mapped to the new
   * category ids in the Hierarchy Mapping Table.
   * </p>
   *
   * @param oldHierarchy the hierarchy that you want to retrieve categories from.
   * @param newHierarchy the hierarchy that you want categories associated to.
   * @return HierarchyMap
   * @see HierarchyMap
   */
  HierarchyMap getHierarchyMap(Hierarchy oldHierarchy, Hierarchy newHierarchy);

  /**
   * <p>
   * Gets a collection of <strong>ScreenTypes</strong> that are supported by PIMUI. ScreenTypes
   * may be optional, for example, pricing levels, and so on, so this list indicates the ScreenTypes that
   * are applicable to the licensed product.
   * </p>
   * @return a collection of <em>ScreenTypes</em>
   */
  public Collection<ScreenType> getApplicableScreenTypes();

  /**
   * <p>
   * Retrieves the Hierarchy associated with the given view.
   * </p>
   *
   * @param view reference
   * @return the target Hierarchy
   * @see #getHierarchy(String)
   */
  public Hierarchy getHierarchy(View view);

  /**
   * <p>
   * Gets the hierarchy for the given hierarchy id.
   * </p>
   *
   * @param hierarchyId the input hierarchy identifier
   * @return the hierarchy for the given hierarchy id
   */
  public Hierarchy getHierarchy(int hierarchyId);
}
