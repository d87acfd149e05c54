// Replacement of the author's swipe-menu list module (com.example.mylistview), written from its callers.
package com.example.mylistview.swipemenu;

import java.util.ArrayList;
import java.util.List;

/** The items shown, left to right, behind a swiped row. */
public class SwipeMenu {

    final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : mItems) {
            width += item.mWidth;
        }
        return width;
    }
}
