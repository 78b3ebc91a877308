package com.torvara.android.view.invitations;

/**
 * Rebuilds the template pages from the current list.
 */
class CardListRefreshRunnable implements Runnable {

    private final InvitationCardListActivity activity;

    CardListRefreshRunnable(InvitationCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pagerAdapter.notifyDataSetChanged();
    }
}
