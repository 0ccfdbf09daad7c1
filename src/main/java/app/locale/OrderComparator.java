/*
 * Comparator for cookie entries; compare casts both arguments to CookieEntry, so any other
 * argument type fails with a ClassCastException.
 */
package app.locale;

import app.cookie.CookieEntry;

import java.io.Serializable;
import java.util.Comparator;

public final class OrderComparator implements Serializable, Comparator {
    public OrderComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        CookieEntry left = (CookieEntry) first;
        CookieEntry right = (CookieEntry) second;
        left.getClass();
        right.getClass();
        throw null;
    }
}
