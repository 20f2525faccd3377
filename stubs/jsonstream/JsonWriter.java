package jsonstream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Replacement of Gson's streaming writer, with the calls the project makes. I/O errors are
 * unchecked, so callers need not catch them (Gson's own writer throws IOException).
 */
public class JsonWriter {
  private final Writer out;

  public JsonWriter(Writer out) {
    // Accepts a null writer, which Gson's constructor rejects with a NullPointerException.
    this.out = out;
  }

  public void nullValue() {
    try {
      out.write("null");
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
