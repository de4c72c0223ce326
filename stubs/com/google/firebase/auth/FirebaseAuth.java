// Stand-in for com.google.firebase.auth.FirebaseAuth: holds the signed-in user in memory (no real sign-in).
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Firebase has no such method and signs in asynchronously with credentials.
     */
    public synchronized FirebaseUser signIn(String email) {
        currentUser = new FirebaseUser(email);
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
