/*
 * Lets the user reorder and delete the pages of an invitation card passed in by intent, then save
 * the result. All edits go to pageModels, a separate list copied from the card's page list, and
 * the card is updated only on save. A DragDropManager wraps PageAdapter, and a long press of 700
 * ms starts a drag. The first page (cover) and last page (guest feedback) can't be dragged,
 * dropped onto or deleted. Leaving with unsaved changes asks for confirmation. A save-success or
 * save-fail bus event closes the screen.
 */
package com.torvara.android.view.invitations;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.android.model.invitations.newcard.CardPageModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterReleaseUtil;
import unnamed.DeviceUtils;
import unnamed.DragDropManager;
import unnamed.DragItemAnimator;
import unnamed.DraggableListAdapter;
import unnamed.DraggableRange;
import unnamed.DraggableViewHolder;
import unnamed.EventBus;
import unnamed.InvitationHelper;
import unnamed.ResultCallback3;
import unnamed.StethoLogger;

/**
 * @desc: 编辑喜帖调序删除
 */
public class InvitationDSPActivity extends BaseActivity {

    /**
     * Number of grid columns. It also sets the page width, through 4dp of spacing per column.
     */
    private static final int mColumnCount = 3;

    private RecyclerView recyclerView;
    private DragDropManager dragHelper;
    private InvitationHelper cardSaver;
    private CardListModel cardListModel;
    private GridLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    /**
     * The working copy of the pages. It is compared with cardListModel's list to detect unsaved
     * edits.
     */
    List<CardPageModel> pageModels;

