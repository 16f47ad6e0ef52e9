// Stand-in for the product server core: the addresses of the user interface under the setting
// ui_url (by default http://localhost/ccd): the screens by number, the docstore documents by path.
package com.ibm.ccd.common.menu;

import com.ibm.ccd.common.util.Configuration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Tools {

    private static String base() {
        return Configuration.getValue("ui_url", "http://localhost/ccd");
    }

    public static String getURL(int screen) {
        return base() + "/screen" + screen + ".wpc";
    }

    public static String getDocURL(String path) throws UnsupportedEncodingException {
        return base() + "/docstore?path=" + URLEncoder.encode(path, "UTF-8");
    }
}
