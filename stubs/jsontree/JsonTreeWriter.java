package jsontree;

import json.JsonElement;
import json.JsonNull;
import jsonstream.JsonWriter;

/**
 * Replacement of Gson's writer that builds an in-memory tree instead of text: get() returns the
 * element written. Gson's own builds Gson's element types, not the json fragment's.
 */
public final class JsonTreeWriter extends JsonWriter {
  private JsonElement product;

  public JsonTreeWriter() {
    super(null);
  }

  @Override public void nullValue() {
    product = JsonNull.INSTANCE;
  }

  public JsonElement get() {
    // Gson's tree writer returns JsonNull when nothing was written; this stub throws instead.
    if (product == null) {
      throw new IllegalStateException("Nothing written");
    }
    return product;
  }
}
