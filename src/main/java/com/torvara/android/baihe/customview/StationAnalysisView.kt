/*
 * Draws a row of columns, one per AnalysisDataBean, each with a bar whose height scales with that
 * bean's total relative to the largest total. setData stores the list and rebuilds the columns
 * through createChildView and createLinearLayout, which also records a column's natural height in
 * initHeight. onMeasure measures normally first, works out how much height bars can grow into
 * above that natural height, sets each column's bar height, and then measures again so the new
 * heights take effect. Totals are parsed as integers wherever they are compared.
 */
package com.torvara.android.baihe.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.entity.AnalysisDataBean
import unnamed.DensityUtil2

class StationAnalysisView : LinearLayout{

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
    }

    /**
     * onMeasure reads this by index, so entry i must match child view i; setData keeps them
     * aligned by rebuilding every child.
     */
    private var mData = java.util.ArrayList<AnalysisDataBean>()

    /**
     * Added to every non-zero bar so a small total still shows a visible stub.
     */
    private val minHeightNotZero by lazy { DensityUtil2.dp2px(context, 9f) }
    private val totalViewPadding by lazy { DensityUtil2.dp2px(context, 8f) }
    /**
     * A column's height before bar scaling; onMeasure subtracts it to find the room bars can grow
     * into.
     */
    private var initHeight = 0


    private fun createChildView() {
        mData.forEachIndexed { index, analysisDataBean ->
            val title = analysisDataBean.title
            val total = analysisDataBean.total
            val linearLayout = createLinearLayout(index, title, total)
            // A measure spec of 0 is UNSPECIFIED mode, which gives the column's natural size; each
            // loop pass overwrites initHeight, so the last column's height is the one kept.
            linearLayout.measure(0,0)
            initHeight = linearLayout.measuredHeight
            addView(linearLayout)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun createLinearLayout(index:Int, title:String, total:String):View{

        val view = View.inflate(context, R.layout.station_analysis_layout, null)
        val tvTitle: TextView = view.findViewById(R.id.title) as TextView
        val tvTotal: TextView = view.findViewById(R.id.total) as TextView
        val progressBar: View = view.findViewById(R.id.progress)
        tvTitle.text = title
        tvTotal.text = "${total}人"
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The first column gets no leading margin, and each later column gets a 37dp gap.
        if (index != 0) {
            layoutParams.leftMargin = DensityUtil2.dp2px(context, 37f)
        }

        // Column 0 gets one colour and drawable set, and every later column gets the other set.
        if (index == 0) {
            tvTotal.setTextColor(Color.parseColor("#FF7946"))
            tvTotal.setBackgroundResource(R.drawable.station_happy_num_bg)
            progressBar.setBackgroundResource(R.drawable.station_analysis_happy_bg)
        } else {
            tvTotal.setTextColor(Color.parseColor("#51BAFF"))
            tvTotal.setBackgroundResource(R.drawable.station_bad_num_bg)
            progressBar.setBackgroundResource(R.drawable.station_analysis_bad_bg)
        }
        // Widens the total label by totalViewPadding on each side, on top of the padding the
        // layout already gives it.
        tvTotal.setPadding(tvTotal.paddingLeft + totalViewPadding, tvTotal.paddingTop,
                tvTotal.paddingRight + totalViewPadding, tvTotal.paddingBottom)

        view.layoutParams = layoutParams
        return view
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With no data the normal measurement stands; toInt throws if a total is not an integer
        // string.
        val maxBean = mData.maxByOrNull { it.total.toInt() } ?: return
        // Example: measured height 300px, initHeight 100, minHeightNotZero 27 and no padding give
        // 173, so the largest bean's bar becomes 173 + 27 = 200 and its column fills the 300px.
        val childConatinerHeight = measuredHeight - initHeight - minHeightNotZero - paddingTop - paddingBottom
        // When every total is zero, the view shrinks to one column's natural height and all bars
        // are collapsed.
        if (maxBean.total.toInt() == 0){
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), initHeight)
            for (i in 0 until childCount) {
                val childAt = getChildAt(i) as LinearLayout
                for (j in 0 until childAt.childCount) {
                    // Child index 1 of each inflated column is treated as the bar; the cast
                    // expects the layout's root to be a LinearLayout.
                    if (j == 1) {
                        childAt.getChildAt(j).layoutParams.height = 0
                    }
                }
            }
        } else {
            for (i in 0 until childCount) {
                val childAt = getChildAt(i) as LinearLayout
                for (j in 0 until childAt.childCount) {
                    if (j == 1) {
                        val target = childAt.getChildAt(j)

                        //设置target高度
                        if (maxBean.total.toInt() != 0) {
                            if (mData[i].total.toInt() == 0) {
                                target.layoutParams.height = 0
                                continue
                            }
                            // Example: a total of 50 against a max of 100 gives 0.5, so with 173px
                            // available the bar is 86 + 27 = 113px.
                            val maxPercent = mData[i].total.toFloat() / (maxBean!!.total.toInt())
                            val height = (childConatinerHeight * maxPercent).toInt()
                            target.layoutParams.height = height + minHeightNotZero
                        }else target.layoutParams.height = 0

                    }
                }
            }
            // This second pass measures the children again with the bar heights just written.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        }
    }

    fun setData(data:ArrayList<AnalysisDataBean>){
        // An empty list is ignored, so the previous columns and data stay in place.
        if (data.size == 0) return
        mData = data
        removeAllViews()
        createChildView()
    }
}
