package jsonstream;

import com.google.gson.stream.JsonToken;

/**
 * Replacement of Gson's streaming reader, with the calls the project makes: it tells the kind of
 * the next value of a JSON text and consumes a null. I/O errors are unchecked: Gson's own reader
 * throws IOException, which the json fragment's adapters do not declare.
 */
public class JsonReader {
  private final String text;
  private int pos;

  public JsonReader(String text) {
    this.text = text;
  }

  public JsonToken peek() {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
      pos++;
    }
    if (pos == text.length()) {
      return JsonToken.END_DOCUMENT;
    }
    char c = text.charAt(pos);
    switch (c) {
      case '[': return JsonToken.BEGIN_ARRAY;
      case '{': return JsonToken.BEGIN_OBJECT;
      case '"': return JsonToken.STRING;
      case 'n': return JsonToken.NULL;
      case 't': case 'f': return JsonToken.BOOLEAN;
      // Any other character counts as a number, where Gson's reader throws on malformed input.
      default: return JsonToken.NUMBER;
    }
  }

  public void nextNull() {
    if (peek() != JsonToken.NULL || !text.startsWith("null", pos)) {
      throw new IllegalStateException("Expected null at " + pos);
    }
    pos += 4;
  }
}
