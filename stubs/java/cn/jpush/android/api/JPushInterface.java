// Stand-in for the JPush SDK's JPushInterface (an outside push service): keeps the registration id,
// debug flag and the last tags set in memory so tests can read what reached the push service.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static boolean debugMode;
    /** Tags and sequence of the last setTags call; null before any. */
    public static Set<String> lastTags;
    public static int lastTagsSequence;
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers this device once: afterwards getRegistrationID answers a fixed per-process id. */
    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
    }

    /** The registration id, or "" before init, as the service has none yet. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        lastTagsSequence = sequence;
        lastTags = tags == null ? null : new HashSet<>(tags);
    }
}
