/*
 * Handles one sign-in or sign-out request and then closes. signOut needs no screen: it signs out
 * of FirebaseAuth, clears userEmailId and finishes. Any other dataAction builds an email form
 * whose button signs in with the trimmed address, stores it as userEmailId and finishes. Both
 * paths report through finishWith.
 */
package com.ixnonor.crafts.fragment.newAI;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.makeup.eye.R;

/**
 * Signs in ("dataAction" signIn: the user gives an email) or out ("dataAction" signOut, already
 * confirmed by the caller), and returns RESULT_OK with "status" signInSuccess or signOutSuccess.
 */
public class NewLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Putting the constant first keeps a missing extra on the sign-in path.
        if ("signOut".equals(getIntent().getStringExtra("dataAction"))) {
            FirebaseAuth.getInstance().signOut();
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("userEmailId", "").apply();
            finishWith("signOutSuccess");
            return;
        }
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText email = new EditText(this);
        email.setHint(R.string.email);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setText(R.string.login_signup);
        signIn.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            // A blank entry only marks the field with an error and keeps the screen open.
            if (address.isEmpty()) {
                email.setError(getString(R.string.email));
                return;
            }
            FirebaseAuth.getInstance().signIn(address);
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("userEmailId", address).apply();
            finishWith("signInSuccess");
        });
        form.addView(email);
        form.addView(signIn);
        setContentView(form);
    }

    private void finishWith(String status) {
        // Callers tell the outcomes apart by the status extra, since both report RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("status", status));
        finish();
    }
}
