// Stand-in for Cloud Firestore's CollectionReference (see FirebaseFirestore): holds the documents
// in the order added, as maps made from the added objects by Gson (field names become keys, whole
// numbers become Long), and tells each matching listener about every add.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference extends Query {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    final List<Query.Listener> listeners = new ArrayList<>();

    CollectionReference() {
        super(null, Collections.emptyList());
    }

    @Override
    CollectionReference collection() {
        return this;
    }

    public Task<DocumentReference> add(Object data) {
        // Gson reads the object's fields, not its getters as Firestore's own mapper does, and this
        // Gson drops null fields, whereas Firestore stores them as null values.
        Map<String, Object> fields = GSON.fromJson(GSON.toJsonTree(data), new TypeToken<Map<String, Object>>() { }.getType());
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        QueryDocumentSnapshot added = new QueryDocumentSnapshot(id.toString(), fields);
        Handler main = new Handler(Looper.getMainLooper());
        synchronized (this) {
            documents.put(id.toString(), fields);
            for (Query.Listener listener : listeners) {
                if (listener.query.matches(fields)) {
                    QuerySnapshot snapshot = listener.query.snapshot(new DocumentChange(DocumentChange.Type.ADDED, added));
                    main.post(() -> listener.deliver(snapshot));
                }
            }
        }
        return Tasks.forResult(new DocumentReference(id.toString()));
    }
}
