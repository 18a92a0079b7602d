/*
 * Launch screen that decides where the app goes on start-up. On the first launch it shows a
 * consent dialog that cannot be cancelled. The dialog holds two tappable document links and a
 * checkbox. Agreeing with the box ticked calls start, and later launches call start directly.
 * start initialises statistics, the SDK and push, clears the first-launch flag, and arms a
 * one-shot 1000 ms timer. The timer's handlers route by the stored user to a manager page, a buyer
 * web app or login, and onDestroy cancels the timer if it is still pending.
 */
package com.elrolor.ysdinghuo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.dialog.YunBaseDialog;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.home.WebActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.LogManager;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.storage.StorageManager;
import com.elrolor.yunshllibrary.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.layout_activity_start)
public class StartActivity extends AppCompatActivity {

    /**
     * Read by both timer handlers here and by AutoLoginOnNextAction and AutoLoginOnErrorAction;
     * when false they go straight to goLogin. It starts true and this class never assigns it.
     */
    boolean autoLoginSuccess = true;

    /**
     * 是否为第一次登陆
     */
    private boolean isFirstIn = false;
    /**
     * Holds the pending timer created in start so onDestroy can cancel it; stays null when the
     * user leaves from the consent dialog before start runs.
     */
    private Subscription subscription;

