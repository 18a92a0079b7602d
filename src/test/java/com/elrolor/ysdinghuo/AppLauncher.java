package com.elrolor.ysdinghuo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the manifest's launcher activity as the Android host would,
 * under Robolectric, with the backend stand-in (stubs/backend) on a free port of this machine, and
 * prints what each screen shows. -Dtaps="a,b" taps, in turn, the visible view or dialog button
 * whose text is a, then b (a comma inside a step is written \\,); "set:id=text" types text into the view of that id; "js:name:arg|arg"
 * plays the web page's part, calling the bridge method name with its string arguments;
 * "web-login:login:password" plays the web login page: it logs in on the backend and hands the
 * answered user (with its token) to the bridge's h5LoginSuccess, or prints the refusal; started
 * activities are followed.
 * Not part of the test run (surefire excludes it unless it is named with -Dtest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private Activity current;
    /** The screens below the current one, to return to when it finishes. */
    private final Deque<Activity> below = new ArrayDeque<>();
    /** A dialog left over from an earlier screen, not shown by the current one. */
    private Dialog earlierDialog;

    @Test
    public void start() throws Exception {
        String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
        Matcher m = Pattern.compile("<activity android:name=\"([^\"]+)\"[^>]*>\\s*<intent-filter>\\s*"
                + "<action android:name=\"android.intent.action.MAIN\"").matcher(manifest);
        if (!m.find()) throw new IllegalStateException("no launcher activity in the manifest");
        String name = m.group(1).startsWith(".") ? "com.elrolor.ysdinghuo" + m.group(1) : m.group(1);
        System.out.println("== backend stand-in at " + TestBackend.start().getUrl());
        System.out.println("== launching " + name);
        open(new Intent(RuntimeEnvironment.getApplication(), Class.forName(name)));
        String taps = System.getProperty("taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split("(?<!\\\\),")) {
            tap = tap.replace("\\,", ",");
            System.out.println("== " + tap);
            if (tap.startsWith("set:")) {
                int id = current.getResources().getIdentifier(tap.substring(4, tap.indexOf('=')), "id", current.getPackageName());
                ((TextView) current.findViewById(id)).setText(tap.substring(tap.indexOf('=') + 1));
                continue;
            }
            if (tap.startsWith("web-login:")) {
                String[] account = tap.split(":");
                okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                        .url(UrlConstants.URL + "v1/account/noAuth/login")
                        .post(new okhttp3.FormBody.Builder().add("login_", account[1]).add("password_", account[2]).build())
                        .build()).execute();
                JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                System.out.println("   backend answered: " + answer.get("message"));
                if (!answer.has("data")) continue;
                callBridge("h5LoginSuccess:" + answer.getAsJsonObject("data").get("loginUser"));
                settle();
                continue;
            }
            if (tap.startsWith("js:")) {
                callBridge(tap.substring(3));
                settle();
                continue;
            }
            View view = find(tap);
            if (view == null) {
                System.out.println("   (nothing shows \"" + tap + "\")");
                continue;
            }
            // a touch on a text that takes no taps reaches the row around it that does
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
            settle();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        earlierDialog = ShadowDialog.getLatestDialog();
        ActivityController controller = Robolectric.buildActivity(cls, intent).setup();
        if (current != null && !current.isFinishing()) below.push(current);
        current = (Activity) controller.get();
        settle();
    }

    /** Lets timers and background work run, prints the screen, then follows a started activity. */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        print();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("== started next: " + next.getComponent().getClassName() + " " + next.getExtras());
            open(next);
        } else if (current.isFinishing()) {
            System.out.println("== " + current.getClass().getSimpleName() + " finished");
            while (!below.isEmpty() && below.peek().isFinishing()) below.pop();
            if (!below.isEmpty()) {
                current = below.pop();
                System.out.println("== back to " + current.getClass().getName());
                print();
            }
        }
    }

    /** Calls a method of the object the current screen's WebView registered as "ysDingHuo". */
    private void callBridge(String call) throws Exception {
        String[] parts = call.split(":", 2);
        String[] args = parts.length > 1 ? parts[1].split("\\|") : new String[0];
        List<View> views = new ArrayList<>();
        collectAll(current.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof WebView) {
                Object bridge = shadowOf((WebView) v).getJavascriptInterface("ysDingHuo");
                if (bridge == null) continue;
                for (Method m : bridge.getClass().getMethods()) {
                    if (m.getName().equals(parts[0]) && m.getParameterTypes().length == args.length) {
                        System.out.println("   bridge answered: " + m.invoke(bridge, (Object[]) args));
                        return;
                    }
                }
            }
        }
        System.out.println("   (no bridge method " + parts[0] + " with " + args.length + " arguments)");
    }

    private void collectAll(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAll(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private void print() {
        show("screen: " + current.getClass().getName(), current.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != earlierDialog && dialog.isShowing()) {
            show("dialog:", dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView().getContext() == current) {
            show("popup:", popup.getContentView());
        }
    }

    /** Prints the heading, then the texts shown under root. */
    private void show(String heading, View root) {
        System.out.println("-- " + heading);
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        for (String t : texts) System.out.println("   " + t);
    }

    private View find(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        if (dialog != null && dialog != earlierDialog && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), null, found);
        collect(current.getWindow().getDecorView(), null, found);
        for (View v : found) {
            if (text.equals(((TextView) v).getText().toString().trim())) return v;
        }
        return null;
    }

    private void collect(View view, List<String> texts, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            if (texts != null) texts.add(((TextView) view).getText().toString());
            if (views != null) views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }
}
