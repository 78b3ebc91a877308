package com.torvara.android.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import unnamed.FragmentHost;
import unnamed.DisplayOptions;
import unnamed.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {

	public GlideRequestManager(Glide glide,
			RequestManagerTreeNode treeNode, FragmentHost frameWaiter, Context context) {
		super(glide, treeNode, frameWaiter, context);
	}
	
	@Override
	protected void t(DisplayOptions displayOptions) {
		// Options that are not already GlideRequestOptions are copied into a new one, so t always
		// hands this type to the parent.
		if (displayOptions instanceof GlideRequestOptions) {
			super.t(displayOptions);
		} else {
			super.t(new GlideRequestOptions().apply(displayOptions));
		}
	}
	
	@Override
	public <ResourceType> com.torvara.android.glide.GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
	    // a and b are passed as the Glide and Context arguments that the builder constructor
	    // takes.
	    return new com.torvara.android.glide.GlideRequestBuilder<>(a, this, resourceClass, b);
	}
	


	/**
	 * These casts hold only while the parent's g() and k() build through as(), which here returns
	 * GlideRequestBuilder.
	 */
	@Override
	public com.torvara.android.glide.GlideRequestBuilder<Bitmap> g() {
		return (com.torvara.android.glide.GlideRequestBuilder<Bitmap>) super.g();
	}

	@Override
	public com.torvara.android.glide.GlideRequestBuilder<Drawable> k() {
		return (com.torvara.android.glide.GlideRequestBuilder<Drawable>) super.k();
	}

	@Override
	public com.torvara.android.glide.GlideRequestBuilder<Drawable> load(Integer resourceId) {
		return (com.torvara.android.glide.GlideRequestBuilder<Drawable>) super.load(resourceId);
	}

	@Override
	public com.torvara.android.glide.GlideRequestBuilder<Drawable> load(String string) {
		return (com.torvara.android.glide.GlideRequestBuilder<Drawable>) super.load(string);
	}
	
}
