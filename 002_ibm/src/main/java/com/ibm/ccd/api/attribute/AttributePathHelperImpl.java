package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryNodeManager;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.icu.util.StringTokenizer;
import com.ibm.pim.attribute.AttributePathHelper;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidPathException;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.spec.SpecManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class to help with building and parsing paths.
 * 
 * @see com.ibm.pim.attribute.AttributePathHelper
 * @see com.ibm.pim.attribute.Attribute
 */
public class AttributePathHelperImpl implements AttributePathHelper {
	private static AttributePathHelperImpl instance = null;						// helper instance
	
	private static final String PATH_DELIMITER = "/";							// standard delimiter used in a path
	private static final String PATH_OCCURRENCE_DELIMITER = "#";				// standard delimiter used in a path to express occurrence index
	private static final int TOKEN_NAME = 0;									// for token array, this is the index for attribute name
	private static final int TOKEN_INDEX = 1;									// for token array, this is the index for occurrence index
	private static final int SPECNAME_TOKEN_INDEX = 0;							// for path token array, this is the index for spec name
	
	private final DefaultContextImpl m_context;							// context instance
	
	/**
	 * Default constructor.
	 * @param context current context
	 */
	public AttributePathHelperImpl(DefaultContextImpl context) {
		m_context = context;
	}
	
	/**
	 * Gets a singleton instance of this helper class.
	 * The context is needed to locate the SpecManager currently active.
	 * @param context The context
	 * @return An instance of this class
	 */
	public static synchronized AttributePathHelperImpl getInstance(DefaultContextImpl context) {
		// The instance is created again whenever a different context is passed in, so the
		// SpecManager of the given context is the one in use.
		if (null == instance || instance.m_context != context) {
			instance = new AttributePathHelperImpl(context);
		}
		return instance;
	}	

