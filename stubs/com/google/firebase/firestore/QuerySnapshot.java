package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/** Stand-in for Firestore's QuerySnapshot: the documents one get() read. */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    /**
     * Offers only isEmpty and iteration, where Firestore's also has getDocuments, size and
     * getMetadata.
     */
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
