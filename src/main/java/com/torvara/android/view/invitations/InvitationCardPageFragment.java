/*
 * Shows one page of a card list, picked by the position and card list model in the fragment
 * arguments, which onCreate must read before the view is built. When the position is the last
 * index and the list holds fewer than 12 pages, the page is an add-page screen whose two clickable
 * views open GetPicturesActivity with the model. Otherwise the page model at that position is
 * previewed in a RenderView. Every previewed page except the last gets an edit control that opens
 * RenderPageEditActivity at that index, and getPageSnapshot exposes the preview image to callers.
 */
package com.torvara.android.view.invitations;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.android.model.invitations.newcard.CardPageModel;
import com.torvara.android.util.Analytics;

import unnamed.BaseFragment2;

public class InvitationCardPageFragment extends BaseFragment2 {
    public static int invalidPosition = -1;

    private int position;
    private CardListModel cardListModel;
    /**
     * Set only in the preview branch of onCreateContentView, so it stays null for the add-page
     * screen and getPageSnapshot then returns null.
     */
    private RenderView pageCardView;

    @Override
    public String getPageName() {
        return "喜帖";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        cardListModel = (CardListModel) bundle.getSerializable("param_cardlist_model");
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        // With 5 page models, position 4 gets the add-page layout; with 12 models the cap is
        // reached, so position 11 is previewed instead.
        if (position == cardListModel.getPageModels().size() - 1 && cardListModel.getPageModels().size() < 12) {
            rootView = inflater.inflate(R.layout.invitation_add_card_page_layout, container, false);
            LinearLayout addPageLayout = (LinearLayout) rootView.findViewById(R.id.add_page_view);
            Button btnSave = (Button) rootView.findViewById(R.id.btn_save);
            addPageLayout.setOnClickListener(addPageClickListener);
            btnSave.setOnClickListener(addPageClickListener);
        } else {
            // position 不超过最后一页
            if (position >= cardListModel.getPageModels().size()) {
                // Clamps an out-of-range position to the last index, e.g. position 14 with 12
                // models becomes 11; the clamped value is also what the edit click later sends.
                position = cardListModel.getPageModels().size() - 1;
            }
            rootView = inflater.inflate(R.layout.invitation_card_page_layout, container, false);
            LinearLayout editLayout = (LinearLayout) rootView.findViewById(R.id.edit_layout);
            LinearLayout renderContainer = (LinearLayout) rootView.findViewById(R.id.render_container);
            pageCardView = new RenderView(context, cardListModel.getPageModels().get(position), RenderView.ViewMode.PREVIEW);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            renderContainer.addView(pageCardView, params);
            // This can only be true when the list holds 12 or more pages, because a shorter list
            // sends its last index to the add-page branch.
            if (position == cardListModel.getPageModels().size() - 1) {
                // 最后一个预览界面
                editLayout.setVisibility(View.GONE);
            } else {
                // 非最后一个预览界面
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 点击编辑按钮 进入卡片编辑界面
                        Analytics.sendEvent(context, "编辑喜帖", "B_BianJiXiTie_BianJiIcon", "编辑Icon");
                        Intent intent = new Intent(context, RenderPageEditActivity.class);
                        intent.putExtra("param_cardlist_model", cardListModel);
                        intent.putExtra(RenderPageEditActivity.keyPageIndex, position);
                        // Only the first page adds the open flag; other pages send just the model
                        // and the index.
                        if (position == 0) {
                            intent.putExtra(RenderPageEditActivity.keyOpenFlag, 1);
                        }
                        jumpActivity(intent);
                    }
                });
            }
        }
        return rootView;
    }

    public Bitmap getPageSnapshot() {
        if (pageCardView != null) {
            return pageCardView.getSnapshot();
        }
        return null;
    }

    /**
     * Shared by the add-page area and the save button; the id check limits it to those two views.
     */
    private View.OnClickListener addPageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.add_page_view || id == R.id.btn_save) {
                // 跳转至选择图片界面，进行拼图或者添加相册图片操作
                Analytics.sendEvent(context, "编辑喜帖", "B_BianJiXiTie_TianJiaPinTu", "添加拼图");
                Intent intent = new Intent(getActivity(), GetPicturesActivity.class);
                intent.putExtra("card_list_model", cardListModel);
                jumpActivity(intent);
            }
        }
    };
}
