package com.torvara.android.model.story;

import com.torvara.android.model.discovery.DiscoveryReply;

/** A reply to a story: the same fields as a reply on the discovery pages. */
public class StoryReply extends DiscoveryReply {

	private static final long serialVersionUID = 1L;
}
