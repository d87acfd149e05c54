// Replacement of the author's swipe-menu list module (com.example.mylistview), written from its callers.
package com.example.mylistview.swipemenu;

/** Fills the menu that a row of a MyListView shows when it is swiped left. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
