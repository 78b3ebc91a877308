/*
 * A layer model carrying a class name, given to the constructor, and an optional cache bean name.
 * Both start as empty strings.
 */
package com.torvara.android.model;

import unnamed.BaseLayer;

public class DxlViewModel extends BaseLayer {
    /**
     * A fixed serialVersionUID keeps serialized instances readable for as long as it stays 1L.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 类名
     */
    private String mClassName = "";

    private String mCacheBeanName = "";

    /**
     * The name is stored as given; passing null replaces the empty-string default with null.
     */
    public DxlViewModel(String cls) {
        mClassName = cls;
    }

    public String getCacheBeanName() {
        return mCacheBeanName;
    }

    /**
     * @see {@link #mClassName}
     */
    public String getClassName() {
        return mClassName;
    }

    /**
     * @see {@link #mCacheBeanName}
     */
    public void setCacheBeanName(String mCacheBeanName) {
        this.mCacheBeanName = mCacheBeanName;
    }

    /**
     * @see {@link #mClassName}
     */
    public void setClassName(String cls) {
        mClassName = cls;
    }
}
