/*
 * Checks the JSON tree types and the TypeAdapter helpers. JsonObject keeps insertion order and
 * stores a null member as JsonNull, equality and hash follow values, and JsonPrimitive converts
 * between strings, numbers and booleans. nullSafe must answer null itself, and toJsonTree must
 * return whatever the adapter wrote. STRICT asserts that it never gets a null, so the nullSafe
 * test passes only if the wrapper kept nulls away from it.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import jsonstream.JsonReader;
import jsonstream.JsonWriter;
import org.junit.Test;

public class JsonTreeTest {
  /** An adapter that must never see a null: it fails if called for one. */
  private static final TypeAdapter<String> STRICT = new TypeAdapter<String>() {
    // Writes JSON null for any value, so a tree built from it must be JsonNull.
    @Override public void write(JsonWriter out, String value) {
      assertTrue(value != null);
      out.nullValue();
    }

    @Override public String read(JsonReader in) {
      // Fails when the next token is null, so a reader positioned at null must never reach this
      // adapter.
      assertFalse(in.peek() == com.google.gson.stream.JsonToken.NULL);
      return "read";
    }
  };

  @Test
  public void objectKeepsMembersInOrderWithNullAsJsonNull() {
    JsonObject object = new JsonObject();
    object.add("b", new JsonPrimitive(1));
    object.add("a", null);

    Iterator<Map.Entry<String, JsonElement>> members = object.entrySet().iterator();
    assertEquals("b", members.next().getKey());
    Map.Entry<String, JsonElement> second = members.next();
    assertEquals("a", second.getKey());
    assertSame(JsonNull.INSTANCE, second.getValue());
  }

  @Test
  public void objectsWithEqualMembersAreEqualAndHashAlike() {
    JsonObject first = new JsonObject();
    first.add("n", new JsonPrimitive(5));
    JsonObject second = new JsonObject();
    // 5 and 5L compare equal, so equality goes by numeric value, not by boxed type.
    second.add("n", new JsonPrimitive(5L));

    assertEquals(first, second);
    assertEquals(first.hashCode(), second.hashCode());
    second.add("m", new JsonPrimitive("x"));
    assertNotEquals(first, second);
  }

  @Test
  public void primitivesConvertAndCompareByValue() {
    assertTrue(new JsonPrimitive(true).getAsBoolean());
    assertTrue(new JsonPrimitive("TRUE").getAsBoolean());
    // 3.9 becomes 3, as a double-to-int cast truncates.
    assertEquals(3, new JsonPrimitive(3.9).getAsInt());
    assertEquals(42L, new JsonPrimitive("42").getAsLong());
    assertEquals(2.5, new JsonPrimitive("2.5").getAsNumber().doubleValue(), 0);
    assertEquals("7", new JsonPrimitive(7).getAsString());
    // Here NaN equals NaN, unlike with ==, so float and double NaN primitives are equal.
    assertEquals(new JsonPrimitive(Double.NaN), new JsonPrimitive(Float.NaN));
    // A string and a number with the same digits are not equal.
    assertNotEquals(new JsonPrimitive("1"), new JsonPrimitive(1));
  }

  @Test
  public void nullSafeHandlesNullWithoutTheAdapter() {
    TypeAdapter<String> adapter = STRICT.nullSafe();
    StringWriter text = new StringWriter();
    adapter.write(new JsonWriter(text), null);
    assertEquals("null", text.toString());
    // The leading space shows that whitespace is skipped before null is seen.
    assertNull(adapter.read(new JsonReader(" null")));
    assertEquals("read", adapter.read(new JsonReader("\"x\"")));
  }

  @Test
  public void toJsonTreeReturnsTheTreeWritten() {
    // STRICT writes null whatever the value is, so the tree must be the JsonNull instance.
    assertSame(JsonNull.INSTANCE, STRICT.toJsonTree("value"));
  }
}
