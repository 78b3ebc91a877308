package com.torvara.android.view.invitations;

import unnamed.ResultCallback3;

/**
 * Posted on "invitation_close_bussiness_page" when the invitation flow ends: closes the template list.
 */
class CardListCloseListener implements ResultCallback3 {

    private final InvitationCardListActivity activity;

    CardListCloseListener(InvitationCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.finishActivity();
    }
}
