/*
 * Opens the combo detail for a tapped row: the index picks the entry from the list the adapter
 * shows, and the activity supplies context, entry type and seller id.
 */
package com.torvara.android.baihe.activity.weddings.seller

import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo

import unnamed.BizRouter
import unnamed.ItemSelectListener

class ComboItemClickListener(private val list: List<ChoicenessComboItemInfo>, private val activity: DressSellerDetailActivity) : ItemSelectListener {
    override fun onItemSelected(index: Int) {
        val info = list[index]
        BizRouter.openComboDetail(activity.detailContext,activity.entryType,info.id,activity.sellerId2)
    }

}
