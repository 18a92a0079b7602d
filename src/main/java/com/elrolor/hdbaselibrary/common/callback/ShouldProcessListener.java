package com.elrolor.hdbaselibrary.common.callback;

/**
 * Told by YSLibrary when the user is no longer logged in or the network comes and goes.
 */
public interface ShouldProcessListener {
    void unlogin(int code);

    void networkAvailable();

    void networkLost();
}
