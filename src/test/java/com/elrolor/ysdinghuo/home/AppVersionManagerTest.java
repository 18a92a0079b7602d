/*
 * Checks the update prompt, which compares the installed versionName with the version the backend
 * serves and shows a dialog tied to the current screen when the backend's version is newer. Tests
 * set YSApplication.isFirstIn and build a WebNoTitleActivity. They then either wait for the check
 * the screen schedules itself or call AppVersionManager.checkUpdate directly. dialogOf picks out
 * the dialog belonging to that activity, and one test calls ConfigManager.haveNew directly to
 * check how version parts are compared.
 */
package com.elrolor.ysdinghuo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.ConfigManager;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.YSApplication;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.utils.LogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** The version check against the backend's android version (9.1.0; this build is 1.0.7). */
@RunWith(RobolectricTestRunner.class)
public class AppVersionManagerTest {

    /**
     * Kept so tests can change backend rows with set and build the expected download address from
     * getUrl.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        YSSDK.init(RuntimeEnvironment.getApplication());
        // An earlier start in this JVM (LogManager.init) may have turned the log off; this test reads it.
        LogUtils.setDebug(true);
    }

    /** The dialog this activity shows (a timer of an earlier test's screen may show one of its own). */
    private static Dialog dialogOf(Activity activity) {
        // Each dialog's context is unwrapped through its ContextWrapper layers until it reaches
        // the activity or something that is not a wrapper. A dialog usually holds a themed wrapper
        // around the activity, so a plain equality check would miss it. Returns null when no shown
        // dialog belongs to the activity.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity) return dialog;
        }
        return null;
    }

    @Test
    public void aNewerVersionShowsTheDialogAndUpdateOpensItsDownload() throws Exception {
        // StartActivity marks the first entry; the web app's home page then checks after 5 s.
        YSApplication.isFirstIn = true;
        // The test does not call checkUpdate here, so the dialog can only come from the screen's
        // own delayed check, and the wait has to outlast that delay.
        final WebNoTitleActivity activity = Robolectric.buildActivity(WebNoTitleActivity.class).setup().get();
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogOf(activity) != null;
            }
        });
        Dialog dialog = dialogOf(activity);
        // The dialog body shows the release notes that the backend serves for the newer version.
        assertEquals("1. 新增订单统计\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // but_right starts an ACTION_VIEW intent on the package file, whose address is built from
        // the backend's base URL and version 9.1.0, and then dismisses the dialog.
        dialog.findViewById(R.id.but_right).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(backend.getUrl() + "files/shop-9.1.0.apk", download.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aForcedUpdateHasNoCloseIcon() throws Exception {
        // Setting need_update_ on the first versions row makes the update forced. The dialog then
        // shows the single button but_one and hides the close icon.
        backend.set("versions", 1, "need_update_", true);
        final WebNoTitleActivity activity = Robolectric.buildActivity(WebNoTitleActivity.class).setup().get();
        YSApplication.isFirstIn = true;
        // The check is called directly with 0. The next test passes 100, and its check is meant to
        // fall due only after the screen has closed.
        AppVersionManager.get(activity).checkUpdate(0);
        TestBackend.waitFor(() -> dialogOf(activity) != null);
        assertEquals(View.VISIBLE, dialogOf(activity).findViewById(R.id.but_one).getVisibility());
        assertEquals(View.GONE, dialogOf(activity).findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void aCheckDueAfterTheScreenClosedShowsNoDialog() throws Exception {
        ActivityController<WebNoTitleActivity> screen = Robolectric.buildActivity(WebNoTitleActivity.class).setup();
        YSApplication.isFirstIn = true;
        // The check is scheduled and the screen is then finished and taken through pause, stop and
        // destroy before the check runs. Two seconds of wall-clock time are then allowed to pass
        // through waitFor so that the check and its reply can run, and no dialog may appear for
        // the destroyed screen.
        AppVersionManager.get(screen.get()).checkUpdate(100);
        screen.get().finish();
        screen.pause().stop().destroy();
        final long end = System.currentTimeMillis() + 2000;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(dialogOf(screen.get()));
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        // The installed versionName is set through the package manager's shadow to the backend's
        // version, so the backend offers nothing newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "9.1.0";
        WebNoTitleActivity activity = Robolectric.buildActivity(WebNoTitleActivity.class).setup().get();
        YSApplication.isFirstIn = true;
        AppVersionManager.get(activity).checkUpdate(0);
        // An absent dialog alone would also pass before the check had run at all. The wait is
        // therefore for ConfigManager's log line reporting the comparison result false.
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConfigManager")) {
                    if (item.msg.equals("is have new version on market : false")) return true;
                }
                return false;
            }
        });
        assertNull(dialogOf(activity));
    }

    @Test
    public void aTwoDigitVersionPartIsNewerThanAOneDigitOne() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9";
        // The second parts are 9 and 10, and haveNew must rank 10 as the larger number. Comparing
        // the strings "1.9" and "1.10" character by character would instead rank "1.9" higher.
        assertTrue(ConfigManager.newInstance(Robolectric.buildActivity(Activity.class).get()).haveNew("1.10"));
    }
}
