package com.torvara.android.view.invitations;

import android.view.ViewTreeObserver;

/**
 * When the template pager is first laid out, it keeps an eighth of its width free on each side, so
 * the cards beside the middle one show there (smaller, see CardPageTransformer). Runs once.
 */
class CardListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final InvitationCardListActivity activity;

    CardListLayoutListener(InvitationCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int width = activity.viewPager.getWidth();
        if (width == 0) {
            return;
        }
        activity.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int side = width / 8;
        activity.viewPager.setClipToPadding(false);
        activity.viewPager.setPadding(side, 0, side, 0);
    }
}
