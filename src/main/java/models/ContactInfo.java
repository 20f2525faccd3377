/*
 * An immutable holder of id, name and number whose identity is the id alone: name and number play
 * no part in equals or hashCode.
 */
package models;

/**
 * One hidden contact as stored by data.CalculatorView. Two objects are equal when their ids are,
 * because HiddenContactAdapter removes a contact from the shared selection by object and the rows
 * hold fresh objects after every reload.
 */
public class ContactInfo {
    private final String id;
    private final String name;
    private final String number;

    public ContactInfo(String id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactInfo)) return false;
        ContactInfo other = (ContactInfo) o;
        // Two contacts with null ids are equal, and a null id never equals a set one.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Uses the id alone, as equals does, so equal contacts hash alike; a null id gives 0.
        return id == null ? 0 : id.hashCode();
    }
}
