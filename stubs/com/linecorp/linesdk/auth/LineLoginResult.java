// Stand-in for the LINE sign-in SDK (not rebuilt; sign-in goes to the LINE app, if installed): a sign-in's profile (b) and credential (c).
package com.linecorp.linesdk.auth;

public class LineLoginResult {
    public static class Profile {
        private final String userId;

        public Profile(String userId) { this.userId = userId; }

        public String a() { return userId; }
    }

    public static class Token {
        private final String value;

        public Token(String value) { this.value = value; }

        public String a() { return value; }
    }

    public static class Credential {
        private final Token token;

        public Credential(Token token) { this.token = token; }

        public Token a() { return token; }
    }

    private final Profile profile;
    private final Credential credential;

    public LineLoginResult(Profile profile, Credential credential) {
        this.profile = profile;
        this.credential = credential;
    }

    public Profile b() { return profile; }

    public Credential c() { return credential; }
}
