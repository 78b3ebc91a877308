/*
 * The handler is bound to a RouteHost and writes into the activity's shared cardTemplates list. It
 * then calls refreshPages so that the pager rebuilds from that list. A failed request only shows a
 * toast and keeps the templates already loaded.
 */
package com.torvara.android.view.invitations;

import com.torvara.android.model.invitations.newcard.CardTemplateModel;
import com.torvara.library.controller.BusinessHandler;

import java.util.List;

import unnamed.RequestError;
import unnamed.RouteHost;

/**
 * The templates arrived: they replace the pager's list and the pages are rebuilt.
 */
class CardTemplateCallback extends BusinessHandler {

    private final InvitationCardListActivity activity;

    CardTemplateCallback(RouteHost host, InvitationCardListActivity activity) {
        super(host);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        // A result that is not a List is ignored. The list's elements are cast to
        // CardTemplateModel without being checked.
        if (result instanceof List) {
            // The list is cleared before addAll, so a reload replaces the templates rather than
            // adding to them.
            activity.cardTemplates.clear();
            activity.cardTemplates.addAll((List<CardTemplateModel>) result);
            activity.refreshPages();
        }
    }

    @Override
    public void onFailure(RequestError error) {
        activity.showToast("模板加载失败，请稍后再试");
    }
}
