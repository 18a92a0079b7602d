package com.elrolor.hdbaselibrary.common.appinfo;

/**
 * The newest app version as the server reports it for a platform.
 */
public class AppInfoBean {
    private String version;
    private boolean need_update_;
    private String updateMessage;
    private String downLoadUrl;

    public String getVersion() {
        return version;
    }

    /**
     * A forced update: the dialog offers no way to skip it.
     */
    public boolean isNeed_update_() {
        return need_update_;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }
}
