package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

/**
 * Holds the setting steps that the password and question screens share. It is no screen of its own:
 * the screens read and reset these statics so each knows whether it runs as part of the first-run
 * setup or was opened to change a value.
 */
public class SettingActivity {
    /**
     * Change-password mode. 1 means SetPasswordActivity was opened from the app-lock settings, so it
     * saves the new password and returns; 0 (the splash resets it) runs the first-run flow.
     */
    public static int settingMode = 0;
    /**
     * Security-question step read by SetQuestionActivity. 0 (reset by the splash and by
     * SetPasswordActivity) is the first-run step that continues to the calculator; 1 saves and
     * returns.
     */
    public static int settingStep = 0;
}
