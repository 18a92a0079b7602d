/*
 * Tests the user info screen while logged in as sales01. Its rows show the seeded user, a picked
 * picture is uploaded to the backend and shown as the avatar, and each row opens its edit screen.
 * The rows refresh from the stored user when an edit screen answers OK. setUp builds the activity
 * only after the login, so it shows sales01's data, and it keeps the server to check uploaded
 * files.
 */
package com.elrolor.ysdinghuo.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private BackendServer server;
    private OAuthService auth;
    private UserInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        YSSDK.init(RuntimeEnvironment.getApplication());
        server = TestBackend.start();
        auth = YSSDK.getService(OAuthService.class);
        TestBackend.login("sales01");
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    private String content(int id) {
        return ((NormalNameValueItem) activity.findViewById(id)).getContent();
    }

    @Test
    public void picksAndUploadsTheAvatar() throws Exception {
        assertEquals("李业务", content(R.id.nnvi_user_name));
        assertEquals("sales01", content(R.id.nnvi_user_login));
        assertEquals("13800000002", content(R.id.nnvi_user_phone));
        // The bound-phone row shows the same number as the phone row; the backend fills
        // bind_phone_ from phone_ when an account has none of its own.
        assertEquals("13800000002", content(R.id.nnvi_bind_phone));

        activity.findViewById(R.id.ll_change_avatar).performClick();
        // The gallery picker is never run. Its intent is taken here and answered below with a
        // file, as if the user had picked it.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        // A real 800x600 PNG is written into the app's cache folder, so the returned file address
        // points at a readable image.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The upload and the user update run asynchronously; the new head_img_ appearing marks
        // their end.
        TestBackend.waitFor(() -> auth.getUserInfo().getHead_img_() != null);
        String url = auth.getUserInfo().getHead_img_();
        assertTrue(url, url.startsWith(server.getUrl() + "files/"));
        // Stripping the server address and files/ leaves the stored name that BackendServer.file
        // looks up.
        byte[] stored = server.file(url.substring((server.getUrl() + "files/").length()));
        assertTrue(stored != null && stored.length > 0);
        // the avatar loads the 200-pixel address of the stored picture, which the backend serves
        Object request = activity.findViewById(R.id.iv_avatar).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(request), String.valueOf(request).contains("model=" + url + "_200,"));
        // The stored name has no _200 suffix. The backend drops such a trailing number suffix and
        // serves the original bytes, so they equal the upload.
        try (InputStream in = new URL(url + "_200").openStream()) {
            assertArrayEquals(stored, in.readAllBytes());
        }
    }

    @Test
    public void opensTheEditScreensAndRefreshesOnReturn() {
        activity.findViewById(R.id.nnvi_user_name).performClick();
        // Each getNextStartedActivity call takes the intent of the click just before it.
        Intent name = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeUserNameActivity.class.getName(), name.getComponent().getClassName());
        assertEquals("李业务", name.getStringExtra("name"));
        activity.findViewById(R.id.nnvi_user_phone).performClick();
        Intent phone = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeUserPhoneActivity.class.getName(), phone.getComponent().getClassName());
        activity.findViewById(R.id.nnvi_change_pass).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.nnvi_bind_phone).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneWebActivity.class.getName(), bind.getComponent().getClassName());
        // Without the extra, getIntExtra would give the default 0, so 1 shows that a company id
        // was put in.
        assertEquals(1, bind.getIntExtra("company", 0));

        // an edit screen stored a new user, then answers OK
        auth.updateUserInfo(new com.google.gson.Gson().toJson(auth.getUserInfo()).replace("李业务", "李新名"));
        // Answering OK with no data makes the screen reload its rows from the stored user. The
        // line above changed that user by writing it out with Gson, editing the text and storing
        // it back.
        shadowOf(activity).receiveResult(name, Activity.RESULT_OK, null);
        assertEquals("李新名", content(R.id.nnvi_user_name));

        // String.replace changes every occurrence of the old number in the stored user's JSON, so
        // every field holding that number gets the new one.
        auth.updateUserInfo(new com.google.gson.Gson().toJson(auth.getUserInfo()).replace("13800000002", "13900000009"));
        shadowOf(activity).receiveResult(bind, Activity.RESULT_OK, null);
        assertEquals("13900000009", content(R.id.nnvi_bind_phone));
        // Returning from the bind page also shows a success dialog.
        assertEquals("绑定成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.elrolor.hdbaselibrary.R.id.toast_msg)).getText().toString());
    }
}
