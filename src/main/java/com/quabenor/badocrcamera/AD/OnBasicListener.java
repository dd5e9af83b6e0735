/*
 * Callback for a finished task, carrying a success flag and either the text or the reason.
 */
package com.quabenor.badocrcamera.AD;

public interface OnBasicListener {
    void result(boolean isSuccess, String msgString);
}
