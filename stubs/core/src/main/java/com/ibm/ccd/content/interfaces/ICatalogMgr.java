// Stand-in for the product server core: the manager of the specs, catalogs, hierarchies, spec
// maps, selections, sequences and versions of a company.
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public interface ICatalogMgr {

    IMutableSpec newSpec();

    ISpec getSpecById(int id);

    ISpec getMutableSpecById(int id);

    ISpec getSpecByName(String name, int companyId);

    ISpec getSpecByNodeIdVersion(Integer nodeId, int versionId);

    Collection getAllSpecIds();

    Collection getSpecIdsByType(ArrayList types, boolean unused);

    ArrayList<ISpec> bulkGetSpecs(Collection ids, int max);

    ICatalog newCatalog();

    ICatalog getCatalogById(int id);

    ICatalog getCatalogByIdVersion(int id, int versionId);

    ICatalog getCatalogByIdVersion(int id, int versionId, boolean unused);

    ICatalog getCatalogByName(String name);

    ICatalog getCatalogByNameVersion(String name, int versionId);

    int getCatalogIdByName(String name);

    int getCatalogIdByItemId(int itemId);

    ICatalog[] getCatalogs();

    HashMap<Integer, ICatalog> getAllCatalogs();

    ICatalog[] getLookupTables();

    ICategoryTree newCategoryTree(String name, String type, ISpec spec, INode displayNode, INode pathNode, int objectGroupId);

    ICategoryTree getCategoryTreeById(int id);

    ICategoryTree getCategoryTreeByIdVersion(int id, int versionId);

    ICategoryTree getCategoryTreeByName(String name);

    ICategoryTree getCategoryTreeByNameVersion(String name, int versionId);

    int getCategoryTreeIdByName(String name);

    ICategoryTree[] getCategoryTrees();

    ICategoryTree[] getCategoryTreesByType(CategoryTreeTypeEnum type);

    IItemSet getItemSet(ICatalog catalog, boolean ordered);

    IItemSet getItemSet(ICatalog catalog, ICategory category, boolean ordered, boolean unused);

    IItemSet getUnassignedItemSet(ICatalog catalog, ICategoryTree tree, boolean ordered);

    ISpecMap newSpecMap(String type, ISpecDriven source, ISpecDriven destination);

    ISpecMap getSpecMapById(int id);

    ISpecMap getSpecMapByName(String name);

    Collection<String> getAllSpecMapIds();

    ISelection getSelectionById(int id);

    ISelection getSelectionByName(String name);

    ISequence getSequenceByName(String name);

    GenCtgVerVersion insertNewVersion(IContainer container, String type, String name);

    ArrayList<GenCtgVerVersion> getVersionSummaryForObject(IContainer container);

    GenCtgVerVersion getVerByIdForObject(IContainer container, int versionId);
}
