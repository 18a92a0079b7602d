/*
 * Exercises label printing end to end under Robolectric. setUp drops any printer connection and
 * the record of sent bytes, logs in to the test backend, opens HomeActivity and waits for its four
 * goods rows. The tests then check goods for batch printing, open a single-label preview, or
 * choose a printer from the Bluetooth list, each next screen built from the intent the previous
 * one started. What the printer received is read back from BluetoothPort.sent, decoded as GBK and
 * split into TSPL lines, so counts of PRINT, QRCODE and TEXT lines show how many labels went out
 * and what each carried.
 */
package com.elrolor.ysdinghuo.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.print.PrintService;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gprinter.io.BluetoothPort;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import allelin.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LabelPrintTest {

    /**
     * Bluetooth address used for the printer in every connecting test; Robolectric's adapter
     * returns a device for any well-formed address.
     */
    private static final String MAC = "00:11:22:33:44:55";
    private HomeActivity home;
    private RecyclerView goods;

    /** No printer connected, nothing sent; the manager logged in and the label goods list open. */
    @Before
    public void setUp() throws Exception {
        // The PrinterManager instance can still hold a connection from an earlier test, so it is
        // disconnected before anything else.
        PrinterManager.getInstance().disconnect();
        // Cleared so byte counts and line lists cover only this test.
        BluetoothPort.sent.reset();
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
        TestBackend.login("admin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        goods = list(home, R.id.recv_goods);
        // The goods arrive from the backend asynchronously; row positions 0 to 3 used by the tests
        // are only valid once all four are in.
        TestBackend.waitFor(() -> goods.getAdapter().getItemCount() == 4);
    }

    private static RecyclerView list(Activity activity, int id) {
        // The view with the given id wraps a container whose second child is the RecyclerView, so
        // this path is tied to that layout.
        return (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getChildAt(1);
    }

    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper lets the RecyclerView lay out after the scroll; before that an
        // off-screen position has no view holder and this call returns null.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // The app's toasts carry their own view, so the message is read from its tv_toast_msg text
        // view.
        return text(ShadowToast.getLatestToast().getView(), R.id.tv_toast_msg);
    }

    /** The TSPL lines the printer received that start with the prefix. */
    private static List<String> sent(String prefix) {
        List<String> lines = new ArrayList<>();
        for (String line : new String(BluetoothPort.sent.toByteArray(), Charset.forName("GBK")).split("\r\n")) {
            // The trailing space in the "PRINT " prefix keeps other commands that begin with those
            // letters out of the count.
            if (line.startsWith(prefix)) lines.add(line);
        }
        return lines;
    }

    private static void runUntilFinished(Activity activity) throws Exception {
        TestBackend.waitFor(() -> {
            // Each poll advances the main looper by 500 ms so delayed print steps run, until the
            // activity finishes after printing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.isFinishing();
        });
    }

    @Test
    public void batchPrintSendsEveryCheckedGoodsWithItsCopiesAndAsksForAPrinterWithoutOne() throws Exception {
        // DD-1001 (2 formats) and TD-3001 (1 format): a label each, copies starting at the format count.
        row(goods, 0).performClick();
        row(goods, 3).performClick();
        home.findViewById(R.id.tv_batch_print).performClick();
        BatchPrintActivity activity = Robolectric.buildActivity(BatchPrintActivity.class, next(home)).setup().get();
        RecyclerView rv = list(activity, R.id.srv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("DD-1001", text(row(rv, 0), R.id.tv_code));
        // Copies start at the format count: DD-1001 has 2 formats, so 2; TD-3001 starts at 1 and
        // one add makes 2, for 2 + 2 = 4 labels in all.
        assertEquals("2", text(row(rv, 0), R.id.tv_amv_count));
        row(rv, 1).findViewById(R.id.tv_amv_add).performClick();
        assertEquals("2", text(row(rv, 1), R.id.tv_amv_count));

        // No printer: nothing is sent and the user is sent to set one up.
        activity.findViewById(R.id.btn_print).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no printer connected not one byte reaches the port.
        assertEquals(0, BluetoothPort.sent.size());
        // The dialog's right button takes the user to the printer list instead of printing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertEquals(BlueToothPrinterListActivity.class.getName(), next(activity).getComponent().getClassName());

        // Connects straight through PrinterManager, without going through the printer list screen.
        PrinterManager.getInstance().connectPrinter(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), activity, null);
        activity.findViewById(R.id.btn_print).performClick();
        runUntilFinished(activity);
        assertEquals("打印完成", toast());
        List<String> qrcodes = sent("QRCODE");
        assertEquals(4, sent("PRINT ").size());
        assertEquals(4, qrcodes.size());
        // Labels go out in list order: the first two QR lines carry goods id 1 (DD-1001) and the
        // last two id 4 (TD-3001).
        assertTrue(qrcodes.get(0).endsWith("goods?id_=1\"") && qrcodes.get(1).endsWith("goods?id_=1\""));
        assertTrue(qrcodes.get(2).endsWith("goods?id_=4\"") && qrcodes.get(3).endsWith("goods?id_=4\""));
        // One TEXT line per label, so index 3 is the fourth label, a TD-3001 copy.
        assertTrue(sent("TEXT").get(3).endsWith(",\"TD-3001\""));
    }

    @Test
    public void printWithNoGoodsDoesNothing() {
        // Built without an intent, so the screen holds no goods and pressing print must not even
        // show the no-printer dialog.
        BatchPrintActivity activity = Robolectric.buildActivity(BatchPrintActivity.class).setup().get();
        activity.findViewById(R.id.btn_print).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingBeforeTheBatchPrintStartsSendsNothing() throws Exception {
        row(goods, 0).performClick();
        home.findViewById(R.id.tv_batch_print).performClick();
        BatchPrintActivity activity = Robolectric.buildActivity(BatchPrintActivity.class, next(home)).setup().get();
        PrinterManager.getInstance().connectPrinter(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), activity, null);
        activity.findViewById(R.id.btn_print).performClick();
        // Back is pressed before the looper runs any of the print work the click posted, so once
        // the queued work runs nothing may be sent.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, BluetoothPort.sent.size());
    }

    @Test
    public void previewShowsTheLabelsQrCodeAndPrintsItsCopiesOnceAPrinterIsChosen() throws Exception {
        // XD-2001 has 2 formats.
        row(goods, 2).findViewById(R.id.tv_print).performClick();
        GoodsLabelPreviewActivity preview = Robolectric.buildActivity(GoodsLabelPreviewActivity.class, next(home)).setup().get();
        assertEquals("XD-2001", text(preview.getWindow().getDecorView(), R.id.tv_code));
        // The preview's QR bitmap is decoded with ZXing; the PURE_BARCODE hint tells the reader
        // the image holds only an upright code, which fits a generated bitmap.
        Bitmap qr = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.iv_qcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The host is the loopback address with a port the test backend chose, so only the start
        // and the goods path with id 3 are fixed; the url is the failure message.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/buyer/goods?id_=3"));

        // Copies: not below 1, then up to 3.
        View minus = preview.findViewById(R.id.tv_amv_minues);
        minus.performClick();
        minus.performClick();
        // XD-2001 starts at 2 copies: the first minus goes to 1, the second is refused with this
        // toast; two adds then go 1 to 2 to 3.
        assertEquals("最少打印1张", toast());
        preview.findViewById(R.id.tv_amv_add).performClick();
        preview.findViewById(R.id.tv_amv_add).performClick();
        assertEquals("3", text(preview.getWindow().getDecorView(), R.id.tv_amv_count));

        // No printer: the printer list opens; choosing one there returns to the preview.
        preview.findViewById(R.id.tv_print).performClick();
        Intent chooser = next(preview);
        assertEquals(BlueToothPrinterListActivity.class.getName(), chooser.getComponent().getClassName());
        // One bonded device gives the printer list a single row at position 0.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(
                Collections.singleton(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)));
        BlueToothPrinterListActivity printers = Robolectric.buildActivity(BlueToothPrinterListActivity.class, chooser).setup().get();
        row((RecyclerView) printers.findViewById(R.id.rv_device), 0).findViewById(R.id.btn_connect).performClick();
        // Opened from the preview, the list finishes once a printer connects, unlike the settings
        // case where it stays open.
        assertTrue(printers.isFinishing());

        preview.findViewById(R.id.tv_print).performClick();
        runUntilFinished(preview);
        assertEquals(3, sent("PRINT ").size());
        // Each copy's QR line ends with the url decoded from the preview image, so the printed
        // code matches the shown one.
        for (String qrcode : sent("QRCODE")) assertTrue(qrcode.endsWith(",\"" + url + "\""));
        assertEquals(3, sent("TEXT").size());
        assertTrue(sent("TEXT").get(0).endsWith(",\"XD-2001\""));
    }

    @Test
    public void printerListConnectsTheChosenDeviceRemembersItAndDisconnects() throws Exception {
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(printer).setName("GP-3120");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        // is_setting marks the list as opened from settings, so it stays open after connecting.
        Intent intent = new Intent(home, BlueToothPrinterListActivity.class).putExtra("is_setting", true);
        BlueToothPrinterListActivity activity = Robolectric.buildActivity(BlueToothPrinterListActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_device);
        assertEquals("GP-3120", text(row(rv, 0), R.id.device_name));
        assertEquals("MAC地址:" + MAC, text(row(rv, 0), R.id.device_mac));
        // The disconnect button stays hidden until the device is connected.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.btn_disconnect).getVisibility());

        row(rv, 0).findViewById(R.id.btn_connect).performClick();
        assertEquals("连接成功", toast());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.btn_disconnect).getVisibility());
        assertTrue(PrinterManager.getInstance().getPrinterStatus());

        // The connection dropped (as on leaving the app): the remembered printer reconnects.
        PrinterManager.getInstance().disconnect();
        assertFalse(PrinterManager.getInstance().getPrinterStatus());
        // check reconnects without a device being passed, which only works if the earlier connect
        // remembered the printer.
        PrinterManager.getInstance().check(activity, null);
        assertTrue(PrinterManager.getInstance().getPrinterStatus());

        row(rv, 0).findViewById(R.id.btn_disconnect).performClick();
        assertFalse(PrinterManager.getInstance().getPrinterStatus());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.btn_disconnect).getVisibility());
        // Disconnecting from the list also clears the stored print info, so check would have no
        // printer to reconnect to.
        assertNull(YSSDK.getService(PrintService.class).getPrintInfoBean());
    }
}
