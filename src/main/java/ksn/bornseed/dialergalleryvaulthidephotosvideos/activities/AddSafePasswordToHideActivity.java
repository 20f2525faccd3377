/*
 * Lists and adds safe-password entries for one category. The category comes from the static
 * SafePasswordOptionActivity.selectedType, set before this screen opens. showEntries reads that
 * category's items from the ContactHider store into a plain text list, and saveEntry inserts from
 * the four fields, clears them and lists again. The lock flag follows the same stop/resume rule as
 * the other vault screens.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import database.ContactHider;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import models.PasswordEntry;

/**
 * The entries of the category chosen on SafePasswordOptionActivity (selectedType), and a plain form
 * that adds one to the safe-password store. Back returns to the categories, which count again.
 */
public class AddSafePasswordToHideActivity extends AppCompatActivity {

    Context context;
    EditText nameText, accountText, passwordText, noteText;
    ListView entriesList;

    /**
     * Armed by every onStop and consumed by the next onResume.
     */
    boolean showCalculatorOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_safe_password_to_hide);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;

        nameText = findViewById(R.id.edt_name);
        accountText = findViewById(R.id.edt_account);
        passwordText = findViewById(R.id.edt_password);
        noteText = findViewById(R.id.edt_note);
        entriesList = findViewById(R.id.lv_entries);
        // The empty view takes the list's place whenever the adapter has no rows.
        entriesList.setEmptyView(findViewById(R.id.tv_empty));

        findViewById(R.id.btn_save).setOnClickListener(v -> saveEntry());
        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
        showEntries();
    }

    private void saveEntry() {
        // Only the name is trimmed; the account, password and note are stored as typed. No field
        // is checked, so blank entries are inserted too.
        String name = nameText.getText().toString().trim();
        ContactHider.insert(context, SafePasswordOptionActivity.selectedType, name,
                accountText.getText().toString(), passwordText.getText().toString(), noteText.getText().toString());
        nameText.setText("");
        accountText.setText("");
        passwordText.setText("");
        noteText.setText("");
        showEntries();
    }

    private void showEntries() {
        ArrayList<String> rows = new ArrayList<>();
        for (PasswordEntry entry : ContactHider.getItems(context, SafePasswordOptionActivity.selectedType)) {
            // For example, name "Mail", account "a" and password "p" give "Mail\na  p", with two
            // spaces between account and password.
            String row = entry.getName() + "\n" + entry.getAccount() + "  " + entry.getPassword();
            // An empty note adds no third line.
            rows.add(entry.getNote().isEmpty() ? row : row + "\n" + entry.getNote());
        }
        entriesList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
    }

    // Like the other vault screens: after any stop, the next resume shows the calculator lock.
    @Override
    protected void onResume() {
        if (showCalculatorOnResume) {
            showCalculatorOnResume = false;
            startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        showCalculatorOnResume = true;
    }
}
