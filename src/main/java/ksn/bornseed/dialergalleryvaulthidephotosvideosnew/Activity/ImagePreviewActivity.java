/*
 * Shows one image from the file path in the "path" extra, loaded with Glide, and offers share and
 * delete. Share wraps the file in a FileProvider URI for ACTION_SEND. Delete first removes the
 * file directly; if that fails it looks up the MediaStore id for the path and, on API 30 and
 * later, asks the system to delete it, finishing in onActivityResult. The caller gets RESULT_OK
 * after a deletion and 1002 after a plain back press. onStop and onResume share
 * MainActivity.launchCalculator to open CalculatorActivity on a return from outside the app.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import ib.DeleteDialogBinding;
import ib.ImagePreviewBinding;

import app.core.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.CalculatorActivity;

public class ImagePreviewActivity extends AppCompatActivity {
    ImagePreviewBinding activityBinding;
    Dialog deleteDialog;
    DeleteDialogBinding deleteDialogBinding;
    String imagePath;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    boolean openedFromActivity;

    public static String adFlag = "0";
    public static int pressCount = 0;
    /**
     * Request code that ties the system delete confirmation to onActivityResult.
     */
    public final int REQUEST_DELETE = 100;
    /**
     * URIs for the current delete request, cleared before each request so it holds only this
     * image.
     */
    List<Uri> pendingDeleteUris = new ArrayList<>();
    /**
     * Marks exits by in-app navigation so onStop leaves the calculator flag off.
     */
    boolean leavingActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activityBinding = ImagePreviewBinding.inflate(getLayoutInflater());

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(activityBinding.getRoot());
        setupImageViewSizes();
        prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        imagePath = getIntent().getStringExtra("path");
        openedFromActivity = getIntent().getBooleanExtra("activity", true);
        Glide.with(this).load(imagePath).into(activityBinding.imageView);
        activityBinding.deleteButton.setOnClickListener(view -> showDeleteDialog());
        activityBinding.shareButton.setOnClickListener(view -> {
            // Sharing opens a chooser or another app, so it counts as in-app navigation and onStop
            // will not arm the calculator.
            leavingActivity = true;
            // The authority must match the provider declared in the manifest, and the file must
            // lie under a path that provider exposes, or getUriForFile throws
            // IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(ImagePreviewActivity.this,
                    "ksn.bornseed.dialergalleryvaulthidephotosvideosnew", new File(imagePath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(shareIntent);
        });
        activityBinding.backButton.setOnClickListener(view -> onBackPressed());


    }


    /**
     * Builds a new dialog and binding on each call; the deleteDialog field is what
     * onActivityResult later dismisses.
     */
    public void showDeleteDialog() {
        deleteDialogBinding = DeleteDialogBinding.inflate(getLayoutInflater());
        deleteDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        deleteDialog.setContentView(deleteDialogBinding.getRoot());
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.setCancelable(true);
        setupDialogSizes();
        deleteDialogBinding.titleText.setText("Delete Item");
        deleteDialogBinding.messageText.setText("Are you sure to delete item");
        deleteDialog.show();
        deleteDialogBinding.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(imagePath);
                // On a direct delete the path is rescanned so the media store catches up, and the
                // caller gets RESULT_OK.
                if (file.getAbsoluteFile().delete()) {
                    scanMediaFile(getApplicationContext(), imagePath);
                    deleteDialog.dismiss();
                    setResult(Activity.RESULT_OK, new Intent());
                    ImagePreviewActivity.this.finish();
                    leavingActivity = true;
                } else {
                    // When the direct delete fails, the image's id is looked up by absolute path
                    // and turned into a URI under the external images collection for a system
                    // delete request.
                    pendingDeleteUris.clear();
                    long id = getMediaIdByPath(file.getAbsolutePath(), getApplicationContext());
                    Uri photoUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                    pendingDeleteUris.add(photoUri);
                    requestMediaDelete(pendingDeleteUris);
                }
            }
        });
        deleteDialogBinding.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an approved request with this code finishes; a denial leaves the dialog open.
        if (requestCode == REQUEST_DELETE && resultCode == Activity.RESULT_OK) {
            // The user approved the system delete request
            scanMediaFile(getApplicationContext(), imagePath);
            deleteDialog.dismiss();
            setResult(Activity.RESULT_OK, new Intent());
            // Returning to My creation is in-app navigation, so onStop must not arm the
            // calculator.
            leavingActivity = true;
            ImagePreviewActivity.this.finish();
        }
    }

    private void requestMediaDelete(List<Uri> urisToDelete) {
        // createDeleteRequest exists only from API 30; on older versions nothing happens and the
        // dialog stays open. The system shows its own confirmation and answers through
        // onActivityResult with REQUEST_DELETE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(
                    getContentResolver(),
                    urisToDelete
            );
            try {
                startIntentSenderForResult(
                        pendingIntent.getIntentSender(),
                        REQUEST_DELETE,
                        null,
                        0,
                        0,
                        0
                );
            } catch (IntentSender.SendIntentException ignored) {

            }
        }
    }

    /**
     * Queries the external Files collection for rows whose DATA column equals the path and returns
     * _ID; if several match, the last one read wins, and with no match or a null cursor the result
     * is 0.
     */
    public long getMediaIdByPath(String filePath, Context context) {
        long mediaId = 0;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = {filePath};
        String[] projection = {MediaStore.MediaColumns._ID};
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mediaId = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
            }
            cursor.close();
        }
        return mediaId;
    }

    /**
     * Sizes the header and the two bottom buttons after initScreenSize, with a 100 bottom margin
     * on each button.
     */
    public void setupImageViewSizes() {
        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(activityBinding.header, 1080, 150, true);
        DisplayUtils.setViewSize(activityBinding.backButton, 150, 150, true);
        DisplayUtils.setViewSize(activityBinding.backIcon, 90, 90, true);
        DisplayUtils.setViewSize(activityBinding.deleteButton, 354, 109, true);
        DisplayUtils.setViewSize(activityBinding.shareButton, 354, 109, true);
        DisplayUtils.setViewMargins(activityBinding.deleteButton, 0, 0, 0, 100);
        DisplayUtils.setViewMargins(activityBinding.shareButton, 0, 0, 0, 100);
    }

    /**
     * Reads deleteDialogBinding, so it runs after showDeleteDialog inflates it.
     */
    public void setupDialogSizes() {
        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(deleteDialogBinding.dialogLayout, 770, 480, true);
        DisplayUtils.setViewSize(deleteDialogBinding.yesButton, 332, 122, true);
        DisplayUtils.setViewSize(deleteDialogBinding.noButton, 332, 122, true);
        DisplayUtils.setViewSize(deleteDialogBinding.iconFrame, 200, 200, true);
        DisplayUtils.setViewSize(deleteDialogBinding.icon, 130, 130, true);
        DisplayUtils.setViewMargins(deleteDialogBinding.titleText, 0, 90, 0, 0);
    }

    /**
     * Asks the media scanner to rescan the path with no MIME types and an empty completion
     * callback, so nothing waits on the scan.
     */
    public void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(
                context,
                new String[]{path},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePreviewActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // 1002 lets the caller tell a plain back apart from a deletion, which returns RESULT_OK.
        setResult(1002, new Intent());
        leavingActivity = true;
        finish();
    }

    @Override
    protected void onResume() {
        leavingActivity = false;
        // One-shot calculator launch: the flag is cleared before CalculatorActivity starts, so it
        // opens once per arming.
        if (MainActivity.launchCalculator) {
            MainActivity.launchCalculator = false;
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                if (CalculatorActivity.isSquareRootPending) {
                }
                Intent intent = new Intent(ImagePreviewActivity.this, CalculatorActivity.class);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Left without in-app navigation, so the next resume that checks the flag opens the
        // calculator.
        if (leavingActivity) {
            MainActivity.launchCalculator = false;
        } else {
            MainActivity.launchCalculator = true;
        }
    }
}
