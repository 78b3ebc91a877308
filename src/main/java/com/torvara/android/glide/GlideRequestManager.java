/*
 * Makes Glide's request manager hand out GlideRequestBuilder and GlideRequestOptions so chained
 * calls keep these types. The as method builds every builder, and asBitmap, asDrawable and load
 * rely on the superclass going through it. Default options are wrapped in GlideRequestOptions
 * before they are stored.
 */
package com.torvara.android.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

	public GlideRequestManager(Glide glide,
			Lifecycle treeNode, RequestManagerTreeNode frameWaiter, Context context) {
		super(glide, treeNode, frameWaiter, context);
	}
	
	@Override
	protected void setRequestOptions(RequestOptions displayOptions) {
		// Options that are already GlideRequestOptions are stored as they are. Any other options
		// are copied onto a new GlideRequestOptions through apply, so the stored options always
		// have this subclass type.
		if (displayOptions instanceof GlideRequestOptions) {
			super.setRequestOptions(displayOptions);
		} else {
			super.setRequestOptions(new GlideRequestOptions().apply(displayOptions));
		}
	}
	
	@Override
	public <ResourceType> com.torvara.android.glide.GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
	    // Every builder this manager creates comes from here, so the casts in the methods below
	    // depend on this override.
	    return new com.torvara.android.glide.GlideRequestBuilder<>(glide, this, resourceClass, context);
	}
	


	@Override
	public com.torvara.android.glide.GlideRequestBuilder<Bitmap> asBitmap() {
		return (com.torvara.android.glide.GlideRequestBuilder<Bitmap>) super.asBitmap();
	}

	@Override
	public com.torvara.android.glide.GlideRequestBuilder<Drawable> asDrawable() {
		return (com.torvara.android.glide.GlideRequestBuilder<Drawable>) super.asDrawable();
	}

	@Override
	public com.torvara.android.glide.GlideRequestBuilder<Drawable> load(Integer resourceId) {
		// Resource ids and strings load as Drawable by default, which is why these casts use
		// Drawable.
		return (com.torvara.android.glide.GlideRequestBuilder<Drawable>) super.load(resourceId);
	}

	@Override
	public com.torvara.android.glide.GlideRequestBuilder<Drawable> load(String string) {
		return (com.torvara.android.glide.GlideRequestBuilder<Drawable>) super.load(string);
	}
	
}
