// Stand-in for the QQ SDK's Tencent entry (an outside sign-in service): creating one is all the app does.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
