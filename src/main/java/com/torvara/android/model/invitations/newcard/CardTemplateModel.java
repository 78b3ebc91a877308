package com.torvara.android.model.invitations.newcard;

import java.io.Serializable;

public class CardTemplateModel implements Serializable {

	private static final long serialVersionUID = 1L;


}
