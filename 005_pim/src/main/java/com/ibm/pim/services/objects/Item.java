/*
 * Describes an item by its id, primary key and display name; an item built from a PIM item also
 * records the name of its catalog as containerName.
 */
package com.ibm.pim.services.objects;

/**
 * This is a DTO for an Item.
 */
public class Item extends Entry
{

    public Item()
    {
        this(-1, null, null);
    }

    public Item(int itemId, String primaryKeyValue, String displayName)
    {
        this.id = itemId;
        this.primaryKey = primaryKeyValue;
        this.displayName = displayName;
    }

    /**
     * The PIM item must have a catalog. The other constructors leave containerName unset.
     */
    public Item(com.ibm.pim.catalog.item.Item pimItem)
    {
        this.id = pimItem.getId();
        this.primaryKey = pimItem.getPrimaryKey();
        this.displayName = pimItem.getDisplayName();
        this.containerName = pimItem.getCatalog().getName();
    }
}
