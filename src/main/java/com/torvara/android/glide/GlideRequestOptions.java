/*
 * Gives Glide request options a type that stays GlideRequestOptions through chained calls. Each
 * override delegates to DisplayOptions and casts the result. GlideRequestManager uses apply on
 * this class to turn plain options into this type.
 */
package com.torvara.android.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.DisplayOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.Transformation;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends DisplayOptions {

	@Override
	public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (GlideRequestOptions) super.diskCacheStrategy(strategy);
	}

	@Override
	public GlideRequestOptions clone() {
		// A clone keeps the runtime class, so the cast holds, and changes to the copy leave this
		// object unchanged.
		return (GlideRequestOptions) super.clone();
	}

	@Override
	public GlideRequestOptions dontAnimate() {
		// Turns off the transition animation when the image is shown.
		return (GlideRequestOptions) super.dontAnimate();
	}

	@Override
	public GlideRequestOptions error(int resourceId) {
		return (GlideRequestOptions) super.error(resourceId);
	}

	@Override
	public GlideRequestOptions override(int width, int height) {
		// Sets the target size in pixels in place of the view's measured size.
		return (GlideRequestOptions) super.override(width, height);
	}

	@Override
	public GlideRequestOptions placeholder(int resourceId) {
		return (GlideRequestOptions) super.placeholder(resourceId);
	}

	@Override
	public GlideRequestOptions signature(Key signature) {
		return (GlideRequestOptions) super.signature(signature);
	}

	@Override
	public GlideRequestOptions centerCrop() {
		// Unlike optionalCenterCrop below, this form is not skipped for resource types that cannot
		// be transformed.
		return (GlideRequestOptions) super.centerCrop();
	}

	@Override
	public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
		return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public GlideRequestOptions skipMemoryCache(boolean cache) {
		return (GlideRequestOptions) super.skipMemoryCache(cache);
	}

	@Override
	public GlideRequestOptions onlyRetrieveFromCache(boolean only) {
		return (GlideRequestOptions) super.onlyRetrieveFromCache(only);
	}

	@Override
	public GlideRequestOptions downsample(DownsampleStrategy strategy) {
		return (GlideRequestOptions) super.downsample(strategy);
	}

	@Override
	public GlideRequestOptions autoClone() {
		// After autoClone, changing an option works on a clone instead of this locked instance.
		return (GlideRequestOptions) super.autoClone();
	}

	@Override
	public <Y> GlideRequestOptions set(Option<Y> option,
			Y value) {
		return (GlideRequestOptions) super.set(option, value);
	}

	@Override
	public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.optionalTransform(transformation);
	}

	@Override
	public GlideRequestOptions priority(Priority priority) {
		return (GlideRequestOptions) super.priority(priority);
	}

	@Override
	public GlideRequestOptions apply(BaseRequestOptions<?> requestOptions) {
		// Merges the options set on requestOptions into these options; GlideRequestManager relies
		// on this to wrap default options.
		return (GlideRequestOptions) super.apply(requestOptions);
	}

	@Override
	public GlideRequestOptions decode(Class<?> resourceClass) {
		return (GlideRequestOptions) super.decode(resourceClass);
	}

	@Override
	public GlideRequestOptions lock() {
		// In Glide, changing locked options without autoClone throws, so call clone before
		// changing them.
		return (GlideRequestOptions) super.lock();
	}

	@Override
	public GlideRequestOptions optionalCenterCrop() {
		return (GlideRequestOptions) super.optionalCenterCrop();
	}

	@Override
	public GlideRequestOptions optionalCenterInside() {
		return (GlideRequestOptions) super.optionalCenterInside();
	}

	@Override
	public GlideRequestOptions optionalFitCenter() {
		return (GlideRequestOptions) super.optionalFitCenter();
	}
}
