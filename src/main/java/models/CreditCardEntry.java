/*
 * No extra state: the constructor forwards name, account, password and note to PasswordEntry.
 */
package models;

/** A safe-password entry of the category for a credit card. */
public class CreditCardEntry extends PasswordEntry {
    public CreditCardEntry(String name, String account, String password, String note) {
        super(name, account, password, note);
    }
}
