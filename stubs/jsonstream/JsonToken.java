package jsonstream;

/**
 * Replacement of the JSON library's token kinds: the kind of the next value in a JsonReader.
 */
public enum JsonToken {
  BEGIN_ARRAY, BEGIN_OBJECT, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
