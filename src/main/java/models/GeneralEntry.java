package models;

/** A safe-password entry of the category for any other secret. */
public class GeneralEntry extends PasswordEntry {
    public GeneralEntry(int id, String name, String account, String password, String note) {
        super(id, name, account, password, note);
    }
}
