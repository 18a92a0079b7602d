// Stand-in for the QQ SDK's QQAuth (an outside sign-in service): creating one is all the app does.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }
}
