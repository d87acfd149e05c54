// Replacement of the author's loop-wheel module (com.example.wheelview), written from its callers.
package com.example.wheelview;

/** Told the index of the item a LoopView has come to rest on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
