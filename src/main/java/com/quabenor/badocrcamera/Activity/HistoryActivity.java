/*
 * Lists saved NoteBean records in a grid and lets the user delete one, clear all, or open one in
 * OcrResultActivity by its noteID. Each onResume re-reads every record through NoteBeanSqlUtil and
 * rebuilds the adapter, so the grid reflects changes made on other screens. The title bar's menu
 * item, shown only when records exist, clears the table after confirmation. The per-row delete
 * removes one record from both the database and the adapter's list.
 */
package com.quabenor.badocrcamera.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenor.badocrcamera.Bean.NoteBean;
import com.quabenor.badocrcamera.Bean.NoteBeanSqlUtil;
import com.quabenor.badocrcamera.R;
import com.quabenor.badocrcamera.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class HistoryActivity extends BaseActivity {
    private static final String TAG = "HistoryActivity";

    private TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;
    private List<NoteBean> mNoteBeanList;
    private NoteAdapter mNoteAdapter;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);
        initView();
        // init must follow initView, since it attaches the listener to mIdTitleBar, which initView
        // finds.
        init();
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {

                LayoutDialogUtil.showSureDialog(HistoryActivity.this, "温馨提示", "您是否要清空历史记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isLeft) {
                        // Only the isLeft result deletes; the list is then reloaded so the empty
                        // view appears and the menu hides.
                        if (isLeft) {
                            NoteBeanSqlUtil.getInstance().delAll();
                            showListView();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEmpty = (LinearLayout) findViewById(R.id.id_empty);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    private void showListView() {
        mNoteBeanList = NoteBeanSqlUtil.getInstance().searchAll();
        // An empty result hides the clear-all menu, since there is nothing to clear, and shows the
        // empty placeholder; otherwise the reverse.
        if (mNoteBeanList.size() == 0) {
            mIdTitleBar.showTvMenu(false);
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdTitleBar.showTvMenu(true);
            mIdEmpty.setVisibility(View.GONE);
        }
        // A new adapter is built on each reload, an empty one too, so no stale row stays on
        // screen; it holds the same list object as mNoteBeanList, not a copy.
        mNoteAdapter = new NoteAdapter(mNoteBeanList);
        mIdGridview.setAdapter(mNoteAdapter);
    }


    private class NoteAdapter extends BaseAdapter {
        private List<NoteBean> mList;

        public NoteAdapter(List<NoteBean> list) {
            mList = list;
        }


        @Override
        public int getCount() {
            // The count follows the shared list, so removals from it show up on the next
            // notifyDataSetChanged.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row view and binds it to the record at this position.
            View itemView = View.inflate(HistoryActivity.this, R.layout.item_history, null);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            ImageView btDel = (ImageView) itemView.findViewById(R.id.bt_del);

            // noteBean and position are captured by the listeners below, so each row acts on the
            // record it was bound to.
            final NoteBean noteBean = mList.get(position);
            tvTitle.setText(noteBean.getNoteName());
            tvValue.setText(noteBean.getInputString());

            btDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(HistoryActivity.this, "温馨提示", "您是否要删除该记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isLeft) {
                            if (isLeft) {
                                // The record is deleted from the database by ID and from the
                                // in-memory list by index; both are needed because the list is not
                                // re-read here.
                                NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                                mList.remove(position);
                                // While rows remain, notifyDataSetChanged rebinds the grid and
                                // each row gets its new position. When the last row goes,
                                // showListView re-queries and switches to the empty state:
                                // deleting the only record leaves size 0, so the placeholder shows
                                // and the menu hides.
                                if (mList.size() > 0) {
                                    notifyDataSetChanged();
                                } else {
                                    showListView();
                                }
                            }
                        }
                    });
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record is passed by its noteID under the extra key "noteID".
                    mIntent = new Intent(HistoryActivity.this, OcrResultActivity.class);
                    mIntent.putExtra("noteID", noteBean.getNoteID());
                    HistoryActivity.this.startActivity(mIntent);

                }
            });

            return itemView;
        }

        /**
         * 改变list数据
         *
         * @param list
         */
        public void setData(List<NoteBean> list) {
            // Swaps the adapter's list reference; mNoteBeanList in the activity still points at
            // the old list.
            this.mList = list;
            notifyDataSetChanged();
        }
    }


}
