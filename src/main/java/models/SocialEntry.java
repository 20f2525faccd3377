/*
 * Only its type sets it apart; the four values are passed on to PasswordEntry unchanged.
 */
package models;

/** A safe-password entry of the category for a social network login. */
public class SocialEntry extends PasswordEntry {
    public SocialEntry(String name, String account, String password, String note) {
        super(name, account, password, note);
    }
}
