/*
 * Robolectric tests of the main screen and its drawer, using AppTestBase's fresh store and
 * helpers. They check the tool grid, the version line and the four default tags stored only on the
 * first start, and that a release build without the signature finishes at once. They also check
 * that the policy links open WebViewActivity with the asset pages and a loading dialog, and cover
 * the drawer's mail, store, SDK list, long-press debug screens and exit confirmation.
 */
package com.quabenor.badocrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.quabenor.badocrcamera.Activity.HistoryActivity;
import com.quabenor.badocrcamera.Activity.MainActivity;
import com.quabenor.badocrcamera.Activity.OCRTypeEnum;
import com.quabenor.badocrcamera.Activity.WebViewActivity;
import com.quabenor.badocrcamera.Activity.badocrcacaToolActivity001;
import com.quabenor.badocrcamera.Activity.qyqlanguageYYUserActivity001;
import com.quabenor.badocrcamera.Bean.TagBeanSqlUtil;
import com.quabenor.badocrcamera.Util.PhoneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
    private MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    @Test
    public void startShowsToolsVersionAndStoresDefaultTagsOnce() {
        // Without the debug flag the main screen finishes itself, as
        // releaseBuildWithoutTheSignatureExits shows.
        debugBuild();
        MainActivity main = startMain();
        GridView grid = main.findViewById(R.id.id_tool_gridview);
        assertEquals(OCRTypeEnum.values().length, grid.getAdapter().getCount());
        // The fourth tile's name must equal OCRTypeEnum.Pdf's name, so this check fixes the tile
        // order.
        TextView name = grid.getAdapter().getView(3, null, grid).findViewById(R.id.id_name);
        assertEquals(OCRTypeEnum.Pdf.getName(), name.getText().toString());
        assertEquals("当前版本：1.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());
        assertEquals(4, TagBeanSqlUtil.getInstance().searchAll().size());
        // A second start must leave the tag count at 4, showing that the default tags are stored
        // only once.
        startMain();
        assertEquals(4, TagBeanSqlUtil.getInstance().searchAll().size());
        assertFalse(main.isFinishing());

        ((android.view.ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(Gravity.START); i++) {
            idle();
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The title bar's menu item must start HistoryActivity.
        clickTitleMenu(main);
        next(main, HistoryActivity.class);
    }

    @Test
    public void releaseBuildWithoutTheSignatureExits() {
        // Without the debug flag and with the test signature, the screen finishes during setup.
        assertTrue(startMain().isFinishing());
    }

    @Test
    public void policyPagesOpenUnderTheirTitlesWithLoadingUntilLoaded() {
        debugBuild();
        MainActivity main = startMain();
        main.findViewById(R.id.id_server).performClick();
        // The service terms link is checked only through its intent's url extra; the privacy link
        // is then started for real to check the WebView.
        assertEquals("file:///android_asset/server.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        main.findViewById(R.id.id_private).performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("file:///android_asset/private.html", shadowOf(webView).getLastLoadedUrl());
        TextView title = (TextView) ((android.view.ViewGroup) web.findViewById(R.id.id_title_bar)).getChildAt(1);
        assertEquals("《隐私政策》", title.getText().toString());
        // The loading dialog shows until the page finishes; calling onPageFinished directly
        // through the shadow must dismiss it.
        assertTrue(dialog().isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/private.html");
        assertFalse(dialog().isShowing());
    }

    @Test
    public void drawerActions() {
        debugBuild();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = startMain();

        main.findViewById(R.id.id_bt_question).performClick();
        // With activity checks off, any intent counts as started, so the mail and store intents
        // can be inspected.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(PhoneUtil.getModel()));
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("market://details?id=com.quabenor.badocrcamera", shadowOf(main).getNextStartedActivity().getDataString());
        // With checks on, nothing resolves these intents, and each button must show its toast
        // instead of crashing.
        shadowOf(app).checkActivities(true); // no mail app, no store
        main.findViewById(R.id.id_bt_question).performClick();
        assertEquals(app.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        main.findViewById(R.id.bt_share_sdk).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("第三方SDK列表", shadowOf(list).getTitle().toString());

        // The long press must be consumed and must start both debug screens.
        assertTrue(main.findViewById(R.id.id_left).performLongClick());
        next(main, badocrcacaToolActivity001.class); // the latest first
        next(main, qyqlanguageYYUserActivity001.class);

        // A second screen is started so the test can show that exit finishes more than the main
        // screen.
        HistoryActivity other = start(HistoryActivity.class, null);
        main.findViewById(R.id.id_bt_exit).performClick();
        // Cancelling the exit dialog keeps the screen open; confirming it must finish both started
        // screens.
        answer(false);
        assertFalse(main.isFinishing());
        main.findViewById(R.id.id_bt_exit).performClick();
        answer(true);
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
