/*
 * Vertical stack of horizontal bars, one per AnalysisDataBean, each with a title above it and a
 * "提及N次" count to the right of the bar. setData rebuilds the children through createChildView,
 * which adds a title TextView and a bar-plus-count row for every entry and records the entry with
 * the largest total and the widest row. onMeasure then sizes each bar in proportion to its total
 * against that largest total, within the width left after reserving the widest row. Children
 * therefore alternate title, row, title, row, and onMeasure relies on that order to map a row back
 * to its entry.
 */
package com.torvara.android.baihe.activity.weddings.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.entity.AnalysisDataBean

import unnamed.DensityUtil2

class AdvantageAnalysisView : LinearLayout {
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr){
        this.orientation = VERTICAL
    }

    private val TAG: String="AdvantageAnalysisView"
    // 分割条数据
    private var mData: ArrayList<AnalysisDataBean> = arrayListOf()
    // 进度条+描述文字的最大宽度
    private var initWidth = 0
    // 最长的描述评论条数
    private lateinit var maxDesBean:AnalysisDataBean
    /**
     * Picks the entry with the largest total. Returns with no
     * children if mData is empty.
     */
    private fun createChildView(){
        // 获取评论次数最多的数值
        val bean = mData.maxBy { it.total.toFloat() } ?: return
        // For example, with totals "3", "10" and "7", the "10" entry becomes the reference for
        // every bar width.
        maxDesBean = bean

        // 测量最长的描述文字
        createDesView(maxDesBean.total).measure(0,0)
        // Each entry adds two children, title first and then its row, so entry i sits at children
        // 2i and 2i+1.
        for ((index,data) in mData.withIndex()){
            val linearLayout = createLinearLayout()
            linearLayout.addView(createProgressView())
            linearLayout.addView(createDesView(data.total))
            // The row is measured unconstrained while the bar still has WRAP_CONTENT width, so
            // measuredWidth is the row's natural width, which feeds initWidth.
            linearLayout.measure(0,0)

            initWidth = Math.max(linearLayout.measuredWidth,initWidth)

            // 添加标题
            addView(createTitleView(data.title, withTopMargin = index))
            addView(linearLayout)
        }
    }
    private fun createTitleView(text:String?,width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,height: Int =ViewGroup.LayoutParams.WRAP_CONTENT,withTopMargin:Int ): TextView {

        val textView = TextView(context)
        val param = LayoutParams(width, height)
        if (withTopMargin != 0){
            param.topMargin = DensityUtil2.dip2px(context, 15f)
        }
        textView.layoutParams = param
        textView.setTextColor(Color.parseColor("#999999"))
        textView.includeFontPadding = false
        textView.gravity = Gravity.CENTER
        textView.textSize = 15f
        textView.text = if (text!=null)text else ""
        return textView
    }

    private fun createLinearLayout(): LinearLayout {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = HORIZONTAL
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        val param = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        param.topMargin = DensityUtil2.dip2px(context, 5f)
        linearLayout.layoutParams = param
        return linearLayout
    }
    @SuppressLint("SetTextI18n")
    private fun createDesView(text:String?,width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,height: Int =ViewGroup.LayoutParams.WRAP_CONTENT ): TextView {

        val textView = TextView(context)
        val param = LayoutParams(width, height)
        param.leftMargin = DensityUtil2.dip2px(context, 10f)
        textView.layoutParams = param
        textView.setTextColor(Color.parseColor("#333333"))
        textView.includeFontPadding = false
        textView.gravity = Gravity.LEFT
        textView.textSize = 13f

        // 富文本
        val commentQuantity = "提及${text}次"
        if(text!=null){
            val spannableString = SpannableString(commentQuantity)
            val color = Color.parseColor("#101010")
            spannableString.setSpan(ForegroundColorSpan(color), 2,text.length+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val textSIze = DensityUtil2.dip2px(context, 15f)
            spannableString.setSpan(AbsoluteSizeSpan(textSIze),2,text.length+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }else{
            // A null count still yields "提及null次" through the string template, shown without
            // spans.
            textView.text = commentQuantity
        }
        return textView
    }
    private fun createProgressView(): View {
        val progressView = View(context)

        // The width starts as WRAP_CONTENT and is replaced in onMeasure; the height is fixed at
        // 15dp.
        progressView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtil2.dip2px(context,15f))
        progressView.setBackgroundResource(R.drawable.advantage_analysis_bg)
        return progressView
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // This is the space for the longest bar: view width minus the widest row and the
        // horizontal padding. For example, 1000px wide, a 200px widest row and no padding leave
        // 800px.
        val initWidthSum = measuredWidth - initWidth -paddingLeft-paddingRight

        // 改变进度条宽度
        val childCount = childCount
        if (childCount<=0)return

        for (index in 0 until childCount){
            // Odd children are the bar rows, and index/2 is their entry; for example, child 3 maps
            // to mData[1].
            if (index %2 == 1){
                val linearLayout = getChildAt(index) as LinearLayout
                val progressView = linearLayout.getChildAt(0)

                if(maxDesBean.total.toInt()!=0){
                    // Bar width is total/max times the space. A total of "5" against a max of "10"
                    // with 800px gives 400px. A max of 0 sets width 0 without dividing.
                    val widthResult = (mData[index/2].total.toFloat()/maxDesBean.total.toInt()).times(initWidthSum).toInt()
                    progressView.layoutParams.width = widthResult
                }else{
                    progressView.layoutParams.width = 0
                }
            }
        }
        // The view is measured again so the new bar widths take effect in this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }
    /**
     * An empty list is ignored and the current children stay. Otherwise the list is kept by
     * reference and every child is rebuilt.
     */
    fun setData(data:ArrayList<AnalysisDataBean>){
        if(data.size==0)return

        this.mData = data
        removeAllViews()
        createChildView()
    }

}
