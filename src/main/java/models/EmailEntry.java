/*
 * A pure subtype of PasswordEntry; the constructor forwards its four values unchanged.
 */
package models;

/** A safe-password entry of the category for an e-mail account. */
public class EmailEntry extends PasswordEntry {
    public EmailEntry(String name, String account, String password, String note) {
        super(name, account, password, note);
    }
}
