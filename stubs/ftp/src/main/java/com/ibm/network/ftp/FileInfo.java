package com.ibm.network.ftp;

/**
 * Stand-in for the FTP bean's directory listing entry (com.ibm.network.ftp.FileInfo): name and
 * size of one file plus the listing line it was read from.
 */
public class FileInfo {

    private final String name;
    private final String size;
    private final String reply;

    public FileInfo(String name, String size, String reply) {
        this.name = name;
        this.size = size;
        this.reply = reply;
    }

    public String getName() {
        return name;
    }

    /** Size in bytes, as text. */
    public String getSize() {
        return size;
    }

    /** The raw listing line. */
    public String getReply() {
        return reply;
    }
}
