package com.ibm.network.ftp.protocol;

import com.ibm.network.ftp.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Stand-in for the FTP bean (com.ibm.network.ftp.protocol.FTPProtocol), handing on to the
 * commons-net FTPClient. It keeps a local working directory (java.io.File) beside the remote one;
 * putFile sends a file from the local to the remote working directory. Like the bean, the calls
 * return nothing and a failure shows in the working directories and listings the caller reads
 * back.
 */
public class FTPProtocol {

    private final FTPClient client = new FTPClient();
    private File localDir = new File(System.getProperty("user.dir"));
    private final Vector<FileInfo> localFileList = new Vector<FileInfo>();
    private final Vector<FileInfo> remoteFileList = new Vector<FileInfo>();

    public void connect(String host, String port) {
        try {
            client.connect(host, Integer.parseInt(port));
            client.enterLocalPassiveMode();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void login(String user, String password) {
        try {
            // FTPClient.login returns false when the server refuses the login; that result is
            // dropped here, so a refused login prints nothing.
            client.login(user, password);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void changeDir(String dir, boolean remote) {
        if (remote) {
            try {
                client.changeWorkingDirectory(dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File target = new File(dir).isAbsolute() ? new File(dir) : new File(localDir, dir);
            if (target.isDirectory()) {
                localDir = target.getAbsoluteFile();
            }
        }
    }

    public String getRemoteDir() {
        try {
            String dir = client.printWorkingDirectory();
            return dir == null ? "" : dir;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getLocalDir() {
        return localDir.getPath();
    }

    /** "BINARY" or "ASCII". */
    public void setType(String type) {
        try {
            client.setFileType("ASCII".equalsIgnoreCase(type) ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Lists the remote or local working directory into getRemoteFileList / getLocalFileList. */
    public void fileList(boolean remote) {
        if (remote) {
            remoteFileList.clear();
            try {
                for (FTPFile f : client.listFiles()) {
                    remoteFileList.add(new FileInfo(f.getName(), String.valueOf(f.getSize()), f.getRawListing()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            localFileList.clear();
            File[] files = localDir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                localFileList.add(new FileInfo(files[i].getName(), String.valueOf(files[i].length()), files[i].getName()));
            }
        }
    }

    public Vector getLocalFileList() {
        return localFileList;
    }

    public Vector getRemoteFileList() {
        return remoteFileList;
    }

    public void putFile(String fileName) {
        try (InputStream in = new FileInputStream(new File(localDir, fileName))) {
            // FTPClient.storeFile returns false when the server refuses the upload, and that
            // result is dropped too; only an IOException, such as a missing local file, is
            // printed.
            client.storeFile(fileName, in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void makeDir(String dir, boolean remote) {
        if (remote) {
            try {
                client.makeDirectory(dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            new File(localDir, dir).mkdirs();
        }
    }

    public void disconnect() {
        try {
            if (client.isConnected()) {
                client.logout();
                client.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
