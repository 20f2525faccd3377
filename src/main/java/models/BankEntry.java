/*
 * Adds no fields or behavior; all four values go unchanged to PasswordEntry.
 */
package models;

/** A safe-password entry of the category for a bank account. */
public class BankEntry extends PasswordEntry {
    public BankEntry(String name, String account, String password, String note) {
        super(name, account, password, note);
    }
}
