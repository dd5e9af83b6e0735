package com.youyi.yypermissionlibrary.SDK;

/**
 * Stand-in for the maker's permission callback (permission SDK, served by no registry).
 */
public interface OnPerListener {
    void result(boolean isPermit, String startName);
}
