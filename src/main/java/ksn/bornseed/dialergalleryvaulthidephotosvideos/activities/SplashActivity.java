/*
 * Runs the launch screen and decides where the app goes next. It first copies many ad-unit ids,
 * colours and switches from the "bdcPref" preferences into public static fields. When online, it
 * then fetches a '#'-separated key$value config with OkHttp, overwrites those fields and writes
 * most of them back. However the fetch ends, applyRemoteFlags runs on the main thread, matches the
 * device country against remote lists, and either launches VpnSplash through vpnLauncher or goes
 * to checkConsentAndProceed. That step may show the ConsentSDK form before startAppFlow loads an
 * app-open ad, waits, and calls openNextScreen. prefs and prefsEditor are first set in
 * loadBannerConfig, so it must run before applyRemoteFlags or onVpnResult.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import adapters.FolderListAdapter;

import app.core.DisplayUtils;
import app.core.FileUtils;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import utils.DensityUtils;
import utils.PreferenceStore;

import com.bumptech.glide.Glide;
import com.ralmerio.potato_lib.Activities.ServerList;
import com.ralmerio.potato_lib.Activities.VpnSplash;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.IOException;
import java.util.List;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.BookmarkActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.BrowserSettingActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.HistoryDataActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.ImagePreviewActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.MyCreationActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.NewTabActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Nothing in onCreate opens another screen directly. Navigation happens only at the end of the
 * async chain that loadBannerConfig starts. openNextScreen starts the next activity without
 * finishing this one, so the splash stays below it in the back stack.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Set from the countryList match in applyRemoteFlags and stored as "hasMatch". Being static,
     * it keeps its value across instances of this activity within one process. When the country
     * code is null, it is not recomputed, and whatever value it already holds is the one saved.
     */
    public static boolean matched = false;
    /**
     * Mirrors the "isExtraCountryShow" preference that applyRemoteFlags writes on every run. It is
     * true only when the device country is found in the countryListExtraBannerShow list.
     */
    public static boolean extraCountryShow = false;
    /**
     * True when the device country is absent from the list built from countryListToggleButton. If
     * that lookup throws, the field keeps its earlier value.
     */
    public static boolean notInSpecialList = false;
    /**
     * Replaced by a new ConsentSDK instance each time checkConsentAndProceed calls initConsent.
     */
    private ConsentSDK consentManager;
    /**
     * Each id starts as "11". loadBannerConfig then replaces it with the cached value under its
     * preference key, using the same "11" as the getString default, so a key never stored reads
     * back as the initializer. A remote entry with the matching key replaces it again.
     */
    public  static  String mainBanner = "11",
                        passwordBanner = "11",
                        questionBanner = "11",
                        uninstallProtectBanner = "11",
                        videoListBanner = "11",
                        videoListBannerExt = "11",
                        moveFilesBanner = "11",
                        moveFilesBannerExt = "11",
                        previewBanner = "11",
                        videoListInterstitial = "11",
                        appLockSettingInterstitial = "11",
                        appLockSettingBackInterstitial = "11",
                        addContactInterstitial = "11",
                        addContactBackInterstitial = "11",
                        homeInterstitial = "11",
                        passwordInterstitial = "11",
                        exitInterstitial = "11",
                        calculatorInterstitial = "11",
                        noteSaveInterstitial = "11",
                        allPreviewInterstitial = "11",
                        photoListInterstitial = "11",
                        changePassBackInterstitial = "11",
                        browserNewTabBackInterstitial = "11",
                        browserHistoryBackInterstitial = "11",
                        browserMyCreationBackInterstitial = "11",
                        browserBookmarkBackInterstitial = "11",
                        browserSettingBackInterstitial = "11",
                        browserImgPreviewBackInterstitial="11",
                        photoListBanner = "11",
                        photoListBannerExt = "11",
                        contactListBanner = "11",
                        contactListBannerExt = "11",
                        appListBanner = "11",
                        appListBannerExt = "11",
                        noteListBanner = "11",
                        noteListBannerExt = "11",
                        editNoteBannerExt = "11",
                        editConBannerExt = "11",
                        viewImgBannerExt = "11",
                        viewImgBanner = "11",
                        browserMainBanner = "11",
                        browserBookmarkBanner = "11",
                        browserHistoryBanner = "11",
                        browserMyCreationBanner ="11",
                        browserNewTabBanner = "11",
                        browserSettingBanner = "11",
                        browserBookmarkBannerExt = "11",
                        browserHistoryBannerExt = "11",
                        browserMyCreationBannerExt = "11" ;

    /**
     * Ad ids, colours and switches that follow the same load-then-override path as the group
     * above. The exceptions are countryList, the four countryList* action lists, firstDown,
     * disconnectExit and usrServiceRepeate: loadBannerConfig reads none of these from preferences,
     * so they change only through a successful remote response. The colour fields always hold a
     * leading '#'.
     */
    public static String serverListBanner = "11",
            serverListDetailBanner = "11",
            serverListDetailBannerExt = "11",
            extBannerServerList = "11",
            extBannerMain = "11",
            extBannerConnection = "11",
            extBannerDisconnect = "11",
            fullscreenPreload = "11",
            fullscreenServerList = "11",
            fullscreenVConnect = "11",
            fullscreenVDisconnect = "11",
            homeNative = "11",
            editConNative = "11",
            exitNative = "11",
            editNoteNative = "11",
            changePassNative = "11",
            browserSettingNative = "11",
            vDisconnectNativeId = "11",
            mainNativeId = "11",
            connectionNative = "11",
            nativeBtnColor = "#4286F4",
            nativeTextColor = "#000000",
            nativeBgColor = "#FFFFFF",
            appOpenShowFile = "1",
            disconnectExit = "1",
            countryList = "",
            firstDown = "",
            usrServiceRepeate = "1",
            countryListBackAction="",
            countryListOneMinAction="",
            countryListExtraBannerShow="",
            countryListToggleButton="inilaezasa",
            interAtNotific = "0",
            interOnExitNotifi = "0",
            exitInNotifi = "0",
            interNotiWeb = "11",
            natWebNotifi = "11",appOpen="11",
    appOpenSp = "11",pubId="11";
    /**
     * Seconds left in the splash countdown, rounded up by onTick. It is reset to 0 by onFinish and
     * by startAppFlow.
     */
    private long lastTick;
    /**
     * Countdown length in seconds used by startAppFlow. Only the remote key "appopenSplashtime"
     * changes it, and the value is not saved to preferences. Every launch therefore starts from 15
     * until a response arrives.
     */
    public static long appOpenSplashTime = 15;
    /**
     * Opened on the "bdcPref" file in loadBannerConfig and null before that call. The editor is
     * kept in a field because applyRemoteFlags and onVpnResult commit through it later.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Read once in onCreate. A value of 0 sends openNextScreen to the password or question setup
     * screen.
     */
    int firstTimeFlag, questionFlag;
    ImageView animationView;
    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED, and initializers run during construction.
     * Every result from VpnSplash, of any code, arrives in onVpnResult.
     */
    private final ActivityResultLauncher<Intent> vpnLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVpnResult);

    /**
     * Builds the consent manager with the current pubId. pubId is filled from preferences and then
     * from the remote "pubid" entry, so this must run after loadBannerConfig has finished, as it
     * does when called from checkConsentAndProceed.
     */
    private void initConsent(Context context) {
        consentManager = new ConsentSDK.Builder(SplashActivity.this).addCustomLogTag("CUSTOM_TAG")
                .addPublisherId(pubId).build();

    }
    private void loadSplashAnimation() {
        // The view is looked up in the activity_splash layout, so setContentView must already have
        // run, as it does in onCreate.
        animationView = findViewById(R.id.ivAnimation);

        // Load the splash animation from the raw resource
        Glide.with(this).load(R.raw.splash_animation).into(animationView);
    }
    /**
     * Counts down delaySec seconds in one-second ticks. Each tick either waits, opens the next
     * screen without an ad, or hands off to the app-open ad and opens the next screen from its
     * completion callback. Every path that opens a screen also cancels the timer, so onFinish runs
     * only when no tick acted.
     */
    private void startCountdown(long delaySec) {
        new CountDownTimer(delaySec * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds. With delaySec 15, a first tick at
                // 14998 ms gives 14998 / 1000 = 14, plus 1 = 15. A tick at 13998 ms gives 14.
                lastTick = (millisUntilFinished / 1000) + 1;

                // On the first tick lastTick equals delaySec, so control reaches the inner check
                // below and returns, and the first tick never acts. On later ticks, if the device
                // is offline, the else branch opens the next screen at once without waiting for an
                // ad.
                if (lastTick >= delaySec || isNetworkAvailable()) {
                    // If the app-open ad load has already failed before the deadline, the failure
                    // flag is cleared and control falls through to open the next screen without an
                    // ad.
                    if (lastTick < delaySec && ((MyApp) getApplication()).appOpenAdManager.hasLoadFailed()) {
                        FileUtils.Flags.enabled = false;
                        ((MyApp) getApplication()).appOpenAdManager.loadFailed = false;
                    } else {
                        // While online with the ad not yet loaded, the tick returns and the timer
                        // keeps running. The next tick polls isAdAvailable again.
                        if (lastTick >= delaySec || !((MyApp) getApplication()).appOpenAdManager.isAdAvailable()) {
                            return;
                        }
                        // When an ad is available, the next screen opens only from onComplete.
                        // cancel stops further ticks, and the return skips the openNextScreen
                        // below, so the screen is not opened twice.
                        Application application = getApplication();
                        if (application instanceof MyApp) {
                            ((MyApp) application).showAdIfAvailable(
                                    SplashActivity.this,new MyApp.OnShowAdCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            FileUtils.Flags.enabled = false;
                                            openNextScreen();
                                        }
                                    });
                            cancel();
                            return;
                        }
                        // Reached only when the application object is not a MyApp. The next screen
                        // then opens without an ad.
                        FileUtils.Flags.enabled = false;
                    }
                } else {
                    FileUtils.Flags.enabled = false;
                }
                // Shared exit for the load-failure, offline and non-MyApp branches. cancel follows
                // so that onFinish does not open a second screen.
                openNextScreen();
                cancel();
            }

            // Runs only when every tick returned without cancelling, meaning the device stayed
            // online and the ad neither loaded nor reported failure within delaySec. The last try
            // is handed to showAdIfAvailable, and the next screen opens from its callback.
            public void onFinish() {
                lastTick = 0;

                Application application = getApplication();
                if (application instanceof MyApp) {
                    ((MyApp) application).showAdIfAvailable(
                            SplashActivity.this,
                            new MyApp.OnShowAdCompleteListener() {
                                @Override
                                public void onComplete() {
                                    FileUtils.Flags.enabled = false;
                                    openNextScreen();
                                }
                            });
                } else {
                    // Fallback when the application is not a MyApp: the next screen opens at once.
                    FileUtils.Flags.enabled = false;
                    openNextScreen();
                }
            }
        }.start();
    }
    /**
     * Works in two phases. It first restores cached values from "bdcPref" into the static fields.
     * It then either continues offline with those values or fetches the remote config, applies it
     * over them and saves most of them. Every path, including a thrown exception, ends in exactly
     * one applyRemoteFlags call.
     */
    private void loadBannerConfig() {
        // Mode 0 is MODE_PRIVATE. The editor stored here is the one later committed to from the
        // OkHttp thread, applyRemoteFlags and onVpnResult.
        prefs = getSharedPreferences("bdcPref",0);
        prefsEditor = prefs.edit();

        // Each key is read with the same default as the field's initializer, so a first launch
        // with an empty file leaves every id unchanged.
        appListBanner = prefs.getString("vault_applist_banner", "11");
        appListBannerExt = prefs.getString("vault_applist_banner_ext", "11");
        noteListBanner = prefs.getString("vault_notelist_banner", "11");
        noteListBannerExt = prefs.getString("vault_notelist_banner_ext", "11");
        editNoteBannerExt = prefs.getString("vault_editnote_banner_ext", "11");
        editConBannerExt = prefs.getString("vault_editcon_banner_ext", "11");
        viewImgBannerExt = prefs.getString("vault_viewImg_banner_ext", "11");
        viewImgBanner = prefs.getString("vault_viewImg_banner", "11");
        contactListBanner = prefs.getString("vault_contactlist_banner", "11");
        contactListBannerExt = prefs.getString("vault_contactlist_banner_ext", "11");
        mainBanner = prefs.getString("vault_main_banner", "11");
        passwordBanner = prefs.getString("vault_password_banner", "11");
        questionBanner = prefs.getString("vault_question_banner", "11");
        uninstallProtectBanner = prefs.getString("vault_uninstallprotectore_banner", "11");
        videoListBanner = prefs.getString("vault_videolist_banner", "11");
        videoListBannerExt = prefs.getString("vault_videolist_banner_ext", "11");
        moveFilesBanner = prefs.getString("vault_movefiles_banner", "11");
        moveFilesBannerExt = prefs.getString("vault_movefiles_banner_ext", "11");
        previewBanner = prefs.getString("vault_preview_banner", "11");
        photoListBanner = prefs.getString("vault_photolist_banner", "11");
        photoListBannerExt = prefs.getString("vault_photolist_banner_ext", "11");
        browserMainBanner = prefs.getString("vault_browser_main_banner", "11");
        browserBookmarkBanner = prefs.getString("vault_browser_bookmark_banner", "11");
        browserHistoryBanner = prefs.getString("vault_browser_history_banner", "11");
        browserMyCreationBanner = prefs.getString("vault_browser_myCreation_banner", "11");
        browserNewTabBanner = prefs.getString("vault_browser_newTab_banner", "11");
        browserSettingBanner = prefs.getString("vault_browser_setting_banner", "11");
        browserBookmarkBannerExt = prefs.getString("vault_browser_bookmark_banner_ext", "11");
        browserHistoryBannerExt = prefs.getString("vault_browser_history_banner_ext", "11");
        browserMyCreationBannerExt = prefs.getString("vault_browser_myCreation_banner_ext", "11");

        serverListBanner = prefs.getString("banner_serverlist", "11");
        serverListDetailBanner = prefs.getString("banner_serverlist_detail", "11");
        serverListDetailBannerExt = prefs.getString("ext_banner_serverlist_detail", "11");
        extBannerMain = prefs.getString("ext_banner_main", "11");
        extBannerServerList = prefs.getString("ext_banner_serverlist", "11");
        extBannerConnection = prefs.getString("ext_banner_connection", "11");
        extBannerDisconnect = prefs.getString("ext_banner_disconnect", "11");
        fullscreenPreload = prefs.getString("fullscreen_preload", "11");

        videoListInterstitial = prefs.getString("vault_videolist_intertial", "11");
        appLockSettingInterstitial = prefs.getString("vault_apploacksetting_intertial", "11");
        appLockSettingBackInterstitial = prefs.getString("vault_apploacksetting_int_back", "11");
        addContactInterstitial = prefs.getString("vault_addContact_int", "11");
        addContactBackInterstitial = prefs.getString("vault_addContact_int_back", "11");
        exitInterstitial = prefs.getString("vault_intetial_exit", "11");
        calculatorInterstitial = prefs.getString("vault_intetial_calculator", "11");
        homeInterstitial = prefs.getString("vault_intertial_home", "11");
        passwordInterstitial = prefs.getString("vault_intertial_password", "11");
        allPreviewInterstitial = prefs.getString("vault_allpreview_intertial", "11");
        photoListInterstitial = prefs.getString("vault_photolist_intertial", "11");
        changePassBackInterstitial = prefs.getString("vault_changepassback_intertial", "11");
        noteSaveInterstitial = prefs.getString("vault_notesave_intertial", "11");
        browserNewTabBackInterstitial = prefs.getString("vault_browser_newtab_bk_intertial", "11");
        browserHistoryBackInterstitial = prefs.getString("vault_browser_history_bk_intertial", "11");
        browserMyCreationBackInterstitial = prefs.getString("vault_browser_mycreation_bk_intertial", "11");
        browserBookmarkBackInterstitial = prefs.getString("vault_browser_bookmark_bk_intertial", "11");
        browserSettingBackInterstitial = prefs.getString("vault_browser_setting_bk_intertial", "11");
        browserImgPreviewBackInterstitial = prefs.getString("vault_browser_imgpreview_bk_intertial", "11");
        fullscreenServerList = prefs.getString("fullscreen_serverlist", "11");
        fullscreenVConnect = prefs.getString("fullscreen_v_connect", "11");
        fullscreenVDisconnect = prefs.getString("fullscreen_v_disconnect", "11");

        homeNative = prefs.getString("vault_home_native", "11");
        editConNative = prefs.getString("vault_editcon_native", "11");
        exitNative = prefs.getString("vault_exit_native", "11");
        editNoteNative = prefs.getString("vault_editnote_native", "11");
        changePassNative = prefs.getString("vault_changepass_native", "11");
        browserSettingNative = prefs.getString("vault_browser_setting_native", "11");
        vDisconnectNativeId = prefs.getString("nativeid_v_disconnecde", "11");
        mainNativeId = prefs.getString("nativeid_V_main", "11");
        connectionNative = prefs.getString("native_connection", "11");
        // ServerList.adFlag is a static field of another class. It is restored here and written
        // back under the same key after a successful fetch.
        ServerList.adFlag = prefs.getString("server_AdFlagOnline", "11");
        // These defaults differ from the field initializers, so on a first launch the colours come
        // from these literals. A stored colour already carries its '#', because the remote parser
        // adds it before saving.
        nativeBgColor = prefs.getString("nativeBgColor", "#F0F6FB");
        nativeBtnColor = prefs.getString("nativeBtnColor", "#763EFF");
        nativeTextColor = prefs.getString("nativeTextColor", "#000000");
        appOpenShowFile = prefs.getString("isappopenshow_file", "11");

        exitInNotifi=prefs.getString("vault_exitinnotifi", "0");
        interOnExitNotifi=prefs.getString("vault_interonexitnotifi", "0");
        interAtNotific=prefs.getString("vault_interatnotific", "0");
        interNotiWeb=prefs.getString("vault_internotiWeb", "11");
        natWebNotifi=prefs.getString("vault_nat_webnotifi", "11");
        appOpen=prefs.getString("appopen", "11");
        appOpenSp=prefs.getString("appopen_sp", "11");
        pubId=prefs.getString("pubid", "11");


        // Offline, no request is made. applyRemoteFlags runs now, on the calling main thread, with
        // the cached ids and with the country lists still at their initializers.
        if (!isNetworkAvailable()) {
            applyRemoteFlags();
            return;
        }
        try {
            // enqueue runs the call on an OkHttp worker thread, so onCreate returns without
            // waiting. The splash animation keeps playing while the config loads.
            OkHttpClient client = new OkHttpClient();
            // The system property "config.url" points a run here at a config server on this
            // machine; without it the address is the one written.
            Request request = new Request.Builder().url(System.getProperty("config.url", "https://config.example/app-config.txt")).build();
            // Both callbacks run off the main thread. Each path therefore posts applyRemoteFlags
            // through runOnUiThread, because it creates Handlers on the current thread's Looper
            // and starts activities.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyRemoteFlags();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any status outside 2xx is closed before parsing and goes on as a failure does.
                    // No remote value is applied and nothing is written back, so the cached values
                    // loaded above stay in the static fields.
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("Unexpected code " + response));
                        return;
                    }
                    // Prints every response header to standard output. The loop does not affect
                    // parsing or the stored config.
                    Headers httpHeader = response.headers();
                    for (int i = 0; i < httpHeader.size(); i++) {
                        System.out.println(httpHeader.name(i)+ ": "+httpHeader.value(i));
                    }
                    // The whole body is read into one String before parsing. Trimming the full
                    // text removes surrounding whitespace, such as a final newline, from the first
                    // and last entries.
                    String mResponse =response.body().string();
                    mResponse=mResponse.trim().trim();
                    // Config entries are separated by '#', each written as key$value
                    String str[]=mResponse.split("#");
                    for(int i=0;i<str.length;i++) {
                        // '$' is escaped because split takes a regex and a bare '$' is an anchor.
                        // An entry with no '$', or with nothing after it ("key$"), has no index 1.
                        // Such an entry, or a number that does not parse, keeps the field's earlier
                        // value, in the wrapped cases and through the catch below alike, and the
                        // loop and the save go on.
                        String key=str[i].split("\\$")[0].trim();
                        try {
                            // Keys match exactly and case-sensitively. A key with no case is
                            // ignored. When a key repeats, the later entry wins, because each one
                            // simply overwrites the field.
                            switch (key) {
                                // Not wrapped in its own try, so a missing value falls to the
                                // outer catch and the field keeps its previous value.
                                case "isUsrServiceRepeate":
                                    usrServiceRepeate=str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_cnlstbackaction":
                                    try {
                                        countryListBackAction = str[i].split("\\$")[1].trim();
                                    }catch (Exception e){
                                    }
                                    break;
                                case "vault_cnlstoneminaction":
                                    try {
                                        countryListOneMinAction = str[i].split("\\$")[1].trim();
                                    }catch (Exception e){
                                    }
                                    break;
                                case "vault_cnlstExtrabannerShow":
                                    try {
                                        countryListExtraBannerShow = str[i].split("\\$")[1].trim();
                                    }catch (Exception e){
                                    }
                                    break;
                                // Unlike the neighbouring cases, a missing value here resets the
                                // field to its initializer instead of keeping the earlier remote
                                // value.
                                case "vault_cnlsttoshobtn":
                                    try {
                                        countryListToggleButton = str[i].split("\\$")[1].trim();
                                    }catch (Exception e){
                                        countryListToggleButton="inilaezasa";
                                    }
                                    break;
                                // A missing or non-numeric count sets VpnSplash.maxAttempts to 2.
                                case "rejectUsrServicesCnt":
                                    try {
                                        VpnSplash.maxAttempts = Integer.parseInt(str[i].split("\\$")[1].trim());
                                    }catch (Exception e){
                                        VpnSplash.maxAttempts = 2;
                                    }
                                    break;
                                // A value of "1" selects the applyRemoteFlags branch that checks
                                // "isFirstUser" before matching the country.
                                case "vault_first_down":
                                    firstDown=str[i].split("\\$")[1].trim();
                                    break;
                                case "disconnect_exit":
                                    disconnectExit=str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_applist_banner":
                                    appListBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_applist_banner_ext":
                                    appListBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_notelist_banner":
                                    noteListBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_notelist_banner_ext":
                                    noteListBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_editnote_banner_ext":
                                    editNoteBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_editcon_banner_ext":
                                    editConBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_viewImg_banner_ext":
                                    viewImgBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_viewImg_banner":
                                    viewImgBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_contactlist_banner":
                                    contactListBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_contactlist_banner_ext":
                                    contactListBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_main_banner":
                                    mainBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_password_banner":
                                    passwordBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_question_banner":
                                    questionBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_uninstallprotectore_banner":
                                    uninstallProtectBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_videolist_banner":
                                    videoListBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_videolist_banner_ext":
                                    videoListBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_movefiles_banner":
                                    moveFilesBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_movefiles_banner_ext":
                                    moveFilesBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_preview_banner":
                                    previewBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_photolist_banner":
                                    photoListBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_photolist_banner_ext":
                                    photoListBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_main_banner":
                                    browserMainBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_bookmark_banner":
                                    browserBookmarkBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_history_banner":
                                    browserHistoryBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_myCreation_banner":
                                    browserMyCreationBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_newTab_banner":
                                    browserNewTabBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_setting_banner":
                                    browserSettingBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_bookmark_banner_ext":
                                    browserBookmarkBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_history_banner_ext":
                                    browserHistoryBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_myCreation_banner_ext":
                                    browserMyCreationBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "banner_serverlist":
                                    serverListBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "banner_serverlist_detail":
                                    serverListDetailBanner = str[i].split("\\$")[1].trim();
                                    break;
                                case "ext_banner_serverlist_detail":
                                    serverListDetailBannerExt = str[i].split("\\$")[1].trim();
                                    break;
                                case "ext_banner_main":
                                    extBannerMain = str[i].split("\\$")[1].trim();
                                    break;
                                case "ext_banner_serverlist":
                                    extBannerServerList = str[i].split("\\$")[1].trim();
                                    break;
                                case "ext_banner_connection":
                                    extBannerConnection = str[i].split("\\$")[1].trim();
                                    break;
                                case "ext_banner_disconnect":
                                    extBannerDisconnect = str[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_preload":
                                    fullscreenPreload = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_videolist_intertial":
                                    videoListInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_apploacksetting_intertial":
                                    appLockSettingInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_apploacksetting_int_back":
                                    appLockSettingBackInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_addContact_int":
                                    addContactInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_addContact_int_back":
                                    addContactBackInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_intetial_exit":
                                    exitInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_intetial_calculator":
                                    calculatorInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_intertial_home":
                                    homeInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_intertial_password":
                                    passwordInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_allpreview_intertial":
                                    allPreviewInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_photolist_intertial":
                                    photoListInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_changepassback_intertial":
                                    changePassBackInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_notesave_intertial":
                                    noteSaveInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_newtab_bk_intertial":
                                    browserNewTabBackInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_history_bk_intertial":
                                    browserHistoryBackInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_mycreation_bk_intertial":
                                    browserMyCreationBackInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_bookmark_bk_intertial":
                                    browserBookmarkBackInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_setting_bk_intertial":
                                    browserSettingBackInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_imgpreview_bk_intertial":
                                    browserImgPreviewBackInterstitial = str[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_serverlist":
                                    fullscreenServerList = str[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_v_connect":
                                    fullscreenVConnect = str[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_v_disconnect":
                                    fullscreenVDisconnect = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_home_native":
                                    homeNative = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_editcon_native":
                                    editConNative = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_exit_native":
                                    exitNative = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_editnote_native":
                                    editNoteNative = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_changepass_native":
                                    changePassNative = str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_browser_setting_native":
                                    browserSettingNative = str[i].split("\\$")[1].trim();
                                    break;
                                case "nativeid_v_disconnecde":
                                    vDisconnectNativeId = str[i].split("\\$")[1].trim();
                                    break;
                                case "nativeid_V_main":
                                    mainNativeId = str[i].split("\\$")[1].trim();
                                    break;
                                case "native_connection":
                                    connectionNative = str[i].split("\\$")[1].trim();
                                    break;
                                case "server_AdFlagOnline":
                                    ServerList.adFlag = str[i].split("\\$")[1].trim();
                                    break;
                                // The colour cases prepend '#', so "FF0000" becomes "#FF0000".
                                // That stored form is read back as-is on the next launch, which is
                                // why loadBannerConfig adds no '#' itself.
                                case "nativeBtnColor":
                                    nativeBtnColor = "#"+str[i].split("\\$")[1].trim();
                                    break;
                                case "nativeTextColor":
                                    nativeTextColor ="#"+ str[i].split("\\$")[1].trim();
                                    break;
                                case "nativeBgColor":
                                    nativeBgColor ="#"+ str[i].split("\\$")[1].trim();
                                    break;
                                case "isappopenshow_file":
                                    appOpenShowFile=str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_exitinnotifi":
                                    exitInNotifi=str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_interonexitnotifi":
                                    interOnExitNotifi=str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_interatnotific":
                                    interAtNotific=str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_internotiWeb":
                                    interNotiWeb=str[i].split("\\$")[1].trim();
                                    break;
                                case "vault_nat_webnotifi":
                                    natWebNotifi=str[i].split("\\$")[1].trim();
                                    break;
                                case "appopen":
                                    appOpen=str[i].split("\\$")[1].trim();
                                    break;
                                case "appopen_sp":
                                    appOpenSp=str[i].split("\\$")[1].trim();
                                    break;
                                case "pubid":
                                    pubId=str[i].split("\\$")[1].trim();
                                    break;
                                // Long.parseLong is not wrapped, so a bad number falls to the
                                // outer catch and keeps the earlier limit. applyRemoteFlags runs
                                // after this parse and can still replace maxRetries with 5000.
                                case "ads_CountGap":
                                    DisplayUtils.maxRetries=Long.parseLong(str[i].split("\\$")[1].trim());
                                    break;
                                case "oneMinAds_TimeGap":
                                    DisplayUtils.timeoutSeconds=Long.parseLong(str[i].split("\\$")[1].trim());
                                    break;
                                // A bad number here resets appOpenSplashTime to 15 instead of
                                // keeping the earlier value. startCountdown multiplies it by 1000,
                                // so 10 becomes a 10000 ms timer.
                                case "appopenSplashtime":
                                    try {
                                        appOpenSplashTime=Integer.parseInt(str[i].split("\\$")[1].trim());
                                    }catch (Exception e){
                                        appOpenSplashTime=15;
                                    }
                                    break;
                                // Parsed as a double. A missing or bad value keeps whatever limit
                                // was set before.
                                case "vaultlimit":
                                    try {
                                        vault.VaultLimits.maxFileSize = Double.parseDouble(str[i].split("\\$")[1].trim());
                                    }catch (Exception e){
                                    }
                                    break;
                                // Feeds the country match in applyRemoteFlags that can route the
                                // launch to VpnSplash.
                                case "vault_list_cn":
                                    try {
                                        SplashActivity.countryList = str[i].split("\\$")[1].trim();
                                    }catch (Exception e){

                                    }
                                    break;
                                // ----- Adflag block start -------
                                case "VaultAdFlagOnline":{
                                    try{
                                        Option_MainActivity.adFlag = str[i].split("\\$")[1].trim();
                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "PasswordAdFlagOnline":{
                                    try{
                                        SetPasswordActivity.adFlag = str[i].split("\\$")[1].trim();
                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "ApplockAdFlagOnline":{
                                    try{
                                        AppLockSettingActivity.adFlag = str[i].split("\\$")[1].trim();
                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "AddeditConAdFlagOnline":{
                                    try{
                                        AddEditContactActivity.adFlag = str[i].split("\\$")[1].trim();

                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "VPhotoAdFlagOnline":{
                                    try{
                                        ViewPhotosActivity.adFlag = str[i].split("\\$")[1].trim();
                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "VideoAdFlagOnline":{
                                    try{
                                        ViewVideoActivity.adFlag = str[i].split("\\$")[1].trim();
                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "ImgVidFolAdFlagOnline":{
                                    try{
                                        FolderListAdapter.adFlag = str[i].split("\\$")[1].trim();
                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "AddeNotsAdFlagOnline":{
                                    try{
                                        AddEditNotesActivity.adFlag = str[i].split("\\$")[1].trim();

                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "calAdFlagOnline":{
                                    try{
                                        CalculatorActivity.adFlag = str[i].split("\\$")[1].trim();

                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "previewAdFlagOnline":{
                                    try{
                                        ImagePreviewActivity.adFlag = str[i].split("\\$")[1].trim();
                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "newTabAdFlagOnline":{
                                    try{
                                        NewTabActivity.adFlag = str[i].split("\\$")[1].trim();

                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "bookmarkAdFlagOnline":{
                                    try{
                                        BookmarkActivity.adFlag = str[i].split("\\$")[1].trim();

                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "settingAdFlagOnline":{
                                    try{
                                        BrowserSettingActivity.adFlag = str[i].split("\\$")[1].trim();

                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "mycreationAdFlagOnline":{
                                    try{
                                        MyCreationActivity.adFlag = str[i].split("\\$")[1].trim();

                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }
                                case "historyAdFlagOnline":{
                                    try{
                                        HistoryDataActivity.adFlag = str[i].split("\\$")[1].trim();

                                    }
                                    catch (Exception e){

                                    }
                                    break;
                                }

                            }
                        } catch (RuntimeException e) {
                        }

                    }
                    // Writes back under the same keys loadBannerConfig reads, so a later offline
                    // launch starts from this response. Country lists, firstDown, disconnectExit,
                    // appOpenSplashTime, the numeric limits and every adFlag except ServerList's
                    // are not part of this write.
                    prefsEditor.putString("vault_applist_banner",appListBanner);
                    prefsEditor.putString("vault_applist_banner_ext",appListBannerExt);
                    prefsEditor.putString("vault_notelist_banner",noteListBanner);
                    prefsEditor.putString("vault_notelist_banner_ext",noteListBannerExt);
                    prefsEditor.putString("vault_editnote_banner_ext",editNoteBannerExt);
                    prefsEditor.putString("vault_editcon_banner_ext",editConBannerExt);
                    prefsEditor.putString("vault_viewImg_banner_ext",viewImgBannerExt);
                    prefsEditor.putString("vault_viewImg_banner",viewImgBanner);
                    prefsEditor.putString("vault_contactlist_banner",contactListBanner);
                    prefsEditor.putString("vault_contactlist_banner_ext",contactListBannerExt);
                    prefsEditor.putString("vault_browser_main_banner",browserMainBanner);
                    prefsEditor.putString("vault_browser_bookmark_banner",browserBookmarkBanner);
                    prefsEditor.putString("vault_browser_history_banner",browserHistoryBanner);
                    prefsEditor.putString("vault_browser_myCreation_banner",browserMyCreationBanner);
                    prefsEditor.putString("vault_browser_newTab_banner",browserNewTabBanner);
                    prefsEditor.putString("vault_browser_setting_banner",browserSettingBanner);
                    prefsEditor.putString("vault_browser_history_banner_ext",browserHistoryBannerExt);
                    prefsEditor.putString("vault_browser_bookmark_banner_ext",browserBookmarkBannerExt);
                    prefsEditor.putString("vault_browser_myCreation_banner_ext",browserMyCreationBannerExt);

                    prefsEditor.putString("banner_serverlist",serverListBanner);
                    prefsEditor.putString("banner_serverlist_detail",serverListDetailBanner);
                    prefsEditor.putString("ext_banner_serverlist_detail",serverListDetailBannerExt);
                    prefsEditor.putString("ext_banner_main",extBannerMain);
                    prefsEditor.putString("ext_banner_serverlist",extBannerServerList);
                    prefsEditor.putString("ext_banner_connection",extBannerConnection);
                    prefsEditor.putString("ext_banner_disconnect",extBannerDisconnect);

                    prefsEditor.putString("vault_main_banner",mainBanner);
                    prefsEditor.putString("vault_password_banner",passwordBanner);
                    prefsEditor.putString("vault_question_banner",questionBanner);
                    prefsEditor.putString("vault_uninstallprotectore_banner",uninstallProtectBanner);
                    prefsEditor.putString("vault_videolist_banner",videoListBanner);
                    prefsEditor.putString("vault_videolist_banner_ext",videoListBannerExt);
                    prefsEditor.putString("vault_movefiles_banner",moveFilesBanner);
                    prefsEditor.putString("vault_movefiles_banner_ext",moveFilesBannerExt);
                    prefsEditor.putString("vault_preview_banner",previewBanner);
                    prefsEditor.putString("fullscreen_preload",fullscreenPreload);

                    prefsEditor.putString("vault_videolist_intertial",videoListInterstitial);
                    prefsEditor.putString("vault_apploacksetting_intertial",appLockSettingInterstitial);
                    prefsEditor.putString("vault_apploacksetting_int_back",appLockSettingBackInterstitial);
                    prefsEditor.putString("vault_addContact_int",addContactInterstitial);
                    prefsEditor.putString("vault_addContact_int_back",addContactBackInterstitial);
                    prefsEditor.putString("vault_notesave_intertial",noteSaveInterstitial);

                    prefsEditor.putString("vault_browser_newtab_bk_intertial",browserNewTabBackInterstitial);
                    prefsEditor.putString("vault_browser_history_bk_intertial",browserHistoryBackInterstitial);
                    prefsEditor.putString("vault_browser_mycreation_bk_intertial",browserMyCreationBackInterstitial);
                    prefsEditor.putString("vault_browser_bookmark_bk_intertial",browserBookmarkBackInterstitial);
                    prefsEditor.putString("vault_browser_setting_bk_intertial",browserSettingBackInterstitial);
                    prefsEditor.putString("vault_browser_imgpreview_bk_intertial",browserImgPreviewBackInterstitial);

                    prefsEditor.putString("fullscreen_serverlist",fullscreenServerList);
                    prefsEditor.putString("fullscreen_v_connect",fullscreenVConnect);
                    prefsEditor.putString("fullscreen_v_disconnect",fullscreenVDisconnect);
                    prefsEditor.putString("vault_intetial_exit",exitInterstitial);
                    prefsEditor.putString("vault_intetial_calculator",calculatorInterstitial);
                    prefsEditor.putString("vault_intertial_home",homeInterstitial);
                    prefsEditor.putString("vault_intertial_password",passwordInterstitial);
                    prefsEditor.putString("vault_allpreview_intertial",allPreviewInterstitial);
                    prefsEditor.putString("vault_photolist_intertial",photoListInterstitial);
                    prefsEditor.putString("vault_changepassback_intertial",changePassBackInterstitial);
                    prefsEditor.putString("vault_photolist_banner",photoListBanner);
                    prefsEditor.putString("vault_photolist_banner_ext",photoListBannerExt);

                    prefsEditor.putString("isUsrServiceRepeate",usrServiceRepeate);

                    prefsEditor.putString("vault_home_native",homeNative);

                    prefsEditor.putString("vault_editcon_native",editConNative);
                    prefsEditor.putString("vault_exit_native",exitNative);
                    prefsEditor.putString("vault_editnote_native",editNoteNative);
                    prefsEditor.putString("vault_changepass_native",changePassNative);
                    prefsEditor.putString("vault_browser_setting_native",browserSettingNative);

                    prefsEditor.putString("nativeid_v_disconnecde",vDisconnectNativeId);
                    prefsEditor.putString("nativeid_V_main",mainNativeId);
                    prefsEditor.putString("native_connection",connectionNative);
                    prefsEditor.putString("server_AdFlagOnline", ServerList.adFlag);
                    prefsEditor.putString("nativeBtnColor",nativeBtnColor);
                    prefsEditor.putString("nativeTextColor",nativeTextColor);
                    prefsEditor.putString("nativeBgColor",nativeBgColor);

                    prefsEditor.putString("vault_interatnotific",interAtNotific);
                    prefsEditor.putString("vault_interonexitnotifi",interOnExitNotifi);
                    prefsEditor.putString("vault_exitinnotifi",exitInNotifi);
                    prefsEditor.putString("vault_internotiWeb",interNotiWeb);
                    prefsEditor.putString("vault_nat_webnotifi",natWebNotifi);
                    prefsEditor.putString("isappopenshow_file",appOpenShowFile);
                    prefsEditor.putString("appopen",appOpen);
                    prefsEditor.putString("appopen_sp",appOpenSp);
                    prefsEditor.putString("pubid",pubId);
                    // commit writes to disk synchronously on this worker thread before
                    // applyRemoteFlags is posted. The saved values are therefore stored before the
                    // flow continues.
                    prefsEditor.commit();

                    // Posted to the main thread because applyRemoteFlags builds Handlers and
                    // launches activities. It runs after all static fields have been updated from
                    // the response.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyRemoteFlags();
                        }
                    });
                }
            });
        }
        catch (Exception err){
            // Catches exceptions thrown while building or enqueuing the request, such as an
            // address OkHttp's Request.Builder.url rejects. Here applyRemoteFlags runs directly on
            // the calling thread, which is the main thread when reached from onCreate.
            applyRemoteFlags();

        }



    }

    /**
     * Reached only through checkConsentAndProceed, after config and consent are settled. It starts
     * a fresh app-open ad load and then chooses how long to hold the splash.
     */
    public void startAppFlow()
    {
        lastTick = 0;

        // Any ad already held is reset before the new load starts. The countdown then polls only
        // the result of this load.
        if (((MyApp) getApplication()).appOpenAdManager.isAdAvailable()) {
            ((MyApp) getApplication()).appOpenAdManager.resetAd();
        }
        ((MyApp) getApplication()).appOpenAdManager.loadAd(this);

        // Any appOpenSp value other than "11", compared ignoring case, starts the ad countdown.
        // For example, a remote "appopen_sp$1" gives a countdown of appOpenSplashTime seconds.
        // "11" skips the countdown and opens the next screen after a fixed 3 seconds, showing no
        // ad.
        if(!appOpenSp.equalsIgnoreCase("11")) {
            startCountdown(appOpenSplashTime);
        }
        else{
            // new Handler() binds to the Looper of the calling thread, so the delayed
            // openNextScreen runs on that thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openNextScreen();
                }
            }, 3000);
        }
    }
    /**
     * With no call to super, back presses are ignored. The splash cannot be closed before the flow
     * reaches openNextScreen.
     */
    @Override
    public void onBackPressed() {
        // Disable System Back Button
    }


    /**
     * Sets up the window, reads the routing flags and starts the config chain. Nothing here waits:
     * navigation happens later from timers, callbacks or the VPN result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The two routing flags are read through PreferenceStore, with keys taken from string
        // resources.
        PreferenceStore preferenceStore = new PreferenceStore(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Read once here. A change to either flag while the splash is running is not seen by
        // openNextScreen.
        firstTimeFlag = preferenceStore.getInt(getResources().getString(R.string.first_time));
        questionFlag = preferenceStore.getInt(getResources().getString(R.string.for_question));


        // Load other props values
        loadBannerConfig();
        loadSplashAnimation();

    }
    /**
     * True only when there is an active network that reports itself connected. It is called again
     * at several points, so the answer can change between the config fetch, the countdown and the
     * consent check.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
    /**
     * The consent flag lives in its own "consentpreff" file, apart from "bdcPref". It stays false
     * until saveConsentDone runs after a consent result.
     */
    boolean isConsentDone() {
        SharedPreferences prefs =
                getSharedPreferences("consentpreff", MODE_PRIVATE);
        return prefs.getBoolean("isDone", false);
    }
    void saveConsentDone() {
        SharedPreferences prefs =
                getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // following isConsentDone already returns true.
        editor.putBoolean("isDone", true);
        editor.apply();
    }
    /**
     * Runs once per launch on the main thread, after the config is settled. In order, it sets
     * notInSpecialList, may zero every screen's adFlag, may raise DisplayUtils.maxRetries, stores
     * extraCountryShow, and finally decides between launching VpnSplash and going to
     * checkConsentAndProceed. Each early step is wrapped in its own try, so a failure in one check
     * does not stop the rest.
     */
    void applyRemoteFlags() {
        // The country code may be null. The first and extra-banner checks pass it straight to
        // contains, while the other checks skip null explicitly.
        String country = DensityUtils.getCountryCode(this);

        final String blacklist = countryListToggleButton;
        List<String> entries = DensityUtils.splitIntoChunks(blacklist, 2);

        try {
            notInSpecialList = !entries.contains(country); // inverted
        } catch (Exception e) {
        }

        final String backCountryList=countryListBackAction;
        List<String> backCountry = DensityUtils.splitIntoChunks(backCountryList, 2);

        try {
            // A null country leaves every adFlag as the remote parse or the initializers set it.
            if (country == null) {
            } else if (backCountry.contains(country)) {
                // Sets all sixteen adFlag fields to "0". Because this runs after the remote parse,
                // it overrides any per-screen values the response just set.
                BookmarkActivity.adFlag = "0";
                HistoryDataActivity.adFlag = "0";
                ImagePreviewActivity.adFlag = "0";
                MyCreationActivity.adFlag = "0";
                NewTabActivity.adFlag = "0";
                ServerList.adFlag = "0";
                BrowserSettingActivity.adFlag = "0";
                ViewPhotosActivity.adFlag = "0";
                CalculatorActivity.adFlag = "0";
                Option_MainActivity.adFlag = "0";
                FolderListAdapter.adFlag = "0";
                SetPasswordActivity.adFlag = "0";
                AddEditContactActivity.adFlag = "0";
                AppLockSettingActivity.adFlag = "0";
                ViewVideoActivity.adFlag = "0";
                AddEditNotesActivity.adFlag = "0";
            }
        } catch (Exception e) {
        }

        final String oneMinCountryList=countryListOneMinAction;
        List<String> oneMin = DensityUtils.splitIntoChunks(oneMinCountryList, 2);

        try {
            if (country == null) {
            } else if (oneMin.contains(country)) {
                // Overrides any remote "ads_CountGap" value for these countries, because the parse
                // has already finished by the time this runs.
                DisplayUtils.maxRetries= 5000;
            }
        } catch (Exception e) {
        }

        final String extraCountryList=countryListExtraBannerShow;
        List<String> extraBannerCountries = DensityUtils.splitIntoChunks(extraCountryList, 2);

        // The preference is written on both outcomes, so "isExtraCountryShow" always reflects the
        // latest launch. commit is synchronous on the main thread.
        try {
            if (extraBannerCountries.contains(country)) {
                extraCountryShow = true;
                prefsEditor.putBoolean("isExtraCountryShow", true).commit();
            } else {
                extraCountryShow = false;
                prefsEditor.putBoolean("isExtraCountryShow", false).commit();
            }


        } catch (Exception e) {
        }


        final String targetCountry = countryList;
        List<String> countries = DensityUtils.splitIntoChunks(targetCountry, 2);

        // firstDown is only ever set by a remote response, so offline launches always take the
        // else branch.
        if (firstDown.equalsIgnoreCase("1")) {
            boolean isFirst;
            // "isFirstUser" becomes true once VpnSplash returns RESULT_OK (see onVpnResult). From
            // then on this branch goes straight to consent, and the country match and "hasMatch"
            // are no longer updated.
            isFirst = prefs.getBoolean("isFirstUser", false);
            if (isFirst) {

                checkConsentAndProceed();

                return;
            }
            // With no country code, matched is not recomputed and its current value is saved. That
            // value is false in a fresh process.
            if (country == null) {
                try {
                    prefsEditor.putBoolean("hasMatch", matched).commit();
                } catch (Exception err) {
                }
            } else {
                try {
                    matched = countries.contains(country);
                } catch (Exception e) {
                }
                if (matched) {
                    try {
                        prefsEditor.putBoolean("hasMatch", matched).commit();
                    } catch (Exception e) {
                    }
                    // When OpenVPNService.S is true, the flow goes straight to consent. Otherwise
                    // VpnSplash starts after 100 ms, and consent waits for its result in
                    // onVpnResult.
                    if (OpenVPNService.S) checkConsentAndProceed();
                    else {
                        new Handler().postDelayed(this::launchVpnSplash, 100);
                    }
                    // Returning here keeps the shared checkConsentAndProceed below from also
                    // running. Otherwise the app flow would start while VpnSplash is on screen.
                    return;
                } else {
                    try {
                        prefsEditor.putBoolean("hasMatch", matched).commit();
                    } catch (Exception err) {
                    }
                }
            }
            checkConsentAndProceed();
        } else {
            if (country == null) {
                try {
                    prefsEditor.putBoolean("hasMatch", matched).commit();
                } catch (Exception err) {
                }
            } else {
                try {
                    matched = countries.contains(country);
                } catch (Exception e) {
                }
                if (matched) {
                    try {
                        prefsEditor.putBoolean("hasMatch", matched).commit();
                    } catch (Exception e) {
                    }
                    if (OpenVPNService.S) checkConsentAndProceed();
                    else {
                        new Handler().postDelayed(this::launchVpnSplashDirect, 100);
                    }
                    return;
                } else {
                    try {
                        prefsEditor.putBoolean("hasMatch", matched).commit();
                    } catch (Exception err) {
                    }
                }
            }

            checkConsentAndProceed();
        }
    }

    /**
     * Called from applyRemoteFlags and from onVpnResult, and each call leads to startAppFlow once.
     * The consent manager is rebuilt first, so it picks up the final pubId.
     */
    void checkConsentAndProceed() {
        initConsent(getApplicationContext());
        // Consent is asked only once per install (isDone), only online, and only where
        // ConsentSDK places the user within the EEA. Every other case goes straight on.
        if (!isConsentDone() &&
                isNetworkAvailable() &&
                ConsentSDK.isUserLocationWithinEea(getApplicationContext())) {
            consentManager.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean canRequest) {
                    // after consent set up, mark it
                    saveConsentDone();
                    // The dialog is a static field on ConsentSDK.Builder. It is dismissed before
                    // the flow continues.
                    ConsentSDK.Builder.dialog.dismiss();
                    startAppFlow();        // continue
                }
            });
        } else {
            startAppFlow();            // continue
        }
    }
    // ─── VPN Launcher Helpers ───
    private void launchVpnSplash() {
        // Starts VpnSplash through the launcher registered at construction, so its result comes
        // back to onVpnResult.
        Intent i = new Intent(this, VpnSplash.class);
        vpnLauncher.launch(i);
    }

    private void launchVpnSplashDirect() {
        // Launches the same Intent as launchVpnSplash. The two differ only in which
        // applyRemoteFlags branch calls them.
        vpnLauncher.launch(new Intent(this, VpnSplash.class));
    }

    /**
     * Every result code goes on to consent, so a cancelled VpnSplash still reaches the app. Only
     * RESULT_OK records "isFirstUser", which makes the firstDown branch skip VpnSplash on later
     * launches.
     */
    private void onVpnResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            prefsEditor.putBoolean("isFirstUser", true).commit();

        }
        checkConsentAndProceed();
    }
    /**
     * Routing checks firstTimeFlag first and questionFlag second. For example, firstTimeFlag 1
     * with questionFlag 0 opens SetQuestionActivity with SettingActivity.settingStep set to 0.
     * Both flags non-zero open CalculatorActivity. The setting field is assigned before the Intent
     * is built, so it is in place when the next screen starts.
     */
    private void openNextScreen() {
        Intent intent;
        if (firstTimeFlag == 0) {
            SettingActivity.settingMode = 0;
            intent = new Intent(this, SetPasswordActivity.class);
        } else if (questionFlag == 0) {
            SettingActivity.settingStep = 0;
            intent = new Intent(this, SetQuestionActivity.class);
        } else {
            intent = new Intent(this, CalculatorActivity.class);
        }
        startActivity(intent);
    }
}
