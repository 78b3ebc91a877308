/*
 * Narrows every chained RequestBuilder option to return GlideRequestBuilder, so a call chain keeps
 * this type from load through the last option. Each override only delegates to the superclass and
 * casts the result. GlideRequestManager.as creates these builders, and RequestManager methods that
 * build through as() return them too.
 */
package com.torvara.android.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.Transformation;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

	/**
	 * Package-private, so code outside this package gets builders only through
	 * GlideRequestManager.
	 */
	GlideRequestBuilder(Glide glide,
			RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> clone() {
		// The cast holds because a clone keeps the runtime class of this builder.
		return (GlideRequestBuilder<TranscodeType>) super.clone();
	}
	
	@Override
	public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
		// Settings from requestOptions are merged onto this builder's options, and the same
		// builder type comes back for further chaining.
		return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
		return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> error(int resourceId) {
		// The resource id is a drawable shown when the load fails.
		return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
		// An Integer model is treated as an Android resource id, while the String overload takes a
		// path or URL.
		return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(Object model) {
		// Any model type that a registered loader accepts can be passed, such as the GlideUrl
		// handled by OkHttpGlideModule.
		return (GlideRequestBuilder<TranscodeType>) super.load(model);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(String string) {
		return (GlideRequestBuilder<TranscodeType>) super.load(string);
	}

	/**
	 * listener and addListener both take a listener of the same transcode type. Both need overrides to keep the
	 * chain typed.
	 */
	@Override
	public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
		// Replaces any listeners already set, while addListener appends to them.
		return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> transition(
			TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		// The wildcard lets options built for a supertype of TranscodeType, for example Drawable
		// transitions, apply here.
		return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> override(int width,
			int height) {
		// Width and height are target sizes in pixels, and they take the place of the view's
		// measured size.
		return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> signature(Key signature) {
		// The key becomes part of the cache key, so a different signature forces a fresh load.
		return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
		// Glide accepts only values from 0 to 1; for example, 0.5 loads at half the target size.
		return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
		// Chooses which of the source and transformed results are written to disk.
		return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
		return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
		// Affects only the order in which pending loads start.
		return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
	}

	@Override
	public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option,
			Y value) {
		// Stores a typed decoder or loader option under its Option key.
		return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
		// The optional form skips resources the transformation cannot handle instead of failing
		// the load.
		return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
		// With true, the memory cache is neither read nor written for this request.
		return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean only) {
		// With true, a load that is not already cached fails instead of going to the network.
		return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(only);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
		// Like the two methods below, this applies the crop only to resource types that support
		// it.
		return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
	}

	@Override
	public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
	}
}
