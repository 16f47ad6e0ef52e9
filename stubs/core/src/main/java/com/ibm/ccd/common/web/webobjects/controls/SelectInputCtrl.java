// Stand-in for the product server core: a drop-down list of a screen, its option labels in order.
package com.ibm.ccd.common.web.webobjects.controls;

public class SelectInputCtrl {
    private final String[] optionLabels;

    public SelectInputCtrl(String[] optionLabels) {
        this.optionLabels = optionLabels;
    }

    public String[] getOptionLabels() {
        return optionLabels.clone();
    }
}
