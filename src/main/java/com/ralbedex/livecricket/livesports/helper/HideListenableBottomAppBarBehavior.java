/*
 * Extends the bottom app bar behavior with abstract onHide and onShow callbacks, raised from the C
 * and D overrides only when scrollState changes value.
 */
package com.ralbedex.livecricket.livesports.helper;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class HideListenableBottomAppBarBehavior extends BottomAppBar.Behavior {
    public int scrollState = 0; // 0 = initial/unknown, 1 = hidden, 2 = showing

    @Override
    public void C(View child) {
        super.C((BottomAppBar) child);
        // Repeated C calls notify only once until D switches the state to 2.
        if (scrollState != 1) {
            scrollState = 1;
            onHide();
        }
    }

    @Override
    public void D(View child) {
        super.D((BottomAppBar) child);
        if (scrollState != 2) {
            scrollState = 2;
            onShow();
        }
    }

    public abstract void onHide();
    public abstract void onShow();
}
