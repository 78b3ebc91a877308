package com.torvara.android.view.invitations;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches anywhere in the container go to the template pager, so drags beside the pager page it too.
 */
class CardContainerTouchListener implements View.OnTouchListener {

    private final InvitationCardListActivity activity;

    CardContainerTouchListener(InvitationCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
