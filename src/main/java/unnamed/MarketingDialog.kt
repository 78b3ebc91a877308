/*
 * Centered, full-width dialog listing offer groups from the ExtList data. Each group becomes one
 * block of msg/desc rows. The get button notifies the listener and then dismisses, the close
 * button only dismisses, and touching outside does not cancel. The blocks are built in onCreate in
 * the order of the list.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.torvara.android.R
import com.torvara.android.baihe.activity.weddings.entity.ExtList

class MarketingDialog(context: Context, private val data: List<ExtList>) : Dialog(context, R.style.common_dialog) {
    private var listener: Listener? = null

    interface Listener {
        fun onConfirm()
    }

    private fun createMarketingView(context: Context, item: ExtList): View {
        val infoView = View.inflate(context, R.layout.item_merchant_marketing_v3_dialog, null)
        val titleView = infoView.findViewById<TextView>(R.id.tv_name)
        val layoutContainer = infoView.findViewById<LinearLayout>(R.id.layout_content)
        // Only extType "2" and "1" get a title; any other value keeps the title from the layout.
        when {
            item.extType == "2" -> titleView.text = "到店礼"
            item.extType == "1" -> titleView.text = "特惠礼"
        }
        // A null extItems leaves the block with only its title.
        item.extItems?.forEachIndexed { index, value ->
            val contentView = View.inflate(context, R.layout.item_merchant_marketing_content_v3_dialog, null)
            val msgView = contentView.findViewById<TextView>(R.id.tv_msg)
            val descView = contentView.findViewById<TextView>(R.id.tv_desc)
            msgView.text = value.msg
            descView.text = value.desc
            if (index != 0) {
                val layoutParams = msgView.layoutParams as ViewGroup.MarginLayoutParams
                msgView.layoutParams = layoutParams
            }
            layoutContainer.addView(contentView)
        }
        return infoView
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onGetClick(view: View) {
        // When DensityUtil2.isFastClick() returns true, the tap is dropped: no callback runs and
        // the dialog stays open.
        if (DensityUtil2.isFastClick()) return
        listener?.onConfirm()
        dismiss()
    }

    /**
     * With no listener set, the get button simply dismisses the dialog.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dxl_common_pop_window_marketing_v3)
        setCanceledOnTouchOutside(false)
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setGravity(Gravity.CENTER)
        val marketingLayout = findViewById<LinearLayout>(R.id.layout_marketing)
        data.forEach {
            marketingLayout.addView(createMarketingView(context, it))
        }
        val getBtn = findViewById<Button>(R.id.btn_get)
        findViewById<ImageButton>(R.id.btn_close).setOnClickListener { onCloseClick(it) }
        getBtn.setOnClickListener { onGetClick(it) }
    }
}
