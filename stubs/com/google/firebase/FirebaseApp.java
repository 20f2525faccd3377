package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp (no Firebase project is served here). The stand-in
 * Firestore reads its documents from local files, so initialising has nothing to set up.
 */
public class FirebaseApp {
    /**
     * A new object every call here, while Firebase keeps one default app.
     */
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
