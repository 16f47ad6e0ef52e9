// Stand-in for the product server core: the attribute group controls of the screens.
package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.element.common.AttrGroupHolder;

import java.util.LinkedHashMap;

public class AttrGroupCtrl {

    /** Group id (as a string) to its holder, from parallel comma separated lists of ids and accesses. */
    public static LinkedHashMap<String, AttrGroupHolder> buildAttrGroupHolderHashMap(String csvIds, String csvAccesses) {
        LinkedHashMap<String, AttrGroupHolder> holders = new LinkedHashMap<String, AttrGroupHolder>();
        if (csvIds.isEmpty()) {
            return holders;
        }
        String[] ids = csvIds.split(",");
        String[] accesses = csvAccesses.split(",");
        for (int i = 0; i < ids.length; i++) {
            holders.put(ids[i].trim(), new AttrGroupHolder(Integer.parseInt(ids[i].trim()), accesses[i].trim().charAt(0), i));
        }
        return holders;
    }
}
