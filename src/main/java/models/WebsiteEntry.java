/*
 * Carries no state of its own; its constructor forwards all four values to PasswordEntry.
 */
package models;

/** A safe-password entry of the category for a website login. */
public class WebsiteEntry extends PasswordEntry {
    public WebsiteEntry(String name, String account, String password, String note) {
        super(name, account, password, note);
    }
}
