/*
 * Shows the ten categories of saved password entries, each with the number of items stored in it,
 * and opens AddSafePasswordToHideActivity for whichever category tile is tapped. A tap writes a
 * category key into the static selectedType before it starts the next screen, so the key is
 * already set when that screen runs. On every resume a background task refills the ten public
 * lists from ContactHider and then writes their sizes into the matching text views. Back restarts
 * VaultOptionMainActivity, and a resume that follows any stop first starts CalculatorActivity.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import database.ContactHider;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import models.AtmEntry;
import models.BankEntry;
import models.BusinessEntry;
import models.CreditCardEntry;
import models.EcommerceEntry;
import models.EmailEntry;
import models.GeneralEntry;
import models.IdCardEntry;
import models.SocialEntry;
import models.WebsiteEntry;
import app.core.DisplayUtils;

public class SafePasswordOptionActivity extends AppCompatActivity {


    /**
     * Assigned to this activity in onCreate before initViews runs. The click handlers,
     * DisplayUtils and LoadCountsTask all read it, so none of them may run before that assignment.
     */
    Context context;
    ImageView backIcon, atmIcon, bankIcon, creditCardIcon, emailIcon, idCardIcon, websiteIcon, ecommerceIcon, socialIcon, businessIcon, generalIcon;
    TextView atmCountText, bankCountText, creditCardCountText, emailCountText, idCardCountText, websiteCountText, ecommerceCountText, socialCountText, businessCountText, generalCountText;

    /**
     * The ten lists are replaced on a worker thread in doInBackground and read on the UI thread in
     * onPostExecute. They stay null until the first load finishes.
     */
    public ArrayList<AtmEntry> atmItems;
    public ArrayList<BankEntry> bankItems;
    public ArrayList<CreditCardEntry> creditCardItems;
    public ArrayList<EmailEntry> emailItems;
    public ArrayList<IdCardEntry> idCardItems;
    public ArrayList<WebsiteEntry> websiteItems;
    public ArrayList<EcommerceEntry> ecommerceItems;
    public ArrayList<SocialEntry> socialItems;
    public ArrayList<BusinessEntry> businessItems;
    public ArrayList<GeneralEntry> generalItems;

    /**
     * Static, so a single value is shared by every instance in the process and outlives this
     * activity. Keys written are "atm", "bank", "creditcard", "email", "idcard", "website",
     * "commerce", "social", "business" and "general". The e-commerce tile writes "commerce", so
     * code that compares against this value must use that spelling.
     */
    public static String selectedType;


    /**
     * Must run after setContentView, or every findViewById here returns null. The count views
     * follow category order: tv_count is ATM, tv_count1 is bank, and so on through tv_count9 for
     * general.
     */
    private void initViews() {
        backIcon = findViewById(R.id.ic_back);

        atmIcon = findViewById(R.id.ic_atm);
        bankIcon = findViewById(R.id.ic_bankac);
        creditCardIcon = findViewById(R.id.ic_creditcard);
        emailIcon = findViewById(R.id.ic_email);
        idCardIcon = findViewById(R.id.ic_idcard);
        websiteIcon = findViewById(R.id.ic_website);
        ecommerceIcon = findViewById(R.id.ic_ecommerce);
        socialIcon = findViewById(R.id.ic_social);
        businessIcon = findViewById(R.id.ic_business);
        generalIcon = findViewById(R.id.ic_general);

        atmCountText = findViewById(R.id.tv_count);
        bankCountText = findViewById(R.id.tv_count1);
        creditCardCountText = findViewById(R.id.tv_count2);
        emailCountText = findViewById(R.id.tv_count3);
        idCardCountText = findViewById(R.id.tv_count4);
        websiteCountText = findViewById(R.id.tv_count5);
        ecommerceCountText = findViewById(R.id.tv_count6);
        socialCountText = findViewById(R.id.tv_count7);
        businessCountText = findViewById(R.id.tv_count8);
        generalCountText = findViewById(R.id.tv_count9);

        // Every tile sets selectedType before startActivity, so the value is in place before the
        // next screen exists. Swapping the two lines would still work only because the start is
        // asynchronous, so keep this order.
        atmIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "atm";
                startActivity(new Intent(context, AddSafePasswordToHideActivity.class));
            }
        });

        bankIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "bank";
                startActivity(new Intent(context, AddSafePasswordToHideActivity.class));
            }
        });

        creditCardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "creditcard";
                startActivity(new Intent(context, AddSafePasswordToHideActivity.class));
            }
        });

        emailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "email";
                startActivity(new Intent(context, AddSafePasswordToHideActivity.class));
            }
        });

        idCardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "idcard";
                startActivity(new Intent(context, AddSafePasswordToHideActivity.class));
            }
        });

        websiteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "website";
                startActivity(new Intent(context, AddSafePasswordToHideActivity.class));
            }
        });

        ecommerceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only key that differs from its field name: "commerce", not "ecommerce".
                selectedType = "commerce";
                startActivity(new Intent(context, AddSafePasswordToHideActivity.class));
            }
        });

        socialIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "social";
                startActivity(new Intent(context, AddSafePasswordToHideActivity.class));
            }
        });

        businessIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "business";
                startActivity(new Intent(context, AddSafePasswordToHideActivity.class));
            }
        });

        generalIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "general";
                startActivity(new Intent(context, AddSafePasswordToHideActivity.class));
            }
        });

        // Goes through onBackPressed so the on-screen arrow and the system Back both restart the
        // vault hub the same way.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Must follow initViews, because it sizes the icon fields that initViews assigns. The back
     * arrow is 60 by 60 and all ten tiles share 465 by 300.
     */
    private void applyImageSizes() {
        DisplayUtils.initScreenSize(context);

        DisplayUtils.setViewSize(backIcon, 60, 60, true);

        DisplayUtils.setViewSize(atmIcon, 465, 300, true);
        DisplayUtils.setViewSize(bankIcon, 465, 300, true);
        DisplayUtils.setViewSize(creditCardIcon, 465, 300, true);
        DisplayUtils.setViewSize(emailIcon, 465, 300, true);
        DisplayUtils.setViewSize(idCardIcon, 465, 300, true);
        DisplayUtils.setViewSize(websiteIcon, 465, 300, true);
        DisplayUtils.setViewSize(ecommerceIcon, 465, 300, true);
        DisplayUtils.setViewSize(socialIcon, 465, 300, true);
        DisplayUtils.setViewSize(businessIcon, 465, 300, true);
        DisplayUtils.setViewSize(generalIcon, 465, 300, true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_password_option);

        // Hides the status bar for this window only. It is set again in each screen that wants it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set before initViews and applyImageSizes, since both pass it on to listeners and to
        // DisplayUtils.
        context = this;

        initViews();
        applyImageSizes();
    }

    @Override
    public void onBackPressed() {
        // The vault hub finishes when it opens this screen, so Back starts it again, as the
        // sibling screens do.
        startActivity(new Intent(getApplicationContext(), VaultOptionMainActivity.class));
        // Finishing here keeps this screen from staying in the back stack below the restarted hub.
        finish();
    }

    /**
     * A new task is built on each resume because an AsyncTask instance can execute only once.
     * Counts therefore refresh after returning from AddSafePasswordToHideActivity. Any stop sets
     * the calculator flag, including the stop caused by opening that add screen, so the return
     * from it also starts CalculatorActivity.
     */
    @Override
    protected void onResume() {
        new LoadCountsTask().execute();
        if (launchCalculatorOnResume) {
            // Cleared before the calculator starts, so a single stop produces at most one launch
            // on the next resume.
            launchCalculatorOnResume = false;
            Intent intent = new Intent(getApplicationContext(), CalculatorActivity.class);
            startActivity(intent);
        }
        super.onResume();
    }

    /**
     * False on creation, so the first resume after onCreate loads counts without starting the
     * calculator.
     */
    boolean launchCalculatorOnResume = false;

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop, whatever the reason, with no check of what covered the screen.
        launchCalculatorOnResume = true;
    }

    /**
     * Created on the UI thread in onResume, which is why the dialog can be built in the
     * constructor. onPreExecute shows the dialog, doInBackground runs the ten queries in order,
     * and onPostExecute fills the views back on the UI thread.
     */
    private class LoadCountsTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        LoadCountsTask() {
            progressDialog = new ProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The queries run one after another on the worker thread, and each replaces its list
            // field outright rather than adding to it.
            atmItems = ContactHider.getAtmItems(context);
            bankItems = ContactHider.getBankItems(context);
            creditCardItems = ContactHider.getCreditCardItems(context);
            emailItems = ContactHider.getEmailItems(context);
            idCardItems = ContactHider.getIdCardItems(context);
            websiteItems = ContactHider.getWebsiteItems(context);
            ecommerceItems = ContactHider.getEcommerceItems(context);
            socialItems = ContactHider.getSocialItems(context);
            businessItems = ContactHider.getBusinessItems(context);
            generalItems = ContactHider.getGeneralItems(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Update UI with the loaded counts
            atmCountText.setText(atmItems.size() + "");
            // Sizes are turned into text by concatenating with an empty string. An empty category
            // shows "0".
            bankCountText.setText(bankItems.size() + "");
            creditCardCountText.setText(creditCardItems.size() + "");
            emailCountText.setText(emailItems.size() + "");
            idCardCountText.setText(idCardItems.size() + "");
            websiteCountText.setText(websiteItems.size() + "");
            ecommerceCountText.setText(ecommerceItems.size() + "");
            socialCountText.setText(socialItems.size() + "");
            businessCountText.setText(businessItems.size() + "");
            generalCountText.setText(generalItems.size() + "");

            // The dialog closes 100 ms after the counts are written, not at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 100);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss the dialog before the counts arrive.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }
    }

}
