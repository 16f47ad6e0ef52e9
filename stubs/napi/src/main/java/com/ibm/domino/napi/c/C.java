package com.ibm.domino.napi.c;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the C API bridge's memory functions: a small in-memory heap. Every block gets an
 * address of its own, and an address inside a block (base + offset) reaches the same bytes, so
 * the callers' pointer arithmetic works. Handles of the other stand-in classes come from the
 * same counter, so no handle equals an address.
 */
public class C {

    public static final int sizeOfWORD = 2;

    private static final TreeMap<Long, ByteBuffer> HEAP = new TreeMap<Long, ByteBuffer>();
    private static final AtomicLong NEXT = new AtomicLong(0x10000);

    static long nextHandle() {
        return NEXT.getAndAdd(16);
    }

    public static long malloc(int size) {
        long ptr = NEXT.getAndAdd(((Math.max(size, 1) + 15) / 16 + 1) * 16L);
        synchronized (HEAP) {
            // New blocks are zeroed here. C malloc leaves their bytes undefined.
            HEAP.put(ptr, ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN));
        }
        return ptr;
    }

    public static void free(long ptr) {
        synchronized (HEAP) {
            HEAP.remove(ptr);
        }
    }

    static boolean isBlock(long ptr) {
        synchronized (HEAP) {
            return HEAP.containsKey(ptr);
        }
    }

    /** The block holding ptr, positioned at ptr's offset in it. */
    private static ByteBuffer at(long ptr, int offset) {
        Map.Entry<Long, ByteBuffer> e;
        synchronized (HEAP) {
            e = HEAP.floorEntry(ptr + offset);
        }
        if (e == null || ptr + offset - e.getKey() > e.getValue().capacity()) {
            throw new IllegalStateException("bad pointer " + ptr + "+" + offset);
        }
        ByteBuffer b = e.getValue().duplicate().order(ByteOrder.LITTLE_ENDIAN);
        b.position((int) (ptr + offset - e.getKey()));
        return b;
    }

    public static void memcpy(long dst, int dstOffset, long src, int srcOffset, int length) {
        if (length == 0) {
            return;
        }
        byte[] bytes = new byte[length];
        at(src, srcOffset).get(bytes);
        at(dst, dstOffset).put(bytes);
    }

    public static int strlen(long ptr, int offset) {
        ByteBuffer b = at(ptr, offset);
        int n = 0;
        // Without a zero byte in the block, this ends in BufferUnderflowException rather than
        // reading past the block.
        while (b.get() != 0) {
            n++;
        }
        return n;
    }

    public static void setShort(long ptr, int offset, short value) {
        at(ptr, offset).putShort(value);
    }

    public static short getShort(long ptr, int offset) {
        return at(ptr, offset).getShort();
    }

    public static void setInt(long ptr, int offset, int value) {
        at(ptr, offset).putInt(value);
    }

    public static int getInt(long ptr, int offset) {
        return at(ptr, offset).getInt();
    }

    public static void setLong(long ptr, int offset, long value) {
        at(ptr, offset).putLong(value);
    }

    public static long getLong(long ptr, int offset) {
        return at(ptr, offset).getLong();
    }

    public static void setBytes(long ptr, int offset, byte[] bytes) {
        at(ptr, offset).put(bytes);
    }

    public static byte[] getBytes(long ptr, int offset, int length) {
        byte[] bytes = new byte[length];
        at(ptr, offset).get(bytes);
        return bytes;
    }
}
