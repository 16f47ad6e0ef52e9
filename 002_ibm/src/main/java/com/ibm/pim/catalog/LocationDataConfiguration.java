package com.ibm.pim.catalog;

import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.SecondarySpec;

import java.util.List;

/**
 * LocationDataConfiguration class represents a set of joint data between item
 * and location dimensions of DIMA.
 * <p>
 * An item can hold attribute instances of definitions that belong to the
 * catalog's user-defined primary specification. Once the data is located for a
 * specified location, the item loads the attribute instances that belong to the
 * mapped specification in the particular locations data model.
 * </p>
 * 
 */
public interface LocationDataConfiguration {

    /**
     * <p><code>get()</code> method used to obtain the spec that will be used for the location based attribute instances.</p>
     * @return <code>SecondarySpec</code> for location data configuration
     * 
     */
    public SecondarySpec getSpec();

    /**
     * Gets the category hierarchy that this spec is valid for.
     * 
     * @return the hierarchy.
     */
    public Hierarchy getHierarchy();

    /**
     * <p>
     * <code>getCatalog()</code> method used to obtain the catalog that this spec and thus the specific location product model is
     * related to.
     * </p>
     * 
     * @return <code>Catalog</code> associated to spec, never returns
     *         <code>null</code>
     */
    public Catalog getCatalog();

    /**
     * Gets the location attribute model.
     * 
     * @return <code>AttributeCollection</code> list.
     */
    public List<AttributeCollection> getAttributeCollections();

    /**
     * Sets the location attribute model.
     * 
     * @param attributeCollections
     *            list of location attribute collections that belong to this
     *            spec.
     */
    public void setAttributeCollections(
            List<AttributeCollection> attributeCollections);

    /**
     * Deletes the location data configuration from the catalog.
     * <p>
     * Deleting a configuration also removes all location data.
     * </p>
     * 
     */
    public void delete();

    public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}
