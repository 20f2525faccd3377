/*
 * An immutable base holder: all four strings are final and set only by the constructor, so
 * changing an entry means building a new object. Subclasses add no state, so every category reads
 * back the same four values.
 */
package models;

/**
 * One saved entry of the safe-password store (database.ContactHider). Each of the ten categories
 * has its own subclass, so the category lists keep their own element types.
 */
public class PasswordEntry {
    private final String name, account, password, note;

    public PasswordEntry(String name, String account, String password, String note) {
        this.name = name;
        this.account = account;
        this.password = password;
        this.note = note;
    }

    public String getName() {
        return name;
    }

    /** The account name, card or account number, depending on the category. */
    public String getAccount() {
        return account;
    }

    /** The password or PIN. */
    public String getPassword() {
        return password;
    }

    public String getNote() {
        return note;
    }
}
