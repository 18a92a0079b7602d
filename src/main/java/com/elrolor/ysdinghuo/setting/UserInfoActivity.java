/*
 * Shows the signed-in user's profile and lets the user edit it. initData reads the user bean from
 * OAuthService, fills the name/value rows and the round avatar, and hides rows according to the
 * account kind. bindEvents connects each row to a child screen that is started for a result. When
 * a child screen returns RESULT_OK, onActivityResult either reloads the page through initData or,
 * for a picked photo, uploads the image with ImageUploadManager and then calls updateAvatar to
 * save it on the server. A loading dialog covers both the upload and the server update, and every
 * callback of those two steps dismisses it.
 */
package com.elrolor.ysdinghuo.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.photovideo.ImageUploadManager;
import com.elrolor.hdbaselibrary.photovideo.PhotoPickManager;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.UploadUserParams;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.ImageUtil;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_user_info)
public class UserInfoActivity extends BaseActivity {
    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.nnvi_user_name)
    private NormalNameValueItem mItemName;

    @ViewInject(R.id.nnvi_user_phone)
    private NormalNameValueItem mItemPhone;

    @ViewInject(R.id.nnvi_user_login)
    private NormalNameValueItem mItemLoginName;

    @ViewInject(R.id.nnvi_user_position)
    private NormalNameValueItem mItemPosition;

    @ViewInject(R.id.iv_avatar)
    private ImageView mImageViewAvatar;

    @ViewInject(R.id.nnvi_change_pass)
    private NormalNameValueItem mItemViewChangePassword;

    @ViewInject(R.id.nnvi_bind_phone)
    private NormalNameValueItem mItemBindPhone;
    @ViewInject(R.id.tv_bind_tip)
    private TextView tv_bind_tip;
    @ViewInject(R.id.tv_bind_line)
    private View tv_bind_line;

    @ViewInject(R.id.ll_change_avatar)
    private LinearLayout mLayoutChangeAvatar;

    /**
     * These request codes route results in onActivityResult. The name, phone and password screens
     * all share REQUEST_CHANGE_NAME, so a RESULT_OK from any of them takes the same branch, which
     * reloads the page through initData.
     */
    private static final int REQUEST_CHANGE_NAME = 0x88;
    private static final int REQUEST_SELECT_PHOTO = 0x89;
    private static final int REQUEST_BIND_PHONE = 0x90;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindEvents() {
        mItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current name together with id and login so the child screen knows
                // which account to edit. Unlike the bind-phone handler, this one reads
                // userInfoBean as initData left it and does not reload it.
                Intent intent = new Intent(UserInfoActivity.this,ChangeUserNameActivity.class);
                intent.putExtra("name",userInfoBean.getName_());
                intent.putExtra("id",userInfoBean.getId_());
                intent.putExtra("login",userInfoBean.getLogin_());
                startActivityForResult(intent,REQUEST_CHANGE_NAME);
            }
        });

        mItemPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current phone with the same id and login extras, and reuses
                // REQUEST_CHANGE_NAME, so a successful change refreshes the page like a name
                // change does.
                Intent intent = new Intent(UserInfoActivity.this,ChangeUserPhoneActivity.class);
                intent.putExtra("phone",userInfoBean.getPhone_());
                intent.putExtra("id",userInfoBean.getId_());
                intent.putExtra("login",userInfoBean.getLogin_());
                startActivityForResult(intent,REQUEST_CHANGE_NAME);
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mItemViewChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed. The REQUEST_CHANGE_NAME code means a successful password
                // change also re-runs initData.
                Intent intent = new Intent(UserInfoActivity.this,ChangePasswordActivity.class);
                startActivityForResult(intent,REQUEST_CHANGE_NAME);
            }
        });

        mLayoutChangeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // REQUEST_SELECT_PHOTO sends the picked image to the upload branch of
                // onActivityResult.
                PhotoPickManager.selectPic(UserInfoActivity.this,REQUEST_SELECT_PHOTO,true,400,400,0);
            }
        });
        mItemBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If initData found no user, this asks OAuthService for the bean again before
                // building the extras.
                if(userInfoBean == null)
                {
                    userInfoBean =  YSSDK.getService(OAuthService.class).getUserInfo();
                }
                Intent intent = new Intent(UserInfoActivity.this,BindPhoneWebActivity.class);
                // The company id is narrowed with an int cast, so the extra is stored as an int.
                intent.putExtra("company",(int)userInfoBean.getCompany_id_());
                intent.putExtra("login",userInfoBean.getLogin_());
                startActivityForResult(intent,REQUEST_BIND_PHONE);
            }
        });

    }

    @Override
    public void initData() {
        // Runs on start and again after a child screen succeeds. Each call re-reads the bean from
        // OAuthService. When the bean is null, every view keeps whatever it showed before.
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null) {
            // Appends "_200" to the stored head-image address. If loading fails, the default head
            // mipmap is shown instead, and the result is cropped to a circle either way.
            Glide.with(this).load(userInfoBean.getHead_img_()+"_200").error(R.mipmap.set_personal_details_head).transform(new CropCircleTransformation()).into(mImageViewAvatar);
            mItemLoginName.setContent(userInfoBean.getLogin_());
            mItemName.setContent(userInfoBean.getName_());
            mItemPhone.setContent(userInfoBean.getPhone_());
            mItemPosition.setContent(userInfoBean.getPosition());
            // A null or empty bound phone shows a fixed placeholder text instead of a number.
            if(TextUtil.isNotEmpty(userInfoBean.getBind_phone_())){
                mItemBindPhone.setContent(userInfoBean.getBind_phone_());
            }else {
                mItemBindPhone.setContent("未绑定");
            }

            // Experience accounts hide the bind-phone and change-password rows, and all other
            // accounts show them. This branch sets both states, so a reload after the kind changes
            // gives the right result.
            if(userInfoBean.isExperience())
            {
                mItemBindPhone.setVisibility(View.GONE);
                mItemViewChangePassword.setVisibility(View.GONE);
            }else{
                mItemBindPhone.setVisibility(View.VISIBLE);
                mItemViewChangePassword.setVisibility(View.VISIBLE);
            }

            // Runs after the experience check, so for type 1 the bind row stays hidden even when
            // the branch above just made it visible. It also hides the bind tip and its divider
            // line.
            if(userInfoBean.getType_() == 1)
            {
                mItemBindPhone.setVisibility(View.GONE);
                tv_bind_tip.setVisibility(View.GONE);
                tv_bind_line.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CHANGE_NAME && resultCode == Activity.RESULT_OK) {
            initData();
        }else if(requestCode == REQUEST_SELECT_PHOTO && resultCode == Activity.RESULT_OK){
            // Only the first picked path is uploaded. A null or empty result does nothing and
            // never shows the dialog.
            ArrayList<String> photo = PhotoPickManager.getPhoto(data);
            if(photo!=null&&photo.size()>0){
                // The dialog stays open through the upload and through updateAvatar. Error and
                // failure callbacks close it here, and a successful upload closes it in
                // updateAvatar.
                LoadingDialog.Build(this).setContent("上传中").show();
                ImageUploadManager.newInstance().startUpload(photo.get(0), new ImageUploadManager.SingleCallBack() {
                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismissDialog();
                        throwable.printStackTrace();
                        ToastManager.getInstance().showToast("头像上传失败出错了");
                    }

                    @Override
                    public void onComplete(int i, String s) {
                        // Success does not dismiss the dialog here; updateAvatar dismisses it once
                        // the server update returns.
                        updateAvatar(s);
                    }

                    @Override
                    public void onUploadFail(int i, int i1) {
                        LoadingDialog.dismissDialog();
                        ToastManager.getInstance().showToast("头像上传失败，请重试");
                    }
                });
            }
        }else if(requestCode == REQUEST_BIND_PHONE && resultCode == Activity.RESULT_OK){

            // Reloads so the bind row shows the newly bound phone, then shows a success toast with
            // the OK icon.
            initData();
            ToastManager.getInstance().showRichToast(UserInfoActivity.this, "绑定成功", R.mipmap.common_icon_toast_ok);
        }
    }

    /**
     * Saves the uploaded image reference s on the server. The id and login come from the current
     * userInfoBean so the server can identify the account. Its only caller is the upload's
     * onComplete, and each of its three callbacks closes the loading dialog that was opened before
     * the upload.
     */
    private void updateAvatar(String s) {

        UploadUserParams uploadUserParams = new UploadUserParams();
        uploadUserParams.setHead_img_(s);
        uploadUserParams.setId_(userInfoBean.getId_());
        uploadUserParams.setLogin_(userInfoBean.getLogin_());

        YSSDK.getService(HomeService.class).updateUserToServer(uploadUserParams, new YRequestCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // The parameter shadows the activity's userInfoBean, so the new avatar is drawn
                // from the server's returned bean through ImageUtil.getImageUrl_200. The field
                // keeps its old value until the next initData.
                LoadingDialog.dismissDialog();
                Glide.with(UserInfoActivity.this).load(ImageUtil.getImageUrl_200(userInfoBean.getHead_img_())).error(R.mipmap.set_personal_details_head).transform(new CropCircleTransformation()).into(mImageViewAvatar);
            }

            @Override
            public void onFailed(int i, String s) {
                // Shows the server's message as it is, rather than a fixed text.
                LoadingDialog.dismissDialog();
                ToastManager.getInstance().showToast(s);
            }

            @Override
            public void onException(Throwable throwable) {
                LoadingDialog.dismissDialog();
                throwable.printStackTrace();
                ToastManager.getInstance().showToast("网络异常，请稍后重试");
            }
        });
    }
}
