// Stand-in for the product server core: string helpers.
package com.ibm.ccd.common.util;

public class StringUtils {

    public static int checkInt(Object value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String checkString(Object value, String defaultValue) {
        return value == null || value.toString().isEmpty() ? defaultValue : value.toString();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A name usable as a file name (characters other than letters, digits, '.', '-' and '_' become '_'). */
    public static String escapeFileName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static String getCommaSeperatedList(String[] values) {
        return String.join(",", values);
    }

    public static String getCommaSeperatedList(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            sb.append(sb.length() == 0 ? "" : ",").append(v);
        }
        return sb.toString();
    }

    /** The last part of a path ("a/b/c" gives "c"). */
    public static String getNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The first part of a path and the rest ("Spec/a/b" gives "Spec" and "a/b"). */
    public static String[] getRootNameAndRelativePathFromPath(String path, String delimiter) {
        int i = path.indexOf(delimiter);
        return i < 0 ? new String[] { path, "" } : new String[] { path.substring(0, i), path.substring(i + delimiter.length()) };
    }

    /** The text without HTML tags. */
    public static String removeHTML(String html) {
        return html == null ? null : html.replaceAll("<[^>]*>", "");
    }
}