	public boolean isValidPath(String path) {
		
		//check path not null
		APIUtils.checkParameterForNullOrEmpty(path, "path");
		try {
			ArrayList<String> pathTokens = this.parsePathTokens(path);
			this.checkSyntax(pathTokens, path);
			this.checkSemantics(pathTokens, path);
			return true;
		} catch (PIMInvalidPathException ipe) {
			return false;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public void checkPath(String path) throws PIMInvalidPathException {
		this.verifyPath(path);	// method throws error when path is invalid		
	}
	
	public String getSpecName(String path) throws PIMInvalidPathException {
		
		APIUtils.checkParameterForNullOrEmpty(path, "path");
		List<String> pathTokens = this.verifyPath(path);
		String result = null;
		try {
			// After verifyPath the list holds at least two tokens, so index 0 is present.
			result = pathTokens.get(SPECNAME_TOKEN_INDEX);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return result;
	}
	
	public String getAttributeName(String path) throws PIMInvalidPathException {
	
		APIUtils.checkParameterForNullOrEmpty(path, "path");
		String result = null;
		try {
			List<String> attrNames =this.verifyPath(path);
			// The last token is returned with any occurrence suffix, so "Spec/a/b#2" gives "b#2".
			result = attrNames.get(attrNames.size() -1);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return result;
	}
	
	public ArrayList<String> getAttributeNames(String path, boolean omitLeafName) throws PIMInvalidPathException {
		APIUtils.checkParameterForNullOrEmpty(path, "path");
		ArrayList<String> result = null;
		try {
			List<String> pathTokens = this.verifyPath(path);
			
			int listSize = pathTokens.size();
			
			if (omitLeafName) {
				int subListIndex = listSize-1;
				// The spec name at index 0 is always dropped. For "Spec/a/b/c" this returns [a, b]
				// when the leaf is omitted, and [a, b, c] otherwise. Names keep any '#N' suffix.
				result = new ArrayList<String>(pathTokens.subList(1, subListIndex));
			} else {
				result = new ArrayList<String>(pathTokens.subList(1, listSize));
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}		
		return result;
	}	
	
	public String qualifyAttributeName(String name, int index) {
		APIUtils.checkParameterForNullOrEmpty(name, "name");
		
		// The index is not range-checked here: ("attr", 3) gives "attr#3", and a negative index is
		// concatenated as-is.
		return name + PATH_OCCURRENCE_DELIMITER + index;
	}
	
	public String stripAttributeName(String name) {
		
		if (name == null || name.length() == 0) {
			throw new IllegalArgumentException(
					AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, new Object[] { "name", "stripAttributeName" })
					);
		}
		try {
			int idx = name.lastIndexOf(PATH_OCCURRENCE_DELIMITER);
			
			// lastIndexOf means only the final suffix goes: "a#b#3" gives "a#b". A leading '#'
			// leaves the name whole, so "#2" comes back as "#2" and not as an empty string.
			switch (idx) {
			case -1: //not found, delimiter is missing
			case 0: //if first char is #, return the name as is
				return name;
			default:
				return name.substring(0, idx);
			}
			
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Removes the occurrence index from the last element of the given path,
	 * provided the final delimiter is an occurrence delimiter and not a path delimiter.
	 * 
	 * @param attributePath
	 * @return the path without its final occurrence index
	 */
	public String stripFinalOccurrence(String attributePath) {
		
		if (attributePath == null || attributePath.length() == 0) {
			throw new IllegalArgumentException(
					AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, new Object[] { "attributePath", "stripFinalOccurrence" })
					);
		}
		int idxLastHash = attributePath.lastIndexOf(PATH_OCCURRENCE_DELIMITER);
		int idxLastSlash = attributePath.lastIndexOf(PATH_DELIMITER);
		// Strip only when the last '#' comes after the last '/', so "Spec/a/b#2" gives "Spec/a/b"
		// while "Spec/a#1/b" is returned unchanged. A string with no '/' has idxLastSlash of -1,
		// so any '#' in it counts.
		if (idxLastSlash <= idxLastHash && idxLastHash >= 0) {
			return attributePath.substring(0, idxLastHash);
		}
		return attributePath;
	}
	
	/**
	 * Naively assume Spec name and attribute names have been correctly acquired (e.g., from top node and child nodes)
	 * 
	 * @param specName
	 * @param attributeNames
	 * @return the attribute path
	 */
	public String createAttributePath(String specName, ArrayList<String> attributeNames) {
		
		if (specName == null || specName.length() == 0) {
			throw new IllegalArgumentException(
					AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, new Object[] { "specName", "createAttributePath" })
					);			
		}
		
		if (attributeNames == null || attributeNames.size() == 0) {
			throw new IllegalArgumentException(
					AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, new Object[] { "attributeNames", "createAttributePath" })
					);
		}			

		StringBuffer sbuff = new StringBuffer(specName);
		try {
			Iterator<String> itAttrNames = attributeNames.iterator();
			while(itAttrNames.hasNext()) {
				String attrName = itAttrNames.next();
				// Names are appended exactly as given, with no check and no qualification: "Spec"
				// with [a#0, b] gives "Spec/a#0/b".
				sbuff.append(PATH_DELIMITER).append(attrName);
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return sbuff.toString();			
	}
	
	public int getOccurrenceIndex(String attributeName, String path) throws PIMInvalidPathException {
		APIUtils.checkParameterForNullOrEmpty(attributeName, "attributeName");
		APIUtils.checkParameterForNullOrEmpty(path, "path");
		int result = 0;
		
		try {
			// if no #N/#M found for attribute name in the path, return -1
			String[] attrNameTokens = this.parseAttributeName(attributeName, path);
			result = getOccurrenceIndexFromTokens(attrNameTokens, path);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);		
		}
		return result;
	}
		
	public String getAttributeInstanceOccurrencePath(String attributeInstancePath, Category location, EntryNode masterEntryNode) throws PIMInvalidPathException {
		
		APIUtils.checkParameterForNullOrEmpty(attributeInstancePath, "attributeInstancePath");
		
		try {
			// ensure all attribute names in the path exist in the spec as well as the path is valid
			List<String> pathTokens = null;
			
			// With a master entry node the path is checked against the spec and the entry. Without
			// one it is only split into tokens, so names are not looked up.
			if (masterEntryNode != null) {
				pathTokens = this.verifyPathWithAttributeInstance(attributeInstancePath, location, masterEntryNode);
			} else {
				pathTokens = this.parsePathTokens(attributeInstancePath);
			}
			
			// for each attribute name in the path with no occurrence index, get qualified name with ZERO occurrence
			StringBuffer buffer = new StringBuffer(pathTokens.get(0));
			
			int count = pathTokens.size();
			for (int idx=1; idx<count; idx++) {	

				buffer.append(PATH_DELIMITER);
				String rawAttrName = pathTokens.get(idx);
				
				int occurrenceIndex = getOccurrenceIndex(rawAttrName, attributeInstancePath);
				// -1 means the token has no '#N'. It is then qualified with #0, so "Spec/a/b#2"
				// becomes "Spec/a#0/b#2".
				if (occurrenceIndex == -1) {
					// if the attribute name in the path does not have occurrence index, qualify it with 0 - the first occurrence index
					buffer.append(this.qualifyAttributeName(rawAttrName, 0));
				} else {
					buffer.append(rawAttrName);
				}
			}
			return buffer.toString();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}			
	}
		
	public String getAttributeDefinitionPath(String attributeInstancePath) throws PIMInvalidPathException {
		
		APIUtils.checkParameterForNullOrEmpty(attributeInstancePath, "attributeInstancePath");
		return this.getAttributeDefinitionPath(attributeInstancePath, true);
	}
	
	public String getAttributeDefinitionPath(String attributeInstancePath, boolean checkPath) throws PIMInvalidPathException {
		
		APIUtils.checkParameterForNullOrEmpty(attributeInstancePath, "attributeInstancePath");
		try {
			// extract spec name and attribute names from the path
			ArrayList<String> pathTokens = this.parsePathTokens(attributeInstancePath);
			
			if (checkPath) { 
				// ensure all attribute names in the path exist in the spec as well as the path is valid
				this.verifyPath(attributeInstancePath);
			}
			
			// for each attribute name in the path, remove its occurrence index so long as attribute can represent multiple instances
			StringBuffer buffer = new StringBuffer(pathTokens.get(0));
			
			int count = pathTokens.size();
			for (int idx=1; idx<count; idx++) {
				// the first token from tokenizer is spec name
				buffer.append(PATH_DELIMITER);
				String rawAttrName = pathTokens.get(idx);
				// Each token loses its final occurrence suffix, so "Spec/a#0/b#2" becomes
				// "Spec/a/b".
				buffer.append(stripFinalOccurrence(rawAttrName));
			}
			return buffer.toString();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}			
	}
	
	public String convertLegacyPath(String legacyPath) throws PIMInvalidPathException {
		
		APIUtils.checkParameterForNullOrEmpty(legacyPath, "legacyPath");
		
		int pathLen = legacyPath.length();
		int pathDelimiterIdx = legacyPath.indexOf(PATH_DELIMITER);
		
		// A lone "/" and a multi-character path with no '/' both lack a spec name and are
		// rejected. A leading slash is removed: "/Spec/a" gives "Spec/a".
		if ( (pathLen == 1 && pathDelimiterIdx == 0) || (pathLen > 1 && pathDelimiterIdx == -1)){ 
			throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_NAME_IS_MISSING_IN_ATTRIBUTE_PATH, new Object[] {legacyPath}));
		} else if (pathDelimiterIdx == 0){
			// Only the single leading slash is removed here.
			return legacyPath.substring(pathDelimiterIdx+1);
		}
		return legacyPath;
	}
	
	public String convertTolegacyPath(String attributeInstancePath) {
		APIUtils.checkParameterForNullOrEmpty(attributeInstancePath, "attributeInstancePath");
		
		int pathLen = attributeInstancePath.length();
		String path = attributeInstancePath.trim();
		// The delimiter position is taken from the untrimmed input, but the trimmed text is what
		// gets returned. "Spec/a" gives "/Spec/a", and a path that already starts with '/' is
		// returned trimmed with no extra slash.
		int pathDelimiterIdx = attributeInstancePath.indexOf(PATH_DELIMITER);
		
		if ( (pathLen == 1 && pathDelimiterIdx == 0)) {
			throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_NAME_IS_MISSING_IN_ATTRIBUTE_PATH, new Object[] {attributeInstancePath}));
		} else if (pathDelimiterIdx > 0){
			return PATH_DELIMITER+path;
		}
		return path;
	}	
	
