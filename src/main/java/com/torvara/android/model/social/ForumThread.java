/*
 * Adds nothing but a serialVersionUID to BaseLayer.
 */
package com.torvara.android.model.social;

import unnamed.BaseLayer;

public class ForumThread extends BaseLayer {

	private static final long serialVersionUID = 1L;

}
