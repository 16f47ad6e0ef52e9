package com.ibm.domino.attachservice.download;

/**
 *   This class is a container class which has storeName, 
 *   displayName, and encryptedStoreName respectively
 *
 */

public class DownloadAttachNames{
    
	private String storeName;
	private String displayName;
	private String encryptedStoreName; 
	
	/**
	 * The order of the arguments differs from the field order: the encrypted name comes first.
	 */
	public DownloadAttachNames(String encryptedName, String storeName, String displayName){
			
		this.encryptedStoreName = encryptedName;
		this.storeName = storeName;
		this.displayName = displayName;
	}
	
	public String getStoreName(){
		return this.storeName;
	}
	
	public String getDisplayName(){
		return this.displayName;
	}
	
	public String getEncryptedStoreName(){
		return this.encryptedStoreName;
	}
}
