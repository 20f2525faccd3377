/*
 * Robolectric test that opens the privacy policy screen, checks that its web view was pointed at
 * the policy page in the app's assets, confirms that the asset file can be opened, and checks that
 * its back icon starts the vault hub.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void showsTheShippedPolicyPageAndBackReturnsToTheVaultHub() throws Exception {
        PrivacyPolicy activity = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();

        // The shadow records the last URL handed to the web view, so the check is on the address
        // requested and not on rendered content.
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/policy/privacy_policy.html", url);
        // The page is shipped in the assets.
        activity.getAssets().open("policy/privacy_policy.html").close();

        // performClick runs the listener at once; the shadow then reports the intent the screen
        // tried to start, and that screen is not actually launched.
        activity.findViewById(R.id.ic_back).performClick();
        assertEquals(VaultOptionMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
