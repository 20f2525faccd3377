package json;

/**
 * An I/O failure while reading or writing JSON, unchecked so that adapters need not declare it.
 */
public final class JsonIOException extends RuntimeException {
  public JsonIOException(Throwable cause) {
    super(cause);
  }
}
