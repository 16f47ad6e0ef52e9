// Stand-in for the product server core: the catalog manager of a company, a view over the
// Database of its specs, catalogs (lookup tables among them), hierarchies, spec maps, sequences and
// versions.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.common.Sequence;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CatalogMgr implements ICatalogMgr {
    private final int companyId;

    public CatalogMgr(int companyId) {
        this.companyId = companyId;
    }

    static CategoryTree tree(int id) {
        return Database.get().table(CategoryTree.class).get(id);
    }

    private List<MutableSpec> specs() {
        return Database.get().select(MutableSpec.class, s -> s.getCompanyId() == companyId);
    }

    private List<Catalog> catalogs() {
        return Database.get().select(Catalog.class, c -> c.getCompanyId() == companyId);
    }

    private List<CategoryTree> trees() {
        return Database.get().select(CategoryTree.class, t -> t.getCompanyId() == companyId);
    }

    public IMutableSpec newSpec() {
        MutableSpec spec = new MutableSpec();
        spec.setCompanyId(companyId);
        return spec;
    }

    public ISpec getSpecById(int id) {
        MutableSpec spec = Database.get().table(MutableSpec.class).get(id);
        return spec != null && spec.getCompanyId() == companyId ? spec : null;
    }

    public ISpec getMutableSpecById(int id) {
        return getSpecById(id);
    }

    public ISpec getSpecByName(String name, int companyId) {
        for (MutableSpec spec : specs()) {
            if (spec.getName().equals(name)) {
                return spec;
            }
        }
        return null;
    }

    /** The spec a node belongs to (the stand-in keeps the newest version of each spec). */
    public ISpec getSpecByNodeIdVersion(Integer nodeId, int versionId) {
        for (MutableSpec spec : specs()) {
            if (spec.getINode(nodeId) != null) {
                return spec;
            }
        }
        return null;
    }

    public Collection getAllSpecIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (MutableSpec spec : specs()) {
            ids.add(spec.getId());
        }
        return ids;
    }

    public Collection getSpecIdsByType(ArrayList types, boolean unused) {
        List<Integer> ids = new ArrayList<Integer>();
        for (MutableSpec spec : specs()) {
            if (types.contains(spec.getSpecType())) {
                ids.add(spec.getId());
            }
        }
        return ids;
    }

    public ArrayList<ISpec> bulkGetSpecs(Collection ids, int max) {
        ArrayList<ISpec> found = new ArrayList<ISpec>();
        for (Object id : ids) {
            ISpec spec = getSpecById(Integer.parseInt(id.toString()));
            if (spec != null && found.size() < max) {
                found.add(spec);
            }
        }
        return found;
    }

    public ICatalog newCatalog() {
        return new Catalog(companyId);
    }

    public ICatalog getCatalogById(int id) {
        Catalog catalog = Database.get().table(Catalog.class).get(id);
        return catalog != null && catalog.getCompanyId() == companyId ? catalog : null;
    }

    /** A catalog at a version; the stand-in keeps only the newest, which stands for every version. */
    public ICatalog getCatalogByIdVersion(int id, int versionId) {
        return getCatalogById(id);
    }

    public ICatalog getCatalogByIdVersion(int id, int versionId, boolean unused) {
        return getCatalogById(id);
    }

    public ICatalog getCatalogByName(String name) {
        for (Catalog catalog : catalogs()) {
            if (catalog.getName().equals(name)) {
                return catalog;
            }
        }
        return null;
    }

    public ICatalog getCatalogByNameVersion(String name, int versionId) {
        return getCatalogByName(name);
    }

    public int getCatalogIdByName(String name) {
        ICatalog catalog = getCatalogByName(name);
        return catalog == null ? -1 : catalog.getId();
    }

    public int getCatalogIdByItemId(int itemId) {
        Item item = Database.get().table(Item.class).get(itemId);
        return item == null ? -1 : item.getCatalogId();
    }

    /** The catalogs of the company but its lookup tables. */
    public ICatalog[] getCatalogs() {
        return catalogs().stream().filter(c -> !isLookupTable(c)).toArray(ICatalog[]::new);
    }

    /** The catalogs of the company by id, its lookup tables left out as in getCatalogs. */
    public HashMap<Integer, ICatalog> getAllCatalogs() {
        HashMap<Integer, ICatalog> all = new HashMap<Integer, ICatalog>();
        for (ICatalog catalog : getCatalogs()) {
            all.put(catalog.getId(), catalog);
        }
        return all;
    }

    public ICatalog[] getLookupTables() {
        return catalogs().stream().filter(CatalogMgr::isLookupTable).toArray(ICatalog[]::new);
    }

    private static boolean isLookupTable(Catalog catalog) {
        return CatalogTypeEnum.LOOKUP_TABLE_ENUM.db.equals(catalog.getCatalogType());
    }

    /** A new hierarchy, unless its name is taken. */
    public ICategoryTree newCategoryTree(String name, String type, ISpec spec, INode displayNode, INode pathNode, int objectGroupId) {
        if (getCategoryTreeByName(name) != null) {
            throw new AustinException("Hierarchy name " + name + " is already used");
        }
        return new CategoryTree(companyId, name, type, spec, displayNode, pathNode, objectGroupId);
    }

    public ICategoryTree getCategoryTreeById(int id) {
        CategoryTree tree = tree(id);
        return tree != null && tree.getCompanyId() == companyId ? tree : null;
    }

    public ICategoryTree getCategoryTreeByIdVersion(int id, int versionId) {
        return getCategoryTreeById(id);
    }

    public ICategoryTree getCategoryTreeByName(String name) {
        for (CategoryTree tree : trees()) {
            if (tree.getName().equals(name)) {
                return tree;
            }
        }
        return null;
    }

    public ICategoryTree getCategoryTreeByNameVersion(String name, int versionId) {
        return getCategoryTreeByName(name);
    }

    public int getCategoryTreeIdByName(String name) {
        ICategoryTree tree = getCategoryTreeByName(name);
        return tree == null ? -1 : tree.getId();
    }

    public ICategoryTree[] getCategoryTrees() {
        return trees().toArray(new ICategoryTree[0]);
    }

    public ICategoryTree[] getCategoryTreesByType(CategoryTreeTypeEnum type) {
        return trees().stream().filter(t -> t.getCategoryTreeTypeEnum() == type).toArray(ICategoryTree[]::new);
    }

    public IItemSet getItemSet(ICatalog catalog, boolean ordered) {
        return catalog.getItemSet(ordered);
    }

    /** The items of a catalog in a category. */
    public IItemSet getItemSet(ICatalog catalog, ICategory category, boolean ordered, boolean unused) {
        int[] ids = ((Catalog) catalog).items().stream()
                .filter(item -> item.getParentCategoryIds().contains(category.getId()))
                .mapToInt(Item::getId).toArray();
        return new ItemSet(catalog, ids, ordered);
    }

    /** The items of a catalog in no category of a hierarchy. */
    public IItemSet getUnassignedItemSet(ICatalog catalog, ICategoryTree tree, boolean ordered) {
        int[] ids = ((Catalog) catalog).items().stream()
                .filter(item -> item.getCategoriesForCategoryTreeId(tree.getId()).isEmpty())
                .mapToInt(Item::getId).toArray();
        return new ItemSet(catalog, ids, ordered);
    }

    public ISpecMap newSpecMap(String type, ISpecDriven source, ISpecDriven destination) {
        return new SpecMap(companyId, type, source, destination);
    }

    public ISpecMap getSpecMapById(int id) {
        SpecMap map = Database.get().table(SpecMap.class).get(id);
        return map == null || map.getCompanyId() != companyId ? null : map.copy();
    }

    public ISpecMap getSpecMapByName(String name) {
        SpecMap map = Database.get().first(SpecMap.class, m -> m.getCompanyId() == companyId && m.getName().equals(name));
        return map == null ? null : map.copy();
    }

    public Collection<String> getAllSpecMapIds() {
        List<String> ids = new ArrayList<String>();
        for (SpecMap map : Database.get().select(SpecMap.class, m -> m.getCompanyId() == companyId)) {
            ids.add(String.valueOf(map.getId()));
        }
        return ids;
    }

    public ISelection getSelectionById(int id) {
        return Database.get().first(ISelection.class, s -> s.getCompanyId() == companyId && s.getId() == id);
    }

    public ISelection getSelectionByName(String name) {
        return Database.get().first(ISelection.class, s -> s.getCompanyId() == companyId && s.getName().equals(name));
    }

    /** The sequence of a name, made when it does not exist yet. */
    public synchronized ISequence getSequenceByName(String name) {
        Sequence sequence = Database.get().first(Sequence.class, s -> s.getCompanyId() == companyId && s.getName().equals(name));
        if (sequence == null) {
            int id = Database.get().newId();
            sequence = Database.get().put(Sequence.class, id, new Sequence(id, companyId, name));
        }
        return sequence;
    }

    public GenCtgVerVersion insertNewVersion(IContainer container, String type, String name) {
        GenCtgVerVersion version = new GenCtgVerVersion(Database.get().newId(), container.getId(), name, type, new Date());
        return Database.get().put(GenCtgVerVersion.class, version.getId(), version);
    }

    public ArrayList<GenCtgVerVersion> getVersionSummaryForObject(IContainer container) {
        return new ArrayList<GenCtgVerVersion>(Database.get().select(GenCtgVerVersion.class, v -> v.getObjectId() == container.getId()));
    }

    public GenCtgVerVersion getVerByIdForObject(IContainer container, int versionId) {
        GenCtgVerVersion version = Database.get().table(GenCtgVerVersion.class).get(versionId);
        return version != null && version.getObjectId() == container.getId() ? version : null;
    }
}
