// Stand-in for Baidu Mobile Statistics' StatService (an outside analytics service): calls are accepted and dropped.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void start(Context context) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
