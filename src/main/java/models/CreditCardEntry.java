package models;

/** A safe-password entry of the category for a credit card. */
public class CreditCardEntry extends PasswordEntry {
    public CreditCardEntry(int id, String name, String account, String password, String note) {
        super(id, name, account, password, note);
    }
}
