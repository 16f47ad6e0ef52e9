package com.ibm.pim.mdmexport.entity;

/**
 * Links a hierarchy name to a propagation container within one company.
 */
public class FilterHierarchyEntity {

	private String hierarchyName;
	private int propagationContainerId;
	private String companyCode;
	
	/**
	 * Leaves the names null and the container id at zero until the setters are called.
	 */
	public FilterHierarchyEntity(){
		
	}
	
	/**
	 * The container id comes between the two names here, unlike in the attribute collection
	 * entity.
	 */
	public FilterHierarchyEntity(String hierarchyName, int propagationContainerId, 
			String companyCode){
		this.hierarchyName = hierarchyName;
		this.propagationContainerId = propagationContainerId;
		this.companyCode = companyCode;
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
	 * @return the hierarchyName
	 */
	public String getHierarchyName() {
		return hierarchyName;
	}
	/**
	 * @param hierarchyName the hierarchyName to set
	 */
	public void setHierarchyName(String hierarchyName) {
		this.hierarchyName = hierarchyName;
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
