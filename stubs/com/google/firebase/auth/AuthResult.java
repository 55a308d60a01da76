// Stand-in for Firebase Authentication's AuthResult (see FirebaseAuth): what a successful sign-in gives.
package com.google.firebase.auth;

public class AuthResult {
}
