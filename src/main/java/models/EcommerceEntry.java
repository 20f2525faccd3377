/*
 * Adds nothing but its type; name, account, password and note go straight to PasswordEntry.
 */
package models;

/** A safe-password entry of the category for a shopping site login. */
public class EcommerceEntry extends PasswordEntry {
    public EcommerceEntry(String name, String account, String password, String note) {
        super(name, account, password, note);
    }
}
