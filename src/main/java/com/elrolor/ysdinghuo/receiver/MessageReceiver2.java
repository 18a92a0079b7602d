/*
 * Receives JPush events through the callback-style JPushMessageReceiver, where only registration
 * is overridden: onRegister passes the id to the base class and then logs it. The private helpers
 * parse the "cn.jpush.android.EXTRA" JSON string, format bundle extras for logging, and play the
 * order sound and the raw notification tone. Each helper works as in MessageReceiver.
 */
package com.elrolor.ysdinghuo.receiver;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送接收器
 *
 */


public class MessageReceiver2 extends JPushMessageReceiver {

    /**
     * Uses the same tag text as MessageReceiver, while onRegister logs under "MessageReceiver2".
     */
    private final static String TAG = "MessageReceiver";

    @Override
    public void onRegister(Context context, String s) {
        // The base class handles the id first, and the logging comes after.
        super.onRegister(context, s);
        Log.e("MessageReceiver2", "onRegister : " + s);
    }

    /**
     * 获取附加数据中name的内容
     *
     * @param bundle
     * @param name
     * @return
     */
    private static String getParam(Bundle bundle, String name) {
        // Returns "" when the field is absent or the extra fails to parse; other exceptions, such
        // as one from a null bundle, reach the caller.
        String paramsVal = "";
        try {
            JSONObject data = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Iterator it = data.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (key.equals(name)) {
                    paramsVal = data.optString(key);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Get message extra JSON error!");
        }
        return paramsVal;
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // The notification id and the connection flag use typed getters, the extra is expanded
        // field by field, and other keys print through bundle.get.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra is skipped with a log line and adds nothing to the
                // output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.e(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator it = json.keys();
                    while (it.hasNext()) {
                        String myKey = (String) it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String mSound = getParam(bundle, "sound");
        if (TextUtil.isNotEmpty(mSound)) {
            // Only the exact value "order_sound.mp3" triggers playback; any other value, including
            // an empty one, plays nothing.
            if (mSound.equals("order_sound.mp3")) {
                SoundHelper.get().playOrder();//语音
                // MediaPlayer.create returns a player that is already prepared, so start can
                // follow at once.
                MediaPlayer mp = MediaPlayer.create(context, R.raw.notification_s);
                mp.start();
            }
        }
    }

    private void playFromRawFile(Context context) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes skip playback.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            try {
                MediaPlayer mediaPlayer = new MediaPlayer();
                AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.notification_s);
                try {
                    // The raw resource lives at an offset inside the package file, so the offset
                    // and length are passed with the descriptor, which can be closed once set.
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    file.close();
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                } catch (IOException e) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
