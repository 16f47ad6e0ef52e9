// Stand-in for the product server core: StaticItemSelection, a static selection of items given
// by id, which a search query can be limited to.
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.Arrays;
import java.util.stream.Collectors;

public class StaticItemSelection extends StaticSelection {

    public StaticItemSelection(ICatalog catalog, String name) {
        super(catalog, name);
    }

    /** The initializer of a search over these items: their ids, separated by commas. */
    public String toSql(boolean unused) {
        return Arrays.stream(getItemIds().toArrayInt()).mapToObj(String::valueOf).collect(Collectors.joining(","));
    }
}
