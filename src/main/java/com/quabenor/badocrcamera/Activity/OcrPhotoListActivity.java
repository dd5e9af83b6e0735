/*
 * Keeps a grid of image paths held in the shared static DataUtil.mPathList and runs text
 * recognition over them one image at a time. The title-bar menu adds paths from the camera or the
 * album. The start button calls startOCRList, which copies the paths into mTaskList and hands
 * control to taskMethod. Each OCRSDK callback hops to the UI thread, saves a success to the
 * database and to mResultMap, drops the path and calls taskMethod again until the queue is empty.
 * After every change showGrideView rebuilds the adapter from mPathList, mStartTask and mResultMap,
 * and tapping a cell opens a preview dialog that can delete the path.
 */
package com.quabenor.badocrcamera.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quabenor.badocrcamera.AD.OnBasicListener;
import com.quabenor.badocrcamera.Bean.NoteBean;
import com.quabenor.badocrcamera.Bean.NoteBeanSqlUtil;
import com.quabenor.badocrcamera.MLSDK.OCRSDK;
import com.quabenor.badocrcamera.R;
import com.quabenor.badocrcamera.Util.DataUtil;
import com.quabenor.badocrcamera.Util.LayoutDialogUtil;
import com.quabenor.badocrcamera.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OcrPhotoListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ImgActivity";
    TitleBarView mIdTitleBar;
    TextView mIdEmpty;
    GridView mIdGridview;
    /**
     * True from startOCRList until taskMethod finds the queue empty; the adapter reads it to
     * choose between the progress look and the plain look for each cell.
     */
    private boolean mStartTask = false;
    // 待执行任务
    private List<String> mTaskList;
    TextView mIdOcr;
    // 识别完成的列表
    Map<String, String> mResultMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_photo_list);
        initView();
        setTitle();
        // The path list is static and outlives this screen, so paths added earlier are drawn at
        // once; showGrideView also creates the list if it is null.
        showGrideView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                choseMenu(view);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    private void choseMenu(View view) {
        // The array order must match the switch below: position 0 opens the camera, position 1
        // opens the album picker.
        String[] menuData = new String[]{"直接拍照", "选择图片"};
        YYSDK.getInstance().showPopup(OcrPhotoListActivity.this, menuData, null, view, new OnSelectListener() {
            @Override
            public void onSelect(int position, String menu) {
                switch (position) {
                    case 0:
                        // 相机权限申请
                        YYPerUtils.cameraThree(OcrPhotoListActivity.this, "相机权限申请目的：" + "\n"
                                + "用于拍照获取图片、提取图片文字、打开闪光灯等", new OnPerListener() {
                            @Override
                            public void result(boolean isPermit, String startName) {
                                if (isPermit) {
                                    // Nothing happens when permission is refused. Only the first
                                    // returned photo's path is appended.
                                    YYChoseSDK.getInstance(OcrPhotoListActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> outList, boolean isOriginal) {
                                            // 返回结果
                                            DataUtil.mPathList.add(outList.get(0).path);
                                            showGrideView();
                                        }
                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case 1:
                        // 本地存储权限申请
                        YYPerUtils.sdThree(OcrPhotoListActivity.this, "本地存储权限申请目的：" + "\n"
                                + "读取本地文件、文件分享、文件保存", new OnPerListener() {
                            @Override
                            public void result(boolean isPermit, String startName) {
                                if (isPermit) {
                                    YYChoseSDK.getInstance(OcrPhotoListActivity.this).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> outList, boolean isOriginal) {
                                            // Each returned path is appended as is, so an image
                                            // picked twice appears in two cells.
                                            for (Photo photo : outList) {
                                                DataUtil.mPathList.add(photo.path);
                                            }
                                            showGrideView();
                                        }
                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    private void startOCRList() {
        // Clearing the map stops results from an earlier run from marking cells in this run. The
        // queue is a separate copy, so removing finished paths leaves mPathList untouched. With an
        // empty path list, taskMethod goes straight to its finish branch.
        mResultMap = new HashMap<>();
        mTaskList = new ArrayList<>();
        for (String path : DataUtil.mPathList) {
            mTaskList.add(path);
        }
        mStartTask = true;
        // The start button and the title menu are hidden so that a second run cannot start and no
        // images can be added while the queue is running; both come back when the queue ends.
        mIdOcr.setVisibility(View.GONE);
        mIdTitleBar.showTvMenu(false);
        // mStartTask is already true here, so every cell is redrawn faded with a spinner until its
        // result arrives.
        showGrideView();
        taskMethod();
    }

    private void taskMethod() {
        // The queue runs strictly in series: the next image is sent only after the previous
        // callback has removed its path. For example, with paths A, B, C, A is sent first, its
        // callback removes A and recurses, then B is sent, and so on until the size is 0.
        if (mTaskList.size() > 0) {
            String path = mTaskList.get(0);
            // The whole file is decoded to a bitmap before it is handed to the recognizer.
            OCRSDK.getInstance().ocr(BitmapFactory.decodeFile(path), new OnBasicListener() {
                @Override
                public void result(boolean isSuccess, String msgString) {
                    // Views, the queue and the result map are all touched only on the main thread,
                    // so the recursion into taskMethod also starts from the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSuccess) {
                                // 识别后插入数据库
                                NoteBean noteBean = new NoteBean(null, path, "批量识别", NoteBeanSqlUtil.getInstance().searchAll().size() + 1, TimeUtils.getCurrentTime(), 0, 0, 0, 0, msgString);
                                // The note built above takes the current count of all stored notes
                                // plus one, e.g. 5 when four notes exist, which costs a full query
                                // per image.
                                NoteBeanSqlUtil.getInstance().add(noteBean);
                                mResultMap.put(path, msgString);
                                showGrideView();
                            } else {
                                // A failed image gets no map entry, so its cell later shows no
                                // result link, but it is still removed below so the queue goes on.
                                ToastUtil.err("识别失败");
                            }
                            // remove(Object) drops the first equal string, which is index 0
                            // because the path was read from there; a duplicate later in the queue
                            // is recognized again.
                            mTaskList.remove(path);
                            taskMethod();
                        }
                    });

                }
            });
        } else {
            // This toast appears whenever the queue empties, even if some or all images failed or
            // there were none.
            YYSDK.toast(YYSDK.YToastEnum.success, "识别成功！");
            mStartTask = false;
            mIdOcr.setVisibility(View.VISIBLE);
            mIdTitleBar.showTvMenu(true);
            showGrideView();
            return;
        }
    }

    private void showGrideView() {
        // Creating the list here keeps getCount and getView in the adapter from hitting null.
        if (DataUtil.mPathList == null) {
            DataUtil.mPathList = new ArrayList<>();
        }
        if (DataUtil.mPathList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        // A new adapter is set on every call, an empty list too. This redraws every cell from the
        // current mPathList, mStartTask and mResultMap.
        mIdGridview.setAdapter(new MyGridviewAdapter());
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdOcr = findViewById(R.id.id_ocr);
        mIdOcr.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ocr:
                startOCRList();
                break;
        }
    }

    private class MyGridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is read live from the shared list, so it matches whatever was added or
            // deleted before the adapter was set.
            return DataUtil.mPathList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The recycled view argument is ignored; every call inflates a fresh cell.
            View itemView = View.inflate(OcrPhotoListActivity.this, R.layout.item_imglist, null);
            RoundedImageView mItemImg = itemView.findViewById(R.id.img);
            ProgressBar mItemProgress = itemView.findViewById(R.id.id_progress);
            TextView mItemResult = itemView.findViewById(R.id.id_result);
            String imgPath = DataUtil.mPathList.get(i);
            Glide.with(OcrPhotoListActivity.this)
                    .load(imgPath).into(mItemImg);
            // While a run is going, a path with an entry in mResultMap shows at full alpha with
            // its result link. A path without one is shown at 0.2 alpha with a spinner, whether it
            // is still pending or has failed.
            if (mStartTask) {
                mItemProgress.setVisibility(View.VISIBLE);
                if (mResultMap.containsKey(imgPath)) {
                    // 识别完毕且成功
                    mItemProgress.setVisibility(View.GONE);
                    mItemImg.setAlpha(1);
                    mItemResult.setVisibility(View.VISIBLE);
                } else {
                    // 识别中
                    mItemProgress.setVisibility(View.VISIBLE);
                    mItemImg.setAlpha(0.2f);
                    mItemResult.setVisibility(View.INVISIBLE);
                }
            } else {
                mItemProgress.setVisibility(View.GONE);
                mItemImg.setAlpha(1);
                // Once a run has ended, cells look the same except that only successfully
                // recognized paths show the result link.
                if (mResultMap.containsKey(imgPath)) {
                    // 识别完毕
                    mItemResult.setVisibility(View.VISIBLE);
                } else {
                    mItemResult.setVisibility(View.INVISIBLE);
                }
            }

            mItemResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OcrPhotoListActivity.this, OcrResultActivity.class);
                    // The value sent under "noteID" is the image path itself, not a database id.
                    intent.putExtra("noteID", imgPath);
                    startActivity(intent);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere else on the cell opens the full-size preview for this path.
                    showImg(imgPath);
                }
            });
            return itemView;
        }
    }

    private void showImg(String imgPath) {
        // The dialog is built from a layout, and its "sure" button acts as the delete action.
        final Dialog dialog = LayoutDialogUtil.createDailog(OcrPhotoListActivity.this, R.layout.dialog_photo_view);
        PhotoView mImg = dialog.findViewById(R.id.id_img);
        TextView mTvClose = dialog.findViewById(R.id.tv_cancel);
        TextView mTvDelete = dialog.findViewById(R.id.tv_sure);
        Glide.with(OcrPhotoListActivity.this).load(imgPath).into(mImg);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the delete button takes the image off the shared list. The close button
                // just closes the dialog. remove(Object) drops only the first entry with this
                // path.
                dialog.dismiss();
                // mTaskList holds its own copy, so a path deleted here during a run is still
                // recognized and saved even though its cell is gone.
                DataUtil.mPathList.remove(imgPath);
                showGrideView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
