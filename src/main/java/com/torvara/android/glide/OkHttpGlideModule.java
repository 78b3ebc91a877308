/*
 * Configures Glide for the whole app so that every GlideUrl load is fetched through the OkHttp
 * client from OkHttpClientFactory, and turns off manifest module scanning.
 */
package com.torvara.android.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

public class OkHttpGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // With false, Glide does not scan the manifest for other modules.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Replace removes the default loaders for GlideUrl to InputStream, so this OkHttp client
        // handles every such load.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpClientFactory.createOkHttpClient()));
    }
}
