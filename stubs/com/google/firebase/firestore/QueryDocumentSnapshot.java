package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for Firestore's QueryDocumentSnapshot: one document's fields. */
public class QueryDocumentSnapshot {
    /**
     * Holds fields only, where Firestore's snapshot also has getId and getReference.
     */
    private final Map<String, Object> data;

    QueryDocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
