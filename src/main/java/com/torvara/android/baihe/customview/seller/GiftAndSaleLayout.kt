/*
 * Builds a vertical seller-detail section from two optional lists. Ext entries become gift rows
 * inside one inflated award wrapper, and sales entries become tappable rows, with DividerView
 * lines between them and a SpaceView appended at the end. setGiftSaleData only appends views and
 * never clears them, so each call adds another full set. Taps on the wrapper's gift label and on
 * each sale row go to the listener stored by setOnGiftSaleClickListener. The listener is read at
 * click time, so it may be set before or after the data.
 */
package com.torvara.android.baihe.customview.seller

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.entity.ExtList
import com.torvara.android.baihe.activity.weddings.entity.detail.SalesListEntity
import unnamed.DensityUtil2

/**
 * 商家详情礼物和卖点布局
 */
class GiftAndSaleLayout : LinearLayout {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    /**
     * Builds one single-line, end-ellipsized, 14sp dark text row for an ext item message.
     */
    private fun buildTextView(content: String): TextView {
        val textView = TextView(context)
        textView.text = content
        textView.setTextColor(Color.parseColor("#FF222222"))
        textView.textSize = 14.0f
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setSingleLine()
        return textView
    }

    /**
     * 去掉第一个类型为6的项，其余按类型升序排列
     */
    private fun sortMarketingItem(extLists: MutableList<ExtList>) {
        // Removes only the first entry whose extType is "6", then sorts the rest by extType as an
        // integer; for example, types 3, 6, 1, 6 become 1, 3, 6.
        for (index in extLists.indices) {
            if (extLists[index].extType == "6") {
                extLists.removeAt(index)
                break
            }
        }
        // A non-numeric or null extType makes Integer.parseInt throw. Equal types keep their
        // relative order because the sort is stable.
        extLists.sortWith(Comparator { first, second ->
            when {
                Integer.parseInt(first.extType) > Integer.parseInt(second.extType) -> 1
                Integer.parseInt(first.extType) < Integer.parseInt(second.extType) -> -1
                else -> 0
            }
        })
    }

    fun setGiftSaleData(extLists: MutableList<ExtList>?, salesList: MutableList<SalesListEntity>?) {
        if (!extLists.isNullOrEmpty()) {
            val wrapView = LayoutInflater.from(context).inflate(R.layout.view_award_item_layout, this, false)
            addView(wrapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

            // The gift label reports position 0 whichever ext entries exist.
            wrapView.findViewById<TextView>(R.id.tv_gift).setOnClickListener {
                listener?.onGiftClick(0)
            }

            for ((index, ext) in extLists.withIndex()) {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_seller_gift_layout, this, false)
                val marker = itemView.findViewById<ImageView>(R.id.iv_class)

                // extType "2" gets one marker icon, and every other value, including null, gets
                // the other.
                if (ext.extType == "2") {
                    marker.setImageResource(R.drawable.li)
                } else {
                    marker.setImageResource(R.drawable.hui)
                }

                // A null extItems list leaves the row with only its marker.
                ext.extItems?.forEachIndexed { contentIndex, extItem ->
                    val giftContent = itemView.findViewById<LinearLayout>(R.id.gift_content)
                    val textView = buildTextView(extItem.msg)
                    val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    // A 5dp gap goes above every message except the first in a row.
                    if (contentIndex != 0) {
                        layoutParams.topMargin = DensityUtil2.dpToPx(context, 5f)
                    }
                    giftContent.addView(textView, layoutParams)
                }

                val container = wrapView.findViewById<LinearLayout>(R.id.ll_content)
                container.addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                // If salesList is non-empty, one divider is added per ext entry; otherwise one
                // fewer. For example, 3 ext entries and no sales give 2 dividers.
                if ((!salesList.isNullOrEmpty()) || ((salesList?.size ?: 0) == 0 && index != extLists.size - 1)) {
                    addView(DividerView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                }
            }
        }

        if (!salesList.isNullOrEmpty()) {
            for ((index, data) in salesList.withIndex()) {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_seller_sale_layout, this, false)
                itemView.findViewById<TextView>(R.id.sale_content).text = data.salesTitle
                // Each row captures its own index, so the listener receives the row's position in
                // salesList.
                itemView.setOnClickListener { listener?.onSaleClick(index) }
                addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                // Dividers go only between sale rows, none after the last.
                if (index != salesList.size - 1) {
                    addView(DividerView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                }
            }
        }
        // Null and empty lists count as size 0. The section is hidden only when both are empty;
        // otherwise an 8dp SpaceView closes it.
        if ((extLists?.size ?: 0) == 0 && (salesList?.size ?: 0) == 0) {
            visibility = View.GONE
        } else {
            addView(SpaceView(context))
        }
    }

    /**
     * While null, gift and sale clicks do nothing.
     */
    private var listener: OnGiftSaleClickListener? = null

    fun setOnGiftSaleClickListener(listener: OnGiftSaleClickListener) {
        this.listener = listener
    }

    interface OnGiftSaleClickListener {
        fun onGiftClick(position: Int)
        fun onSaleClick(position: Int)
    }
}
