package com.torvara.android.view.invitations;

/**
 * Run once the template pager has its adapter: asks for the templates.
 */
class InitialPageRunnable implements Runnable {

    private final InvitationCardListActivity activity;

    InitialPageRunnable(InvitationCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestTemplates();
    }
}
