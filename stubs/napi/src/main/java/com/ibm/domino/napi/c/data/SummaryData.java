package com.ibm.domino.napi.c.data;

import com.ibm.domino.napi.c.C;
import com.ibm.domino.napi.c.struct.UNIVERSALNOTEID;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the C API bridge's decoder of collection read buffers. An entry is laid out as
 * the read mask asks: note id (int), UNID (16 bytes), then the summary values as a count
 * followed by type-tagged values (text, number, time; type 0 for no value). Nif writes the same
 * layout with {@link #write}.
 */
public class SummaryData {

    public static final int READ_MASK_NOTEID = 0x0001;
    public static final int READ_MASK_NOTEUNID = 0x0002;
    public static final int READ_MASK_SUMMARYVALUES = 0x2000;

    private static final short TYPE_NONE = 0;
    private static final short TYPE_NUMBER = 768;
    private static final short TYPE_TIME = 1024;
    private static final short TYPE_TEXT = 1280;

    public static class Entry {
        public int noteId;
        public String unid;
        public List<Object> values;
    }

    /** Reads one entry at ptr + offset and returns the offset of the next one. */
    public static int readEntry(Entry entry, int mask, long ptr, int offset) {
        if ((mask & READ_MASK_NOTEID) != 0) {
            entry.noteId = C.getInt(ptr, offset);
            offset += 4;
        }
        if ((mask & READ_MASK_NOTEUNID) != 0) {
            entry.unid = new UNIVERSALNOTEID(ptr + offset).getUNID();
            offset += UNIVERSALNOTEID.sizeOf;
        }
        entry.values = new ArrayList<Object>();
        if ((mask & READ_MASK_SUMMARYVALUES) != 0) {
            short count = C.getShort(ptr, offset);
            offset += 2;
            for (int i = 0; i < count; i++) {
                short type = C.getShort(ptr, offset);
                offset += 2;
                if (type == TYPE_NUMBER) {
                    entry.values.add(Double.longBitsToDouble(C.getLong(ptr, offset)));
                    offset += 8;
                } else if (type == TYPE_TIME) {
                    entry.values.add(new Date(C.getLong(ptr, offset)));
                    offset += 8;
                } else if (type == TYPE_TEXT) {
                    short length = C.getShort(ptr, offset);
                    entry.values.add(new String(C.getBytes(ptr, offset + 2, length), StandardCharsets.UTF_8));
                    offset += 2 + length;
                } else {
                    entry.values.add(null);
                }
            }
        }
        return offset;
    }

    /** Encodes one entry in the layout readEntry reads. */
    public static byte[] write(int mask, int noteId, String unid, List<Object> values) {
        ByteBuffer b = ByteBuffer.allocate(64 * 1024).order(ByteOrder.LITTLE_ENDIAN);
        if ((mask & READ_MASK_NOTEID) != 0) {
            b.putInt(noteId);
        }
        if ((mask & READ_MASK_NOTEUNID) != 0) {
            for (int i = 0; i < 32; i += 2) {
                b.put((byte) Integer.parseInt(unid.substring(i, i + 2), 16));
            }
        }
        if ((mask & READ_MASK_SUMMARYVALUES) != 0) {
            b.putShort((short) values.size());
            for (Object value : values) {
                if (value instanceof Number) {
                    b.putShort(TYPE_NUMBER).putLong(Double.doubleToLongBits(((Number) value).doubleValue()));
                } else if (value instanceof Date) {
                    b.putShort(TYPE_TIME).putLong(((Date) value).getTime());
                } else if (value != null) {
                    byte[] text = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
                    b.putShort(TYPE_TEXT).putShort((short) text.length).put(text);
                } else {
                    b.putShort(TYPE_NONE);
                }
            }
        }
        byte[] out = new byte[b.position()];
        b.flip();
        b.get(out);
        return out;
    }
}
