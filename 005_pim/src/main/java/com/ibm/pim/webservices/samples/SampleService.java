/*
 * Exposes catalog, lookup table, hierarchy and search operations of the product-information
 * platform as a document/literal SOAP service that takes and returns plain strings. Each web
 * method converts the incoming service Context to a platform context, works inside a try block,
 * collects string results, and sets status -1 with an "ERROR:" entry when anything throws; a
 * finally block calls cleanUp on the platform context. Read methods turn typed attribute values
 * into strings through getAttributeValue or getDynamicItemAttributeValue. Write methods turn those
 * strings back into typed values through setValueForAttributeInstance, and they pass save results
 * to checkErrors for their final status. The text "-NONE-" is the shared marker for "no value" in
 * lists, search predicates and setters. The class has no fields, so calls share no state.
 */
package com.ibm.pim.webservices.samples;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeDefinitionProperty;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.CatalogManager;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.ExtendedValidationErrors;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.HierarchyManager;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.lookuptable.LookupTableEntry;
import com.ibm.pim.lookuptable.LookupTableManager;
import com.ibm.pim.organization.Role;
import com.ibm.pim.organization.User;
import com.ibm.pim.search.SearchQuery;
import com.ibm.pim.search.SearchResultSet;
import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.common.ServiceRequest;
import com.ibm.pim.services.common.ServiceResponse;
import com.ibm.pim.services.objects.Attribute;
import com.ibm.pim.services.objects.SearchPredicate;
import com.ibm.pim.spec.SecondarySpec;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.spec.SpecManager;
import com.ibm.pim.utils.TimezoneResolver;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(targetNamespace = "http://services.pim.ibm.com/", serviceName = "SampleService", portName = "SamplePort")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
public class SampleService {

    /**
     * Results: index 0 holds the current user's first and last name joined by a space, and index 1
     * holds the user's role names joined by commas, e.g. "Admin,Editor". If a later step throws,
     * the ERROR entry is appended after what was already added, so a failure while reading roles
     * still leaves the name at index 0.
     */
    @WebMethod
	public ServiceResponse login(Context ctx) {
    	ServiceResponse response = new ServiceResponse();
		// The response carries a ServiceRequest built from the incoming context; several of the
		// write and delete methods below leave this step out.
		response.setRequest(new ServiceRequest(ctx));
		
		// Starting from null lets the finally block tell whether toPIMObject succeeded before it
		// calls cleanUp.
		com.ibm.pim.context.Context pimContext = null;
		List<String> loginResults = new ArrayList<String>();
    	
		try {
			pimContext = ctx.toPIMObject();
			User u = pimContext.getCurrentUser();
			loginResults.add(u.getFirstName() + " " + u.getLastName());
			// A comma is written before every role except the first, so roles A, B and C give
			// "A,B,C" with no trailing separator, and a user without roles gives an empty string.
			StringBuffer rolesString = new StringBuffer("");
			Iterator<Role> iter = u.getRoles().iterator();
	        while(iter.hasNext()) {
	            Role role = iter.next();
	            if(rolesString.length() > 0) {
	            	rolesString.append(",");
	            }
	            rolesString.append(role.getName());
	        }
			loginResults.add(rolesString.toString());
			
			// Status 0 marks success and -1 marks failure throughout this class.
			response.setStatus(0);			
		} catch(Exception re) {
			loginResults.add("ERROR:" + re.getMessage());
			response.setStatus(-1);			
		} finally {
			// cleanUp runs on both the success path and the failure path; the null check covers an
			// exception from toPIMObject itself, when no platform context exists yet.
			if(pimContext != null) {
				pimContext.cleanUp();
			}
		}		
				
		response.setResults(loginResults);
		return response;
	}
	
    /**
     * Delegates with a null spec name, which the filter in getAllCatalogsUsingSpec reads as "no
     * filter".
     */
    @WebMethod
	public ServiceResponse getAllCatalogs(Context ctx) {
		return getAllCatalogsUsingSpec(ctx, null);
	}
	
