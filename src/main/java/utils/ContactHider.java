/*
 * Starts a phone call for a number given as plain text; Uri.fromParts encodes the number, so
 * characters such as # stay part of it instead of becoming a fragment.
 */
package utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

/** The call action of the hidden contacts list. */
public class ContactHider {

    /**
     * Calls the number when the CALL_PHONE permission is granted, else opens the dialer with it
     * (ACTION_CALL without the permission throws a SecurityException).
     */
    public static void makeCall(Context context, String number) {
        Uri uri = Uri.fromParts("tel", number, null);
        // The permission is checked on every call, so a grant or revoke in settings applies from
        // the next call on.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(new Intent(Intent.ACTION_CALL, uri));
        } else {
            context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
        }
    }
}
