package com.ibm.pim.attribute;

import com.ibm.pim.common.Manager;
import com.ibm.pim.spec.Spec;

import java.util.Collection;

/**
 * This manager will provide methods to work with AttributeCollections. This
 * manager can be reached by invoking
 * <code>getManager(AttributeCollectionManager.class)</code> on a PIMSession
 * object.
 *
 */
public interface AttributeCollectionManager extends Manager {
  /**
   * This method will return a collection of all AttributeCollections that exist in
   * this system.
   *
   * @return Collection All AttributeCollection objects.
   */
  public Collection<AttributeCollection> getAttributeCollections();

  /**
   * This method will create and return a new AttributeCollection with the given
   * name.
   *
   * @param name
   *          the name of this new AttributeCollection
   * @return AttributeCollection newly created AttributeCollection object
   */
  public AttributeCollection createAttributeCollection(String name);

  /**
   * This method will get all AttributeCollections that contain the given
   * attributeDefinition
   *
   * @param attributeDefinition
   *          The attribute to look for in the collections
   *
   * @return Collection The collections that contain the given
   *         attributeDefinition, null if no such collection exists.
   */
  public Collection<AttributeCollection> getAttributeCollections(AttributeDefinition attributeDefinition);

  /**
   * This method will get all AttributeCollection that contain an attribute of the
   * given attributeName.
   *
   * @param attributeName
   *          The name of the attribute to look for in the collections
   *
   * @return Collection The collections that contain the given attributeName, null
   *         if no such collection exists.
   */
  public Collection<AttributeCollection> getAttributeCollections(String attributeName);

  /**
   * This method will get all AttributeCollection containing all attributes of the
   * given spec.
   *
   * @param spec
   *          The spec to look for in the collections
   *
   * @return Collection The collections that contain the given spec, null
   *         if no such collection exists.
   */
  public Collection<AttributeCollection> getAttributeCollections(Spec spec);

  /**
   * This method will get the AttributeCollection with the specified name. If the
   * collection does not exist, null is returned.
   *
   * @param attributeCollectionName
   *          the name of the collection.
   * @return attributeCollecion the collection with the given name.
   */
  public AttributeCollection getAttributeCollection(String attributeCollectionName);

  /**
   * This method will get an attribute collection ViewData object. The access
   * level will be one of VIEWABLE, EDITABLE or REQUIRED.
   *
   * @param attributeCollection
   *          the attribute collection to create the view data for
   * @param attributeAccess
   *          the access level
   * @return viewData the attribute collection viewData object.
   */
  public AttributeCollectionViewData
      getAttributeCollectionViewData(
                                     AttributeCollection attributeCollection,
                                     AttributeCollectionViewData.AccessLevel attributeAccess);
}
