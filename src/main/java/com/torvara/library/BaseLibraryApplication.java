/*
 * Stores the application in a static field during onCreate, so getInstance returns it afterward,
 * and then runs LibraryInitializer.
 */
package com.torvara.library;

import android.app.Application;

import unnamed.LibraryInitializer;

public class BaseLibraryApplication extends Application {
    private static BaseLibraryApplication instance;

    public static BaseLibraryApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        LibraryInitializer.init();
    }
}
