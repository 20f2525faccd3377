/*
 * Gathers VPN configuration in a fixed order. initFirebase checks connectivity, starts Firebase
 * and reads a password and two folder names from Firestore, which unlocks the data and fires the
 * ready listener. loadData and loadConfig then post one of those folders to the main server and
 * parse the JSON posts into serverList or configList. loadConfig also downloads one random config
 * file into the Vpn Files directory and keeps its URL as configUrl. All state is static and
 * shared, and results reach callers only through four single-slot listeners: ready or failure for
 * the Firestore step, loaded or error for the server steps.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import model.CacheItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {

    private static final List<Object> pendingItems = new ArrayList<>();
    public static File cacheDir;
    private static final OrderedCache<String, List<CacheItem>> posterCacheFiles = new OrderedCache<>();
    private static final OrderedCache<String, List<CacheItem>> cachedFiles = new OrderedCache<>();
    private static final List<Object> pendingList = new ArrayList<>();
    private static final List<CacheItem> files = new ArrayList<>();
    private static final List<Object> tempList=new ArrayList<>();
    /**
     * Filled from the pass field of a Firestore credential document; getPassword returns null
     * until then.
     */
    private static String password;
    private static final Map<String,Integer> countMap=new HashMap<>();


    /**
     * Counts the device as online only when the mobile or the Wi-Fi network reports CONNECTED. A
     * null NetworkInfo for either type counts as not connected, and other transports are not
     * checked.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    public static void initFirebase(Context context, boolean async) {
        // cacheDir is set before anything can fail, so it is filled even when Firebase
        // initialisation throws.
        cacheDir=FileUtils.getVpnDir(context);
        try{
            if (isNetworkAvailable(context)){
                FirebaseApp.initializeApp(context);
                getCredential(FirebaseFirestore.getInstance());}
            else {
                isDataLocked = true;
                if (failureListener != null)
                    failureListener.onFailure(new Exception("Unable to init firebase- No network"));
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception from initializeApp or the query setup keeps the data locked, and the
            // failure listener gets a generic exception rather than the cause.
            isDataLocked=true;
            if (failureListener != null)
                failureListener.onFailure(new Exception("Unable to init firebase"));
        }
    }

    // Reads the password and the server folders from the "credential" collection
    private static void getCredential(FirebaseFirestore firestore) {
        // The completion listener runs when the query finishes, after this method has returned, so
        // callers learn the outcome only through isDataLocked and the ready or failure listener.
        firestore.collection("credential").get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {

                try {

                    QuerySnapshot querySnapshot = task.getResult();
                    if (querySnapshot != null && !querySnapshot.isEmpty()) {
                        // Documents are handled in turn and a later document's values overwrite
                        // earlier ones. The listeners fire once per document, so with two
                        // documents the ready or failure callback runs twice.
                        for (QueryDocumentSnapshot documentSnapshot : querySnapshot) {
                            try {
                                Log.d("DataManager", "getCredential:Data " + documentSnapshot.getData());
                                Object rawPass = documentSnapshot.getData().get("pass");
                                Object rawSplashServerFolder = documentSnapshot.getData().get("SplashServerFolder");
                                Object rawAllServerFolder = documentSnapshot.getData().get("AllServerFolder");
                                // A field missing from a document keeps the previous value, so a
                                // value from an earlier document or an earlier call can still
                                // satisfy the check below.
                                if (rawPass != null)
                                    password = rawPass.toString();
                                if (rawSplashServerFolder != null)
                                    splashServerFolder = rawSplashServerFolder.toString().trim();
                                if (rawAllServerFolder != null)
                                    allServerFolder = rawAllServerFolder.toString().trim();

                                // All three values must be non-null to unlock. On this path the
                                // task succeeded, so task.getException() is null and the failure
                                // listener receives null.
                                if (splashServerFolder == null || allServerFolder == null || password == null)
                                {
                                    isDataLocked = true;
                                    if (failureListener != null)
                                        failureListener.onFailure(task.getException());}
                                else {
                                    isDataLocked = false;
                                    if (readyListener != null)
                                        readyListener.onReady();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                isDataLocked = true;
                                if (failureListener != null)
                                    failureListener.onFailure(task.getException());
                            }
                        }
                    } else {
                        // An empty or null result locks the data, and the failure listener again
                        // receives null, since the task itself succeeded.
                        isDataLocked = true;
                        if (failureListener != null)
                            failureListener.onFailure(task.getException());
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                    isDataLocked = true;
                    if (failureListener != null)
                        failureListener.onFailure(e);
                    Log.e("DataManager", "getCredential: may called getResult() in illegal state");
                }
            } else {
                Log.e("DataManager", "onComplete: " + task.getException());
                isDataLocked = true;
                if (failureListener != null)
                    failureListener.onFailure(task.getException());
            }
        }).addOnFailureListener(e -> {
            isDataLocked = true;
            if (failureListener != null)
                failureListener.onFailure(e);
            Log.i("DataManager", "getCredential: " + e);
        });
    }

    /**
     * Posts the folder name as the package form field and returns the raw response body, or null
     * after telling errorListener. execute() blocks, so this must not run on the main thread.
     * Android throws NetworkOnMainThreadException there, and the RuntimeException catch turns that
     * into a null return.
     */
    public static String getDataFromServer(String folderNo) {
        try {
            Log.d("DataManager", "getDataFromServer:Package "+folderNo);
            // A new client is built on every call, so no connection pool or cache is shared
            // between calls.
            OkHttpClient client=new OkHttpClient();
            FormBody requestBody = new FormBody.Builder()
                    .add("package",folderNo)
                    .add("password", "YOUR_SERVER_PASSWORD")
                    .add("token", "1")
                    .build();
            // A run here points the post at the local stand-in backend (stubs/vpnbackend).
            Request request = new Request.Builder()
                    .url(System.getProperty("vpn.server.url", URL_MAIN))
                    .post(requestBody)
                    .build();
            Response response=client.newCall(request).execute();
            // A rejected response is closed and reaches errorListener once, from the catch below.
            // IOException and runtime failures (such as a null folder, which FormBody rejects) are
            // caught, and a null return means failure.
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and closes the response.
                return response.body().string();
            } else {

                response.close();
                throw new IOException("Unexpected code " + response);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();

            if (errorListener != null)
                errorListener.onError(e);
            return null;
        }
    }

    /**
     * Returns the live list, not a copy, so callers see it cleared and refilled by the next
     * loadData.
     */
    public static List<String> getServerList() {
        return serverList;
    }
    public static OrderedCache<String, List<CacheItem>> getCachedFiles() {
        return cachedFiles;
    }

    /**
     * This reads allServerFolder, which is set only after getCredential succeeds. Parsed names go
     * into serverList.
     */
    public static void loadData(Context context) {

        // With a null folder, errorListener fires twice: once inside getDataFromServer and once
        // with No DATA below.
        final String rawData = getDataFromServer(allServerFolder);

        if (rawData != null) {
            // A JSON failure also reaches errorListener twice: first the JSONException from
            // parseData, then No DATA.
            if (parseData(rawData, context, true)) {
                if (loadedListener != null)
                    loadedListener.onLoaded();
            }else if (errorListener != null)
                errorListener.onError(new Exception("No DATA"));

        } else if (errorListener != null) {
            errorListener.onError(new Exception("No DATA"));

        }
    }

    /**
     * Streams the URL into Vpn Files under fileName, replacing any existing file. Returns fileUrl
     * unchanged on success, or an empty string after any exception; callers test isEmpty() to tell
     * the two apart.
     */
    public static String downloadFile(String fileUrl, String fileName,Context context) {
        try {
            // Only spaces are percent-encoded; every other character goes to URL as it stands.
            String encodedUrl=fileUrl.replace(" ","%20");//encode spaces in URLs
            URL url = new URL(encodedUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            connection.getContentLength();

            // Input stream to read file
            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            // Output stream to write file
            File dir = FileUtils.getVpnDir(context);
            if (!dir.exists()) dir.mkdirs();
            File outputFile = new File(dir, fileName);
            if (outputFile.exists()) outputFile.delete();
            OutputStream output = new FileOutputStream(outputFile);

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            return fileUrl;

        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            if (errorListener != null)
                errorListener.onError(e);
            return "";

        }
    }

    /**
     * Null until getCredential has read a pass field; VpnManager passes this value to VpnStarter.
     */
    public static String getPassword() {
        return password;
    }

    /**
     * Fired after loadData has parsed the server list, or after loadConfig has downloaded a config
     * file.
     */
    public interface OnDataLoadedListener {
        void onLoaded();
    }

    /**
     * Fired once per credential document that leaves the password and both folders non-null.
     */
    public interface OnReadyListener {
        void onReady();
    }

    /**
     * Carries failures from the server request, the JSON parse and the file download.
     */
    public interface OnErrorListener {
        void onError(Exception e);
    }

    /**
     * Carries failures from Firebase start-up and the credential query, sometimes as a null
     * exception.
     */
    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    /**
     * Default endpoint for getDataFromServer when the vpn.server.url system property is not set.
     */
    private static final String URL_MAIN = "https://server.example/getvideostatus.php";
    /**
     * Folder whose posts list config file URLs; read by loadConfig.
     */
    private static String splashServerFolder;
    /**
     * Folder whose posts list server entries; read by loadData.
     */
    private static String allServerFolder;
    /**
     * URL of the config file last downloaded by loadConfig; VpnManager takes the file name from
     * its last path segment.
     */
    private static String configUrl;

    //Listeners----------------------------------------------------------------------------------
    private static OnDataLoadedListener loadedListener;
    private static OnReadyListener readyListener;
    private static OnErrorListener errorListener;
    private static OnFailureListener failureListener;

    //Data lists---------------------------------------------------------------------------------
    private static final List<String> serverList = new ArrayList<>();
    /**
     * Filled by loadConfig's parse and used as the pool for the random download.
     */
    private static final List<String> configList = new ArrayList<>();

    // Stays true until the credentials have been read from Firestore
    private static boolean isDataLocked = true;

    /**
     * Null until a loadConfig call has downloaded a file successfully.
     */
    public static String getConfigUrl() {
        return configUrl;
    }

    /**
     * Puts a thumbs folder beside the file and swaps ovpn for webp in the name: a/b/x.ovpn gives
     * a/b/thumbs/x.webp. Every ovpn in the name is replaced, and a URL without a slash gives
     * thumbs/ followed by the name.
     */
    public static String getThumb(String url) {
        Log.d("DataManager", "getThumb: " + url);
        String thumbDir = url.substring(0, url.lastIndexOf("/") + 1) + "thumbs".replace(" ", "%20");
        String thumbName = url.substring(url.lastIndexOf("/") + 1).replace("ovpn", "webp");
        Log.d("DataManager", "getThumb: " + thumbDir + " :: " + thumbName);
        return thumbDir + "/" + thumbName;
    }

    public static boolean isDataLocked() {
        return isDataLocked;
    }

    /**
     * Makes the same blocking request as loadData, but on the splash folder. On success a random
     * entry of configList is downloaded, and only then does its URL become configUrl and onLoaded
     * fire.
     */
    public static void loadConfig(Context context) {
        final String rawData = getDataFromServer(splashServerFolder);
        if (rawData != null) {
            if (parseData(rawData, context, false)) {
                String tempUrl = downloadRandomFile(configList,context);
                // An empty result covers no network, an empty list and a failed download, each of
                // which has already called errorListener, so no config is a second error.
                if (!tempUrl.isEmpty()) {
                    configUrl = tempUrl;
                    if (loadedListener != null)
                        loadedListener.onLoaded();
                }
                else if (errorListener != null)
                    errorListener.onError(new Exception("no config"));

            }else if (errorListener != null)
                errorListener.onError(new Exception("Pershing Fail"));

        } else if (errorListener != null ) {
            errorListener.onError(new Exception("No DATA"));

        }
    }

    /**
     * Picks one entry uniformly with a fresh Random; with three entries, each has a one-in-three
     * chance. Saves it under its last path segment and returns the URL, or an empty string.
     */
    public static String downloadRandomFile(List<String> list,Context context) {
        if (isNetworkAvailable(context)) {
            if (list != null && !list.isEmpty()) {
                String url = list.get(new Random().nextInt(list.size()));
                // The entry is passed to new URL as it stands, so an entry without a protocol,
                // such as First.png, fails there and yields an empty string.
                return downloadFile(url, url.substring(url.lastIndexOf('/') + 1),context);
            } else if (errorListener != null)
                errorListener.onError(new Exception("null list"));
        } else if (errorListener != null)
            errorListener.onError(new Exception("no network"));

        return "";
    }
    /**
     * Reads data.posts from the JSON body and fills the chosen list with each post's file_name.
     * Returns true on success, and false after telling errorListener on null input or bad JSON.
     */
    private static boolean parseData(String result, Context context, boolean intoServerList) {

        if (result != null) {
            try {
                // The posts array is turned back into text and parsed again, so jsonArray is a
                // separate copy of the same array.
                final String postData = new JSONObject(result).getJSONObject("data").getJSONArray("posts") + "";
                final JSONArray jsonArray = new JSONArray(postData);
                Log.e("getmedata", "All Data  : " + jsonArray.length());
                // true fills serverList and false fills configList.
                List<String> listToAdd = intoServerList ? serverList : configList;
                // The list is cleared before the loop, so an error partway through leaves the
                // earlier posts in place: posts [{file_name:A},{x:1}] leaves [A] and returns
                // false.
                listToAdd.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
//body: {"data":{"posts":[{"file_name":"First.png"},{"file_name":"Second.png"},{"file_name":"Third.png"}]}}

                    String fileUrl = jsonObject.getString("file_name");
                    listToAdd.add(fileUrl);


                }
                Log.e("getmedata", "All Data  : " + configList.size());
                Log.e("getmedata", "All Data  : " + serverList.size());
                // An empty posts array still returns true with an empty list; loadConfig then
                // fails later with null list and no config.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();

                if (errorListener != null)
                    errorListener.onError(e);
            }


        } else if (errorListener != null)
            errorListener.onError(new Exception("Null DATA"));
        return false;
    }

    /**
     * Each listener is a single static slot: setting one replaces the previous one, and null
     * silences it.
     */
    public static void setReadyListener(OnReadyListener onReadyListener) {
        readyListener = onReadyListener;
    }

    public static void setFailureListener(OnFailureListener onFailureListener) {
        failureListener = onFailureListener;
    }

    public static void setErrorListener(OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    public static void setLoadedListener(OnDataLoadedListener onLoadedListener) {
        loadedListener = onLoadedListener;
    }
}
