/*
 * Builds the page in code as a full-size ImageView showing the template's web_img. A tap starts
 * PreviewWebViewActivity with the template's new_url and a fixed title. The "model" argument must
 * be set before the view is created, because createContentView reads it at once.
 */
package com.torvara.android.view.invitations;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardTemplateModel;

import unnamed.BaseFragment2;
import unnamed.ImageLoader3;

/**
 * One page of the template pager: the template's picture ("model"); a tap opens its preview.
 */
public class InvitationCardFragment extends BaseFragment2 {

    private CardTemplateModel template;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The template is kept in a field because the click listener reads its new_url later, on
        // each tap.
        template = (CardTemplateModel) getArguments().getSerializable("model");
        ImageView cover = new ImageView(getActivity());
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader3.getInstance().displayImage(cover, template.getWeb_img(), R.drawable.image_load_default);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty new_url makes the tap do nothing, so no preview is opened
                // without an address.
                if (TextUtils.isEmpty(template.getNew_url())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PreviewWebViewActivity.class);
                intent.putExtra("url", template.getNew_url());
                intent.putExtra("title", "请柬预览");
                startActivity(intent);
            }
        });
        return cover;
    }

    @Override
    public Object getTitle() {
        return "InvitationCardFragment";
    }
}
