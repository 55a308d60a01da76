// Stand-in for Cloud Firestore's FirebaseFirestoreException (see FirebaseFirestore). The in-process
// database has no failures to report, so listeners always get null.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
