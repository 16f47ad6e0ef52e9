/*
 * Holds the two links read from a file upload response, the file's page link and its download
 * link, each set after construction.
 */
package com.ibm.domino.attachservice.http.files;

public class File{
	
	private String downloadURL;
	private String fileURL;
	public String getDownloadURL() {
		return downloadURL;
	}
	public String getFileURL() {
		return fileURL;
	}
	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}
	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}
	
}
