/*
 * Lists the accounts a user can switch to and signs into the one that is tapped. The list comes
 * from a LoginResultBean passed as JSON in the data extra or, when that extra is empty, from
 * OAuthService.getAccountList. Manager and shop accounts go to AccountListAdapter together, and
 * the current login is marked through setCurrentLogin. Tapping an account logs in with its stored
 * login and password behind a loading dialog. It then sets UrlConstants.BASE_WEBAPP_URL, opens
 * either the home page or the buyer web app, and closes this screen.
 */
package com.elrolor.ysdinghuo.setting;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.ysdhlibrary.oauth.bean.UserAccountBean;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.adapter.AccountListAdapter;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_select_account)
public class SelectAccountActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.recv_account)
    private RecyclerView mRecyclerView;
    private AccountListAdapter mAdapter;
    /**
     * Parsed from the data extra; it stays null when that extra is empty, which makes initData
     * fetch the list from the server instead.
     */
    private LoginResultBean loginResult;
    /**
     * The login of the account in use, from the account extra, passed to the adapter only when
     * non-empty.
     */
    private String currentAccount;

    @Override
    public void initViews() {
        if (getIntent() != null) {
            String str = getIntent().getStringExtra("data");
            currentAccount = getIntent().getStringExtra("account");
            if (TextUtil.isNotEmpty(str)) {
                Gson gson = new Gson();
                // The TypeToken gives Gson the full LoginResultBean type to build from the JSON
                // string.
                loginResult = gson.fromJson(str, new TypeToken<LoginResultBean>() {
                }.getType());
            }
        }
        // initData and bindEvents both use mAdapter, so it must be created here; it shows nothing
        // until setData is called.
        mAdapter = new AccountListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

        if(TextUtil.isNotEmpty(currentAccount)) {
            mAdapter.setCurrentLogin(currentAccount);
        }

        if (loginResult != null) {
            // Passed-in data avoids a network call; both lists are taken from the same
            // LoginResultBean.
            mAdapter.setData(loginResult.getMgrAccountList(), loginResult.getShopAccountList());
        } else {
            YSSDK.getService(OAuthService.class).getAccountList(new YRequestCallback<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean loginResultBean) {
                    // The fetched result replaces the adapter data the same way as passed-in data;
                    // on failure or exception the list stays empty, and only a failure shows a
                    // toast.
                    mAdapter.setData(loginResultBean.getMgrAccountList(), loginResultBean.getShopAccountList());
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastManager.getInstance().showToast(msg);
                }

                @Override
                public void onException(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void bindEvents() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                final UserAccountBean bean = mAdapter.getData(position);
                // A null entry at the tapped position is ignored, with no dialog and no request.
                if (bean != null) {
                    LoadingDialog.Build(SelectAccountActivity.this)
                            .setContent("正在进入账号")
                            .show();
                    // The login and password stored on the list entry are reused, so switching
                    // accounts needs no typing.
                    YSSDK.getService(OAuthService.class).login(bean.getLogin_(), bean.getPassword_(), new YRequestCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            // Every callback dismisses the loading dialog first, so it closes
                            // whichever way the request ends.
                            LoadingDialog.dismissDialog();
                            // A null result still closes the dialog but leaves this screen open
                            // with no navigation.
                            if (userInfoBean != null) {
                                // type 3 is a buyer account, which opens the buyer web app
                                if (userInfoBean.getType_() != 3) {
                                    // BASE_WEBAPP_URL is a static field, so the value chosen here
                                    // stays set for the process until assigned again.
                                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                                    Intent intent = new Intent(SelectAccountActivity.this, HomePageActivity.class);
                                    // The home page receives the value stored under user_info in
                                    // ShareDataManager, not the userInfoBean passed to this
                                    // callback.
                                    intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                    startActivity(intent);
                                    finish();
                                } else {
                                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                                    // The buyer web app opens at the URL just stored, and this
                                    // screen closes as in the other branch.
                                    WebNoTitleActivity.start(SelectAccountActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LoadingDialog.dismissDialog();
                            // The failure toast is given this activity as context, and the screen
                            // stays open so another account can be tried.
                            ToastManager.getInstance().showToast(SelectAccountActivity.this,msg);
                        }

                        @Override
                        public void onException(Throwable e) {
                            LoadingDialog.dismissDialog();
                            e.printStackTrace();
                        }
                    });
                }
            }
        });
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public String getName() {
        return "选择服务";
    }
}
