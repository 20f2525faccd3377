/*
 * An immutable pair of id and text whose equality and hash use the id alone, so an edited note
 * still matches its older copy with the same id.
 */
package za;

/**
 * One hidden note as stored by xa.ContactHider. Two objects are equal when their ids are, because
 * AddNotesToHideActivity drops reloaded notes from its selection with removeAll and the adapter
 * shows a row as selected when the selection contains it.
 */
public class Note {
    private final String id;
    private final String text;

    public Note(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Note)) return false;
        Note other = (Note) o;
        // Two notes with null ids are equal, which agrees with hashCode giving 0 for null.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
