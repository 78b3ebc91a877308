/*
 * Keeps the contents in a field so that they show whether they arrive before or after the view
 * exists. setContents and createContentView both call showContents, which writes only once both
 * the text view and the list are present.
 */
package com.torvara.android.view.wedding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvara.android.R;

import java.util.List;

import unnamed.BaseFragment2;

/**
 * The contents of a wedding series, one line each, below its detail header; empty until the
 * detail has loaded.
 */
public class IntroFragment extends BaseFragment2 {

    private TextView textView;
    private List<String> contents;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wedding_series_intro, container, false);
        textView = (TextView) view.findViewById(R.id.series_intro_text);
        showContents();
        return view;
    }

    /**
     * Called by the detail header once the series has loaded. If that happens before the view is
     * created, the list is only kept, and createContentView shows it later.
     */
    void setContents(List<String> contents) {
        this.contents = contents;
        showContents();
    }

    private void showContents() {
        if (textView != null && contents != null) {
            // Puts each entry on its own line. An empty list gives an empty string, so the text is
            // cleared.
            textView.setText(TextUtils.join("\n", contents));
        }
    }
}
