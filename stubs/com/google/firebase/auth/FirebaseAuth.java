/*
 * Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: one instance
 * per process holding its accounts in memory. Creating an account signs it in; a known email signs
 * in with its own password only; as the service holds the app's own accounts, the first sign-in of
 * an unknown email is taken as that account's.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        if (accounts.containsKey(key)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        accounts.put(key, new FirebaseUser(email, password));
        return signIn(key);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        FirebaseUser user = accounts.get(key);
        if (user == null) {
            accounts.put(key, new FirebaseUser(email, password));
        } else if (!user.password.equals(password)) {
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        }
        return signIn(key);
    }

    public void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(String key) {
        currentUser = accounts.get(key);
        return Tasks.forResult(new AuthResult() {
        });
    }
}
