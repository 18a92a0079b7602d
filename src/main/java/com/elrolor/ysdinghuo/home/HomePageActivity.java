/*
 * Runs the main screen: a pager of four fragments under a four-tab bottom bar. Tab clicks, goPage
 * and setCurrent move the pager, and each page change calls setSelected to repaint the tab icons
 * and text colors. An experience area offers two links: one fetches an experience buyer account
 * and opens the buyer web app, the other opens registration. An RxBus subscription made in
 * initData hides or shows the bottom bar until onDestroy releases it. A second back press within
 * 800 ms closes every activity.
 */
package com.elrolor.ysdinghuo.home;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.ui.NoScrollViewPager;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.ConfigManager;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.BaseFragment;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.RegisterWebActivity;
import com.elrolor.ysdinghuo.customer.CustomerFragment;
import com.elrolor.ysdinghuo.goods.GoodsFragment;
import com.elrolor.ysdinghuo.home.adapter.FragmentViewPagerAdapter;
import com.elrolor.ysdinghuo.order.OrderFragment;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.permission.MPermission;
import com.elrolor.yunshllibrary.rxbus.RxBus;
import com.elrolor.yunshllibrary.rxbus.SubscriptionBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.functions.Action1;

@ContentView(R.layout.layout_activity_home)
public class HomePageActivity extends BaseActivity {


    @ViewInject(R.id.viewpager_main)
    private NoScrollViewPager mViewPager ;

    @ViewInject(R.id.ll_nevigation_bar)
    private LinearLayout mLayoutNevigationBar ;
    @ViewInject(R.id.ll_nvg_1)
    private LinearLayout mLayoutNevigation1 ;
    @ViewInject(R.id.ll_nvg_2)
    private LinearLayout mLayoutNevigation2 ;
    @ViewInject(R.id.ll_nvg_3)
    private LinearLayout mLayoutNevigation3 ;
    @ViewInject(R.id.ll_nvg_4)
    private LinearLayout mLayoutNevigation4 ;

    @ViewInject(R.id.iv_checkbox_image1)
    private ImageView mImageViewCheck1 ;
    @ViewInject(R.id.iv_checkbox_image2)
    private ImageView mImageViewCheck2 ;
    @ViewInject(R.id.iv_checkbox_image3)
    private ImageView mImageViewCheck3 ;
    @ViewInject(R.id.iv_checkbox_image4)
    private ImageView mImageViewCheck4 ;

    @ViewInject(R.id.tv_checkbox_text1)
    private TextView mTextViewCheck1 ;
    @ViewInject(R.id.tv_checkbox_text2)
    private TextView mTextViewCheck2 ;
    @ViewInject(R.id.tv_checkbox_text3)
    private TextView mTextViewCheck3 ;
    @ViewInject(R.id.tv_checkbox_text4)
    private TextView mTextViewCheck4 ;
    @ViewInject(R.id.rl_experience_area)
    private RelativeLayout mLayoutExperience ;

    @ViewInject(R.id.tv_experience)
    private TextView mTextViewExperience ;
    @ViewInject(R.id.tv_register)
    private TextView mTextViewRegister ;

    /**
     * Pager pages in tab order: index 0 home, 1 order, 2 customer, 3 goods. setSelected and the
     * tab click handlers depend on this order.
     */
    private List<BaseFragment> mFragments;
    private HomeFragment mHomePageFragment ;

    private GoodsFragment mGoodsFragment ;
    private CustomerFragment mCustomerFragment ;
    private OrderFragment mOrderFragment;

    @ViewInject(R.id.root_view)
    private View rootView ;

    /**
     * Bus subscription made in initData. It is kept so that onDestroy can stop delivery of events
     * to this activity.
     */
    private Subscription mSubscription ;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always counts as a first press.
     */
    private long firstTime = 0;

    private ConfigManager configManager ;

    private FragmentViewPagerAdapter mainViewPagerAdapter;
    @Override
    public String getName() {
        return null;
    }

