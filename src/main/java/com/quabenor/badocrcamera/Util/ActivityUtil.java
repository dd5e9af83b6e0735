/*
 * Starts the screen of the given class from any context with a plain explicit intent.
 */
package com.quabenor.badocrcamera.Util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {
    public static void skipActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
