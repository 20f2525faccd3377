package jsonutil;

import java.math.BigDecimal;

/**
 * Replacement of the JSON library's number held as text: it is parsed only when a numeric value is
 * asked for, and its text is kept as written.
 */
public final class StringNumber extends Number {
  private final String value;

  public StringNumber(String value) {
    this.value = value;
  }

  @Override public int intValue() {
    return new BigDecimal(value).intValue();
  }

  @Override public long longValue() {
    return new BigDecimal(value).longValue();
  }

  @Override public float floatValue() {
    return Float.parseFloat(value);
  }

  @Override public double doubleValue() {
    return Double.parseDouble(value);
  }

  @Override public String toString() {
    return value;
  }
}
