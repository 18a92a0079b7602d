/*
 * Sends the push SDK's broadcasts to the app's own package and checks what the receivers do with
 * them. An order message plays the notification sound, an opened notification starts the untitled
 * web screen for http addresses only, and a registration id is stored and logged, with the push
 * service resolvable by its action. deliver puts the JSON under the SDK's extra key and idles the
 * main looper, because broadcasts are dispatched on it and the receivers have not run until it
 * idles.
 */
package com.elrolor.ysdinghuo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.ShareDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Push broadcasts as the push SDK delivers them, through the receivers the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        YSSDK.init(app);
    }

    private void deliver(String action, String extra) {
        // setPackage limits delivery to this app's receivers, the ones its manifest declares.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOrderMessagePlaysTheNotificationSound() {
        // Gives the raw sound's data source a 1000 ms duration and no preparation delay, which
        // ShadowMediaPlayer needs before it accepts that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName()
                + "/" + R.raw.notification_s), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, so the test can count how many the receiver made.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        deliver("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"sound\":\"other.mp3\"}");
        // A message naming any other sound creates no player at all.
        assertEquals(0, players.size());

        deliver("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"sound\":\"order_sound.mp3\"}");
        assertEquals(1, players.size());
        ShadowMediaPlayer shadow = shadowOf(players.get(0));
        assertEquals(R.raw.notification_s, shadow.getSourceResId());
        // One message makes one player, on the notification_s resource and already started.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
    }

    @Test
    public void anOpenedNotificationOpensItsAddress() {
        deliver("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"url_\":\"ftp://127.0.0.1/x\"}");
        // An address with a non-http scheme starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        deliver("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"url_\":\"http://127.0.0.1/order?id=1\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebNoTitleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/order?id=1", started.getStringExtra("notification_url"));
        // The activity is started from the receiver's application context, which Android only
        // allows with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theRegistrationReachesBothReceiversAndThePushServiceIsDeclared() {
        // Both actions carry the same registration id; the test checks one effect per receiver,
        // the stored value and the MessageReceiver2 log line.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8b2c3d4e5"));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8b2c3d4e5"));
        // One idle runs both queued broadcasts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1a0018970a8b2c3d4e5", ShareDataManager.getInstance().getPara("cn.jpush.android.REGISTRATION_ID"));
        boolean registered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MessageReceiver2")) {
            // With |= any single matching log item is enough.
            registered |= item.msg.equals("onRegister : 1a0018970a8b2c3d4e5");
        }
        assertTrue(registered);
        // Resolving the service by its action shows the manifest declares MyJCommonService with
        // that intent filter in this package.
        assertEquals(MyJCommonService.class.getName(), app.getPackageManager().resolveService(
                new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName()), 0).serviceInfo.name);
    }
}
