package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.dcl.utils.StringUtils;

import java.util.List;

/**
 * Stores the catalogs whose items a change applies to
 */
public class ApplyToItemsInObj {
	private List<String> catalogs;
	private boolean allCatalogs;

	
	/**
	 * Xml start and end tags
	 */
	private final static String XML_START_ALL_CATALOGS = "<AllCatalogs>";
	private final static String XML_END_ALL_CATALOGS = "</AllCatalogs>";
	private final static String XML_START_CATALOG = "<Catalog>";
	private final static String XML_END_CATALOG = "</Catalog>";
	private final static String XML_START_APPLY_TO_ITEMS_IN = "<ApplyToItemsIn>";
	private final static String XML_END_APPLY_TO_ITEMS_IN = "</ApplyToItemsIn>";
	/**
	 * constructor
	 */
	public ApplyToItemsInObj(){
		// With no catalog list, the change applies to every catalog.
		this.allCatalogs = true;//the default
	}
	/**
	 * constructor
	 * @param ctgNames
	 */
	public ApplyToItemsInObj(List<String> ctgNames){
		// The list is stored by reference, so later changes to it show up in toXML.
		this.catalogs = ctgNames;
		// An empty or null list means all catalogs; a non-empty list turns the all-catalogs flag
		// off.
		if(ctgNames == null || ctgNames.size() == 0)
			this.allCatalogs = true;
		else
			this.allCatalogs = false;
	}
	/**
	 * is using allCatalogs
	 * @return
	 */
	public boolean isAllCatalogs() {
		return allCatalogs;
	}
	/**
	 * sets the all catalogs flag
	 * @param allCatalogs
	 */
	public void setAllCatalogs(boolean allCatalogs) {
		// This can contradict the catalog list; toXML gives the flag priority over any catalogs
		// set.
		this.allCatalogs = allCatalogs;
	}
	/**
	 * returns the catalogs
	 * @return catalogs
	 */
	public List<String> getCatalogs() {
		return catalogs;
	}
	/**
	 * sets the catalogs
	 * @param catalogs
	 */
	public void setCatalogs(List<String> catalogs) {
		this.catalogs = catalogs;
		// Setting the list always recomputes the flag, overriding an earlier setAllCatalogs call.
		if(catalogs == null || catalogs.size() <=0) this.allCatalogs = true;
		else allCatalogs = false;
	}
	/**
	 * converts to XML
	 * @return xml
	 */
	public String toXML(){
		StringBuffer xml = new StringBuffer();

		xml.append(XML_START_APPLY_TO_ITEMS_IN);
		//apply to all catalogs
		if(allCatalogs){ 
			xml.append(XML_START_ALL_CATALOGS);
			xml.append(XML_END_ALL_CATALOGS);
		}
		else if(catalogs != null){
			for(String catalog : catalogs){
				xml.append(XML_START_CATALOG);
				// A null entry in the list yields the text "null" inside its Catalog tags.
				xml.append(StringUtils.escapeValueWithCData(catalog));
				xml.append(XML_END_CATALOG); 
			}
		}
		xml.append(XML_END_APPLY_TO_ITEMS_IN);

		return xml.toString();
	}
}