    ImageView iv_bg;
    ImageView iv_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews does all the work; bindEvents and initData are empty, so either the dialog is
        // shown or start is called during onCreate itself.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_start);
        bindEvents();
        initViews();
        initData();
    }

    public void bindEvents() {

    }

    public void initViews() {
        // Sets the application-wide static on every launch, independent of the stored first-launch
        // flag read below.
        YSApplication.isFirstIn = true;
        findViewById(R.id.iv_logo).setVisibility(View.VISIBLE);
        iv_bg = findViewById(R.id.iv_bg);
        iv_logo = findViewById(R.id.iv_logo);
        iv_logo.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_launcher));
        // These three shared entries are overwritten on every launch, before any consent check, so
        // values saved in an earlier session do not carry over.
        ShareDataManager.getInstance().save(StartActivity.this, "device", "");
        ShareDataManager.getInstance().save(StartActivity.this, "deviceId", "");
        ShareDataManager.getInstance().save(StartActivity.this, "scan_list11", "com.elrolor.jjcp");

        // Consent state lives in the private "myWelcome" file; a missing key reads as true, so a
        // fresh install or cleared data shows the dialog again.
        final SharedPreferences preferences = getSharedPreferences("myWelcome", Context.MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        if (isFirstIn) {
            // The layout must contain tv_content and checkbox_remember. It is inflated with no
            // parent because the dialog builder attaches it as the message view.
            final View layout = LayoutInflater.from(StartActivity.this).inflate(R.layout.view_dialog_customer_price_analyze1, null);
            TextView tv_content = layout.findViewById(R.id.tv_content);
            final CheckBox checkbox_remember = layout.findViewById(R.id.checkbox_remember);
            String content = "请您仔细阅读并确认示例商城《服务协议》和《隐私政策》，我们将严格按照协议，为您提供更好的服务，如您同意，请点击“同意”并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);

            // The colour span is needed because the ClickableSpans below override updateDrawState
            // without calling super, so they never apply the default link colour.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(StartActivity.this, R.color.colorPrimary));
            // Offsets index into content: 13 is the opening 《 and 19 is exclusive, so the span
            // covers exactly 《服务协议》; 20 to 26 likewise covers 《隐私政策》. Any edit to the text before
            // these points shifts both ranges.
            spannableStringBuilder.setSpan(colorSpan, 13, 19 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    WebActivity.start(StartActivity.this,"https://docs.example/doc/brand_a_service.html");
                }
                // Skips super, so there is no underline and no link colour; only a white
                // background is painted, and the colour comes from colorSpan.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.bgColor = ContextCompat.getColor(StartActivity.this, R.color.white);
                }

            };
            spannableStringBuilder.setSpan(clickableSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(StartActivity.this, R.color.colorPrimary));
            spannableStringBuilder.setSpan(colorSpan2, 20, 26 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    WebActivity.start(StartActivity.this, "https://docs.example/doc/brand_a_privacy.html");
                }
                // Same drawing rule as the first link: white background, no underline, colour from
                // colorSpan2.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.bgColor = ContextCompat.getColor(StartActivity.this, R.color.white);
                }

            };
            spannableStringBuilder.setSpan(clickableSpan2, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_content.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());

            // The dialog is not cancelable and ignores outside touches, so the only ways out are
            // its two buttons.
            BaseDialogManager.getInstance().getBuilder(this)
                    .setCancelable(false)
                    .haveTitle(true)
                    .setMessageView(layout)
                    .setTitle("温馨提示")
                    .setTitleColor(ContextCompat.getColor(this, R.color.normal_name_value_name))
                    .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                    .setRightButtonText("同意")
                    .setLeftButtonText("不同意")
                    .setButtonType(YunBaseDialog.Builder.DialogType.TYPE_RIGHT_BLUE)
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Agreeing proceeds only when the checkbox is ticked. Otherwise a
                            // toast says the privacy agreement was not accepted and start is not
                            // called, so the stored flag stays true.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (checkbox_remember.isChecked()) {
                                    start(preferences);
                                } else {
                                    Toast.makeText(StartActivity.this, "您未同意隐私协议", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any other button finishes the activity without initialising
                                // anything or touching the stored flag.
                                finish();
                            }
                        }
                    }).create().showCanceledOnTouchOutside(false);
        } else {
            // Returning users skip the dialog and go straight to initialisation and routing.
            start(preferences);
        }
    }

    /**
     * 测试库还是正式库
     */
    public void setProdOrTest(){
        // Sends a single environment tag, test or prod, chosen by UrlConstants.isDev. setPushTag
        // later replaces this set with one that also carries the company id.
        Set<String> set = new HashSet<>();
        if(UrlConstants.isDev) {
            set.add("test");
        }else {
            set.add("prod");
        }
        JPushInterface.setTags(this, 0, set);
    }

    /**
     * Runs only after consent has been given, either from the dialog or for returning users. It is
     * the first point where statistics, the SDK and push are initialised.
     */
    final void start(SharedPreferences preferences) {
        //百度统计
        if (UrlConstants.URL.equals(UrlConstants.URLFormal)) {
            // Baidu statistics start only when the active base URL equals the formal one, so
            // non-formal builds report nothing.
            StatService.start(this);
        }
        //SDK初始化
        YSSDK.init(this);
        //初始化
        StorageManager.initFilePath(this, "YSDHProvider");
        LogManager.init(this);
        //Jpush
        JPushInterface.setDebugMode(false);
        // JPush is initialised before setProdOrTest below assigns its tags.
        JPushInterface.init(this);
        YSSDK.initTencent("YOUR_QQ_APP_ID");
        YSSDK.initWeChat(getString(R.string.wx_id));

        setProdOrTest();
        // The first-launch flag is cleared only here, so leaving from the dialog keeps it true.
        // apply writes to disk asynchronously.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        editor.apply();

        // One-shot timer on the io scheduler: after 1000 ms exactly one of the two handlers runs,
        // on a background thread. Both handlers route the same way.
        subscription = Observable.timer(1000, TimeUnit.MILLISECONDS,
                Schedulers.io()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                LogUtils.w("StartActivity", "3秒自动跳转" + autoLoginSuccess);
                // If there is no user, the handler goes to login. type_ 3 goes to the buyer web
                // app. Any other type goes to the manager side: WebURLManage + "home" when
                // isManagerH5 is set, otherwise HomePageActivity. Each branch sets the static
                // BASE_WEBAPP_URL before launching and then finishes this activity.
                if (autoLoginSuccess) {
                    UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                    // This log runs before the null check; Gson serialises a null bean as "null".
                    LogUtils.e("StartActivity", "userInfoBean" + (new Gson()).toJson(userInfoBean));
                    if (null != userInfoBean) {
                        setPushTag(userInfoBean);
                        // Example: a user whose type_ is 3 takes the buyer branch; a type_ of 1
                        // takes the manager branch.
                        if (userInfoBean.getType_() != 3) {
                            if (UrlConstants.isManagerH5) {
                                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage + "home";
                                WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                finish();
                            } else {
                                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                                Intent intent = new Intent(StartActivity.this, HomePageActivity.class);
                                // The "data" extra carries the stored "user_info" entry, not the
                                // bean fetched above.
                                intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            LogUtils.e("StartActivity", "BASE_WEBAPP_URL " + UrlConstants.WebURLBuyer);
                            UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                            WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                            finish();
                        }
                    } else {
                        goLogin();
                    }
                }else {
                    goLogin();
                }
            }
        }, new Action1<Throwable>() {
            // Error path with the same routing as the onNext handler, minus the JSON log.
            @Override
            public void call(Throwable throwable) {
                LogUtils.w("StartActivity", "3秒自动跳转" + autoLoginSuccess);
                if (autoLoginSuccess) {
                    UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                    if (null != userInfoBean) {
                        setPushTag(userInfoBean);
                        if (userInfoBean.getType_() != 3) {
                            if (UrlConstants.isManagerH5) {
                                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage + "home";
                                WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                finish();
                            } else {
                                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                                Intent intent = new Intent(StartActivity.this, HomePageActivity.class);
                                intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                            WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                            finish();
                        }
                    } else {
                        goLogin();
                    }
                }else {
                    goLogin();
                }
            }
        });
    }

    /**
     * Finishes after launching login so this screen is not kept in the back stack.
     */
    final void goLogin(){
        startActivity(new Intent(StartActivity.this, LoginWebActivity.class));
        finish();
    }

    public void initData() {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a timer that has not yet fired, so no navigation starts from a destroyed
        // activity. The null check covers the case where start never ran.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Replaces the push tags with the environment tag plus the company id as a string. For
     * example, company 42 in prod gives {"prod","42"}. A null bean leaves the tags that
     * setProdOrTest set.
     */
    public void setPushTag(UserInfoBean userInfoBean){
        if(null != userInfoBean){
            Set<String> set = new HashSet<>();
            if(UrlConstants.isDev) {
                set.add("test");
            }else {
                set.add("prod");
            }
            set.add(userInfoBean.getCompany_id_() + "");
            JPushInterface.setTags(this, 0, set);
        }
    }
}
