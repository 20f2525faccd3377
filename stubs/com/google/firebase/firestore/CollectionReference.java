package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore's CollectionReference: get() reads every document file of the
 * collection's folder (see FirebaseFirestore). A missing folder is an empty collection, as in
 * Firestore; an unset "firestore.dir" or an unreadable file fails the task.
 */
public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /**
     * The files are read before get returns; Firestore's get returns first and fetches later.
     */
    public Task<QuerySnapshot> get() {
        Task<QuerySnapshot> task = new Task<>();
        String root = System.getProperty("firestore.dir");
        if (root == null) {
            task.setException(new Exception("Firestore unavailable: firestore.dir is not set"));
            return task;
        }
        try {
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            File[] files = new File(root, path).listFiles((dir, name) -> name.endsWith(".json"));
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                    Map<String, Object> data = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Nested objects and arrays stay JSONObject and JSONArray, and null is
                        // JSONObject.NULL, where Firestore gives Maps, Lists and null.
                        data.put(key, json.get(key));
                    }
                    documents.add(new QueryDocumentSnapshot(data));
                }
            }
            task.setResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }
}
