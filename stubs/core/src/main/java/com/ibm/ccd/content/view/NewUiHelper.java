// Stand-in for the product server core: helpers of the user interface; the rich text editors
// are configured in CCD_ETC_DIR/default/rte_config.xml (<editors><editor><name/>
// <toolbar_functions/><height/><width/></editor></editors>).
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class NewUiHelper {

    public static AustinNode[] parseRTEConfigFile() throws FileNotFoundException {
        File file = new File(Const.CCD_ETC_DIR, "default" + File.separator + "rte_config.xml");
        return new AustinNode(XMLUtils.read(new FileReader(file), false)).getNodes("editor");
    }
}
