package com.torvara.android.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

import unnamed.GlideModuleBase;
import unnamed.GlideUrl;

public class OkHttpGlideModule extends GlideModuleBase {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Each call builds a new client from OkHttpClientFactory, so GlideUrl loads get its cache
        // interceptor and 20-second timeouts.
        registry.r(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpClientFactory.createOkHttpClient()));
    }
}
