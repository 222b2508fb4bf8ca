/*
 * Screen with a text box and a publish button. The trimmed text is sent to the server and the
 * server's message is shown as a toast; the screen closes only when the code is 0.
 */
package com.pelbelia.dynamic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

public class DynamicPublishActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_publish);
        EditText edit = findViewById(R.id.edit);
        findViewById(R.id.btn_publish).setOnClickListener(v -> {
            String content = edit.getText().toString().trim();
            // Input made only of whitespace trims to empty and is stopped here, before any request
            // is sent.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            MainHttpUtil.publishDynamic(content, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    Toast.makeText(DynamicPublishActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // On a non-zero code the screen stays open with the typed text still in place,
                    // so the user can retry.
                    if (code == 0) {
                        finish();
                    }
                }
            });
        });
    }
}
