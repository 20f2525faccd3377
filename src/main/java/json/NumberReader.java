package json;

import jsonstream.JsonReader;

/**
 * Reads numbers from Json input.
 */
public interface NumberReader {

    /**
     * Returns a number read from {@code in}.
     *
     * @param in the reader to read Numbers from.
     */
    Number read(JsonReader in);

}
