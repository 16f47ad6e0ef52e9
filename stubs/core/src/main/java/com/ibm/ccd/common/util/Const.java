// Stand-in for the product server core: its constants. CCD_ETC_DIR is the configuration folder
// (the setting "ccd_etc_dir", else the "etc" folder shipped on the class path, copied out to a
// temporary folder when it lies inside a jar: the spec node attributes and the rich text editors).
package com.ibm.ccd.common.util;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class Const {
    public static final String CCD_ETC_DIR = etcDir();
    public static final String CHARSET_VALUE = "UTF-8";
    public static final boolean JAVAAPI_SECURITY = Configuration.isOptionTrue("javaapi_security");
    public static final PrintWriter SYSTEM_ERR_PW = new PrintWriter(System.err, true);

    private static final String SPEC_NODE_ATTRIBUTES = "etc/default/specnodeattributes.xml";

    private static String etcDir() {
        String dir = Configuration.getValue("ccd_etc_dir");
        if (dir != null) {
            return dir;
        }
        URL url = Const.class.getClassLoader().getResource(SPEC_NODE_ATTRIBUTES);
        if (url == null) {
            return "etc";
        }
        try {
            if ("file".equals(url.getProtocol())) {
                return new File(url.toURI()).getParentFile().getParent();
            }
            Path etc = Files.createTempDirectory("ccd-etc");
            Files.createDirectories(etc.resolve("default"));
            for (String name : new String[] { "specnodeattributes.xml", "rte_config.xml" }) {
                try (InputStream in = Const.class.getClassLoader().getResourceAsStream("etc/default/" + name)) {
                    Files.copy(in, etc.resolve("default").resolve(name), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return etc.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
