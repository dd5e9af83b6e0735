/*
 * Home screen: a grid of OCR entry points built from OCRTypeEnum, plus a side drawer of actions
 * for sharing, feedback mail, the store page, exit and the policy pages, all handled in one
 * onClick switch. onCreate finds the views, wires the title bar, seeds default quick phrases on
 * first launch, runs a signature check in non-debug builds, and then fills the grid. The title
 * bar's back button opens the drawer and its menu opens HistoryActivity. Tapping a grid cell hands
 * the chosen constant to MyApp.domethod. Debug builds add a long-press on mIdLeft that opens two
 * developer screens.
 */
package com.quabenor.badocrcamera.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.quabenor.badocrcamera.AD.ADSDK;
import com.quabenor.badocrcamera.AD.MyApp;
import com.quabenor.badocrcamera.Bean.TagBean;
import com.quabenor.badocrcamera.Bean.TagBeanSqlUtil;
import com.quabenor.badocrcamera.R;
import com.quabenor.badocrcamera.Util.ActivityUtil;
import com.quabenor.badocrcamera.Util.DataUtil;
import com.quabenor.badocrcamera.Util.DebugUtli;
import com.quabenor.badocrcamera.Util.LayoutDialogUtil;
import com.quabenor.badocrcamera.Util.PhoneUtil;
import com.quabenor.badocrcamera.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";

    private TitleBarView mIdTitleBar;
    private RoundedImageView mImgUserLogo;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private TextView mIdServerText;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private Intent mIntent;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private GridView mIdToolGridview;

    /**
     * Filled from OCRTypeEnum.values() in showMyAction; MyAdapter reads it, so the adapter must
     * not be set before this array exists.
     */
    private OCRTypeEnum[] mTypeEnums;
    private LinearLayout mIdBtQuestion;
    private LinearLayout mBtShareList, mBtShareSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run first: init and showMyAction use the views it finds, and initView also
        // attaches this activity as the click listener.
        initView();
        init();
        initFirstData();

        // Outside debug builds, a false result from the signature check closes the app through
        // MyApp.exit.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSignString("32455f9d83d406bad87cbc0a49835ada")) {//判断签名是否正确
                MyApp.getInstance().exit();
            }
        }

        showMyAction();
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {//长安跳转开发者调试界面
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    ActivityUtil.skipActivity(MainActivity.this, qyqlanguageYYUserActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, badocrcacaToolActivity001.class);

                    // Returning true consumes the long press so no ordinary click follows.
                    return true;
                }
            });
        }

    }

    private void init() {

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The title bar's back button opens the drawer from the start edge instead of
                // closing the screen.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
                // The title bar's menu item opens the saved history.
                ActivityUtil.skipActivity(MainActivity.this, HistoryActivity.class);

            }
        });


        // Shows an empty suffix when getVersion cannot read the package info.
        mIdVersion.setText("当前版本：" + getVersion());
    }

    private void initFirstData() {
        // Seeding runs only while the stored first-run flag reads true; the flag is set false
        // right after the four inserts, so later launches skip it.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            TagBeanSqlUtil.getInstance().add(new TagBean(null, "快捷短语1", TimeUtils.getCurrentTime()));
            TagBeanSqlUtil.getInstance().add(new TagBean(null, "快捷短语2", TimeUtils.getCurrentTime()));

            TagBeanSqlUtil.getInstance().add(new TagBean(null, "地址:xxxx", TimeUtils.getCurrentTime()));
            TagBeanSqlUtil.getInstance().add(new TagBean(null, "电话:xxxx", TimeUtils.getCurrentTime()));
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }

    }


    //跳转到用户问题邮箱
    private void sendMail() {

        try {

            // ACTION_SENDTO with a mailto URI directs the Intent to mail apps; the body lists
            // brand, model, Android version and the value from PhoneUtil.getIMEI, each on its own
            // line.
            Intent data = new Intent(Intent.ACTION_SENDTO);

            String content = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" +
                    "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                    getString(R.string.qsn);

            data.setData(Uri.parse("mailto:feedback@mail.example"));
            // The subject ends with the current version name.
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(data);
        } catch (Exception e) {
            // Any failure, such as no app handling the Intent, ends in a warning toast instead of
            // a crash.
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * Returns the versionName from PackageManager, or an empty string when the lookup throws and
     * pkg stays null.
     */
    private String getVersion() {
        String version = "";

        PackageManager packageManager = getPackageManager();
        String packageName = getPackageName();
        PackageInfo pkg = null;
        try {
            pkg = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pkg != null) {
            version = pkg.versionName;
        }
        return version;
    }

    private void showMyAction() {

        // The grid shows one cell per constant, in declaration order.
        mTypeEnums = OCRTypeEnum.values();

        mIdToolGridview.setAdapter(new MyAdapter());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded by isRegistered so it is only attempted for a registered
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mImgUserLogo = (RoundedImageView) findViewById(R.id.img_user_logo);
        mIdVersion = (TextView) findViewById(R.id.id_version);
        mIdBtUpdate = (LinearLayout) findViewById(R.id.id_bt_update);
        mIdServerText = (TextView) findViewById(R.id.id_server_text);
        mIdServer = (LinearLayout) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (LinearLayout) findViewById(R.id.id_private);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);
        mIdToolGridview = (GridView) findViewById(R.id.id_tool_gridview);
        mIdBtQuestion = (LinearLayout) findViewById(R.id.id_bt_question);

        // Each view given this listener has a matching case in onClick below.
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        mIdBtQuestion.setOnClickListener(this);

        mBtShareList = (LinearLayout) findViewById(R.id.bt_share_list);
        mBtShareSdk = (LinearLayout) findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Seven views registered in initView route here, one case each.
        switch (v.getId()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);

                break;
            case R.id.id_bt_exit://“退出”

                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isLeft) {
                        // Exit only happens when the dialog reports isLeft true.
                        if (isLeft) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            case R.id.id_bt_question:
                sendMail();
                break;
            case R.id.id_bt_update:

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
                break;
            case R.id.id_private://“隐私政策”
                // Both policy pages load in WebViewActivity from ADSDK.HOST plus a fixed path,
                // with the page title passed as the title extra.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_server://“服务协议”

                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // One cell per OCRTypeEnum constant, four in all.
            return mTypeEnums.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = View.inflate(MainActivity.this, R.layout.item_tool, null);
            RoundedImageView imgTool = (RoundedImageView) itemView.findViewById(R.id.id_img);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.id_name);
            // The constant is captured final so each cell's click passes its own type.
            final OCRTypeEnum photoEnum = mTypeEnums[position];

            tvTitle.setText(photoEnum.getName());
            // Glide loads the constant's drawable resource id into the rounded image.
            Glide.with(MainActivity.this)
                    .load(photoEnum.getImg())
                    .into(imgTool);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // What the tap does is left to MyApp.domethod, which receives this activity
                    // and the constant.
                    MyApp.getInstance().domethod(MainActivity.this, photoEnum);
                }
            });

            return itemView;
        }
    }


}
