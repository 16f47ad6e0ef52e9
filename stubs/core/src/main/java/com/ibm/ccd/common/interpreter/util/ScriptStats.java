// Stand-in for the product server core: ScriptStats, part of the script interpreter.
package com.ibm.ccd.common.interpreter.util;

public class ScriptStats {
    private int dupItemsFoundCnt;
    private int errorCnt;
    private int errorLineCnt;
    private int failedValidationCnt;
    private int icmsAddedCnt;
    private int itemsAddedCnt;
    private int itemsAlreadyCheckedOut;
    private int itemsCheckedOut;
    private int itemsDeletedCnt;
    private int itemsModifiedCnt;
    private int itemsNotFoundCnt;
    private int itemsProcessedCnt;
    private int linesProcessedCnt;
    private int warningCnt;

    public int getDupItemsFoundCnt() {
        return dupItemsFoundCnt;
    }

    public int getErrorCnt() {
        return errorCnt;
    }

    public int getErrorLineCnt() {
        return errorLineCnt;
    }

    public int getFailedValidationCnt() {
        return failedValidationCnt;
    }

    public int getIcmsAddedCnt() {
        return icmsAddedCnt;
    }

    public int getItemsAddedCnt() {
        return itemsAddedCnt;
    }

    public int getItemsAlreadyCheckedOut() {
        return itemsAlreadyCheckedOut;
    }

    public int getItemsCheckedOut() {
        return itemsCheckedOut;
    }

    public int getItemsDeletedCnt() {
        return itemsDeletedCnt;
    }

    public int getItemsModifiedCnt() {
        return itemsModifiedCnt;
    }

    public int getItemsNotFoundCnt() {
        return itemsNotFoundCnt;
    }

    public int getItemsProcessedCnt() {
        return itemsProcessedCnt;
    }

    public int getLinesProcessedCnt() {
        return linesProcessedCnt;
    }

    public int getWarningCnt() {
        return warningCnt;
    }

    public void incrDupItemsFoundCnt(int a0) {
    }

    public void incrErrorCnt(int a0) {
    }

    public void incrErrorLineCnt(int a0) {
    }

    public void incrFailedValidationCnt(int a0) {
        failedValidationCnt += a0;
    }

    public void incrIcmsAddedCnt(int a0) {
    }

    public void incrItemsAddedCnt(int a0) {
        itemsAddedCnt += a0;
    }

    public void incrItemsAlreadyCheckedOut(int a0) {
    }

    public void incrItemsCheckedOut(int a0) {
    }

    public void incrItemsDeletedCnt(int a0) {
        itemsDeletedCnt += a0;
    }

    public void incrItemsModifiedCnt(int a0) {
        itemsModifiedCnt += a0;
    }

    public void incrItemsNotFoundCnt(int a0) {
    }

    public void incrItemsProcessedCnt(int a0) {
        itemsProcessedCnt += a0;
    }

    public void incrLinesProcessedCnt(int a0) {
    }

    public void incrWarningCnt(int a0) {
    }

    public void setDupItemsFoundCnt(int a0) {
        this.dupItemsFoundCnt = a0;
    }

    public void setErrorCnt(int a0) {
        this.errorCnt = a0;
    }

    public void setErrorLineCnt(int a0) {
        this.errorLineCnt = a0;
    }

    public void setFailedValidationCnt(int a0) {
        this.failedValidationCnt = a0;
    }

    public void setIcmsAddedCnt(int a0) {
        this.icmsAddedCnt = a0;
    }

    public void setItemsAddedCnt(int a0) {
        this.itemsAddedCnt = a0;
    }

    public void setItemsAlreadyCheckedOut(int a0) {
        this.itemsAlreadyCheckedOut = a0;
    }

    public void setItemsCheckedOut(int a0) {
        this.itemsCheckedOut = a0;
    }

    public void setItemsDeletedCnt(int a0) {
        this.itemsDeletedCnt = a0;
    }

    public void setItemsModifiedCnt(int a0) {
        this.itemsModifiedCnt = a0;
    }

    public void setItemsNotFoundCnt(int a0) {
        this.itemsNotFoundCnt = a0;
    }

    public void setItemsProcessedCnt(int a0) {
        this.itemsProcessedCnt = a0;
    }

    public void setLinesProcessedCnt(int a0) {
        this.linesProcessedCnt = a0;
    }

    public void setWarningCnt(int a0) {
        this.warningCnt = a0;
    }
}
