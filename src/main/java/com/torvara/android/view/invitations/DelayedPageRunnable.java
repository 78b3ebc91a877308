package com.torvara.android.view.invitations;

/**
 * After the pages are rebuilt, shows the first template.
 */
class DelayedPageRunnable implements Runnable {

    private final InvitationCardListActivity activity;

    DelayedPageRunnable(InvitationCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.cardTemplates.isEmpty()) {
            activity.setCurrentPage(0);
        }
    }
}
