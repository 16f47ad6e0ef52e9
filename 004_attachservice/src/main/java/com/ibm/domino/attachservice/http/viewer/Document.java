/*
 * Result of a viewer request: the viewer link when one was returned, and whether the document
 * already exists.
 */
package com.ibm.domino.attachservice.http.viewer;

public class Document{
	
	private String viewerURL;;
	private boolean exist;
	
	
	public String getViewerURL() {
		return viewerURL;
	}
	public void setViewerURL(String viewerURL) {
		this.viewerURL = viewerURL;
	}
	public boolean isExist() {
		return exist;
	}
	public void setExist(boolean exist) {
		this.exist = exist;
	}
	
	
}
