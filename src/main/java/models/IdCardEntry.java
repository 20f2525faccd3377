/*
 * Inherits everything from PasswordEntry; its constructor only forwards the four values.
 */
package models;

/** A safe-password entry of the category for an identity card. */
public class IdCardEntry extends PasswordEntry {
    public IdCardEntry(String name, String account, String password, String note) {
        super(name, account, password, note);
    }
}
