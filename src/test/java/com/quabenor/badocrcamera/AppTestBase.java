package com.quabenor.badocrcamera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.quabenor.badocrcamera.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Shared steps of the app's tests: a fresh store per test, screens started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void freshProcess() throws Exception {
        // static state outlives a test in Robolectric's class loader; a new process has none
        ReflectionHelpers.setStaticField(Class.forName("com.quabenor.badocrcamera.Bean.DBHelper"), "sHelper", null);
        DataUtil.mPathList = null;
    }

    /** A debug build: release builds exit unless signed with the maker's key. */
    static void debugBuild() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen that activity asked for last. */
    static <T extends Activity> T next(Activity activity, Class<T> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + ", started " + intent);
        }
        return start(cls, intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (recognition runs on its own thread). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    static void clickTitleMenu(Activity activity) {
        ((TitleBarView) activity.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the sure (true) or cancel (false) word of the latest LayoutDialogUtil dialog. */
    static void answer(boolean sure) {
        dialog().findViewById(sure ? R.id.tv_sure : R.id.tv_cancel).performClick();
        idle();
    }
}
