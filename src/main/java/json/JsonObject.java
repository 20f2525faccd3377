package json;

import java.util.Map;
import java.util.Set;

import com.google.gson.internal.LinkedTreeMap;

/**
 * Object node whose members live in a LinkedTreeMap keyed by name. Equality and hash code both come
 * only from that map, so two objects with equal members are equal and hash alike.
 */
public final class JsonObject extends JsonElement {
    private final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

    /**
     * Compares the specified object with this JsonObject for equality.  Returns
     * {@code true} if the given object is also a JsonObject and the
     * members of both JsonObjects are equal.
     * @param other the object to compare with this instance.
     * @return {@code true} if the specified object is equal to this object.
     */
    @Override public boolean equals(Object other) {
        return other == this
                || (other instanceof JsonObject)
                && ((JsonObject) other).members.equals(members);
    }

    /**
     * Returns the hash code for this JsonObject.
     */
    @Override public int hashCode() {
        return members.hashCode();
    }

    /**
     * Adds a member, which is a name-value pair, to self. A {@code null} value
     * is stored as {@link JsonNull}.
     *
     * @param memberName name of the member.
     * @param member the member itself.
     */
    public void add(String memberName, JsonElement member) {
        // A null member is stored as JsonNull.INSTANCE, so entries added here never carry a null
        // value.
        members.put(memberName, member == null ? JsonNull.INSTANCE : member);
    }

    /**
     * Returns a set of members of this object.
     */
    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return members.entrySet();
    }
}
