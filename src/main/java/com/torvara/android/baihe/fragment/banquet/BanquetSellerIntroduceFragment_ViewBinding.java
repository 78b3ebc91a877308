/*
 * Butter Knife binder for the introduce fragment. The constructor looks up twelve text views by id
 * in the inflated view and stores each in the field of the same name. unbind clears them all, so
 * the fragment no longer holds the views.
 */
package com.torvara.android.baihe.fragment.banquet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class BanquetSellerIntroduceFragment_ViewBinding implements Unbinder {
    private BanquetSellerIntroduceFragment target;

    public BanquetSellerIntroduceFragment_ViewBinding(BanquetSellerIntroduceFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and it
        // names the field in the message. A layout change that drops an id therefore fails here,
        // at bind time.
        target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
        target.caoping = Utils.findRequiredViewAsType(source, R.id.caoping, "field 'caoping'", TextView.class);
        target.caipin = Utils.findRequiredViewAsType(source, R.id.caipin, "field 'caipin'", TextView.class);
        target.tingchechang = Utils.findRequiredViewAsType(source, R.id.tingchechang, "field 'tingchechang'", TextView.class);
        target.mianfeiyuyue = Utils.findRequiredViewAsType(source, R.id.mianfeiyuyue, "field 'mianfeiyuyue'", TextView.class);
        target.shicaixinxian = Utils.findRequiredViewAsType(source, R.id.shicaixinxian, "field 'shicaixinxian'", TextView.class);
        target.fuwuzhoudao = Utils.findRequiredViewAsType(source, R.id.fuwuzhoudao, "field 'fuwuzhoudao'", TextView.class);
        target.jiushuiyouhui = Utils.findRequiredViewAsType(source, R.id.jiushuiyouhui, "field 'jiushuiyouhui'", TextView.class);
        target.daoxianxiangtan = Utils.findRequiredViewAsType(source, R.id.daoxianxiangtan, "field 'daoxianxiangtan'", TextView.class);
        target.jinchangfei = Utils.findRequiredViewAsType(source, R.id.jinchangfei, "field 'jinchangfei'", TextView.class);
        target.tv_fuwufei = Utils.findRequiredViewAsType(source, R.id.tv_fuwufei, "field 'tv_fuwufei'", TextView.class);
        target.kaipingfei = Utils.findRequiredViewAsType(source, R.id.kaipingfei, "field 'kaipingfei'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BanquetSellerIntroduceFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the binder also drops its own reference to the
        // fragment.
        this.target = null;
        target.tv_introduce = null;
        target.caoping = null;
        target.caipin = null;
        target.tingchechang = null;
        target.mianfeiyuyue = null;
        target.shicaixinxian = null;
        target.fuwuzhoudao = null;
        target.jiushuiyouhui = null;
        target.daoxianxiangtan = null;
        target.jinchangfei = null;
        target.tv_fuwufei = null;
        target.kaipingfei = null;
    }
}
