/*
 * Adds nothing to PasswordEntry; the constructor hands all four values straight to it.
 */
package models;

/** A safe-password entry of the category for an ATM card. */
public class AtmEntry extends PasswordEntry {
    public AtmEntry(String name, String account, String password, String note) {
        super(name, account, password, note);
    }
}
