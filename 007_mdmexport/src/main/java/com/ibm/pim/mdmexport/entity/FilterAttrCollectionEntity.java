package com.ibm.pim.mdmexport.entity;

/**
 * Links an attribute collection name to a propagation container within one company.
 */
public class FilterAttrCollectionEntity {

	/**
	 * The no-argument constructor leaves both names null and the container id at zero.
	 */
	private String attrCollectionName = null;
	private String companyCode = null;
	private int propagationContainerId = 0;
	
	public FilterAttrCollectionEntity(){		
	}
	
	public FilterAttrCollectionEntity(String attrCollectionName, 
			String companyCode, int propagationContainerId){
		this.attrCollectionName = attrCollectionName;
		this.companyCode = companyCode;
		this.propagationContainerId = propagationContainerId;
	}
	
	/**
	 * @return the attrCollectionName
	 */
	public String getAttrCollectionName() {
		return attrCollectionName;
	}
	/**
	 * @param attrCollectionName the attrCollectionName to set
	 */
	public void setAttrCollectionName(String attrCollectionName) {
		this.attrCollectionName = attrCollectionName;
	}
	/**
	 * @return the companyCode
	 */
	public String getCompanyCode() {
		return companyCode;
	}
	/**
	 * @param companyCode the companyCode to set
	 */
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	/**
	 * @return the propagationContainerId
	 */
	public int getPropagationContainerId() {
		return propagationContainerId;
	}
	/**
	 * @param propagationContainerId the propagationContainerId to set
	 */
	public void setPropagationContainerId(int propagationContainerId) {
		this.propagationContainerId = propagationContainerId;
	}
	
	
}
