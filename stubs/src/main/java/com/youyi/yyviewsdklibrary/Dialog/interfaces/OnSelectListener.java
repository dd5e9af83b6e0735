package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the view SDK's popup callback (served by no registry): the tapped position and word.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
