/*
 * Behaves exactly as a LinkedHashMap, iterating entries in insertion order.
 */
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OrderedCache<K, V> extends LinkedHashMap<K, V> {
    private final ArrayList<K> keys = new ArrayList<>();

}
