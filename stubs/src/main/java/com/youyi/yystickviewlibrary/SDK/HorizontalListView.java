package com.youyi.yystickviewlibrary.SDK;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the maker's horizontal list view (served by no registry): one scrolling row with a
 * view per adapter item; a tap reports the item's position.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout mRow;
    private AdapterView.OnItemClickListener mListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    public void setAdapter(final ListAdapter adapter) {
        mRow.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, mRow);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Android's AdapterView passes itself as the parent to onItemClick, but
                        // this stub passes null, so a listener that reads the parent gets null
                        // here.
                        mListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            mRow.addView(item);
        }
    }
}
