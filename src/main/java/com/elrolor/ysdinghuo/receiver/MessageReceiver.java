/*
 * Receives JPush broadcasts and branches on the intent action. A registration broadcast stores the
 * registration id through ShareDataManager. Custom-message and notification-received broadcasts
 * both go to processCustomMessage, which reads the "sound" field from the JSON extra and plays an
 * order voice prompt plus a notification tone. A notification-opened broadcast reads "url_" from
 * the same extra and opens a web page. getParam and printBundle each parse the
 * "cn.jpush.android.EXTRA" string as JSON: getParam fetches one field and printBundle logs every
 * field.
 */
package com.elrolor.ysdinghuo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送接收器
 *
 */


public class MessageReceiver extends BroadcastReceiver {

    private final static String TAG = "MessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including a null bundle reaching printBundle or a branch, is caught and
        // logged here, so a failure in one branch ends handling.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before any action check, so the extras of every broadcast are
            // walked and logged, whatever its action.
            Log.e(TAG, "[MessageReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // The constant is on the left of equals, so a null action matches no branch and
            // reaches the final else instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.e(TAG, "[MessageReceiver] 接收Registration Id : " + regId);
                ShareDataManager manager = ShareDataManager.getInstance();
                manager.save(context, "cn.jpush.android.REGISTRATION_ID", regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.e(TAG, "[MessageReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.e(TAG, "[MessageReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the id key is absent.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.e(TAG, "[MessageReceiver] 接收到推送下来的通知的ID: " + notificationId);


                // Received notifications go through the same sound handling as custom messages, so
                // an order sound plays for either kind.
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.e(TAG, "[MessageReceiver] 用户点击打开了通知");
                String mUrl = getParam(bundle, "url_");
                if (TextUtil.isNotEmpty(mUrl) && (mUrl.startsWith("http:") || mUrl.startsWith("https:"))) {
                    Log.e(TAG, "[MessageReceiver] url====" + mUrl);
                    WebNoTitleActivity.startWithNotification(context, mUrl);
                }


            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.e(TAG, "[MessageReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.e(TAG, "[MessageReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.e(TAG, "[MessageReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MessageReceiver] onReceive failed", e);
        }
    }

    /**
     * 获取附加数据中name的内容
     *
     * @param bundle
     * @param name
     * @return
     */
    private static String getParam(Bundle bundle, String name) {
        // Starts as "" so that a missing field and an unparsable extra both yield an empty string,
        // which callers test with TextUtil.isNotEmpty.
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
        for (String key : bundle.keySet()) {
            // The notification id and the connection flag are read with typed getters; every other
            // plain key falls through to bundle.get.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra adds nothing to the output and only logs a line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.e(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator it = json.keys();
                    while (it.hasNext()) {
                        String myKey = (String) it.next();
                        // Each JSON field gets its own line, so {"a":"1"} becomes
                        // "\nkey:cn.jpush.android.EXTRA, value: [a - 1]".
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

    /**
     * Plays only when the sound field is exactly "order_sound.mp3"; any other value, an empty
     * field or an unparsable extra does nothing.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String mSound = getParam(bundle, "sound");
        if (TextUtil.isNotEmpty(mSound)) {
            if (mSound.equals("order_sound.mp3")) {
                SoundHelper.get().playOrder();//语音
                // A voice prompt from SoundHelper starts first and a raw notification tone is
                // started right after it, so both may sound together. The player made here is
                // released once the tone has played.
                MediaPlayer mp = MediaPlayer.create(context, R.raw.notification_s);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }
        }
    }

    /**
     * Plays the raw notification tone only when the ringer is in normal mode, so silent and
     * vibrate modes stay quiet.
     */
    private void playFromRawFile(Context context) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            try {
                MediaPlayer mediaPlayer = new MediaPlayer();
                // A raw resource sits at a range inside the package file, so it is read through
                // its descriptor together with its start offset and length.
                AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.notification_s);
                try {
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    // The descriptor is closed right after setDataSource, and prepare then runs
                    // synchronously before start.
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
