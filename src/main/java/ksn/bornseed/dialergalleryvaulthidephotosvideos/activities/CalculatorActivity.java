/*
 * Runs the calculator that guards the vault. Each key appends a symbol to expression, and "="
 * first compares the typed text with the saved password. A match opens the vault or relaunches the
 * locked app named in the intent; otherwise Parser evaluates the text and format turns the result
 * into what the next keys continue from. Parsing errors, NaN and infinity all show "Error" and
 * clear the expression.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import utils.PreferenceStore;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * The vault's lock screen, disguised as a working calculator. It computes what is typed; typing the
 * saved password and "=" opens the vault (or, when the app-lock service opened it over a locked app,
 * returns to that app).
 */
public class CalculatorActivity extends AppCompatActivity {

    /**
     * A "0"/"1" ad switch that the splash writes from the config.
     */
    public static String adFlag = "0";
    /**
     * True while a square root was typed and its number has not been typed yet.
     */
    public static boolean isSquareRootPending = false;
    /**
     * The locked app that was last opened with the right password, so the app-lock service can let
     * it stay in front.
     */
    public static String unlockedPackage;

    /**
     * The minus is the key's "−" sign, not the ASCII hyphen; the parser splits numbers only at
     * these four signs and "√".
     */
    private static final String OPERATORS = "+−×÷";

    Context context;
    TextView display;
    /** What has been typed since the last clear or result. */
    StringBuilder expression = new StringBuilder();
    PreferenceStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        prefs = new PreferenceStore(this);
        display = findViewById(R.id.tv_display);

        int[] digitIds = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
                R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (int i = 0; i < digitIds.length; i++) {
            // The digit is captured per loop pass, so each button appends its own number.
            final String digit = String.valueOf(i);
            findViewById(digitIds[i]).setOnClickListener(v -> append(digit));
        }
        findViewById(R.id.btn_dot).setOnClickListener(v -> append("."));
        findViewById(R.id.btn_plus).setOnClickListener(v -> append("+"));
        findViewById(R.id.btn_minus).setOnClickListener(v -> append("−"));
        findViewById(R.id.btn_multiply).setOnClickListener(v -> append("×"));
        findViewById(R.id.btn_divide).setOnClickListener(v -> append("÷"));
        findViewById(R.id.btn_sqrt).setOnClickListener(v -> append("√"));
        findViewById(R.id.btn_clear).setOnClickListener(v -> {
            expression.setLength(0);
            isSquareRootPending = false;
            showExpression();
        });
        findViewById(R.id.btn_equal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEquals();
            }
        });
        showExpression();
    }

    private void append(String key) {
        expression.append(key);
        // The flag is true only right after √; any other key clears it.
        isSquareRootPending = key.equals("√");
        showExpression();
    }

    private void showExpression() {
        display.setText(expression.length() == 0 ? "0" : expression.toString());
    }

    private void onEquals() {
        String typed = expression.toString();
        // The password is read under the key given by the R.string.password text.
        String password = prefs.getString(getResources().getString(R.string.password));
        // The password is checked before evaluating, so typing it and "=" opens the vault instead
        // of showing a computed result.
        if (typed.equals(password)) {
            expression.setLength(0);
            showExpression();
            openUnlocked();
            return;
        }
        if (typed.isEmpty()) return;
        String result;
        try {
            // RuntimeException covers both parser errors and NumberFormatException. For example,
            // "5÷" throws "Number expected" and "1..2" fails in parseDouble; both show "Error".
            result = format(new Parser(typed).parse());
        } catch (RuntimeException e) {
            result = "Error";
        }
        isSquareRootPending = false;
        // The result is what the next keys continue from, as on a pocket calculator.
        expression.setLength(0);
        // After "Error" the expression stays empty, so the next key starts fresh.
        if (!result.equals("Error")) expression.append(result);
        display.setText(result);
    }

    /**
     * Whole numbers without ".0"; NaN and infinity (a root of a negative, a division by zero) are an
     * error. A minus is written as the key's "−", so the result can be typed on.
     */
    static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return "Error";
        // Whole values below 1e15 drop the ".0": 12.0 becomes "12", while 2.5 stays "2.5" and -3.0
        // ends as "−3".
        String text = value == Math.rint(value) && Math.abs(value) < 1e15
                ? String.valueOf((long) value) : String.valueOf(value);
        return text.replace('-', '−');
    }

    private void openUnlocked() {
        String lockedPackage = getIntent().getStringExtra("lockedPackage");
        if (lockedPackage != null) {
            // Opened by the app-lock service over a locked app: back to that app.
            unlockedPackage = lockedPackage;
            // This is null when the package has no launch activity; the lock screen then finishes
            // without starting anything.
            Intent launch = getPackageManager().getLaunchIntentForPackage(lockedPackage);
            if (launch != null) startActivity(launch);
        } else {
            // Without the extra, the lock screen was opened from inside the app, so it continues
            // to the vault's main screen.
            startActivity(new Intent(context, Option_MainActivity.class));
        }
        finish();
    }

    /**
     * The lock screen never uncovers the screen under it: Back leaves the app.
     */
    @Override
    public void onBackPressed() {
        // Finishes every activity of this task below it too, so no vault screen is left under the
        // lock.
        finishAffinity();
    }

    /**
     * Reads what was typed: + and − below × and ÷, √ and a leading − bind to the number after them.
     */
    static class Parser {
        private final String text;
        /**
         * Only ever moves forward; each method consumes what it parses.
         */
        private int pos = 0;

        Parser(String text) {
            this.text = text;
        }

        double parse() {
            double value = sum();
            // Any text left over is an error. For example, "2√3" stops after "2" at "√" and throws
            // "Unexpected √".
            if (pos != text.length()) throw new IllegalArgumentException("Unexpected " + text.charAt(pos));
            return value;
        }

        /**
         * Left-associative: "8−3−2" is (8−3)−2 = 3.
         */
        private double sum() {
            double value = product();
            while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '−')) {
                char op = text.charAt(pos++);
                double right = product();
                value = op == '+' ? value + right : value - right;
            }
            return value;
        }

        /**
         * Called by sum for each operand, so "2+3×4" gives 2+12 = 14. Dividing by zero yields
         * infinity, which format turns into "Error".
         */
        private double product() {
            double value = unary();
            while (pos < text.length() && (text.charAt(pos) == '×' || text.charAt(pos) == '÷')) {
                char op = text.charAt(pos++);
                double right = unary();
                value = op == '×' ? value * right : value / right;
            }
            return value;
        }

        /**
         * Recursion lets the prefixes stack: "√√16" = 2, "−√4" = −2, and "√−4" is NaN, so it ends
         * as "Error".
         */
        private double unary() {
            if (pos < text.length() && text.charAt(pos) == '√') {
                pos++;
                return Math.sqrt(unary());
            }
            if (pos < text.length() && text.charAt(pos) == '−') {
                pos++;
                return -unary();
            }
            int start = pos;
            // A number runs to the next operator or "√", so "." and repeated dots stay inside the
            // token for parseDouble to judge.
            while (pos < text.length() && OPERATORS.indexOf(text.charAt(pos)) < 0 && text.charAt(pos) != '√') {
                pos++;
            }
            // An empty token means an operand is missing, as in "×2" or "2+".
            if (start == pos) throw new IllegalArgumentException("Number expected");
            return Double.parseDouble(text.substring(start, pos));
        }
    }
}
