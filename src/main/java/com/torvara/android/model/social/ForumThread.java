package com.torvara.android.model.social;

import java.io.Serializable;

public class ForumThread implements Serializable {

	private static final long serialVersionUID = 1L;


}
