// Stand-in for com.google.firebase.auth.FirebaseUser: a signed-in user known by e-mail.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
