/*
 * Builds one multi-line text from the Serializable map in the "content" argument and shows it in a
 * single TextView. The lines are the name with no title, the address after 地址：, and the table
 * range after 可容纳：. Lines whose value is missing or empty are skipped. A null map leaves the text
 * view as the layout defines it.
 */
package com.torvara.android.view.weddingbanquet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvara.android.R;

import java.util.Map;

import unnamed.BaseFragment2;

/**
 * The brand page of a banquet business: its name, address and the table counts it takes, from
 * the business detail (argument "content").
 */
public class BanquetInfoFragment extends BaseFragment2 {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_info, container, false);
        TextView textView = (TextView) view.findViewById(R.id.banquet_info_text);
        // getArguments() must be non-null, so the fragment has to be created with arguments; only
        // the map itself may be absent.
        Map content = (Map) getArguments().getSerializable("content");
        if (content != null) {
            StringBuilder text = new StringBuilder();
            appendLine(text, "", content.get("name"));
            appendLine(text, "地址：", content.get("address"));
            Object min = content.get("payMinNum");
            Object max = content.get("payMaxNum");
            // Added only when both ends exist; for example 10 and 30 give "可容纳：10-30桌".
            if (min != null && max != null) {
                appendLine(text, "可容纳：", min + "-" + max + "桌");
            }
            textView.setText(text.toString());
        }
        return view;
    }

    private void appendLine(StringBuilder text, String title, Object value) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            // A newline goes before each line but the first, so skipped values leave no blank
            // lines and the text has no trailing newline.
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(title).append(value);
        }
    }
}
