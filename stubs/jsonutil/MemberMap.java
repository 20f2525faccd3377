package jsonutil;

import java.util.LinkedHashMap;

/**
 * Replacement of the JSON library's member map: members keep the order they were added in, and two
 * maps with equal entries are equal and hash alike (from AbstractMap).
 */
public final class MemberMap<K, V> extends LinkedHashMap<K, V> {
}
