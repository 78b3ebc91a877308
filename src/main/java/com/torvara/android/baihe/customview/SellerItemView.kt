/*
 * Provides a vertical LinearLayout base whose helpers append full-width, wrap-content children.
 * Subclasses build a section by calling these helpers in sequence, so the call order is the
 * on-screen order. Each helper returns the added view so the caller can configure it further.
 */
package com.torvara.android.baihe.customview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.torvara.android.R
import com.torvara.android.baihe.customview.seller.SpaceView

import unnamed.DensityUtil2

open class SellerItemView : LinearLayout {

    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(ctx, attrs, defStyle) {
        orientation = VERTICAL
    }

    /**
     * Every helper adds through here, so all children get MATCH_PARENT width and WRAP_CONTENT
     * height.
     */
    fun addChildView(view: View): View {
        addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return view
    }

    fun addTitleView(title: String?): View {
        val titleView = TextView(context)
        // Every title gets this same id, so with several titles a lookup by id finds only the
        // first.
        titleView.id = R.id.seller_item_view_title_id
        titleView.text = title
        titleView.textSize = 20f
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.setTextColor(Color.parseColor("#FF222222"))
        // Padding is given in dp and converted to pixels for the current density.
        val paddingLeft = DensityUtil2.dp2px(context, 15f)
        val paddingTop = DensityUtil2.dp2px(context, 20f)
        val paddingRight = DensityUtil2.dp2px(context, 15f)
        val paddingBottom = DensityUtil2.dp2px(context, 10f)
        titleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        return addChildView(titleView)
    }

    fun addContentView(view: View): View {
        // Overwrites any id the caller already set on the view.
        view.id = R.id.seller_item_view_content_id
        return addChildView(view)
    }

    fun addMoreOperateView(operateTitle: String?): View {
        val view = View.inflate(context, R.layout.item_seller_more_operate, null)
        view.findViewById<TextView>(R.id.seller_item_view_operate_id).text = operateTitle
        return addChildView(view)
    }

    fun addSpaceView() = addChildView(SpaceView(context))
}
