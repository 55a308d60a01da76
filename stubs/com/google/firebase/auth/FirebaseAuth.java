// Stand-in for Firebase Authentication (not served; sign-in is an outside service): phone sign-in
// with the one-time code PhoneAuthProvider issued.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Verification id to code, of the codes issued and not yet used. */
    final Map<String, String> issued = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Succeeds once for the code issued with the credential's verification id. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        String pending;
        synchronized (issued) {
            pending = issued.get(phone.verificationId);
            if (pending == null) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                        "The verification code has expired or was already used."));
            }
            if (!pending.equals(phone.getSmsCode())) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                        "The verification code is invalid."));
            }
            issued.remove(phone.verificationId);
        }
        return Tasks.forResult(new AuthResult());
    }
}
