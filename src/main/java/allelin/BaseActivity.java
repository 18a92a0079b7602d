/*
 * Provides a base for screens. onCreate runs a fixed sequence: set the subclass's layout, apply or
 * clear the translucent status bar according to isBar(), initViews, colour the status bar,
 * bindEvents, then initData. Rx subscriptions registered through addSubscription are held in one
 * composite and unsubscribed in onDestroy. Returning from a REQUEST_LOGIN launch with RESULT_OK
 * calls refreshData. The login and network callbacks, like refreshData, are empty until a subclass
 * overrides them.
 */
package allelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.githang.statusbar.StatusBarCompat;
import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;
import com.elrolor.ysdhlibrary.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements ShouldProcessListener, YSContext.OnCallBack {
    /**
     * Created lazily by addSubscription, so it stays null when nothing was added; unSub checks for
     * that.
     */
    protected CompositeSubscription mSubscriptions;
    /**
     * Matched in onActivityResult: a screen started with this request code that finishes with
     * RESULT_OK triggers refreshData.
     */
    public static final int REQUEST_LOGIN = 2222;

    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        // Below KitKat the window is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                // ANDing with the complement clears only this bit and keeps every other window
                // flag.
                winParams.flags &= ~bits;
            }
            // Edits to the attributes object take effect only once they are written back to the
            // window.
            win.setAttributes(winParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initViews looks up views, and bindEvents and initData run
        // only after views are ready.
        setContentView(getLayout());
        setStatus();
        initViews();

        // Any exception from the status bar library is printed and swallowed, so bindEvents and
        // initData still run.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,
                        R.color.colorPrimary), false);
            } else {
                StatusBarCompat.setLightStatusBar(getWindow(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindEvents();
        initData();
    }

    public void setStatus() {
        setTranslucentStatus(this, isBar());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every subscription registered through addSubscription once the screen is gone.
        unSub();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public abstract void initViews();

    public abstract int getLayout();

    public abstract void initData();

    public abstract void bindEvents();

    public abstract String getName();

    public abstract boolean isBar();

    protected void addSubscription(Subscription subscription) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    protected synchronized void unSub() {
        // The isUnsubscribed check skips a second unsubscribe.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code or result are ignored here.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            refreshData();
        }

    }

    public <T> T findView(int id) {
        // Unchecked cast to whatever type the caller assigns to. A wrong type fails with
        // ClassCastException at the caller, not here.
        return (T) findViewById(id);
    }

    @Override
    public void unlogin(int loginErrorCode) {

    }

    @Override
    public void onNoLogin() {

    }

    public void refreshData() {
    }

    @Override
    public void networkAvailable() {

    }

    @Override
    public void networkLost() {

    }
}