	/**
	 * Check if a path is associated with a global EntryNode
	 * 
	 * @param attributeInstancePath
	 * @param entryNodeManager
	 * @return true if the path has a global entry path
	 */
	protected boolean isPathRelevantToGlobalEntryNode(String attributeInstancePath, EntryNodeManager entryNodeManager) {
		
		return entryNodeManager.getGlobalEntryPath(attributeInstancePath) != null;
		
	}
	
	/**
	 * Check if a path is associated with an EntryNode branch under location category
	 * 
	 * @param attributeInstancePath
	 * @param location
	 * @param entryNodeManager
	 * @return true if the path has a location entry path for the given location
	 */
	protected boolean isPathRelevantToLocationEntryNode(String attributeInstancePath, Category location, EntryNodeManager entryNodeManager) {
		
		if (location == null)
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_LOCATION_CANNOT_BE_NULL));
		
		try {
			// The location must be a CategoryImpl, because its base category id is what keys the
			// entry path lookup.
			ICategory legacyLocation = ((CategoryImpl)location).getBaseCategory();
			int locationCategoryId = legacyLocation.getId();
			
			EntryPath ep = entryNodeManager.getLocationEntryPath(attributeInstancePath, locationCategoryId);		
			
			return ep != null;
			
		} catch (AustinException ae) {
			// An AustinException here yields false, so the caller reports the path as not
			// associated with the entry.
			return false; // if location is invalid, path can never be relevant
		}
	}

	/**
	 * Converts the attribute name with occurrence index into token array containing attribute name and occurrence index. 
	 * The array's length is 1 if attribute name has no occurrence index. Otherwise, it is 2.
	 * 
	 * e.g., attr#1 yields {attr, 1}, while attr yields {attr}
	 * 
	 * @param attributeName
	 * @param path
	 * @return the token array, or null if attributeName is null
	 * @exception PIMInvalidPathException on error
	 */
	protected String[] parseAttributeName(String attributeName, String path) throws PIMInvalidPathException {
		
		String[] result = null;
		
		if (attributeName == null) {
			return null;
		}
		
		// check whether occurrence is expressed
		int idx = attributeName.lastIndexOf(PATH_OCCURRENCE_DELIMITER);
		// lastIndexOf splits at the final '#', so "a#b#3" becomes name "a#b" and index "3". A '#'
		// at position 0 is handled apart from this branch and rejected.
		if (idx>0) {
			// #N or #M is found in attribute name
			if (idx+1 == attributeName.length()) {
				// last char is #, N missing
				throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OCCURRENCE_INDEX_IN_PATH_IS_MISSING, new Object[] {path}));
			}
			
			result = new String[2];
			String attrName = attributeName.substring(0, idx);
			if (attrName.trim().equals("")) {
				// attribute name is not present in path
				throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_NAME_IN_PATH_MUST_PRECEDE_OCCURRENCE_INDEX_DELIMITER, new Object[] {path}));				
			} else {
				result[0] = attrName;
			}
			
			String occurrenceIdxString = attributeName.substring(idx+1, attributeName.length());
			if (occurrenceIdxString.trim().equals("")) {
				// #N is missing
				throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OCCURRENCE_INDEX_IN_PATH_IS_MISSING, new Object[] {path}));
			}
			
			result[1] = occurrenceIdxString;	
			
		} else if (idx == 0) {
			// attribute name cannot be empty
			throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_NAME_IN_PATH_MUST_PRECEDE_OCCURRENCE_INDEX_DELIMITER, new Object[] {path}));
		} else {
			// attribute name is used in its original form
			result = new String[1];
			if (attributeName.trim().equals("")) {
				// attribute name cannot be a empty spaces
				throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_NAME_IN_PATH_MUST_NOT_BE_WHITE_SPACES, new Object[] {path}));				
			}
			result[0] = attributeName;					
		}
		return result;
	}	
	
	/**
	 * Converts the given path into an array list of tokens separated by delimiter. 
	 * The first element is the specification name. 
	 * The rest are attribute names (including occurence index) expressed in hierarchical order.
	 * 
	 * @param path
	 * @return the list of path tokens
	 * @exception PIMInvalidPathException on error
	 */
	public ArrayList<String> parsePathTokens(String path) throws PIMInvalidPathException {

		APIUtils.checkParameterForNullOrEmpty(path, "path");
		ArrayList<String> result = null;
		try {
			// StringTokenizer skips empty tokens, so "/Spec//a/" yields [Spec, a]. A leading
			// slash, a doubled slash or a trailing slash therefore does not produce an empty name.
			StringTokenizer tokenizer = new StringTokenizer(path, PATH_DELIMITER);
			int tokenCount = tokenizer.countTokens();
			result = new ArrayList<String>(tokenCount);
			
			int idx = 0;
			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				result.add(token);
				idx++;
			}

			// A valid path needs a spec name plus at least one attribute name. "Spec" alone is
			// rejected, and so is "/", which yields no tokens at all.
			if (result.size() == 0) {
				throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PATH_CANNOT_BE_NULL, new Object[] {path}));
			} else if (result.size() == 1) {
				throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PATH_CANNOT_BE_SPEC_NAME_ONLY, new Object[] {path}));
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return result;
	}
	
	/**
	 * Verifies syntax of tokens in path for following conditions:
	 * 
	 *   - the first token (specification name) cannot be empty
	 *   - each token other than the first one, i.e., attribute name, follows valid syntax <attributeName>[#<nonNegativeNumber>]
	 * 
	 * @param pathTokens
	 * @param path
	 * @throws PIMInvalidPathException
	 */
	public void checkSyntax(List<String> pathTokens, String path) throws PIMInvalidPathException {
		
		// This checks the list's string form rather than the list itself.
		APIUtils.checkParameterForNullOrEmpty(pathTokens.toString(), "pathTokens");
		APIUtils.checkParameterForNullOrEmpty(path, "path");
		try {

			String specName = pathTokens.get(SPECNAME_TOKEN_INDEX);
			
			if (specName.trim().equals("")) {
				throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_NAME_IS_MISSING_IN_ATTRIBUTE_PATH, new Object[] {path}));
			}
			
			int count = pathTokens.size();
			for (int idx=1; idx<count; idx++) {
				String rawAttrName = pathTokens.get(idx);
				// The return value is ignored. The call runs only for the exceptions it throws on
				// a malformed '#N'.
				getOccurrenceIndex(rawAttrName, path);
			}
			
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 *  Verifies that
	 *
	 *   - the spec name in the path exists among specs in the current context database, and
	 *   - each attribute name in the path exists as a node in spec tree 
	 *   
	 * @param pathTokens
	 * @param path
	 * @throws PIMInvalidPathException
	 */
	public void checkSemantics(List<String> pathTokens, String path) throws PIMInvalidPathException {

		APIUtils.checkParameterForNullOrEmpty(pathTokens, "pathTokens");
		APIUtils.checkParameterForNullOrEmpty(path, "path");
		try {
			
			String specName = pathTokens.get(SPECNAME_TOKEN_INDEX);
			ISpec legacySpec = this.getSpec(specName, path);
			
			StringBuffer subPathBuffer = new StringBuffer(specName);
			
			int count = pathTokens.size();
			for (int idx=1; idx<count; idx++) {
				String pathToken = pathTokens.get(idx);
				String[] attrNameTokens = parseAttributeName(pathToken, path);
				subPathBuffer.append(PATH_DELIMITER);
				// The lookup path keeps the names but drops their occurrence suffixes.
				// "Spec/a#1/b" is checked as "Spec/a" and then as "Spec/a/b", which is how nodes
				// are keyed in the spec tree.
				subPathBuffer.append(attrNameTokens[TOKEN_NAME]); // get attribute name as appear in the spec tree path
				String subPath = subPathBuffer.toString();// specName + "/" + attr1 + "/" + attr1_1; specName + "/" + attr2; etc.
				
				INode legacySpecNode = legacySpec.getINode(subPath);
				// Checking each prefix in turn means the first missing level is the one reported.
				this.checkAttributeSemantics(attrNameTokens, legacySpecNode, subPath, path);
			}
			
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Converts path to a list of pathTokens and verifies them for both syntax and semantics
	 *    
	 * @param path
	 * @return the list of path tokens
	 * @throws PIMInvalidPathException
	 */
	protected List<String> verifyPath(String path) throws PIMInvalidPathException {
		ArrayList<String> result = null;
		try {
			result =this.parsePathTokens(path);
			this.checkSyntax(result, path);
			this.checkSemantics(result, path);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return result;
	}
	
	protected List<String> verifyPathWithAttributeInstance(String attributeInstancePath, Category location, EntryNode masterEntryNode) throws PIMInvalidPathException {
		EntryNodeManager entryNodeManager = masterEntryNode.getEntryNodeManager();
		// Full syntax and spec checks run before the entry association check, so spec errors are
		// reported first.
		List<String> result = this.verifyPath(attributeInstancePath);
		// A location selects the location-specific entry path. Without one, the path must match a
		// global entry path.
		if (location != null) { 
			if(this.isPathRelevantToLocationEntryNode(attributeInstancePath, location, entryNodeManager) == false) {
				throw new PIMInvalidPathException(
						AustinContext.getCurrentContext().
						getMessage(	ResourceList.JAVAAPI_ERROR_SPEC_NAME_IN_PATH_IS_NOT_ASSOCIATED_WITH_THE_GIVEN_ENTITY, 
								new Object[] { 
								result.get(0), // Spec name
								attributeInstancePath, 
								entryNodeManager.getEntry().getName()})
				);
			}			
		} else { // When entryNode is global EntryNode
			if(this.isPathRelevantToGlobalEntryNode(attributeInstancePath, entryNodeManager) == false) {
				throw new PIMInvalidPathException(
						AustinContext.getCurrentContext().
						getMessage(	ResourceList.JAVAAPI_ERROR_SPEC_NAME_IN_PATH_IS_NOT_ASSOCIATED_WITH_THE_GIVEN_ENTITY, 
								new Object[] { 
								result.get(0), // Spec name
								attributeInstancePath, 
								entryNodeManager.getEntry().getName()})
				);
			}			
		}
		return result;
	}
		
	/**
	 * Helper method to get the legacy spec object corresponding to the given spec name in the current context.
	 * @param  specName
	 * @param  path
	 * @return spec object
	 * @throws PIMInvalidPathException
	 */
	private ISpec getSpec(String specName, String path) throws PIMInvalidPathException {
		SpecManager specMgr = m_context.getSpecManager();
		Spec spec = null;

		spec = specMgr.getSpec(specName);
		// An unknown spec name is reported as an invalid path, not as an internal error.
		if (spec == null) {
			throw new PIMInvalidPathException(
					AustinContext.getCurrentContext().
					getMessage(	ResourceList.JAVAAPI_ERROR_SPEC_NAME_IN_PATH_IS_NOT_FOUND_AMONG_KNOWN_SPECS, 
							new Object[] { specName, path}));				
		}
		
		// Specs returned by the SpecManager are expected to be SpecImpl, and the underlying base
		// spec is what supplies node lookup by path.
		return ((SpecImpl)spec).getBaseSpec();
	}
	
	/**
	 * Helper method to check that the given attribute name's semantics are valid. 
	 * Conditions:
	 *   - attribute name exists in the specification currently active
	 *   - attribute occurence index is part of legal occurrence range in the specification
	 *   
	 *   
	 * @param attrNameTokens
	 * @param legacySpecNode
	 * @param specName
	 * @param path
	 * @throws PIMInvalidPathException
	 */
	private void checkAttributeSemantics(String[] attrNameTokens, INode legacySpecNode, String specName, String path) throws PIMInvalidPathException {

		if (legacySpecNode == null) {
			// the attribute name in the path is not present in the given spec

			throw new PIMInvalidPathException(
					AustinContext.getCurrentContext().
					getMessage(	ResourceList.JAVAAPI_ERROR_ATTRIBUTE_NAME_IN_PATH_IS_NOT_FOUND_IN_THE_SPEC,
							new Object[] { attrNameTokens[TOKEN_NAME], path, specName}));	
		}

		// check the occurrence index against max occurrence allowed for the given node
		if (attrNameTokens.length > 1) {
			String occIdxString = attrNameTokens[TOKEN_INDEX];
			int occIdxInt = getOccurrenceIndexFromTokens(attrNameTokens, path);
			
			// For a two-token name the index is either non-negative here or an exception has
			// already been thrown.
			if (occIdxInt>=0) {

				// check the number against the legal range defined in the spec
				int maxOccurInSpec = legacySpecNode.getMaxOccurrence();
				// #0 #### #M are legal if maxOccurence getter returns Integer.MAX_VALUE
				// #0 #### #M, where M > maxOccurInSpec are NOT legal if maxOccurence getter returns int
				if (occIdxInt >= maxOccurInSpec) {
					throw new PIMInvalidPathException(
							AustinContext.getCurrentContext().
							getMessage(	ResourceList.JAVAAPI_ERROR_OCCURRENCE_INDEX_IN_PATH_EXCEEDS_MAX_OCCURRENCE_LIMIT,
									new Object[] { occIdxString, path, maxOccurInSpec + ""}));
				}	
			}
		}
	}
	
	/**
	 * Helper method to tell whether the given attribute name already has a valid #N in it. If yes, returns N; otherwise, returns -1
	 */
	protected int getOccurrenceIndexFromTokens(String[] attrNameTokens, String path) throws PIMInvalidPathException {
		
		int result = 0;

		try {
			// occurrence index in this path must be OK to be parseable here, otherwise exception is thrown
			switch(attrNameTokens.length) {
			case 2:
				String occIdxString = attrNameTokens[TOKEN_INDEX];
				try {
					// Text outside the int range, or text that is not a number, raises
					// NumberFormatException and is reported as not numeric. A negative number
					// parses and is rejected just below.
					int occIdxInt = Integer.parseInt(occIdxString);
					if (occIdxInt < 0) {
						throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OCCURRENCE_INDEX_IN_PATH_IS_NOT_ZERO_OR_POSITIVE_INTEGER, new Object[] {occIdxString, path} ));	
					}
					result = occIdxInt;
				} catch (NumberFormatException nfe) {
					throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OCCURRENCE_INDEX_IN_PATH_IS_NOT_NUMERIC, new Object[] {occIdxString, path} ));					
				}
				break;
			default:
				// A one-token name carries no occurrence index, and -1 marks that for callers.
				result = -1;
				break;
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
		return result;
	}
}
