// Stand-in for Google's One Tap sign-in (its identity API is not in the served play-services-auth):
// the credential that a sign-in returns; e() is the Google ID token that the app's server checks.
package com.google.android.gms.auth.api.identity;

public class SignInCredential {
    private final String id;
    private final String googleIdToken;

    public SignInCredential(String id, String googleIdToken) {
        this.id = id;
        this.googleIdToken = googleIdToken;
    }

    public String getId() { return id; }

    public String getGoogleIdToken() { return googleIdToken; }

    public String e() { return googleIdToken; }
}
