package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the view SDK's two-button bar (served by no registry): "取消" and "确定".
 */
public class MyButtomView extends LinearLayout {
    public interface onItemClickListener {
        void onCancelClick(View view);

        void onSureClick(View view);
    }

    private final TextView mCancel, mSure;

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCancel = addButton("取消", 0xFF333333);
        mSure = addButton("确定", 0xFF2F6FDE);
    }

    private TextView addButton(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 36, 0, 36);
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick(v);
            }
        });
        mSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSureClick(v);
            }
        });
    }
}
