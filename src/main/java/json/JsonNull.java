/*
 * Models JSON null; the private constructor leaves INSTANCE as the only object of this type.
 */
package json;

/**
 * The JSON null. All nulls are the one INSTANCE, so any two compare equal.
 */
public final class JsonNull extends JsonElement {
  public static final JsonNull INSTANCE = new JsonNull();

  private JsonNull() {
  }
}
