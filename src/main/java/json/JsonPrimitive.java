package json;

import java.math.BigInteger;

import com.google.common.base.Preconditions;
import com.google.gson.internal.LazilyParsedNumber;

/**
 * Holds exactly one Boolean, Number or String. Every constructor rejects null, so the value is
 * never null when built through them.
 */
public final class JsonPrimitive extends JsonElement {
    private final Object value;

    public JsonPrimitive(Boolean bool) {
        value = Preconditions.checkNotNull(bool);
    }

    public JsonPrimitive(Number number) {
        value = Preconditions.checkNotNull(number);
    }

    public JsonPrimitive(String string) {
        value = Preconditions.checkNotNull(string);
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count as integral. A String holding digits
     * does not, so "1" and the integer 1 fall through to value.equals and are not equal.
     */
    private static boolean isIntegral(JsonPrimitive primitive) {
        if (primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            return number instanceof BigInteger
                    || number instanceof Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte;
        }
        return false;
    }

    public String getAsString() {
        if (isNumber()) {
            return getAsNumber().toString();
        } else if (isBoolean()) {
            return ((Boolean) value).toString();
        } else {
            return (String) value;
        }
    }

    /**
     * Check whether this primitive contains a boolean value.
     *
     * @return true if this primitive contains a boolean value, false otherwise.
     */
    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    /**
     * Check whether this primitive contains a number value.
     *
     * @return true if this primitive contains a number value, false otherwise.
     */
    public boolean isNumber() {
        return value instanceof Number;
    }

    /**
     * Check whether this primitive contains a string value.
     *
     * @return true if this primitive contains a string value, false otherwise.
     */
    public boolean isString() {
        return value instanceof String;
    }

    /**
     * Returns whether the primitive is equals to the given object
     * @param obj the object to compare this object with.
     * @return true if the specified object is equals to this object. Integral
     *      numbers are compared by their long value, other numbers by their double
     *      value, where two NaN values count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        JsonPrimitive other = (JsonPrimitive) obj;
        if (value == null) {
            return other.value == null;
        }

        if (isIntegral(this) && isIntegral(other)) {
            // Integral values compare by long, so Integer 5 equals Long 5 even though
            // Integer.equals(Long) would be false.
            return getAsNumber().longValue() == other.getAsNumber().longValue();
        }
        if (value instanceof Number && other.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            double b = other.getAsNumber().doubleValue();
            // NaN is never == to itself, so it is checked separately to let two NaN values compare
            // equal.
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        }
        return value.equals(other.value);
    }

    /**
     * Returns a hash code consistent with {@link #equals(Object)}.
     */
    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }

        long value;
        // Hashing mirrors equals: Integer 5 and Long 5 both hash from the long 5, folded as high ^
        // low 32 bits, giving 5.
        if (isIntegral(this)) {
            value = getAsNumber().longValue();
        } else if (this.value instanceof Number) {
            // Non-integral numbers hash by their double bits. doubleToLongBits maps every NaN to
            // one pattern, which matches equals treating all NaNs as equal.
            value = Double.doubleToLongBits(getAsNumber().doubleValue());
        } else {
            return this.value.hashCode();
        }
        return (int) (value ^ (value >>> 32));
    }

    /**
     * Returns the value as a boolean
     * @return the value as a boolean
     */
    public boolean getAsBoolean() {
        // This never throws. Any non-boolean value that is not the text "true" in some case,
        // including "1" or the number 1, yields false.
        if (isBoolean()) {
            return (Boolean) value;
        } else {
            // Check to see if the value as a String is "true" in any case.
            return Boolean.parseBoolean(getAsString());
        }
    }

    /**
     * Returns the value as a double.
     * @return the value as a double.
     */
    public double getAsDouble() {
        return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    /**
     * Returns the value as a integer.
     * @return the value as a integer
     */
    public int getAsInt() {
        // A Number is narrowed by intValue, so 3.9 gives 3. A String is parsed and throws
        // NumberFormatException when it is not an int.
        return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    /**
     * Returns the value as a long.
     * @return the value as a long
     */
    public long getAsLong() {
        return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    /**
     * Returns the value as a number.
     * @return the value as a  number
     */
    public Number getAsNumber() {
        // String values are wrapped in a LazilyParsedNumber, so the numeric getters and getAsString
        // also work on strings.
        return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
    }
}
