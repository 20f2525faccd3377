/*
 * When the submit image is tapped, saves the question chosen in the spinner and the typed answer
 * into PreferenceStore, then marks the question as set. SettingActivity.settingStep decides
 * whether the calculator lock screen opens next; either way this screen finishes.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import utils.PreferenceStore;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * Second first-run step, after the password: a security question and its answer. On the first run
 * (SettingActivity.settingStep 0) it goes on to the calculator lock; otherwise it saves and returns.
 */
public class SetQuestionActivity extends AppCompatActivity {

    Context context;
    Spinner questionSpinner;
    EditText answerField;
    ImageView submitButton;
    PreferenceStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_question);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        prefs = new PreferenceStore(this);

        questionSpinner = findViewById(R.id.spinner_question);
        answerField = findViewById(R.id.edt_answer);
        submitButton = findViewById(R.id.btn_submit_question);

        submitButton.setOnClickListener(v -> {
            prefs.putString("security_question", questionSpinner.getSelectedItem().toString());
            // The answer is stored trimmed, so spaces typed before or after it are not part of the
            // saved value.
            prefs.putString("security_answer", answerField.getText().toString().trim());
            // The flag's key is the text of R.string.for_question, and 1 records that a question
            // has been saved.
            prefs.putInt(getResources().getString(R.string.for_question), 1);
            if (SettingActivity.settingStep == 0) {
                startActivity(new Intent(context, CalculatorActivity.class));
            }
            // Finishing in both cases keeps this screen off the back stack; on the first run the
            // calculator has already been started above it.
            finish();
        });
    }
}
