/*
 * Only the type differs from PasswordEntry; the constructor passes the four values through
 * unchanged.
 */
package models;

/** A safe-password entry of the category for a business account. */
public class BusinessEntry extends PasswordEntry {
    public BusinessEntry(String name, String account, String password, String note) {
        super(name, account, password, note);
    }
}
