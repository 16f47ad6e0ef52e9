package parts.attachservers;

/**
 * Starts the Files and Viewer stand-ins on loopback (ports from the arguments, default: free ports)
 * and prints the notes.ini lines that point the attachment service at them.
 */
public class AttachServers {

    public static void main(String[] args) throws Exception {
        FilesServer files = new FilesServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        ViewerServer viewer = new ViewerServer(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Connections_Files_URL=" + files.getBaseUrl());
        System.out.println("Docs_Viewers_URL=" + viewer.getBaseUrl());
    }
}