    /**
     * Registered on both the save-success and save-fail channels, so either outcome of saveCard
     * closes the screen.
     */
    ResultCallback3 closeListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            finishActivity();
        }
    };

    private void checkExit() {
        // Uses List.equals, so order and each element's equals decide the result. Reordering or
        // deleting alone counts as a change.
        if (!cardListModel.getPageModels().equals(pageModels)) {
            showDiscardDialog();
        } else {
            finishActivity();
        }
    }

    private void showDiscardDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).
                setMessage("确定放弃编辑吗？\n").setPositiveButton("确定放弃", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishActivity();
            }

        }).setNegativeButton("继续编辑", null).create();
        alertDialog.show();
        // The positive button can only be styled after show(), because the button doesn't exist
        // until then.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_pictures);
        cardSaver = new InvitationHelper();
        // The intent must carry "param_cardlist_model". Without it, the next line fails on a null
        // model.
        cardListModel = (CardListModel) getIntent().getSerializableExtra("param_cardlist_model");
        // Copying the list keeps drags and deletes out of cardListModel until the user saves.
        pageModels = new ArrayList<CardPageModel>(cardListModel.getPageModels());
        recyclerView = findViewById(R.id.rv_pictures);

        DxlTitleView dxlTitleView = findViewById(R.id.selectTitleView);
        dxlTitleView.setTitle("调序删除");

        dxlTitleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public boolean handleBack() {
                showDiscardDialog();
                return true;
            }

            @Override
            public void onRightButton1Click() {
                Analytics.sendEvent(InvitationDSPActivity.this,
                        "编辑喜贴_调序删除",
                        "B_BianJiXiTie_DiaoXuShanChu_Save", "保存");
                // With no change, Save does nothing. With a change, the edited list is written
                // into the model before saveCard, and the bus events close the screen afterwards.
                if (!cardListModel.getPageModels().equals(pageModels)) {
                    cardListModel.setPageModels(pageModels);
                    cardSaver.saveCard(InvitationDSPActivity.this, cardListModel, true);
                }
            }

            @Override
            public void onRightButton2Click() {

            }
        });

        ((DxlLoadingLayout) findViewById(R.id.loading_layout)).loadSuccess();

        findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);

        layoutManager = new GridLayoutManager(this, mColumnCount, GridLayoutManager.VERTICAL, false);


        // DragHelper
        dragHelper = new DragDropManager();
        // Drags start only on a long press held for 700 ms, not on a plain touch.
        dragHelper.setInitiateOnTouch(false);
        dragHelper.setInitiateOnLongPress(true);
        dragHelper.setLongPressTimeout(700);

        // Wrapped Adapter
        PageAdapter mAdapter = new PageAdapter();
        // The RecyclerView gets the wrapped adapter, not PageAdapter directly, so the manager can
        // track drag state and positions.
        adapter = dragHelper.createWrappedAdapter(mAdapter);
        DragItemAnimator animator = new DragItemAnimator();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(animator);

        // Attached after the layout manager, adapter and animator are set on the RecyclerView.
        dragHelper.attachRecyclerView(recyclerView);

        //设置 listener
        EventBus.getInstance("invitation_save_success").register(closeListener);
        EventBus.getInstance("invitation_save_fail").register(closeListener);
    }

    @Override
    protected void onDestroy() {

        // Cleanup order: bus listeners first, then the drag manager is released while the
        // RecyclerView still holds its adapter, then the view and the wrapped adapter are
        // detached. super.onDestroy runs last.
        if (null != closeListener) {
            EventBus.getInstance("invitation_save_success").unregister(closeListener);
            EventBus.getInstance("invitation_save_fail").unregister(closeListener);
        }

        if (dragHelper != null) {
            dragHelper.release();
            dragHelper = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            AdapterReleaseUtil.release(adapter);
            adapter = null;
        }

        layoutManager = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            checkExit();
            return true;
        }
        // Only back is consumed and routed through checkExit. Other keys reach default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // An unfinished drag is cancelled when the screen leaves the foreground.
        dragHelper.cancelDrag();
        super.onPause();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "编辑喜帖调序删除";
    }

    class PageViewHolder extends DraggableViewHolder {
        RelativeLayout pageLayout;
        LinearLayout renderContainer;
        TextView bottomHint;
        ImageView deleteButton;

        private PageViewHolder(View itemView) {
            super(itemView);
            pageLayout = (RelativeLayout) itemView.findViewById(R.id.rv_page);
            renderContainer = (LinearLayout) itemView.findViewById(R.id.render_container);
            bottomHint = (TextView) itemView.findViewById(R.id.tv_bottom_hint);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);

            // Width is the screen minus 4dp per column, split into three. For example, 1080 px at
            // density 3 gives (1080−36)/3 = 348. The height follows from the width through
            // InvitationHelper.
            int pageWidth = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPixelSize(InvitationDSPActivity.this, 4*mColumnCount)) / mColumnCount;
            int pageHeight =  InvitationHelper.getHeightByWidth(pageWidth);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)pageLayout.getLayoutParams();
            layoutParams.width = pageWidth;
            layoutParams.height = pageHeight;
        }
    }

    class PageAdapter extends RecyclerView.Adapter<PageViewHolder>
            implements DraggableListAdapter<PageViewHolder> {

        PageAdapter() {
            // Stable ids come from getItemId, which lets the drag manager follow items across
            // moves.
            setHasStableIds(true);
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            if (fromPosition != toPosition) {
                 // The page is removed and reinserted. For example, moving from 1 to 3 in
                 // [A,B,C,D,E] gives [A,C,D,B,E].
                 pageModels.add(toPosition, pageModels.remove(fromPosition));
                 notifyItemMoved(fromPosition, toPosition);
             }
        }

        public CardPageModel getPageModel(int position) {
            return pageModels.get(position);
        }

        @Override
        public void onBindViewHolder(final PageViewHolder holder, final int position) {
            final CardPageModel cardPageModel = getPageModel(position);
            StethoLogger.error("cardPageModel: " + cardPageModel.toString() + " position: " + position);
            // Holders stay out of the recycled pool, and every bind replaces the RenderView in the
            // container.
            holder.setIsRecyclable(false);
            // Clearing the container first keeps exactly one RenderView per bound holder.
            holder.renderContainer.removeAllViews();
            RenderView renderView = new RenderView(InvitationDSPActivity.this, cardPageModel, RenderView.ViewMode.PREVIEW);
            holder.renderContainer.addView(renderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            StethoLogger.error("cardPageModel: " + cardPageModel.toString());

            final int flags = holder.getDragStateFlags();
            final int pageCount = pageModels.size();

            // drag state flags of the holder: 0x80000000 marks an updated state, 2 an active drag
            if ((flags & 0x80000000) == 0) {
                // Middle pages show the delete button and keep the hint's space without showing
                // it. The first and last pages hide delete and show their label.
                int vs = position != 0 && position != (pageCount -1) ? View.VISIBLE : View.GONE;
                int vs2 = position != 0 && position != (pageCount -1) ? View.INVISIBLE : View.VISIBLE;
                holder.deleteButton.setVisibility(vs);
                holder.bottomHint.setVisibility(vs2);
                if (position == 0) {
                    holder.bottomHint.setText("封面");
                } else if (position == pageCount - 1){
                    holder.bottomHint.setText("宾客反馈页");
                }
            } else if ((flags & 2) != 0) {
                // The page being dragged is dimmed and enlarged, and its delete button and label
                // are hidden.
                holder.pageLayout.setAlpha(0.7f);
                holder.pageLayout.setScaleX(1.1f);
                holder.pageLayout.setScaleY(1.1f);
                holder.deleteButton.setVisibility(View.GONE);
                holder.bottomHint.setVisibility(View.GONE);
            } else {
                // Resets the scale and alpha a previous drag may have left on this holder, then
                // applies the same first/middle/last rule.
                holder.pageLayout.setAlpha(1.0f);
                holder.pageLayout.setScaleX(1.0f);
                holder.pageLayout.setScaleY(1.0f);
                int vs = position != 0 && position != (pageCount -1) ? View.VISIBLE : View.GONE;
                int vs2 = position != 0 && position != (pageCount -1) ? View.INVISIBLE : View.VISIBLE;
                holder.deleteButton.setVisibility(vs);
                holder.bottomHint.setVisibility(vs2);
                if (position == 0) {
                    holder.bottomHint.setText("封面");
                } else if (position == pageCount - 1){
                    holder.bottomHint.setText("宾客反馈页");
                }
            }

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog alertDialog = new AlertDialog.Builder(InvitationDSPActivity.this).
                            setMessage("确定要删除此页面吗？\n").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            holder.pageLayout.setVisibility(View.GONE);
                            // The position is read when the delete is confirmed, not at bind time,
                            // so earlier moves or deletions can't shift it.
                            int removedPosition = holder.getAdapterPosition();
                            pageModels.remove(removedPosition);
                            notifyItemRemoved(removedPosition);
                            notifyDataSetChanged();
                            notifyItemRangeChanged(removedPosition, pageModels.size() - removedPosition);
                        }
                    }).setNegativeButton("取消", null).create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            });
        }

        @Override
        public boolean canDropOver(PageViewHolder holder, int current, int target, int dragViewType) {

            // A drag that starts from the first or last page can't drop anywhere.
            if (current == 0 || current == pageModels.size() - 1) return false;
            return true;
        }

        @Override
        public int getItemCount() {
            return pageModels.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from each page's hashCode.
            return getPageModel(position).hashCode();
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PageViewHolder(View.inflate(InvitationDSPActivity.this, R.layout.invitation_pages_item, null));
        }

        @Override
        public DraggableRange createDragView(PageViewHolder holder, int position) {
            // Only positions 1 through size−2 can be dragged. For example, with 5 pages only
            // positions 1 to 3 can move.
            return new DraggableRange(1, pageModels.size() - 2);
        }

        @Override
        public boolean canMove(int fromPosition, int toPosition) {
            // Moves are not limited here; the limits come from createDragView and canDropOver.
            return true;
        }
    }
}