    @WebMethod
	public ServiceResponse getAllCatalogsUsingSpec(Context ctx, String specName) {
    	ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));
		
		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();
    	
        try {
        	pimContext = ctx.toPIMObject();
    		CatalogManager catalogManager = pimContext.getCatalogManager();
    		Collection<Catalog> ctgs = catalogManager.getCatalogs();    		
    		Iterator iter = ctgs.iterator();
    		while(iter.hasNext()) {
    			Catalog ctg = (Catalog)iter.next();
    			// With a spec name, only catalogs whose spec name matches exactly (case-sensitive
    			// String.equals) are listed; with null, every catalog name is listed in the order
    			// the manager's collection iterates.
    			if(specName != null) {
    				if(ctg.getSpec().getName().equals(specName)) {
    					results.add(ctg.getName());
    				}
    			} else {    			
    				results.add(ctg.getName());
    			}
    		}
    		response.setStatus(0);			
        } catch(Exception e) {
        	// The error text is appended after any names already gathered, so a partial list can
        	// come before the ERROR entry.
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }
        
    	response.setResults(results);
    	return response;
	}
	
    /**
     * Same null-spec delegation as getAllCatalogs, applied to lookup tables.
     */
    @WebMethod
	public ServiceResponse getAllLookupTables(Context ctx) {
		return getAllLookupTablesUsingSpec(ctx, null);
	}

    @WebMethod
	public ServiceResponse getAllLookupTablesUsingSpec(Context ctx, String specName) {
    	ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));
		
		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();
    	
        try {
        	pimContext = ctx.toPIMObject();
    		LookupTableManager lookupManager = pimContext.getLookupTableManager();
    		Collection<LookupTable> lkups = lookupManager.getLookupTables();    		
    		Iterator iter = lkups.iterator();
    		while(iter.hasNext()) {
    			LookupTable lkup = (LookupTable)iter.next();
    			// Mirrors the catalog filter: an exact spec-name match, or every table when
    			// specName is null.
    			if(specName != null) {
    				if(lkup.getSpec().getName().equals(specName)) {
    					results.add(lkup.getName());
    				}
    			} else {    			
    				results.add(lkup.getName());
    			}
    		}
    		response.setStatus(0);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }
        
    	response.setResults(results);
    	return response;
	}

    @WebMethod
	public ServiceResponse getAllItemsInCatalog(Context ctx, String catalogName) {
    	ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));
		
		System.out.println("SampleService.getAllItemsInCatalog: " + catalogName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();
    	
        try {
        	pimContext = ctx.toPIMObject();
    		CatalogManager catalogManager = pimContext.getCatalogManager();
    		// The catalog is found by name, and the key path comes from its spec's primary key
    		// definition, so each result is one item's primary key value read through that path.
    		Catalog ctg = catalogManager.getCatalog(catalogName);    
    		PIMCollection<Item> items = ctg.getItems();    		
    		String keyFieldPath = ctg.getSpec().getPrimaryKeyAttributeDefinition().getPath();
    		for (Item item : items) {
    			// Each value is cast to String, so the key attribute must hold text; any other
    			// value type throws ClassCastException, and the catch then appends an ERROR entry
    			// after the keys already collected.
    			results.add((String)item.getAttributeValue(keyFieldPath));
    		}
    		response.setStatus(0);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }
        
    	response.setResults(results);
    	return response;
	}

    @WebMethod
	public ServiceResponse getAllEntriesInLookupTable(Context ctx, String lookupName) {
    	ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));
		
		System.out.println("SampleService.getAllEntriesInLookupTable: " + lookupName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();
    	
        try {
        	pimContext = ctx.toPIMObject();
    		LookupTableManager lookupManager = pimContext.getLookupTableManager();
    		LookupTable lkup = lookupManager.getLookupTable(lookupName);    
    		PIMCollection<LookupTableEntry> entries = lkup.getLookupTableEntries();    		
    		// Uses the same key-path approach as getAllItemsInCatalog, reading each entry's
    		// primary key attribute as defined by the lookup table's spec.
    		String keyFieldPath = lkup.getSpec().getPrimaryKeyAttributeDefinition().getPath();
    		for (LookupTableEntry entry : entries) {
    			results.add((String)entry.getAttributeValue(keyFieldPath));
    		}
    		response.setStatus(0);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }
        
    	response.setResults(results);
    	return response;
	}

    @WebMethod
	public ServiceResponse getCategoriesForCatalog(Context ctx, String catalogName) {
		ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));
		
		System.out.println("SampleService.getCategoriesForCatalog: " + catalogName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		CatalogManager catalogManager = pimContext.getCatalogManager();
    		Catalog ctg = catalogManager.getCatalog(catalogName);    
    		// The primary hierarchy goes first, so its category paths come before those of the
    		// secondary hierarchies in the results.
    		ArrayList<Hierarchy> hiers = new ArrayList<Hierarchy>();
    		hiers.add(ctg.getPrimaryHierarchy());
    		hiers.addAll(ctg.getSecondaryHierarchies());        	
    		for (Hierarchy hier : hiers) {
	    		PIMCollection<Category> cats = hier.getCategories();
	    		Iterator iter = cats.iterator();
	    		while(iter.hasNext()) {
	    		    Category cat = (Category)iter.next();
	    		    // A category can yield several full paths and all of them are added;
	    		    // duplicates across categories are kept.
	    		    results.addAll(cat.getFullPaths(true));
	    		}
    		}
    		response.setStatus(0);
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
    	return response;	
	}
	
    @WebMethod
	public ServiceResponse getLookupTableValues(Context ctx, String lookupTableName) {
		ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));
		
		System.out.println("SampleService.getLookupTableValues: " + lookupTableName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
        	LookupTableManager lookupManager = pimContext.getLookupTableManager();
        	LookupTable lkp = lookupManager.getLookupTable(lookupTableName);
        	PIMCollection<LookupTableEntry> lkpEntries = lkp.getLookupTableEntries();
        	// "-NONE-" heads the list as a selectable "no value" choice: searchItemsInCatalog
        	// turns a predicate value of "-NONE-" into "is null", and the setter helpers turn it
        	// into an empty value.
        	results.add("-NONE-");
        	for (LookupTableEntry lkpEntry : lkpEntries) {
        		// Keys are read with getKey here, whereas getAllEntriesInLookupTable reads the
        		// spec's primary key attribute.
        		results.add(lkpEntry.getKey());
			}
            response.setStatus(0);
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}
	
    @WebMethod
	public ServiceResponse getTimezoneValues(Context ctx) {
		ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));
		
		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
        	TimezoneResolver tzr = pimContext.getTimezoneResolver();
        	// The strings are copied in resolver order; the TIMEZONE branch of
        	// setValueForAttributeInstance hands a string of this kind to
        	// getEncodedFormFromTimezoneString.
        	String[] possValues = tzr.getTimezoneStrings();
        	for (String possValue : possValues) {
        		results.add(possValue);
			}
            response.setStatus(0);
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}
	
    @WebMethod
	public ServiceResponse getNumberEnumValues(Context ctx, String specName, String enumAttributeName) {
		ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));
		
		System.out.println("SampleService.getNumberEnumValues for: " + enumAttributeName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
			SpecManager specManager = pimContext.getSpecManager();
			Spec spec = specManager.getSpec(specName);
			// The path is the spec name, a slash and the given attribute name, so
			// enumAttributeName is relative to the spec: spec "Prod" with name "size" gives
			// "Prod/size".
			AttributeDefinition ad = spec.getAttributeDefinition(spec.getName() + "/" + enumAttributeName);
	        AttributeDefinitionProperty adp = ad.getProperty(AttributeDefinitionProperty.Name.NUMBER_ENUMERATION);			
	        // PRECISION is stored as text and parsed here; a missing or non-numeric property
	        // throws and the method reports an ERROR. With precision 2 and an English default
	        // locale, a stored "1234.5" later formats as "1,234.50".
	        int precision = Integer.valueOf(ad.getProperty(AttributeDefinitionProperty.Name.PRECISION).getValue()).intValue();
			NumberFormat nf = NumberFormat.getInstance();
	        nf.setMinimumFractionDigits(precision);

			// The NUMBER_ENUMERATION property holds the allowed values as strings, which the loop
			// below parses before formatting.
			Collection<String> adpValues = adp.getValues();
        	results.add("-NONE-");
        	for (String adpValue : adpValues) {
        		// A non-numeric enumeration entry throws NumberFormatException, and the method
        		// then ends with an ERROR entry after the values already formatted.
        		Double d = new Double(adpValue);
        		results.add(nf.format(d.doubleValue()));
			}
            response.setStatus(0);
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}
	
    @WebMethod
	public ServiceResponse getStringEnumValues(Context ctx, String specName, String enumAttributeName) {
		ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));

		System.out.println("SampleService.getStringEnumValues for: " + enumAttributeName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
			SpecManager specManager = pimContext.getSpecManager();
			Spec spec = specManager.getSpec(specName);
			AttributeDefinition ad = spec.getAttributeDefinition(spec.getName() + "/" + enumAttributeName);
	        AttributeDefinitionProperty adp = ad.getProperty(AttributeDefinitionProperty.Name.STRING_ENUMERATION);			

			Collection<String> adpValues = adp.getValues();
        	// String enumeration values are returned as stored, after the same "-NONE-"
        	// placeholder.
        	results.add("-NONE-");
        	results.addAll(adpValues);
            response.setStatus(0);
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    @WebMethod
	public ServiceResponse getItemCategories(Context ctx, String itemPk, String catalogName) {
		ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));

		System.out.println("SampleService.getItemCategories for item: " + itemPk + " in Catalog: " + catalogName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		CatalogManager catalogManager = pimContext.getCatalogManager();
    		Catalog ctg = catalogManager.getCatalog(catalogName);    
    		Item item = ctg.getItemByPrimaryKey(itemPk);
            Collection<Category> itemCats = item.getCategories();
           	// Each category contributes all of its full paths, in the form other methods split at
           	// the first "/" into hierarchy name and category path.
           	for (Category category : itemCats) {
           		results.addAll(category.getFullPaths(true));
       		}
            response.setStatus(0);
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    /**
     * Result layout: index 0 holds the item's category paths joined by commas, then one string
     * follows for each core spec attribute in spec order. After those, for each category path,
     * there is one "categoryPath:value" string for each attribute of the secondary specs that
     * category assigns to items of this catalog.
     */
    @WebMethod
	public ServiceResponse getItemAttributeValues(Context ctx, String itemPk, String catalogName) {
		ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		CatalogManager catalogManager = pimContext.getCatalogManager();
    		Catalog ctg = catalogManager.getCatalog(catalogName);    
    		Item pimItem = ctg.getItemByPrimaryKey(itemPk);   
            Collection<Category> pimCategories = pimItem.getCategories();
           	List<String> itemCategoryPathList = new ArrayList<String>();
           	for (Category pimCategory : pimCategories) {
           		itemCategoryPathList.addAll(pimCategory.getFullPaths(true));
       		}

           	// Create a string from the itemCategoryPathList and add it as the first element in the result list
           	String itemCatsString = null;
           	for (String categoryPath : itemCategoryPathList) {
           		// Null means nothing has been appended yet, so paths P1 and P2 give "P1,P2", and
           		// an item with no categories leaves null at index 0.
           		if(itemCatsString == null) {
           			itemCatsString = categoryPath;
           		} else {
           			itemCatsString += "," + categoryPath;
           		}
			}
           	results.add(itemCatsString); 

           	// Look at each attribute defined by the core spec and add them to the result list if they have 
           	// non-null values
    		List<AttributeDefinition> specAttrDefs = ctg.getSpec().getAttributeDefinitions();
    		// getItemAttributeValue maps an absent attribute instance to "" rather than null, so
    		// such attributes still take a slot in the results.
    		for (AttributeDefinition specAttrDef : specAttrDefs) {
    			String specAttrPath = specAttrDef.getPath();
        		String attributeValue = getItemAttributeValue(pimItem, specAttrPath);
        		if(attributeValue != null) {
        			results.add(attributeValue);
        		}
			}
    		
        	// Look at each attribute defined by the secondary specs and add them to the result list if they have 
           	// non-null values
            HierarchyManager hierManager = pimContext.getHierarchyManager();
    		ArrayList<SecondarySpec> addedSecSpecs = new ArrayList<SecondarySpec>();    		    		
        	for (String categoryPath : itemCategoryPathList) {
        		// The full path is split at its first slash: "Products/Shoes/Boots" gives
        		// hierarchy "Products" and category path "Shoes/Boots". A path without a slash
        		// makes indexOf return -1, so substring(0, -1) throws and the method ends in the
        		// catch.
        		String hierName = categoryPath.substring(0, categoryPath.indexOf("/"));
        		String catPath = categoryPath.substring(categoryPath.indexOf("/") + 1);
        		Hierarchy hier = hierManager.getHierarchy(hierName);
        		Category category = hier.getCategoryByPath(catPath);
        		// Secondary specs are requested for this category as seen from ctg, the item's own
        		// catalog.
        		Collection<SecondarySpec> secSpecs = category.getItemSecondarySpecs(ctg);
        		for (SecondarySpec secSpec : secSpecs) {
            		List<AttributeDefinition> secSpecAttrDefs = secSpec.getAttributeDefinitions();
            		for (AttributeDefinition specAttrDef : secSpecAttrDefs) {
            			String specAttrPath = specAttrDef.getPath();
                		String value = null;  
                		value = getItemAttributeValue(pimItem, specAttrPath);
                		if(value != null) {
                			// The category-path prefix tells the caller which category's secondary
                			// spec produced each value; a spec reached through two categories
                			// yields its values twice, once under each prefix.
                			results.add(categoryPath + ":" + value);
                		}
        			}             			        			
        			addedSecSpecs.add(secSpec);
				}
        	}
        	
            response.setStatus(0);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    @WebMethod
	public ServiceResponse getLookupAttributeValues(Context ctx, String lookupKey, String lookupName) {
		ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		LookupTableManager lookupManager = pimContext.getLookupTableManager();
    		LookupTable lkup = lookupManager.getLookupTable(lookupName);    
    		// The results carry no attribute names, so only each value's position in the spec's
    		// definition list identifies it.
    		LookupTableEntry lkpEntry = lkup.getLookupTableEntry(lookupKey);
        	// Look at each attribute defined by the core spec and add them to the result list if they have 
           	// non-null values
    		List<AttributeDefinition> specAttrDefs = lkup.getSpec().getAttributeDefinitions();
    		for (AttributeDefinition specAttrDef : specAttrDefs) {
    			String specAttrPath = specAttrDef.getPath();
        		String value = getLookupEntryAttributeValue(lkpEntry, specAttrPath);
        		if(value != null) {
        			results.add(value);
        		}
			}
            response.setStatus(0);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    @WebMethod
	public ServiceResponse getCategoryAttributeValues(Context ctx, String categoryPath, String hierarchyName) {
		ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		HierarchyManager hierManager = pimContext.getHierarchyManager();
    		Hierarchy hier = hierManager.getHierarchy(hierarchyName);    
    		Category pimCategory = hier.getCategoryByPath(categoryPath);
    		// Add the category path as the first element
    		results.add(categoryPath);
        	// Look at each attribute defined by the core spec and add them to the result list if they have 
           	// non-null values
    		List<AttributeDefinition> specAttrDefs = hier.getPrimarySpec().getAttributeDefinitions();
    		for (AttributeDefinition specAttrDef : specAttrDefs) {
    			String specAttrPath = specAttrDef.getPath();
        		String value = getCategoryAttributeValue(pimCategory, specAttrPath);
        		if(value != null) {
        			results.add(value);
        		}
			}
            response.setStatus(0);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    /**
     * Result layout: index 0 joins one entry per category path, each being the path followed by
     * "*" and the name of each secondary spec the category assigns, e.g. "H/Cat*SpecA*SpecB". The
     * remaining entries come from every spec the item reports, one "attributePath*TYPE*value"
     * string per attribute. Unlike getItemAttributeValues, each value carries its own path and
     * type.
     */
    @WebMethod
	public ServiceResponse getDynamicItemAttributeValues(Context ctx, String itemPk, String catalogName) {
		ServiceResponse response = new ServiceResponse();

		System.out.println("SampleService.getDynamicItemAttributeValues for item: " + itemPk + " in Catalog: " + catalogName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		CatalogManager catalogManager = pimContext.getCatalogManager();
    		Catalog ctg = catalogManager.getCatalog(catalogName);   

    		ArrayList<String> specNamesList = new ArrayList<String>();
    		String primarySpecName = ctg.getSpec().getName();
    		specNamesList.add(primarySpecName);
    		
    		Item item = ctg.getItemByPrimaryKey(itemPk);    		

    		Collection<Spec> itemSpecs = item.getSpecs();
    		for (Spec spec : itemSpecs) {
    			String specName = spec.getName();
    			System.out.println("itemSpec: " + specName);
    			// The contains check keeps each spec name once, with the catalog's primary spec
    			// first.
    			if(!specNamesList.contains(specName)) {
    				specNamesList.add(specName);
    			}
			}

            Collection<Category> itemCats = item.getCategories();
            ArrayList<String> itemCatsArrayList = new ArrayList<String>();            
           	for (Category category : itemCats) {
	       		for (String catPath : category.getFullPaths(true)) {
	       			// The secondary specs depend only on the category, so every full path of one
	       			// category gets the same "*Spec" suffix.
	       			Collection<SecondarySpec> catSecSpecs = category.getItemSecondarySpecs(ctg);
	       			String catPathString = catPath;
	       			for (Iterator iter = catSecSpecs.iterator(); iter.hasNext();) {
	       				SecondarySpec secSpec = (SecondarySpec) iter.next();
	       				catPathString += "*" + secSpec.getName(); 
					}
	       			itemCatsArrayList.add(catPathString);
	       			System.out.println("itemCats: " + catPathString);
	       		}
       		}
           	// Create a string from the itemCatsArrayList and add it as the first element in the result list
           	String itemCatsString = null;
           	for (String categoryPath : itemCatsArrayList) {
           		if(itemCatsString == null) {
           			itemCatsString = categoryPath;
           		} else {
           			itemCatsString += "," + categoryPath;
           		}
			}
           	results.add(itemCatsString); 
           	// Attributes are emitted spec by spec, in the order getSpecs returns the specs.
           	for (Spec spec : itemSpecs) {
    			String specName = spec.getName();
    			System.out.println("itemSpec: " + specName);
       			// Look at each attribute defined by the item spec and add them to the result list if they have 
           		// non-null values
        		List<AttributeDefinition> specAttrDefs = spec.getAttributeDefinitions();
        		for (AttributeDefinition specAttrDef : specAttrDefs) {
        			String specAttrPath = specAttrDef.getPath();
        			System.out.println("specAttrPath: " + specAttrPath);
            		String value = null;  
            		value = getDynamicItemAttributeValue(item, specAttrPath);
            		if(value != null) {
            			results.add(value);
            		}
    			} 
			}    		    	
            response.setStatus(0);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    /**
     * Builds a query string, runs it and returns the primary key of each matching item. Predicates
     * are joined with " and ". Each category adds its own condition, and every category after the
     * first repeats the base query, with any predicates, joined by " union ", or by " intersect "
     * when matchAllCategories reads as true. Catalog "C", no predicates and categories A and B
     * give "select item from catalog('C') where item.category.path = 'A' union select item from
     * catalog('C')  where item.category.path = 'B'".
     */
    @WebMethod
	public ServiceResponse searchItemsInCatalog(Context ctx, String catalogName, List<String> categoryNames, String matchAllCategories, List<SearchPredicate> predicates) {
    	
    	System.out.println("SampleService.searchItemsInCatalog: " + catalogName);
    	
		ServiceResponse response = new ServiceResponse();
		// The catalog name and every quoted literal pass through escapeLiteral, which doubles
		// single quotes so that a name such as O'Hara stays inside its '...' literal.
		String queryString = "select item from catalog('" + escapeLiteral(catalogName) + "') ";

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			// Types in this list are written without quotes and must parse as doubles; every other
			// type is quoted and escaped.
			List<String> numericTypes = Arrays.asList("CURRENCY", "INTEGER", "NUMBER", "NUMBER_ENUMERATION", "SEQUENCE");			

			// predicateAdded records whether a where clause has been started, and it chooses
			// between "where " and " and " for the conditions that follow.
			boolean predicateAdded = false;
			// If predicates have been specified - add them to the query
			if(!predicates.isEmpty()) {
				// predicateAdded is still false at this point, so "where " is always written when
				// predicates exist.
				queryString += (predicateAdded != true) ? "where " : "";
		    	for (SearchPredicate predicate : predicates) {
		    		queryString += (predicateAdded == true) ? " and " : "";
		    		String quotes = "'";		    		
		    		if(numericTypes.contains(predicate.getAttibuteType())) {
		    			quotes = "";
		    		}
		    		String value = predicate.getAttibuteValue();
		    		String ops = predicate.getAttibuteOp();
		    		// "-NONE-" becomes an unquoted "is null", overriding both the type's quoting
		    		// and the operator that was sent, e.g. "item['Spec/color'] is null".
		    		if(value.equals("-NONE-")) {
		    			value = "null";
		    			quotes = "";
		    			ops = "is";
		    		} else if(quotes.length() == 0) {
		    			// The parsed number is discarded; the call only rejects non-numeric text
		    			// for unquoted types by throwing NumberFormatException, which the catch
		    			// turns into an ERROR entry before any query runs.
		    			Double.parseDouble(value);
		    		} else {
		    			value = escapeLiteral(value);
		    		}
		    		// The operator must be a run of the characters < > = ! (such as ">=" or "!=")
		    		// or one or two words of letters (such as "like" or "not like"); anything else
		    		// throws IllegalArgumentException.
		    		if(!ops.matches("[<>=!]+|[A-Za-z]+( [A-Za-z]+)?")) {
		    			throw new IllegalArgumentException("Unsupported operator: " + ops);
		    		}
					// For example, name "Spec/price", type NUMBER, operator ">" and value "10"
					// give "item['Spec/price'] > 10", and a quoted type with "=" and "ab" gives
					// "item['Spec/name'] = 'ab'".
					queryString += "item['" + escapeLiteral(predicate.getAttibuteName()) + "'] " + ops + " " + quotes + value + quotes;
					predicateAdded = true;
				}
			}
			
			// If categories have been specified - add them to the query - if more than one category has been specified - 
			// then any items belonging to the categories will be returned - unless match all categories has been specified
			if(!categoryNames.isEmpty()) {
				// new Boolean(String) is true only for "true" in any letter case; null or any
				// other text selects union.
				boolean matchAllCat = (new Boolean(matchAllCategories)).booleanValue();
				// The base query is captured before the first category condition, so each repeat
				// holds the select and any predicate clause but no earlier category condition.
				String prevQueryString = queryString;
				queryString += (predicateAdded != true) ? "where " : " and ";
				boolean isFirst = true;
				for (String categoryName : categoryNames) {
					if(!isFirst) {
						if(matchAllCat) {
							queryString += " intersect " + prevQueryString;
						} else {
							queryString += " union " + prevQueryString;
						}
						// With predicates, the repeated query already ends inside a where clause,
						// so " and " joins the category condition to it; without predicates, "
						// where " starts a new clause.
						queryString += (predicateAdded != true) ? " where " : " and ";
					}
					isFirst = false;
					// The name "Unassigned" matches items with no category; every other name is
					// compared against item.category.path.
					queryString += (categoryName.equals("Unassigned")) ? "item.category is null" : "item.category.path = '" + escapeLiteral(categoryName) + "'";
				}		    	
				predicateAdded = true;
			}			
			System.out.println("search query: " + queryString);
			// The platform context is opened only after the query string is complete, so a
			// rejected predicate never opens one and the finally block skips cleanUp.
			pimContext = ctx.toPIMObject();
        	SearchQuery query = pimContext.createSearchQuery(queryString);
        	SearchResultSet resultSet = query.execute();
			System.out.println("result set size: " + resultSet.size());
        	// The loop runs size() times, calling next before each read, and takes the item from
        	// column 1 of each row.
        	for (int j = 0; j < resultSet.size(); j++) {
        		resultSet.next();
        		results.add(resultSet.getItem(1).getPrimaryKey());
			}
            response.setStatus(0);
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}
	
    /**
     * Updates an existing item. It brings the item's category assignments in line with
     * mappedToCategories, writes the attributes that were sent, saves, and reports validation
     * errors through checkErrors. Category paths are split at the first slash into hierarchy name
     * and category path.
     */
    @WebMethod
	public ServiceResponse setItemAttributeValues(Context ctx, com.ibm.pim.services.objects.Item item, List<String> mappedToCategories) {
		ServiceResponse response = new ServiceResponse();

		System.out.println("SampleService.setItemAttributeValues for item: " + item.getPrimaryKey() + " in Catalog: " + item.getContainerName());

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		CatalogManager catalogManager = pimContext.getCatalogManager();
    		// The container name of the sent item names the catalog, and its primary key names the
    		// item to update.
    		Catalog ctg = catalogManager.getCatalog(item.getContainerName()); 
    		HierarchyManager hierarchyManager = pimContext.getHierarchyManager();
    		Item pimItem = ctg.getItemByPrimaryKey(item.getPrimaryKey());   
    		// An unknown primary key returns status 0 and skips the later setResults call, so
    		// nothing changes; the finally block still calls cleanUp.
    		if(pimItem == null) {
    			response.setStatus(0);			
    			return response;
    		}
    		String itemPrimarySpecName = ctg.getSpec().getName();
    		
    		// Bring the item category assignments in line with the requested categories
            Collection<Category> pimCategories = pimItem.getCategories();
    		if(!mappedToCategories.isEmpty()) {    			
               	// itemCatNames holds the full paths of the current assignments; the capacity given
               	// is only the category count, because one category can contribute several paths.
               	List<String> itemCatNames = new ArrayList<String>(pimCategories.size());
               	for (Category pimCategory : pimCategories) {
               		itemCatNames.addAll(pimCategory.getFullPaths(true));
           		}
               	List<String> newItemCatNames = new ArrayList<String>();
               	for (String newItemCatName : mappedToCategories) {
               		newItemCatNames.add(newItemCatName);
            		// Only requested paths the item lacks are mapped, so existing assignments are
            		// not mapped again.
            		if(!itemCatNames.contains(newItemCatName)) {
            			String hierName = newItemCatName.substring(0, newItemCatName.indexOf("/"));
                		Hierarchy hier = hierarchyManager.getHierarchy(hierName);
                		Category category = hier.getCategoryByPath(newItemCatName.substring(newItemCatName.indexOf("/") + 1));
            			pimItem.mapToCategory(category);
            		}
				}           	
           	
               	for (String itemCatName : itemCatNames) {
               		// Current paths missing from the request are removed: current {H/A, H/B} with
               		// request {H/B, H/C} maps H/C and removes H/A.
               		if(!newItemCatNames.contains(itemCatName)) {
               			String hierName = itemCatName.substring(0, itemCatName.indexOf("/"));
                		Hierarchy hier = hierarchyManager.getHierarchy(hierName);
                		Category category = hier.getCategoryByPath(itemCatName.substring(itemCatName.indexOf("/") + 1));
                		pimItem.removeFromCategory(category);
               		}
               	}
    		} else {
    			// An empty request removes the item from every category it is in.
    			for (Category category : pimCategories) {
    				pimItem.removeFromCategory(category);
				}
    		}

           	// Get the defs for the secondary specs assigned by the categories
    		List<SecondarySpec> secSpecs = new ArrayList<SecondarySpec>();
    		// Secondary specs come from the requested categories, not the previous ones, so the
    		// filter below accepts only attributes of specs tied to the new assignments.
    		for (String categoryPath : mappedToCategories) {
        		String hierName = categoryPath.substring(0, categoryPath.indexOf("/"));
        		Hierarchy hier = hierarchyManager.getHierarchy(hierName);
        		Category category = hier.getCategoryByPath(categoryPath.substring(categoryPath.indexOf("/") + 1));
        		secSpecs.addAll(category.getItemSecondarySpecs(ctg));
        	}
    		
    		// Only the names are kept, because the filter below compares the first path segment of
    		// each sent attribute name against them.
    		List<String> secSpecNames = new ArrayList<String>();
    		Iterator<SecondarySpec> iter = secSpecs.iterator();
            while(iter.hasNext()) {
            	SecondarySpec secSpec = iter.next();
                secSpecNames.add(secSpec.getName());
            }

            // Look at each sent attribute for core spec and for the attributes under the new secondary specs                                 	
            for (Attribute attribute : item.getAttributes()) {    			
    			String name = attribute.getName();
            	// Core attributes, recognised by a name that starts with the catalog spec name,
            	// are always written, even with a null value, which setItemAttributeValue turns
            	// into "". Other attributes are written only when their value is non-null and
            	// their first segment before the slash names a collected secondary spec, e.g.
            	// "SecSpec/color".
            	if(name.startsWith(itemPrimarySpecName)) {
    				setItemAttributeValue(pimContext, pimItem, attribute);
    			} else if(attribute.getValue() != null) {
    				if(secSpecNames.contains(name.substring(0, name.indexOf("/")))) {
    					setItemAttributeValue(pimContext, pimItem, attribute);        				      				
    				}
    			}        			
    		}
            // save returns ExtendedValidationErrors; the raw List cast on the next line puts it
            // into the List<ValidationErrors> that checkErrors takes, bypassing the compile-time
            // element check, and checkErrors casts each element back to ValidationErrors.
            ExtendedValidationErrors verrs = pimItem.save();
            List<ValidationErrors> errs = new ArrayList<ValidationErrors>();
            ((List) errs).add(verrs);
            // The status is 0 when save returned null and -1 when it returned an error holder.
            int status = checkErrors(item.getPrimaryKey(), results, errs, "Set item attributes");
            response.setStatus(status);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    /**
     * Attribute names here are relative to the table's spec, and setLookupEntryAttributeValue
     * prefixes them with the spec name and a slash. Attributes with a null name are skipped, and
     * an unknown key returns status 0 without saving or calling setResults.
     */
    @WebMethod
	public ServiceResponse setLookupAttributeValues(Context ctx, com.ibm.pim.services.objects.Item item) {
		ServiceResponse response = new ServiceResponse();

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		LookupTableManager lookupManager = pimContext.getLookupTableManager();
    		LookupTable pimLkup = lookupManager.getLookupTable(item.getContainerName());
    		String specName = pimLkup.getSpec().getName();
    		LookupTableEntry entry = pimLkup.getLookupTableEntry(item.getPrimaryKey());    		
    		if(entry == null) {
    			response.setStatus(0);			
    			return response;
    		}
    		for (Attribute attribute : item.getAttributes()) {    			
    			if(attribute.getName() != null) {
    				setLookupEntryAttributeValue(pimContext, entry, specName, attribute);        				      				
    			}        			
    		}
            // Here save returns ValidationErrors directly, so no raw cast is needed before it goes
            // to checkErrors.
            ValidationErrors verrs = entry.save();
            List<ValidationErrors> errs = new ArrayList<ValidationErrors>();
            errs.add(verrs);
            int status = checkErrors(item.getPrimaryKey(), results, errs, "Update lookup table entry");
            response.setStatus(status);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    /**
     * Attribute names are relative to the hierarchy's primary spec, which
     * setCategoryAttributeValue prefixes; the category is addressed by path within the hierarchy
     * named as the container.
     */
    @WebMethod
	public ServiceResponse setCategoryAttributeValues(Context ctx, com.ibm.pim.services.objects.Category category) {
		ServiceResponse response = new ServiceResponse();

		String categoryPath = category.getCategoryPath();
		String hierarchyName = category.getContainerName();
		System.out.println("SampleService.setCategoryAttributeValues for category: " + categoryPath + " in Hierarchy: " + hierarchyName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		HierarchyManager hierarchyManager = pimContext.getHierarchyManager();
    		Hierarchy pimHierarchy = hierarchyManager.getHierarchy(hierarchyName);   
    		Category pimCategory = pimHierarchy.getCategoryByPath(categoryPath);
    		String categoryPrimarySpecName = pimHierarchy.getPrimarySpec().getName();
    		// A missing category returns status 0 and skips setResults, as in
    		// setItemAttributeValues.
    		if(pimCategory == null) {
    			response.setStatus(0);			
    			return response;
    		}
    		for (Attribute attribute : category.getAttributes()) {    			
    			if(attribute.getName() != null) {
    				setCategoryAttributeValue(pimContext, pimCategory, categoryPrimarySpecName, attribute);        				      				
    			}        			
    		}
            // Changes are saved through the hierarchy rather than the category, and its list of
            // validation results goes straight to checkErrors.
            List<ValidationErrors> verrs = pimHierarchy.save();
            int status = checkErrors(category.getPrimaryKey(), results, verrs, "Update category attributes");
            response.setStatus(status);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}	

    /**
     * Creates an item in the catalog named by the container name and sets its primary key. It maps
     * the item to each requested category while collecting the secondary specs those categories
     * assign, then writes attributes under the same rule as setItemAttributeValues and saves.
     */
    @WebMethod
	public ServiceResponse createItem(Context ctx, com.ibm.pim.services.objects.Item item, List<String> mappedToCategories) {
    	
		System.out.println("SampleService.createItem: " + item.getPrimaryKey() + " in Catalog: " + item.getContainerName());
		
		ServiceResponse response = new ServiceResponse();

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		CatalogManager catalogManager = pimContext.getCatalogManager();
    		Catalog ctg = catalogManager.getCatalog(item.getContainerName()); 
    		// The catalog's spec name marks core attributes; any sent name starting with it is
    		// written even when its value is null.
    		String specName = ctg.getSpec().getName();
    		HierarchyManager hierarchyManager = pimContext.getHierarchyManager();
    		Item pimItem = ctg.createItem();   
    		// Set the pk
    		pimItem.setPrimaryKey(item.getPrimaryKey());
    		List<SecondarySpec> secSpecs = new ArrayList<SecondarySpec>();
    		// With no categories requested, no secondary specs are collected, so only core
    		// attributes are written.
    		if(!mappedToCategories.isEmpty()) {    			
               	for (String newItemCatName : mappedToCategories) {
            		// Each path is split at its first slash: "Products/Shoes" maps the item to
            		// category "Shoes" of hierarchy "Products".
            		String hierName = newItemCatName.substring(0, newItemCatName.indexOf("/"));
            		Hierarchy hier = hierarchyManager.getHierarchy(hierName);
            		Category category = hier.getCategoryByPath(newItemCatName.substring(newItemCatName.indexOf("/") + 1));
        			pimItem.mapToCategory(category);
        			secSpecs.addAll(category.getItemSecondarySpecs(ctg));
        		}           	           
    		}
    		
    		ArrayList<String> secSpecNames = new ArrayList<String>();
    		Iterator<SecondarySpec> iter = secSpecs.iterator();
            while(iter.hasNext()) {
                SecondarySpec secSpec = iter.next();
                secSpecNames.add(secSpec.getName());
            }

            // Look at each sent attribute for core spec and for the attributes under the new secondary specs                                 	
            for (Attribute attribute : item.getAttributes()) {    			
    			String name = attribute.getName();
    			String value = attribute.getValue();
            	if(name.startsWith(specName)) {
    				setItemAttributeValue(pimContext, pimItem, attribute);
    			} else if(value != null) {
    				if(secSpecNames.contains(name.substring(0, name.indexOf("/")))) {
    					setItemAttributeValue(pimContext, pimItem, attribute);        				      				
    				}
    			}        			
    		}
            // The save result is handed to checkErrors through the same raw cast as in
            // setItemAttributeValues.
            ExtendedValidationErrors verrs = pimItem.save();
            List<ValidationErrors> errs = new ArrayList<ValidationErrors>();
            ((List) errs).add(verrs);
            int status = checkErrors(item.getPrimaryKey(), results, errs, "Create new item");
            response.setStatus(status);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    /**
     * Creates an entry and fills it from every sent attribute whose type is non-null; lookupKey
     * appears only in log output and checkErrors messages.
     */
    @WebMethod
	public ServiceResponse createLookupEntry(Context ctx, com.ibm.pim.services.objects.Item item) {
		ServiceResponse response = new ServiceResponse();

		String lookupKey = item.getPrimaryKey();
		String lookupName = item.getContainerName();
		
		System.out.println("SampleService.createLookupEntry: " + lookupKey + " in Lookup Table: " + lookupName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		LookupTableManager lookupManager = pimContext.getLookupTableManager();
    		LookupTable lkup = lookupManager.getLookupTable(lookupName);
    		String specName = lkup.getSpec().getName();
    		LookupTableEntry entry = lkup.createEntry();
    		// Set each sent attribute that has a type
            for (Attribute attribute : item.getAttributes()) {
            	// A null type skips the attribute here, whereas setLookupAttributeValues filters
            	// on a null name.
            	if(attribute.getType() != null) {
    				setLookupEntryAttributeValue(pimContext, entry, specName, attribute);
            	}        			
    		}
            ValidationErrors verrs = entry.save();
            List<ValidationErrors> errs = new ArrayList<ValidationErrors>();
            errs.add(verrs);
            int status = checkErrors(lookupKey, results, errs, "Create new lookup entry");
            response.setStatus(status);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}	
	
    @WebMethod
	public ServiceResponse createCategory(Context ctx, com.ibm.pim.services.objects.Category category) {
		ServiceResponse response = new ServiceResponse();

		String categoryPath = category.getCategoryPath();
		String hierarchyName = category.getContainerName();
		System.out.println("SampleService.createCategory: " + categoryPath + " in Hierarchy: " + hierarchyName);

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		HierarchyManager hierarchyManager = pimContext.getHierarchyManager();
    		Hierarchy hier = hierarchyManager.getHierarchy(hierarchyName);
    		String specName = hier.getPrimarySpec().getName();
    		String parentCategoryPath = "";
    		// The path is split at its last slash: "A/B/C" gives parent "A/B" and name "C", and a
    		// path without a slash leaves the parent as "" and uses the whole path as the name.
    		if(categoryPath.indexOf("/") != -1) {
    			parentCategoryPath = categoryPath.substring(0, categoryPath.lastIndexOf("/"));
    			categoryPath = categoryPath.substring(categoryPath.lastIndexOf("/") + 1);
    		}
    		Category pimCategory = hier.createCategory(parentCategoryPath, "/", categoryPath);
    		for (Attribute attribute : category.getAttributes()) {
            	// Same type filter as createLookupEntry; names are relative to the hierarchy's
            	// primary spec.
            	if(attribute.getType() != null) {
    				setCategoryAttributeValue(pimContext, pimCategory, specName, attribute);
            	}        			
    		}
            List<ValidationErrors> verrs = hier.save();
            // categoryPath now holds only the leaf name, so checkErrors messages name the leaf,
            // not the full path.
            int status = checkErrors(categoryPath, results, verrs, "Create new category");
            response.setStatus(status);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}
		
	/**
	 * Turns save results into result strings and a status. A null list counts as success and
	 * prints a success line. Null elements of a non-null list are skipped. Each non-null element
	 * sets the status to -1 and adds one message per error it holds, even when it holds none, so a
	 * list holding only null gives status 0 with no success line.
	 */
	private int checkErrors(String entryKey, List<String> results, List<ValidationErrors> listValodationErrors, String messagePrefix) {
		int status = 0;
        if(listValodationErrors != null) {
        	Iterator i = listValodationErrors.iterator();
        	while(i.hasNext()) {
        		ValidationErrors validationErrors = (ValidationErrors)i.next();
        		if(validationErrors != null) {
                    for(Iterator it = validationErrors.getErrors().iterator(); it.hasNext();) {
                        ValidationError error = (ValidationError)it.next();
                        String validationErrorMessage = error.getMessage();
                        // An empty message is replaced by "path:displayValue:TYPE", built from the
                        // failing attribute instance and the error type.
                        if (validationErrorMessage.equals("")) {
	                   		validationErrorMessage = error.getAttributeInstance().getPath();
	                   		validationErrorMessage = validationErrorMessage + ":" + error.getAttributeInstance().getDisplayValue();
	                   		validationErrorMessage = validationErrorMessage + ":" + error.getType().name();
                        }                   		
                        // Each message goes to standard error with the prefix and key, and it is
                        // also added to the caller's results.
                        System.err.println(messagePrefix + ": " + entryKey + " failed - errors: " + validationErrorMessage);               
                        results.add(validationErrorMessage);
                    }
        			status = -1;
        		}
        	}
        } else {
        	System.out.println(messagePrefix + ": " + entryKey + " succeeded");
        }
		
		return status;
	}

    /**
     * A missing item is not an error: the call returns status 0 with no results. The delete call
     * is not followed by any save here.
     */
    @WebMethod
	public ServiceResponse deleteItem(Context ctx, com.ibm.pim.services.objects.Item item) {
		System.out.println("SampleService.deleteItem: " + item.getPrimaryKey() + " in Catalog: " + item.getContainerName());

		ServiceResponse response = new ServiceResponse();

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		CatalogManager catalogManager = pimContext.getCatalogManager();
    		Catalog ctg = catalogManager.getCatalog(item.getContainerName()); 
    		Item pimItem = ctg.getItemByPrimaryKey(item.getPrimaryKey());
    		if(pimItem != null) {
    			pimItem.delete();
    		}
            response.setStatus(0);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    /**
     * As in deleteItem, a missing entry gives status 0 and an empty result list.
     */
    @WebMethod
	public ServiceResponse deleteLookupEntry(Context ctx, com.ibm.pim.services.objects.Item item) {
		ServiceResponse response = new ServiceResponse();
		System.out.println("SampleService.deleteLookupEntry: " + item.getPrimaryKey() + " in Lookup Table: " + item.getContainerName());

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		LookupTableManager lookupManager = pimContext.getLookupTableManager();
    		LookupTable lkup = lookupManager.getLookupTable(item.getContainerName()); 
    		LookupTableEntry entry = lkup.getLookupTableEntry(item.getPrimaryKey());
    		if(entry != null) {
    			entry.delete();
    		}
            response.setStatus(0);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

    /**
     * Unlike the item and entry deletes, this one saves the hierarchy afterwards and takes its
     * status from checkErrors; a path that finds no category still saves the hierarchy.
     */
    @WebMethod
	public ServiceResponse deleteCategory(Context ctx, com.ibm.pim.services.objects.Category category) {
		ServiceResponse response = new ServiceResponse();
		response.setRequest(new ServiceRequest(ctx));
		
		System.out.println("SampleService.deleteCategory: " + category.getCategoryPath() + " in Hierarchy: " + category.getContainerName());

		com.ibm.pim.context.Context pimContext = null;
		List<String> results = new ArrayList<String>();

		try {
			pimContext = ctx.toPIMObject();
    		HierarchyManager hierarchyManager = pimContext.getHierarchyManager();
    		Hierarchy hier = hierarchyManager.getHierarchy(category.getContainerName());  
    		Category pimCategory = hier.getCategoryByPath(category.getCategoryPath());
    		if(pimCategory != null) {
    			pimCategory.delete();
    		}
    		List<ValidationErrors> verrs = hier.save();
            int status = checkErrors(category.getCategoryPath(), results, verrs, "Create new category");
            response.setStatus(status);			
        } catch(Exception e) {
        	results.add("ERROR:" + e.getMessage());    		
			response.setStatus(-1);			
        } finally {
        	if(pimContext != null) {
        		pimContext.cleanUp();
        	}
        }

    	response.setResults(results);
		return response;
	}

	/**
	 * Doubles every single quote so the text can sit inside a '...' query literal: "O'Hara"
	 * becomes "O''Hara". Null passes through, and string concatenation then writes it as "null".
	 */
	private String escapeLiteral(String text) {
		return text == null ? null : text.replace("'", "''");
	}

	/**
	 * These three getters differ only in the owner that supplies the attribute instance; all
	 * formatting happens in getAttributeValue.
	 */
	private String getItemAttributeValue(Item item, String attributePath) {
		AttributeInstance attrInstance = item.getAttributeInstance(attributePath);
		return getAttributeValue(attrInstance);
	}
	
	private String getLookupEntryAttributeValue(LookupTableEntry entry, String attributePath) {
		AttributeInstance attrInstance = entry.getAttributeInstance(attributePath);
		return getAttributeValue(attrInstance);
	}
	
	private String getCategoryAttributeValue(Category cat, String attributePath) {
		AttributeInstance attrInstance = cat.getAttributeInstance(attributePath);
		return getAttributeValue(attrInstance);
	}
	
	/**
	 * Turns one attribute instance into the string that the read methods return. A missing
	 * instance becomes "" and a GROUPING becomes "GROUPING". A null value becomes "-NONE-" for
	 * TIMEZONE, LOOKUP_TABLE, NUMBER_ENUMERATION and STRING_ENUMERATION and "" for other types;
	 * otherwise the type chooses the format.
	 */
	private String getAttributeValue(AttributeInstance attrInstance) {
		// ad is read only in the else branch, where attrInstance is non-null.
		AttributeDefinition ad = attrInstance == null ? null : attrInstance.getAttributeDefinition();
		String attrValueString = null;
		
		
		if(attrInstance == null) {
			attrValueString = "";
		} else {
			// GROUPING is tested before the value, so a grouping reports "GROUPING" whether or not
			// it holds a value.
			if(ad.getType().equals(AttributeDefinition.Type.GROUPING)) {
				// If it's a grouping - pass back the string GROUPING
				attrValueString = "GROUPING";
			}  else if(attrInstance.getValue() != null) {
				// If it's a currency type - add the currency code before the amount
				if(ad.getType().equals(AttributeDefinition.Type.CURRENCY)) {
					// The code from the CURRENCY property is prefixed with no separator: code
					// "USD" and a value whose toString is "9.99" give "USD9.99".
					String currencyCode = ad.getProperty(AttributeDefinitionProperty.Name.CURRENCY).getValue();
					attrValueString = currencyCode + attrInstance.getValue().toString();  
				// If it's a date - pass back the time in ms
				} else if(ad.getType().equals(AttributeDefinition.Type.DATE)) {
					Date attributeDateValue = (Date)attrInstance.getValue();
					// Dates travel as milliseconds since the epoch; the DATE branch of
					// setValueForAttributeInstance parses such a number back with new Date(long).
					attrValueString = String.valueOf(attributeDateValue.getTime());
				} else if(ad.getType().equals(AttributeDefinition.Type.RELATIONSHIP)) {
					Item relItem = (Item)attrInstance.getValue();
					// Related items travel as "catalogName:primaryKey", the form that the
					// RELATIONSHIP setter branch splits at its first colon.
					attrValueString = relItem.getCatalog().getName() + ":" + relItem.getPrimaryKey();					
				// If its a timezone - pass back the attribute value - not the encoded value 
				} else if(ad.getType().equals(AttributeDefinition.Type.TIMEZONE)) {
					// The display value is returned, while the TIMEZONE setter branch encodes an
					// incoming string with getEncodedFormFromTimezoneString.
					attrValueString = attrInstance.getDisplayValue();
				// If its a number or number enumeration - use the precision in the def 
				// to pad with necessary zeros
				} else if(ad.getType().equals(AttributeDefinition.Type.NUMBER) || ad.getType().equals(AttributeDefinition.Type.NUMBER_ENUMERATION)) {
			        // The value is cast to Double and formatted with at least PRECISION fraction
			        // digits in the default locale: precision 3 turns 2.5 into "2.500".
			        int precision = Integer.valueOf(ad.getProperty(AttributeDefinitionProperty.Name.PRECISION).getValue()).intValue();
					Double d = (Double)attrInstance.getValue();
					NumberFormat nf = NumberFormat.getInstance();
				    nf.setMinimumFractionDigits(precision);
					attrValueString = nf.format(d.doubleValue());
				} else { 
					attrValueString = attrInstance.getValue().toString();
				} 
			} else {
				if(ad.getType().equals(AttributeDefinition.Type.TIMEZONE) ||
					ad.getType().equals(AttributeDefinition.Type.LOOKUP_TABLE) ||
					ad.getType().equals(AttributeDefinition.Type.NUMBER_ENUMERATION) ||
					ad.getType().equals(AttributeDefinition.Type.STRING_ENUMERATION)) {
					attrValueString = "-NONE-";
				} else {					
					attrValueString = "";
				}
			}			
		}
		return attrValueString;
	}

	/**
	 * Builds "attributePath*TYPE*value": a NUMBER at "Spec/price" with precision 2 and value 5.0
	 * gives "Spec/price*NUMBER*5.00", a DATE gives "path*DATE*" followed by milliseconds, and a
	 * GROUPING gives "path*GROUPING*". The instance is used without a null check, so a path with
	 * no instance throws, and the caller's catch reports it.
	 */
	private String getDynamicItemAttributeValue(Item item, String attributePath) {
		AttributeInstance attrInstance = item.getAttributeInstance(attributePath);
		AttributeDefinition ad = attrInstance.getAttributeDefinition();
		String attrValueString = attributePath + "*";
		if(ad.getType().equals(AttributeDefinition.Type.GROUPING)) {
			// If it's a grouping - pass back the string GROUPING
			attrValueString += "GROUPING*";
		} else if(attrInstance.getValue() != null) {
			// If it's a currency type - add the currency code before the amount
			if(ad.getType().equals(AttributeDefinition.Type.CURRENCY)) {
				String currencyCode = ad.getProperty(AttributeDefinitionProperty.Name.CURRENCY).getValue();
				attrValueString += "CURRENCY*" + currencyCode + attrInstance.getValue().toString();  
			// If it's a date - pass back the time in ms
			} else if(ad.getType().equals(AttributeDefinition.Type.DATE)) {
				Date attributeDateValue = (Date)attrInstance.getValue();
				attrValueString += "DATE*" + String.valueOf(attributeDateValue.getTime());
			} else if(ad.getType().equals(AttributeDefinition.Type.RELATIONSHIP)) {
				Item relItem = (Item)attrInstance.getValue();
				attrValueString += "RELATIONSHIP*" + relItem.getCatalog().getName() + ":" + relItem.getPrimaryKey();
			// If its a timezone - pass back the attribute value - not the encoded value 
			} else if(ad.getType().equals(AttributeDefinition.Type.TIMEZONE)) {
				attrValueString += "TIMEZONE*" + attrInstance.getDisplayValue();
			// If its a number or number enumeration - use the precision in the def 
			// to pad with necessary zeros
			} else if(ad.getType().equals(AttributeDefinition.Type.NUMBER) || ad.getType().equals(AttributeDefinition.Type.NUMBER_ENUMERATION)) {
		        int precision = Integer.valueOf(ad.getProperty(AttributeDefinitionProperty.Name.PRECISION).getValue()).intValue();
				Double d = (Double)attrInstance.getValue();
				NumberFormat nf = NumberFormat.getInstance();
			    nf.setMinimumFractionDigits(precision);
				attrValueString += ad.getType().name() + "*" + nf.format(d.doubleValue());
			} else { 
				// Other types use the enum name as the marker and the value's toString as the
				// text.
				attrValueString += ad.getType().name() + "*" + attrInstance.getValue().toString();
			} 
		} else {
			// Add an empty entry for attributes without a value
			if(ad.getType().equals(AttributeDefinition.Type.FLAG) ||
				ad.getType().equals(AttributeDefinition.Type.LOOKUP_TABLE) ||
				ad.getType().equals(AttributeDefinition.Type.NUMBER_ENUMERATION) ||
				ad.getType().equals(AttributeDefinition.Type.STRING_ENUMERATION)) {
				// With a null value, FLAG, LOOKUP_TABLE, NUMBER_ENUMERATION and STRING_ENUMERATION
				// end in "-NONE-", e.g. "path*FLAG*-NONE-"; other types end with an empty value,
				// e.g. "path*DATE*".
				attrValueString += ad.getType().name() + "*" + "-NONE-";
			} else {					
				attrValueString += ad.getType().name() + "*" ;
			}
		}
		return attrValueString;
	}
	
	/**
	 * Item attribute names arrive as full paths that include the spec name, unlike the lookup and
	 * category setters, which add the prefix themselves. If the item has an instance at that path
	 * the typed conversion runs; otherwise the string is set by path.
	 */
	private void setItemAttributeValue(com.ibm.pim.context.Context pimContext, Item pimItem, Attribute attribute) {
		String attributeName = attribute.getName();
		String attributeType = attribute.getType();
		String attributeValue = attribute.getValue();
		// Set any null values to empty string to avoid later null pointer exceptions
		if(attributeValue == null || attributeValue.equals("-NONE-")) {
			attributeValue = "";
		}
		// The type is compared case-insensitively, and a PASSWORD value is logged as "****".
		System.out.println("Set:" + attributeName + ":" + attributeType + ":" + ("PASSWORD".equalsIgnoreCase(attributeType) ? "****" : attributeValue));
		
		AttributeInstance pimAttributeInstance = pimItem.getAttributeInstance(attributeName);
        if(pimAttributeInstance != null) { 
	        setValueForAttributeInstance(pimContext, pimAttributeInstance, attributeType, attributeValue);
        } else {
			pimItem.setAttributeValue(attributeName, attributeValue);
        }			
	}
		
	/**
	 * Turns the string form produced by the read helpers back into a typed value. An empty or
	 * "-NONE-" value clears the attribute: RELATIONSHIP gets null and every other type gets "".
	 * Otherwise the type, compared case-insensitively, chooses the conversion.
	 */
	private void setValueForAttributeInstance(com.ibm.pim.context.Context pimContext, AttributeInstance attributeInstance, String attributeType, String attributeValue) {
		// The check ignores case, so "-none-" also clears the attribute; the calling helpers have
		// already mapped null and "-NONE-" to "".
		if(!attributeValue.equalsIgnoreCase("-NONE-") && !attributeValue.equalsIgnoreCase("")) { 			
			if(attributeType.equalsIgnoreCase("CURRENCY")) {
				// Currency text is stored as sent, without a code being split off.
				attributeInstance.setValue(attributeValue);		      					 
			} else if(attributeType.equalsIgnoreCase("DATE")) {
				// DATE expects milliseconds since the epoch, so "0" is the start of the epoch;
				// non-numeric text throws NumberFormatException up to the web method's catch.
				attributeInstance.setValue(new Date(new Long(attributeValue).longValue()));		      				
			} else if(attributeType.equalsIgnoreCase("RELATIONSHIP")) {
				String catalogName = null;
				String relItemPk = null;
				// The value is split at its first colon, so "Cat:pk:1" gives catalog "Cat" and key
				// "pk:1"; a value with no colon leaves the attribute unchanged.
				if(attributeValue.indexOf(':') != -1) {
					catalogName = attributeValue.substring(0, attributeValue.indexOf(':'));
					relItemPk = attributeValue.substring(attributeValue.indexOf(':') + 1);
				} 
				if(catalogName != null) {
		    		CatalogManager catalogManager = pimContext.getCatalogManager();
	    			Catalog ctg = catalogManager.getCatalog(catalogName); 
		    		Item relItem = ctg.getItemByPrimaryKey(relItemPk);	
					attributeInstance.setValue(relItem);
				}
			} else if(attributeType.equalsIgnoreCase("TIMEZONE")) {
				TimezoneResolver tzr = pimContext.getTimezoneResolver();
				// The incoming display string is encoded before it is stored, while reads return
				// the display value.
				attributeInstance.setValue(tzr.getEncodedFormFromTimezoneString(attributeValue));
			} else if(attributeType.equalsIgnoreCase("PASSWORD")) {
				// Masked values are left unchanged
				if(!attributeValue.startsWith("*")) {
					// Any value whose first character is "*" counts as masked, e.g. "****".
					attributeInstance.setValue(attributeValue);		      				
				}
			} else if(attributeType.equalsIgnoreCase("SEQUENCE")) {
				// Ignore - leave as read only
			} else {
				attributeInstance.setValue(attributeValue);		      				
			}
		} else { 
			if(attributeType.equalsIgnoreCase("RELATIONSHIP")) {
				attributeInstance.setValue(null);					
			} else {
				attributeInstance.setValue("");														  			
			}
		}		
	}
	
	/**
	 * Names arrive relative to the table's spec and are prefixed here, so spec "Colors" with name
	 * "code" addresses "Colors/code". An existing instance gets the typed conversion; otherwise
	 * the string is set by path.
	 */
	private void setLookupEntryAttributeValue(com.ibm.pim.context.Context pimContext, LookupTableEntry entry, String specName, Attribute attribute) {
		String attributeValue = attribute.getValue();      					 
		// Set any null values to empty string to avoid later null pointer exceptions
		if(attributeValue == null || attributeValue.equals("-NONE-")) {
			attributeValue = "";
		} 
		String attributeName = attribute.getName();

        AttributeInstance attrInstance = entry.getAttributeInstance(specName + "/" + attributeName);
        if(attrInstance != null) { 
	        setValueForAttributeInstance(pimContext, attrInstance, attribute.getType(), attributeValue);		      					        
        } else {
			entry.setAttributeValue(specName + "/" + attributeName, attributeValue);
        }			
	}
	
	/**
	 * Works like setLookupEntryAttributeValue but against the category, using the hierarchy's
	 * primary spec name as the prefix.
	 */
	private void setCategoryAttributeValue(com.ibm.pim.context.Context pimContext, Category cat, String specName, Attribute attribute) {
		String attributeValue = attribute.getValue();
		// Set any null values to empty string to avoid later null pointer exceptions
		if(attributeValue == null || attributeValue.equals("-NONE-")) {
			attributeValue = "";
		} 
		String attributeName = attribute.getName();

		AttributeInstance attrInstance = cat.getAttributeInstance(specName + "/" + attributeName);
        if(attrInstance != null) { 
	        setValueForAttributeInstance(pimContext, attrInstance, attribute.getType(), attributeValue);		      					        
        } else {
			cat.setAttributeValue(specName + "/" + attributeName, attributeValue);
        }			
	}

}
