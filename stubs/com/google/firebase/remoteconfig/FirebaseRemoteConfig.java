// Stand-in for Firebase Remote Config (remote service, not served in a usable form): nothing is
// fetched; a key's value is the setting -Dremoteconfig.<key>=true (the activated config), else false.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return Boolean.getBoolean("remoteconfig." + key);
    }
}
