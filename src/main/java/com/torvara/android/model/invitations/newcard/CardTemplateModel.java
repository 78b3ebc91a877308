package com.torvara.android.model.invitations.newcard;

import com.torvara.android.model.invitations.InvitationCardItem;

/**
 * One invitation template of the template pager: the same fields as a template of the card list
 * (tplID, name, use_num, web_img, new_url).
 */
public class CardTemplateModel extends InvitationCardItem {

	private static final long serialVersionUID = 1L;

}
