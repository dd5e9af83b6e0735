package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Stand-in for the view SDK's input field (served by no registry): its text as a String, and
 * chcekEmpty() flags the field as empty.
 */
public class MyEditView extends FrameLayout {
    private final EditText mEdit;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEdit = new EditText(context);
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public void chcekEmpty() {
        mEdit.setError("不能为空");
        mEdit.requestFocus();
    }
}
