package json;

/**
 * A node of a JSON tree: an object, a primitive or null.
 */
public abstract class JsonElement {
}
