/*
 * Debug screen that builds one padded TextView in code, listing from DataUtil the stored
 * first-start flag, reading colour, editor text size and line spacing, followed by the counts of
 * stored notes and tags.
 */
package com.quabenor.badocrcamera.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quabenor.badocrcamera.Bean.NoteBeanSqlUtil;
import com.quabenor.badocrcamera.Bean.TagBeanSqlUtil;
import com.quabenor.badocrcamera.Util.DataUtil;

/**
 * Developer screen (debug builds): the stored settings and the number of notes and tags.
 */
public class badocrcacaToolActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(40, 40, 40, 40);
        // The counts read every stored row when the screen is created; the text is not refreshed
        // afterwards.
        textView.setText("首次启动：" + DataUtil.getFisrtData(this) + "\n"
                + "阅读颜色：" + DataUtil.getReadColor(this) + "\n"
                + "字体大小：" + DataUtil.getInputSize(this) + "\n"
                + "行间距：" + DataUtil.getInputLineSpace(this) + "\n"
                + "笔记数：" + NoteBeanSqlUtil.getInstance().searchAll().size() + "\n"
                + "标签数：" + TagBeanSqlUtil.getInstance().searchAll().size());
        setContentView(textView);
    }
}
