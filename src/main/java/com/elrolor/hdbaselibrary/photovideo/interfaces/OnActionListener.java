package com.elrolor.hdbaselibrary.photovideo.interfaces;

/**
 * What ProductImageUploadView reports to its owner: the add cell, a cell's delete mark, a tap on a
 * cell, and a drag that changed the order of the cells.
 */
public interface OnActionListener {
    void onAddMoreClick();

    void onItemDelete(int position);

    void onItemClick(int position);

    void onItemPositionChange();
}
