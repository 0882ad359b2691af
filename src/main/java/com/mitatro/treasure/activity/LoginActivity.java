package com.mitatro.treasure.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mitatro.treasure.R;
import com.mitatro.treasure.utils.SpUtils;
import com.mitatro.treasure.utils.ToastUtils;

/**
 * The app knows a user by the stored phone alone (CommentUtils.isLogin reads "login_phone"), so
 * logging in keeps the phone given and closes the screen.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText et_phone = findViewById(R.id.et_phone);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(LoginActivity.this, "请输入手机号");
                    return;
                }
                SpUtils.putString(LoginActivity.this, "login_phone", phone);
                finish();
            }
        });
    }
}
