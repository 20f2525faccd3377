package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore: a read-only local document store. The folder named by the Java
 * system property "firestore.dir" holds one folder per collection and one JSON object file per
 * document (<dir>/<collection>/<document id>.json).
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /**
     * No FirebaseApp is needed here; Firestore's getInstance throws when no default app exists.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
