package com.ibm.pim.mdmexport.utils;

import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.protocol.FTPProtocol;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.docstore.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class FTPUtils
{

    // Server DNS name or IP address to connect to.
    private String address = null;

    // Port reserved for FTP
    private String port = null;

    // Most recent directory listing
    private Vector dirList = null;

    // Temporary reference to file
    private FileInfo file = null;

    // Connection to ftp protocol
    private FTPProtocol ftp = null;

    // Local and remote directory specification
    static private final boolean bREMOTE = true;

    static private final boolean bLOCAL = false;

    // Expected code returned by the ftp server upon download completion
    static private final int iDOWNLOAD_OK = 226;


    /**
     * Size of the transferred file as reported in the last remote listing that found it.
     */
    private long remoteFileSize = 0;

    // Installation root directory with '/' separators
    public static final String TOP = System.getProperty("TOP").replace('\\', '/');

    // File extension used only for AS/400 transfers
    private static final String DATA_FILE_EXT = ".FILE";


    public static void main(String[] args)
    {
    }



    public FTPUtils()
    {
        address = null;
        port = null;
        ftp = new FTPProtocol();
        remoteFileSize = 0;
    }



    public FTPUtils(String address, String port)
    {
        this.address = null;
        this.port = null;
        ftp = new FTPProtocol();
        remoteFileSize = 0;

        this.address = address;
        this.port = port;
    }




    /** This method puts the specified file from the local directory to the remote
    *    directory.  First the process succeeds in changing the local directory.  Second, it succeeds in
    *    changing or creating the remote directory.  Next, it checks that the file exists locally.
    *    Finally, it transfers the file and checks the remote directory listing for it.
    *    It returns whether the transfer succeeded.
    *
    */


    public boolean putFile(String username, String password, String type, String lDirectory, String rDirectory,
                           String filename)
    {
        // track whether the putFile method has succeeded in each of the FTP steps.
        boolean statusOk = true;
        boolean isAS400File = false;
        // Files ending in .FILE take the AS/400 path, whose remote listing is parsed from the raw
        // reply line.
        if (filename.endsWith(DATA_FILE_EXT)) {
    	    System.out.println(" File Name ends with .FILE. This file extension is used only for AS/400 transfers");
    	    isAS400File = true;
        }
        else {
        	System.out.println(" File Name does not end with .FILE.");
        }
        statusOk = true;

        if (lDirectory == null)
        {
            // An empty directory leaves the current working directory in place.
            lDirectory = "";   // to continue if no local dir is specified (uses current)
        }

        if (rDirectory == null || rDirectory.equals("."))
        {
            rDirectory = "";   // to continue if no remote dir is specified (uses current)
        }

        // connect and login
        ftp.connect(address, port);
        ftp.login(username, password);

        // change directory locally and remotely
        statusOk = changeDir(lDirectory, bLOCAL);
        // Overwrites the local result, so only the remote change decides whether the transfer goes
        // ahead.
        statusOk = rDirectory.equals("") || changeDir(rDirectory, bREMOTE, true);

        // set the transfer type
        ftp.setType(type);

        if (statusOk)
        {
            // check that the file exists locally
            ftp.fileList(bLOCAL);
            dirList = ftp.getLocalFileList();  // get the listing

            //see if the file exists in the local working directory
            boolean fileFoundLocally = false;

            // Stops at the first exact, case-sensitive name match in the local listing.
            for (int i = 0; i < dirList.size() && !fileFoundLocally; i++)
            {
                file = (FileInfo)dirList.get(i);
                if (filename.equals(file.getName()))
                {
                    // the file was found in the local listing
                    fileFoundLocally = true;
                }
            }


            if (!fileFoundLocally)
            {
                // file not found locally
                statusOk = false;
            }
        }

        if (statusOk)
        {

            ftp.putFile(filename);
            if (filename.endsWith(DATA_FILE_EXT)) {
        	    // Changes the type only after the put has finished, so it affects later transfers
        	    // on this connection.
        	    ftp.setType("ASCII");
        	    System.out.println(" AS/400 override. File transfer type set to ASCII");
            }

            String dirListString = "";
            ftp.fileList(bREMOTE);
            dirList = ftp.getRemoteFileList();

            boolean remoteFileFound = false;


            // build the directory list in linear form
            // This listing of format : index<space>filename<newline>
            // pick out the filename and compare it
            for (int i = 0; (i < dirList.size()) && !remoteFileFound; i++)
            {
                // get the file info in the list (i) based on the index
                file = (FileInfo)dirList.get(i);
                
                if (isAS400File) {
    				String tgFileReply  = file.getReply();
    				System.out.println(" Directory Listing line in process [ " + tgFileReply + "]");
					StringTokenizer stk = new StringTokenizer(tgFileReply);
					int tokenNumber = 0;
					long curSize = 0;
					String curFName = new String();
					String curToken = null;
	                // In the AS/400 reply, token 5 is taken as the size and token 9 as the name;
	                // for example "a b c d 1024 e f g NAME" gives size 1024 and name NAME. A
	                // non-numeric fifth token throws NumberFormatException.
	                while (stk.hasMoreTokens()) {
	    				tokenNumber++;
	    				curToken = stk.nextToken();
	    			    if (tokenNumber == 5)
	    			    	curSize = Long.parseLong(curToken);
						if (tokenNumber == 9) {
							curFName = new String(curToken);
							// add this to the listing
			                dirListString += " " + i + " " + curFName + "\n";
							System.out.println(" File [ " + curFName + " ] " +  " added to directory listing");
			                if (filename.equals(curFName)) {
			                    remoteFileFound = true;
			                    statusOk = true;
			                    remoteFileSize = curSize;
			                    // Leaves only the token loop; the outer loop ends through its
			                    // remoteFileFound check.
			                    break;
			                }
						}
	                }
                }
                else {

	                // add this to the listing
	                dirListString += " " + i + " " + file.getName() + "\n";
					System.out.println(" File [ " + file.getName() + " ] " +  " added to directory listing");

	                if (filename.equals(file.getName()))
	                {
	                    remoteFileFound = true;
	                    // Throws NumberFormatException if the listing gives a non-numeric size.
	                    remoteFileSize = Long.parseLong(file.getSize());
	                }
                }
            }

            if (!remoteFileFound)
            {
                // file not found remotely
                statusOk = false;
            }

        }

        // disconnect from the server
        ftp.disconnect();
        return statusOk;
    }




    /* This code used to change the directory and echos back the current directory path which
     * is then checked against the expected value.
     */

    private boolean changeDir(String sExpectedDir, boolean bRemote)
    {
        boolean methodSucceeded = true;
        if (sExpectedDir == null || sExpectedDir.equals(""))
        {
            return false;
        }

        // Attempt to change the directory on the ftp server.
        ftp.changeDir(sExpectedDir, bRemote);

        // Get the directory that the ftp server says it changed to and compare with the expected value.
        String sReturnedDir = null;
        if (bRemote)
        {
            sReturnedDir = ftp.getRemoteDir();
        }
        else
        {
            sReturnedDir = ftp.getLocalDir();
        }

        // Normalize windows style separators to '/'.
        if (isWindows(sReturnedDir))
        {
            sReturnedDir = sReturnedDir.replace('\\', '/');
        }

        // Check the returned directory against the expected on the last 'path part' of the string
        if (!sReturnedDir.endsWith("/"))
        {
            sReturnedDir += '/';
        }
        if (!sExpectedDir.endsWith("/"))
        {
            sExpectedDir += '/';
        }
        if (!sReturnedDir.endsWith(sExpectedDir))
        {
            methodSucceeded = false;
        }
        return methodSucceeded;
    }




    /* This code used to change the directory and echos back the current directory path which
     * is then checked against the expected value.
     * This version creates the directories that don't exist.
     */
    public boolean changeDir(String sExpectedDir, boolean bRemote, boolean createMissingDirs)
    {
        if (sExpectedDir == null || sExpectedDir.equals(""))
        {
            return false;
        }

        // Holds missing path parts deepest first, so popping creates them from the top down.
        Stack directoriesToCreate = new Stack();

        // Attempt to change the directory on the ftp server.
        while (!changeDir(sExpectedDir, bRemote))
        {
            // directory not found we'll try to build it later
            // for now parse off the last part of file path and add
            // it to the stack to be created later
            int parentDirEndIndex = sExpectedDir.lastIndexOf("/");
            if (parentDirEndIndex != -1)
            {
                directoriesToCreate.add(sExpectedDir.substring(parentDirEndIndex + 1));
                sExpectedDir = sExpectedDir.substring(0, parentDirEndIndex);
            }
            else
            {
                return false;
            }

        }

        // we found the base directory
        // Get the directory that the ftp server says it changed to and compare with the expected value.
        String sReturnedDir = null;
        if (bRemote)
        {
            sReturnedDir = ftp.getRemoteDir();
        }
        else
        {
            sReturnedDir = ftp.getLocalDir();
        }


        // Check the returned directory against the expected on the last 'path part' of the string
        if (!sReturnedDir.endsWith("/"))
        {
            sReturnedDir += '/';
        }
        if (!sExpectedDir.endsWith("/"))
        {
            sExpectedDir += '/';
        }
        if (!sReturnedDir.endsWith(sExpectedDir))
        {
            // not the expected directory exit
            return false;
        }

        // try to change dir again
        // if we fail creating directory exit return false
        // if we succeed build the rest of the expected path
        while (directoriesToCreate.size() > 0)
        {
            //change to the directory that we successfully changed to
            String directoryToCreate = (String) directoriesToCreate.pop();
            // A failed mkdir is only seen through the following change of directory.
            ftp.makeDir(directoryToCreate, bRemote);
            boolean changedToDir = changeDir(directoryToCreate, bRemote);
            if (!changedToDir)
            {
                return changedToDir;
            }
        }

        return true;

    }



    /*
     *  Check if a directory is for a windows based client.
     *
     */
    private boolean isWindows(String rDir)
    {
        // trim returns a new string that is discarded, so leading spaces still affect the check.
        rDir.trim();
        if (rDir.length() > 1)
        {
            // Treats a second character of ':' as a drive letter, as in "C:/dir".
            return rDir.charAt(1) == ':';
        }
        return false;
    }




    /*
     *
     * Send the specified document to the destination
     *
     */
    public String sendDoc(Document document, String sUserId, String sPassword, String sPath, String sDocStoreBasePath)
    {
        String destPath;

        if (document.getPath() == null)
            destPath = null;
        else
        {
            try
            {
                // create a valid file name
                String docPath = document.getPath();

                String fileName = StringUtils.getNameFromPath(docPath);
                String fileDirectory = StringUtils.getParentPath(docPath);

                // Assumes the document's directory starts with the store base path; otherwise
                // substring throws and the method returns null.
                String relativeDirToBaseDir = fileDirectory.substring(sDocStoreBasePath.length());
                String fileSeperator = System.getProperty("file.separator");

                // usually: public_html/created_files/distributor/...
                String sPrefix = TOP + fileSeperator + "public_html" + fileSeperator +
                                 "created_files" + fileSeperator + "distributor" +
                                 fileSeperator;

                String sFullPathName = StringUtils.concatPath(sPrefix, relativeDirToBaseDir);
                String localDirPath = sFullPathName;
                sFullPathName = StringUtils.concatPath(sFullPathName, fileName);

                destPath = StringUtils.concatPath(sPath, relativeDirToBaseDir);

                // create the file the document will be written to and prepare an output stream
                File newFile = new File(sFullPathName);
                // The document is first written to a local file under TOP before it is uploaded
                // from there.
                newFile.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(newFile);

                // write the document content into the output stream
                document.getContent(os);

                // clean up
                os.flush();
                os.close();

                boolean putFileStatus = putFile(sUserId, sPassword, "BINARY", localDirPath, destPath, fileName);

                // On failed upload or exceptions null is returned.
                if (putFileStatus)
                    destPath = StringUtils.concatPath(destPath, fileName);
                else
                    destPath = null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                destPath = null;
            }
        }

        return destPath;
    }



    /*  ----------------------------------------------------------------------------------------
     *
     *    Duplicates of StringUtils helpers for local usage
     */
    public static String getNameFromPath(String sPath)
    {
        // Uses only '/' as delimiter; "a/b/c.txt" gives "c.txt", and a path without '/' is
        // returned whole.
        return getNameFromDelimitedPath(sPath, "/");
    }



    public static String getNameFromDelimitedPath(String sPath, String sDelimiter)
    {
        if (null == sPath)
            return null;

        int iIndexLast = sPath.lastIndexOf(sDelimiter);

        if (-1 == iIndexLast)
            return sPath;

        return sPath.substring(iIndexLast + 1, sPath.length());
    }

}
