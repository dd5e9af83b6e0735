/*
 * Debug screen that shows, in one padded TextView built in code, the device brand, model and
 * Android release, and the identifier from PhoneUtil.getIMEI.
 */
package com.quabenor.badocrcamera.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quabenor.badocrcamera.Util.PhoneUtil;

/**
 * Developer screen (debug builds): the device and user details that the feedback mail carries.
 */
public class qyqlanguageYYUserActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(40, 40, 40, 40);
        // When the system gives no device identifier, the last line shows the ANDROID_ID instead.
        textView.setText("手机品牌：" + PhoneUtil.getBrand() + "\n"
                + "手机型号：" + PhoneUtil.getModel() + "\n"
                + "手机版本：Android " + PhoneUtil.getSystemVersion() + "\n"
                + "用户信息：" + PhoneUtil.getIMEI(this));
        setContentView(textView);
    }
}
