/*
 * Describes a category for the web service layer, extending Entry with its path, path value,
 * primary key value, a collection of category ids, and its parent's id and path plus a delimiter.
 * The six-argument constructor fills all of these except categoryPath, which only setCategoryPath
 * assigns.
 */
package com.ibm.pim.services.objects;

import java.util.Collection;

public class Category extends Entry
{
    private String categoryPath;
    private String pathValue;
    private String primaryKeyValue;
    private Collection<Integer> categoryIds;
    /**
     * A primitive int, so it is 0 when the no-argument constructor is used.
     */
    private int parentCategoryId;
    private String parentCategoryPath;
    private String delimiter;

    public Category() {
    }
    
    /**
     * Stores the collection reference as passed, so later changes made by the caller are visible
     * through getCategoryIds.
     */
    public Category(Collection<Integer> categoryIds, int parentCategoryId, String pathValue, String primaryKeyValue, String parentCategoryPath, String delimiter)
    {
        this.categoryIds = categoryIds;
        this.parentCategoryId = parentCategoryId;
        this.pathValue = pathValue;
        this.primaryKeyValue = primaryKeyValue;
        this.parentCategoryPath = parentCategoryPath;
        this.delimiter = delimiter;
    }
    
    public Collection<Integer> getCategoryIds()
    {
        return categoryIds;
    }
    
    public void setCategoryIds(Collection<Integer> categoryIds)
    {
        this.categoryIds = categoryIds;
    }
    
    /**
     * Lowercase "p" after "get" and "set", so the getter and setter pair as one property.
     */
    public String getpathValue()
    {
        return pathValue;
    }

    public void setpathValue(String pathValue)
    {
        this.pathValue = pathValue;
    }

    public String getPrimaryKeyValue()
    {
        return primaryKeyValue;
    }

    public void setPrimaryKeyValue(String primaryKeyValue)
    {
        this.primaryKeyValue = primaryKeyValue;
    }

    public int getParentCategoryId()
    {
        return parentCategoryId;
    }
    
    public void setParentCategoryId(int parentCategoryId)
    {
        this.parentCategoryId = parentCategoryId;
    }

    /**
     * getparentCategoryPath and getdelimiter keep the same lowercase naming as their setters, so
     * each getter pairs with its setter; renaming only one side would split the property.
     */
    public String getparentCategoryPath()
    {
        return parentCategoryPath;
    }

    public void setparentCategoryPath(String parentCategoryPath)
    {
        this.parentCategoryPath = parentCategoryPath;
    }
    
    public String getdelimiter()
    {
        return delimiter;
    }
    
    public void setdelimiter(String delimiter)
    {
        this.delimiter = delimiter;
    }

    /**
     * categoryPath and pathValue are separate fields, and nothing here derives one from the other.
     */
    public String getCategoryPath()
    {
        return categoryPath;
    }

    public void setCategoryPath(String categoryPath)
    {
        this.categoryPath = categoryPath;
    }

}
