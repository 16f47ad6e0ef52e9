// Stand-in for the product server core: the base of the generated enumerated-constant classes;
// each constant is a singleton with its stored form (db), its number (num) and its string (str).
// A constant read back from the world file is the same singleton.
package com.ibm.ccd.common.enums;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Enum implements Serializable {
    public final String db;
    public final int num;
    public final String str;

    protected Enum(String db, int num, String str) {
        this.db = db;
        this.num = num;
        this.str = str;
    }

    /** Every constant of an enumerated class, in field order. */
    protected static <E extends Enum> List<E> values(Class<E> type) {
        List<E> values = new ArrayList<E>();
        for (Field f : type.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                try {
                    values.add(type.cast(f.get(null)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }

    /** The first constant of an enumerated class that matches, or null. */
    protected static <E extends Enum> E find(Class<E> type, Predicate<E> match) {
        for (E e : values(type)) {
            if (match.test(e)) {
                return e;
            }
        }
        return null;
    }

    /** The singleton this constant was written from. */
    @SuppressWarnings("unchecked")
    protected Object readResolve() {
        return find((Class<Enum>) getClass(), e -> e.db.equals(db) && e.num == num);
    }

    public String toString() {
        return db;
    }
}
