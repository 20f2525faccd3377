/*
 * No members of its own; all four constructor values are stored by PasswordEntry.
 */
package models;

/** A safe-password entry of the category for any other secret. */
public class GeneralEntry extends PasswordEntry {
    public GeneralEntry(String name, String account, String password, String note) {
        super(name, account, password, note);
    }
}
