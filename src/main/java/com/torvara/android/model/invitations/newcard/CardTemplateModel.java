package com.torvara.android.model.invitations.newcard;

import unnamed.BaseLayer;

public class CardTemplateModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

}
