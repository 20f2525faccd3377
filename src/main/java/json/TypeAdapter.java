/*
 * Base for converters between values of T and JSON streams. Subclasses supply write and read, and
 * the base adds a null-handling wrapper and conversion to an in-memory JSON tree.
 */
package json;

import java.io.IOException;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonToken;
import jsonstream.JsonReader;
import jsonstream.JsonWriter;
import jsontree.JsonTreeWriter;

public abstract class TypeAdapter<T> {


  /**
   * The wrapper writes a JSON null for a null value and consumes a NULL token as null, passing
   * everything else to this adapter.
   */
  public final TypeAdapter<T> nullSafe() {
    return new TypeAdapter<T>() {
      @Override public void write(JsonWriter out, T value) {
        if (value == null) {
          out.nullValue();
        } else {
          TypeAdapter.this.write(out, value);
        }
      }
      @Override public T read(JsonReader reader) {
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          return null;
        }
        return TypeAdapter.this.read(reader);
      }

    };
  }

  public abstract void write(JsonWriter out, T value);


  public abstract T read(JsonReader in);


  public final JsonElement toJsonTree(T value) {
    try {
      // Keeps the IOException catch clause below valid
      if (false) {
        throw (IOException) null;
      }
      JsonTreeWriter jsonWriter = new JsonTreeWriter();
      // Writing into a JsonTreeWriter builds the element in memory, and get returns it. An
      // IOException is rethrown wrapped in a JsonIOException.
      write(jsonWriter, value);
      return jsonWriter.get();
    }
    catch (IOException e) {
      throw new JsonIOException(e);
    }
  }

}
