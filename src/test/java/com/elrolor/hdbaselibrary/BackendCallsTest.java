/*
 * Runs library calls against the in-process test backend that setUp starts fresh for each test,
 * after YSSDK.init has been given the Robolectric application. Service calls go through YSSDK to
 * that BackendServer. Their outcomes come back either through TestBackend.ask or as strings
 * appended to the shared heard list, which the assertions read by index. The later tests build a
 * ProductImageUploadView on a visible activity with grid, move its cells with synthetic touches
 * through drag, and read the resulting order with paths. The main looper is idled after each
 * change so the RecyclerView has laid out its cells before they are looked up by adapter position.
 */
package com.elrolor.hdbaselibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.sort.PinyinComparator;
import com.elrolor.hdbaselibrary.common.sort.StringSortable;
import com.elrolor.hdbaselibrary.photovideo.ImageUploadManager;
import com.elrolor.hdbaselibrary.photovideo.bean.UploadFileBean;
import com.elrolor.hdbaselibrary.photovideo.interfaces.OnActionListener;
import com.elrolor.hdbaselibrary.photovideo.view.ProductImageUploadView;
import com.elrolor.hdbaselibrary.photovideo.view.RecordProgressBar;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.auth.AuthService;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/**
 * The network envelope's no-login path (TokenInterceptor, ElroLorAction, YSContext), the pad
 * services' own address (Network), image upload and its grid of cells (ProductImageUploadView), and
 * the pinyin order of lists (PinyinComparator).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    /**
     * The backend setUp started; its getUrl is the prefix of the download and upload addresses
     * checked below, and its lastCode shows whether a code request reached it.
     */
    private BackendServer server;
    /**
     * Collects outcomes in the order they arrive, so assertions can compare by index; after the
     * 401 call in the first test it holds "unlogin 401" and then "failed 1 401".
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // The SDK is initialised before the backend starts and before any service is fetched,
        // because every service below is obtained through YSSDK.getService.
        YSSDK.init(RuntimeEnvironment.getApplication());
        server = TestBackend.start();
    }

    /**
     * Builds a callback that turns each outcome into exactly one line of heard, for example
     * onFailed(1, "401") adds "failed 1 401", so a test can wait on heard.size() and compare exact
     * strings.
     */
    private <T> YRequestCallback<T> record() {
        return new YRequestCallback<T>() {
            @Override
            public void onSuccess(T data) {
                heard.add("success " + data);
            }

            @Override
            public void onFailed(int code, String msg) {
                heard.add("failed " + code + " " + msg);
            }

            @Override
            public void onException(Throwable throwable) {
                heard.add("exception " + throwable);
            }
        };
    }

    @Test
    public void withoutATokenAnOpenPathAnswersAndAnAuthPathEndsTheStoredLogin() throws Exception {
        // a user is stored but the session token is gone
        UserInfoUtil.saveUserInfo("{\"id_\":2,\"name_\":\"李业务\",\"type_\":2,\"company_id_\":1}");
        // Registered so the no-login notice lands in heard next to the callback outcome; the
        // network hooks stay empty because nothing here checks them.
        YSSDK.addShouldProcessListener(new ShouldProcessListener() {
            @Override
            public void unlogin(int code) {
                heard.add("unlogin " + code);
            }

            @Override
            public void networkAvailable() {
            }

            @Override
            public void networkLost() {
            }
        });

        // the version check is a noAuth path: it answers without a token (CommonService)
        AppInfoBean info = (AppInfoBean) TestBackend.ask(callback -> YSSDK.getService(CommonService.class).getAppInfo(callback));
        assertEquals("9.1.0", info.getVersion());
        assertFalse(info.isNeed_update_());
        // The download address is built on this test server's own URL, which shows the answer came
        // from the started backend.
        assertEquals(server.getUrl() + "files/shop-9.1.0.apk", info.getDownLoadUrl());
        // The stored user is still present before the auth call, so the later assertNull shows
        // that the 401 is what removes it.
        assertTrue(YSSDK.getService(OAuthService.class).getUserInfo() != null);

        // an auth path answers 401: the callback fails with code 1 and the no-login callback drops the user
        YSSDK.getService(HomeService.class).getRevenueTrend(1, null, null, this.<List<com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean>>record());
        // Polls until both the listener and the callback have reported; the assertions then fix
        // their order, with the no-login notice first.
        TestBackend.waitFor(() -> heard.size() == 2);
        assertEquals("unlogin 401", heard.get(0));
        assertEquals("failed 1 401", heard.get(1));
        assertNull(UserInfoUtil.getUserInfo());
    }

    @Test
    public void anUploadedImageIsKeptByTheBackendAtTheAddressHandedBack() throws Exception {
        TestBackend.login("admin");

        File image = File.createTempFile("shop", ".png");
        // These exact bytes, including the high value 0xff, are later compared one for one with
        // what the backend stored, so any change in transfer would fail the test.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, (byte) 0xff};
        Files.write(image.toPath(), bytes);
        // A one-element array lets the anonymous callback hand a result to the test thread; all
        // three outcomes write to it, so waitFor also ends on an error and the string shows which
        // outcome occurred.
        final String[] url = new String[1];
        ImageUploadManager.newInstance().startUpload(image.getPath(), new ImageUploadManager.SingleCallBack() {
            @Override
            public void onError(Throwable throwable) {
                url[0] = "error " + throwable;
            }

            @Override
            public void onComplete(int index, String address) {
                url[0] = address;
            }

            @Override
            public void onUploadFail(int index, int code) {
                url[0] = "fail " + code;
            }
        });
        TestBackend.waitFor(() -> url[0] != null);
        // Passing the address as the message prints it on failure, for example "fail 500" when
        // onUploadFail was called instead of onComplete.
        assertTrue(url[0], url[0].startsWith(server.getUrl() + "files/"));
        // Cuts the server URL and "files/" from the handed-back address to get the stored name,
        // then asks the server for that file's bytes.
        assertArrayEquals(bytes, server.file(url[0].substring((server.getUrl() + "files/").length())));
    }

    @Test
    public void thePadServicesAskTheirOwnAddress() throws Exception {
        // A second backend, separate from the one setUp started, so the test can tell which server
        // a request reached.
        BackendServer pad = BackendServer.start(0);
        try {
            // After this assignment the code request must arrive at the pad server and not at the
            // main one; the two lastCode checks below test both sides of that.
            UrlConstants.AIO_URL = pad.getUrl();
            assertEquals("验证码已发送", TestBackend.ask(cb -> YSSDK.getService(AuthService.class).getQuickLoginCode("13800000002", 1, cb)));
            assertTrue(pad.lastCode("13800000002") != null);
            assertNull(server.lastCode("13800000002"));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the second server
            // running.
            pad.stop();
        }
    }

    @Test
    public void digitsSortBeforeLettersAndAmongThemselves() {
        List<StringSortable> list = new ArrayList<>();
        // The names are given out of order and mix digits and letters; each item's pinyin is its
        // own name, and its first pinyin is that name's first character.
        for (final String pinyin : new String[]{"1hao", "beijing", "3hao", "2hao", "anhui"}) {
            StringSortable item = new StringSortable() {
                @Override
                public String getName() {
                    return pinyin;
                }
            };
            item.setPinYin(pinyin);
            item.setFirstPinYin(pinyin.substring(0, 1));
            list.add(item);
        }
        // The expected order puts digits before letters, with digits ascending and letters
        // alphabetical: 1hao, 2hao, 3hao, anhui, beijing.
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (StringSortable item : list) names.add(item.getName());
        assertEquals("[1hao, 2hao, 3hao, anhui, beijing]", names.toString());
    }

    /** A grid of image cells with these paths, on a shown screen. */
    private ProductImageUploadView grid(int max, String... paths) {
        // setup drives the activity through its start-up lifecycle and visible attaches its
        // window, so the view set as content below is measured and laid out.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ProductImageUploadView view = new ProductImageUploadView(screen);
        view.setMaxCount(max);
        ArrayList<UploadFileBean> list = new ArrayList<>();
        for (String path : paths) list.add(new UploadFileBean(path, 1));
        view.setData(list);
        screen.setContentView(view);
        // Runs the posted layout work so that view holders exist for every adapter position before
        // the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static RecyclerView cells(ProductImageUploadView view) {
        return view.findViewById(R.id.rl_upload_groud);
    }

    /**
     * Joins the current item paths in order, so "bac" means b is now first and a second.
     */
    private static String paths(ProductImageUploadView view) {
        StringBuilder out = new StringBuilder();
        for (UploadFileBean bean : view.getImagePaths()) out.append(bean.getPath());
        return out.toString();
    }

    /** A long press on cell from, then the finger moves it past cell to (on its right) and lifts. */
    private static void drag(ProductImageUploadView view, int from, int to) {
        RecyclerView cells = cells(view);
        View a = cells.findViewHolderForAdapterPosition(from).itemView;
        View b = cells.findViewHolderForAdapterPosition(to).itemView;
        // The finger starts at the centre of cell from; dx is the distance between the two cells'
        // left edges plus 2 pixels, so with 100-pixel cells at left 0 and 100, dx is 102 and the
        // finger ends just inside the target.
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f, dx = b.getLeft() - a.getLeft() + 2;
        long down = SystemClock.uptimeMillis();
        // Every event shares the same down time, so together they form a single gesture.
        cells.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second of idling is longer than the platform's default long-press timeout, so the
        // long press fires and the drag starts before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cells.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx, y, 0));
        cells.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx, y, 0));
        cells.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        // Lets the move and drop work posted by the drag finish before the caller reads the order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theItemThatFillsTheGridTakesTheAddCellsPlace() {
        // With a maximum of 3 and two images, the grid shows the two images plus the add cell.
        ProductImageUploadView view = grid(3, "a", "b");
        view.addData(new UploadFileBean("c", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // After the third image is added there are still three children and no add-cell view, so
        // the image has replaced the add cell.
        assertEquals(3, cells(view).getChildCount());
        assertNull(view.findViewById(R.id.tv_add_detail));
    }

    @Test
    public void aCellDraggedOntoTheAddCellStaysInPlace() {
        // Ten images with a maximum of 12 leave the add cell at position 10, directly to the right
        // of cell 9, which is where drag drops it.
        ProductImageUploadView view = grid(12, "a", "b", "c", "d", "e", "f", "g", "h", "i", "j");
        drag(view, 9, 10);
        assertEquals("abcdefghij", paths(view));
    }

    @Test
    public void aDraggedCellReportsItsNewPlaceWhenDeleted() {
        ProductImageUploadView view = grid(9, "a", "b", "c");
        final List<Integer> deleted = new ArrayList<>();
        view.setOnActionListener(new OnActionListener() {
            @Override
            public void onAddMoreClick() {
            }

            @Override
            public void onItemDelete(int position) {
                deleted.add(position);
            }

            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onItemPositionChange() {
            }
        });
        // Dragging a past b swaps them to "bac", so a now sits at position 1.
        drag(view, 0, 1);
        assertEquals("bac", paths(view));
        cells(view).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_upload_delete).performClick();
        // Deleting the cell now at position 1 must report 1, its current place, and not 0, where a
        // started.
        assertEquals("[1]", deleted.toString());
    }

    @Test
    public void onlyTheFirstCellIsMarkedAsTheMainImage() {
        ProductImageUploadView view = grid(9, "a", "b", "c");
        view.setHaveMainImage(true);
        drag(view, 0, 1);
        // Setting the reordered list again rebinds every cell, so the main-image marker is redrawn
        // for the new order.
        view.setData(view.getImagePaths());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cells(view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_upload_main).getVisibility());
        assertEquals(View.GONE, cells(view).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_upload_main).getVisibility());
    }

    @Test
    public void progressReportedRightAfterTheUploadBeganIsDrawnOnItsCell() {
        ProductImageUploadView view = grid(9, "a", "b");
        // The progress is set right after the upload begins and before the looper runs, so the
        // cell must still pick up 40 when it is next drawn.
        view.beginUpload(1);
        view.setProcess(40);
        shadowOf(Looper.getMainLooper()).idle();
        RecordProgressBar bar = cells(view).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rpb_upload_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProcess());
    }
}
