// Stand-in for Cloud Firestore's DocumentSnapshot (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public Object get(String field) {
        return data.get(field);
    }

    public Map<String, Object> getData() {
        return new HashMap<>(data);
    }

    /** The document's fields read into a new object of the class, by field name (Gson). */
    public <T> T toObject(Class<T> valueType) {
        return CollectionReference.GSON.fromJson(CollectionReference.GSON.toJsonTree(data), valueType);
    }
}
