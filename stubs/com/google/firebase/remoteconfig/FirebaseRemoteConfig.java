// Stand-in for Firebase Remote Config (remote service, not served in a usable form): nothing is
// fetched and no defaults are set, so every key has no value and reads as false.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
