/*
 * Opens the notification web screen with "link" and "type" extras, then runs four seconds of
 * main-looper time so its delayed steps finish before any check. One test checks the URL the
 * WebView loaded; the other checks that back follows the "vault_exitinnotifi" value in the
 * "bdcPref" preferences.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.ExitActivity;

@RunWith(RobolectricTestRunner.class)
public class Born_WebActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Born_WebActivity openNotification() {
        Intent intent = new Intent(context, Born_WebActivity.class)
                .putExtra("link", "http://localhost:8080/offer.html").putExtra("type", "1");
        Born_WebActivity activity = Robolectric.buildActivity(Born_WebActivity.class, intent).setup().get();
        // Everything posted within four seconds runs, which the first test expects to include
        // loading the link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    @Test
    public void showsTheNotificationLinkAfterTheAdStep() {
        Born_WebActivity activity = openNotification();

        WebView page = activity.findViewById(R.id.webView1);
        assertEquals("http://localhost:8080/offer.html", shadowOf(page).getLastLoadedUrl());
        // Offline, the page ends before any resource loaded, so before any loading dialog.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://localhost:8080/offer.html");
    }

    @Test
    public void backFollowsTheExitSwitch() {
        Born_WebActivity closing = openNotification();
        // With default preferences, back starts nothing and only finishes the screen.
        closing.onBackPressed();
        assertNull(shadowOf(closing).getNextStartedActivity());
        assertTrue(closing.isFinishing());

        // commit writes synchronously, so the next screen built reads "1" and sends back to
        // ExitActivity.
        context.getSharedPreferences("bdcPref", 0).edit().putString("vault_exitinnotifi", "1").commit();
        Born_WebActivity asking = openNotification();
        asking.onBackPressed();
        assertEquals(ExitActivity.class.getName(),
                shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
    }
}
