// Stand-in for Cloud Firestore's Query (see FirebaseFirestore): the documents of a collection whose
// fields equal the given values (numbers compare by value).
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    private final CollectionReference collection;
    private final List<Object[]> equalities;

    Query(CollectionReference collection, List<Object[]> equalities) {
        this.collection = collection;
        this.equalities = equalities;
    }

    CollectionReference collection() {
        return collection;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(equalities);
        more.add(new Object[]{field, value});
        return new Query(collection(), more);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot(null));
    }

    /** Reports all matching documents as ADDED at once, then each matching add. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Listener registered = new Listener(this, listener);
        CollectionReference collection = collection();
        QuerySnapshot first;
        synchronized (collection) {
            collection.listeners.add(registered);
            first = snapshot(null);
        }
        new Handler(Looper.getMainLooper()).post(() -> registered.deliver(first));
        return () -> {
            synchronized (collection) {
                collection.listeners.remove(registered);
            }
            registered.removed = true;
        };
    }

    boolean matches(Map<String, Object> fields) {
        for (Object[] equality : equalities) {
            // A missing field reads as null here, so whereEqualTo(field, null) also matches
            // documents without the field; Firestore leaves documents that lack a field out of any
            // filter on it.
            Object actual = fields.get((String) equality[0]);
            Object wanted = equality[1];
            boolean equal = actual instanceof Number && wanted instanceof Number
                    ? ((Number) actual).doubleValue() == ((Number) wanted).doubleValue()
                    : Objects.equals(actual, wanted);
            if (!equal) return false;
        }
        return true;
    }

    /** The matching documents, with the given change, or with all of them as ADDED when null. */
    QuerySnapshot snapshot(DocumentChange change) {
        CollectionReference collection = collection();
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        List<DocumentChange> changes = new ArrayList<>();
        synchronized (collection) {
            // Documents come in the order they were added, while Firestore sorts a query's results
            // by document id when no order is given.
            for (Map.Entry<String, Map<String, Object>> document : collection.documents.entrySet()) {
                if (matches(document.getValue())) {
                    QueryDocumentSnapshot snapshot = new QueryDocumentSnapshot(document.getKey(), document.getValue());
                    documents.add(snapshot);
                    if (change == null) changes.add(new DocumentChange(DocumentChange.Type.ADDED, snapshot));
                }
            }
        }
        if (change != null) changes.add(change);
        return new QuerySnapshot(documents, changes);
    }

    static final class Listener {
        final Query query;
        private final EventListener<QuerySnapshot> listener;
        volatile boolean removed;

        Listener(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver(QuerySnapshot snapshot) {
            if (!removed) listener.onEvent(snapshot, null);
        }
    }
}
