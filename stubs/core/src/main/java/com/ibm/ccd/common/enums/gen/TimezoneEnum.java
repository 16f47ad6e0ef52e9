// Stand-in for the product server core: the time zones a user may choose, one per offset from GMT
// that the Java time zone data knows: the encoded form (db) "GMT+05:30", the long form (str)
// "(GMT+05:30) Asia/Calcutta" named after the first region zone of that offset; num is the order
// by offset.
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.error.AustinException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

public class TimezoneEnum extends com.ibm.ccd.common.enums.Enum {
    private static final List<TimezoneEnum> ALL = new ArrayList<TimezoneEnum>();
    public static String[] dbNames;

    static {
        TreeMap<Integer, String> zoneByOffset = new TreeMap<Integer, String>();
        String[] ids = TimeZone.getAvailableIDs();
        Arrays.sort(ids);
        for (String id : ids) {
            if (id.indexOf('/') > 0 && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                zoneByOffset.putIfAbsent(TimeZone.getTimeZone(id).getRawOffset(), id);
            }
        }
        zoneByOffset.forEach((offset, id) -> ALL.add(new TimezoneEnum(offset, id, ALL.size())));
        dbNames = ALL.stream().map(t -> t.db).toArray(String[]::new);
    }

    private final int rawOffset;

    private TimezoneEnum(int rawOffset, String zone, int num) {
        super("GMT" + offsetText(rawOffset), num, "(GMT" + offsetText(rawOffset) + ") " + zone);
        this.rawOffset = rawOffset;
    }

    private static String offsetText(int rawOffset) {
        int minutes = Math.abs(rawOffset) / 60000;
        return String.format("%s%02d:%02d", rawOffset < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    /** The encoded form of the zone with the offset from GMT in milliseconds. */
    public static String getDBNameFromRawOffset(int rawOffset) {
        for (TimezoneEnum t : ALL) {
            if (t.rawOffset == rawOffset) {
                return t.db;
            }
        }
        throw new AustinException("No time zone with the offset " + rawOffset);
    }

    public static TimezoneEnum getEnumFromDbName(String db) {
        return ALL.stream().filter(t -> t.db.equals(db)).findFirst().orElse(null);
    }

    public static TimezoneEnum getEnumFromStrValue(String str) {
        return ALL.stream().filter(t -> t.str.equals(str)).findFirst().orElse(null);
    }

    /** The offset from GMT, e.g. "+05:30". */
    public String getOffset() {
        return offsetText(rawOffset);
    }

    public static String[] getStrValues() {
        return ALL.stream().map(t -> t.str).toArray(String[]::new);
    }

    /** The zone of the same encoded form (for one read back from the world file). */
    protected Object readResolve() {
        return getEnumFromDbName(db);
    }

    /** The long form. */
    public String toString() {
        return str;
    }
}