    @Override
    public void initViews() {
        // The fragment list must exist before the adapter is built, because the adapter receives
        // it.
        addFragment();
        mainViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(mainViewPagerAdapter);
        // With four pages, a limit of 4 keeps every other page alive on both sides of the current
        // one, so fragments are not destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        configManager = new ConfigManager(this);
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void bindEvents() {
        // Both swipes and setCurrentItem calls come through onPageSelected, so the bottom bar
        // stays in step however the page changed.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each tab maps to a fixed pager index that matches the order of mFragments, for example
        // the third tab shows index 2, the customer page.
        mLayoutNevigation1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        mLayoutNevigation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        mLayoutNevigation3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });
        mLayoutNevigation4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(3);
            }
        });

        // Experience link: shows a loading dialog, asks HomeService for the experience buyer user,
        // and opens the buyer web app once it arrives. The dialog is dismissed on success, failure
        // and exception alike.
        mTextViewExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.Build(HomePageActivity.this).setContent("正在切换").show();
                YSSDK.getService(HomeService.class).getExperienceBuyerUser(new YRequestCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        LoadingDialog.dismissDialog();
                        // Overwrites the shared static base web-app address with the buyer
                        // address, so later readers of BASE_WEBAPP_URL also get the buyer address,
                        // not only this launch.
                        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                        WebNoTitleActivity.start(HomePageActivity.this, UrlConstants.BASE_WEBAPP_URL);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LoadingDialog.dismissDialog();
                        // A failure shows the server message. An exception is only printed, so the
                        // user sees the dialog close with no message.
                        ToastManager.getInstance().showToast(msg);
                    }

                    @Override
                    public void onException(Throwable ex) {
                        LoadingDialog.dismissDialog();
                        ex.printStackTrace();
                    }
                });


            }
        });
        mTextViewRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePageActivity.this, RegisterWebActivity.class) ;
                // Boolean extra under the key formHome; the receiving screen must read that exact
                // spelling.
                intent.putExtra("formHome",true);
                startActivity(intent);
            }
        });
    }
    /**
     * Accepts only indexes 0 to 3 and ignores any other value, for example goPage(4) or goPage(-1)
     * does nothing.
     */
    public void goPage(int page) {
        if (page ==0 || page ==1|| page ==2|| page ==3) {
            mViewPager.setCurrentItem(page);
        }
    }
    /**
     * 设置底部栏颜色变化
     */
    private void setSelected(int position) {
        if (position == 0) {
            mImageViewCheck1.setImageResource(R.mipmap.tab_bar_home_s);
            mImageViewCheck2.setImageResource(R.mipmap.tab_bar_order_n);
            mImageViewCheck3.setImageResource(R.mipmap.tab_bar_custom_n);
            mImageViewCheck4.setImageResource(R.mipmap.tab_bar_goods_n );
            mTextViewCheck1.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color));
            mTextViewCheck2.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck3.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck4.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        } else if (position == 1) {
            mImageViewCheck1.setImageResource(R.mipmap.tab_bar_home_n);
            mImageViewCheck2.setImageResource(R.mipmap.tab_bar_order_s);
            mImageViewCheck3.setImageResource(R.mipmap.tab_bar_custom_n);
            mImageViewCheck4.setImageResource(R.mipmap.tab_bar_goods_n );
            mTextViewCheck2.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color));
            mTextViewCheck1.setTextColor(ContextCompat.getColor(this, R.color.color_333333 ));
            mTextViewCheck3.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck4.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        } else if (position == 2) {
            mImageViewCheck1.setImageResource(R.mipmap.tab_bar_home_n);
            mImageViewCheck2.setImageResource(R.mipmap.tab_bar_order_n);
            mImageViewCheck3.setImageResource(R.mipmap.tab_bar_custom_s);
            mImageViewCheck4.setImageResource(R.mipmap.tab_bar_goods_n );
            mTextViewCheck3.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color));
            mTextViewCheck2.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck1.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck4.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        } else if (position == 3) {
            mImageViewCheck1.setImageResource(R.mipmap.tab_bar_home_n);
            mImageViewCheck2.setImageResource(R.mipmap.tab_bar_order_n);
            mImageViewCheck3.setImageResource(R.mipmap.tab_bar_custom_n);
            mImageViewCheck4.setImageResource(R.mipmap.tab_bar_goods_s );
            mTextViewCheck4.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color));
            mTextViewCheck2.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck3.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck1.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        }
    }

    @Override
    public void initData() {
        // Asks for external storage write permission when the screen's data is set up.
        MPermission.with(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();


        mSubscription = RxBus.getInstance().toObservable(SubscriptionBean.RxBusSendBean.class).subscribe(new Action1<SubscriptionBean.RxBusSendBean>() {
            @Override
            public void call(SubscriptionBean.RxBusSendBean rxBusSendBean) {
                // Only events of type 5 are handled; for them, content is unboxed as a Boolean.
                // true makes the bar GONE, so it also gives up its space; false makes it VISIBLE
                // again. Events of any other type are ignored.
                if (rxBusSendBean.type == 5){
                    boolean isHide = (boolean) rxBusSendBean.content ;
                    if(isHide) {
                        mLayoutNevigationBar.setVisibility(View.GONE);
                    } else {
                        mLayoutNevigationBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Stream errors are only printed; the bar keeps whatever visibility it had.
                throwable.printStackTrace();
            }
        });


        // The update check runs 5000 ms later.
        AppVersionManager.get(this).checkUpdate(5000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the experience area reflects the current login after
        // returning from other screens. It is hidden only when a user exists and is not an
        // experience user; with no user or an experience user it is shown.
        UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo() ;
        if( userInfoBean != null && !userInfoBean.isExperience()){
            mLayoutExperience.setVisibility(View.GONE);
        } else {
            mLayoutExperience.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates fresh fragment instances and adds them in tab order, not in the order they are
     * created: home, order, customer, goods.
     */
    private void addFragment() {
        mFragments = new ArrayList<>();
        mHomePageFragment = new HomeFragment();
        mGoodsFragment = new GoodsFragment() ;
        mCustomerFragment = new CustomerFragment();
        mOrderFragment = new OrderFragment() ;
        mFragments.add(mHomePageFragment);
        mFragments.add(mOrderFragment);
        mFragments.add(mCustomerFragment);
        mFragments.add(mGoodsFragment);
    }

    @Override
    public void unlogin(int code) {
        super.unlogin(code);
        // After the base logout handling, the customer page (index 2) is left for home (index 0);
        // on any other page the current page is kept.
        if (mViewPager.getCurrentItem()==2){
            mViewPager .setCurrentItem(0);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }
    /**
     * Double press to exit: a press more than 800 ms after the recorded time shows the toast and
     * records the new time. A closer press clears all managed activities and finishes this one.
     * For example, with presses at 10000 ms and 10500 ms, the first toasts (10000 − 0 > 800) and
     * the second exits (500 ≤ 800).
     */
    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 800) {
            ToastManager.getInstance().showToast("连按两次退出云上管理");
            firstTime = secondTime;
        } else {
            MActivityManager.getInstance().delAllActivity();
            this.finish();
        }
    }

    /**
     * Returns the injected root_view layout node, exposed to other classes.
     */
    public View getRootView(){
        return rootView ;
    }

    /**
     * Unlike goPage there is no range check, only a guard for a pager that is not yet injected;
     * ViewPager clamps an out-of-range index to the nearest page.
     */
    public void setCurrent(int i){
        if(mViewPager!=null) {
            mViewPager.setCurrentItem(i);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing once here stops bus events from reaching this destroyed activity and its
        // views.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
           mSubscription.unsubscribe();
        }
    }
}
