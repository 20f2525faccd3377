package jsonutil;

/**
 * Replacement of the JSON library's argument checks.
 */
public final class Preconditions {
  private Preconditions() {
  }

  public static <T> T checkNotNull(T value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }
}
