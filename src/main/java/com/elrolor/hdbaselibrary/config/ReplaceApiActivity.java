package com.elrolor.hdbaselibrary.config;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.yunshllibrary.utils.TextUtil;

/**
 * Hidden screen (eight taps on the login page, or the web page's openIpSetting) that points the app
 * at another API server. The new address holds until the process ends.
 */
public class ReplaceApiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_replace_api);
        final EditText editText = findViewById(R.id.et_api_url);
        editText.setText(UrlConstants.URL);
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = editText.getText().toString().trim();
                if (TextUtil.isEmpty(url)) {
                    ToastManager.getInstance().showToast("请输入接口地址");
                    return;
                }
                // Stored with one trailing slash; setRetrofitNull adds its own.
                while (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                UrlConstants.URL = url + "/";
                UrlConstants.AIO_URL = url + "/";
                UrlConstants.AIO_APP_CHECK_URL = url + "/";
                Network.setRetrofitNull(url);
                ToastManager.getInstance().showToast("接口地址已切换");
                finish();
            }
        });
    }
}
