/*
 * Binds HallDetailFragment's nineteen view fields to views found by id in the given root. unbind
 * clears all of them, so the fragment holds no view references after that.
 */
package com.torvara.android.baihe.fragment.hotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class HallDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private HallDetailFragment target;

  /**
   * Every lookup is required. A layout missing any of these ids, or holding a view of another
   * type, makes the constructor throw. Adding or removing a view in the fragment's layout
   * therefore means changing both this list and the fragment's fields.
   */
  public HallDetailFragment_ViewBinding(HallDetailFragment target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.cenggao = Utils.findRequiredViewAsType(source, R.id.cenggao, "field 'cenggao'", TextView.class);
    target.lizhu = Utils.findRequiredViewAsType(source, R.id.lizhu, "field 'lizhu'", TextView.class);
    target.mianji = Utils.findRequiredViewAsType(source, R.id.mianji, "field 'mianji'", TextView.class);
    target.xingzhuang = Utils.findRequiredViewAsType(source, R.id.xingzhuang, "field 'xingzhuang'", TextView.class);
    target.zuidazhuoshu = Utils.findRequiredViewAsType(source, R.id.zuidazhuoshu, "field 'zuidazhuoshu'", TextView.class);
    target.zuijiazhuoshu = Utils.findRequiredViewAsType(source, R.id.zuijiazhuoshu, "field 'zuijiazhuoshu'", TextView.class);
    target.zuidixiaofei = Utils.findRequiredViewAsType(source, R.id.zuidixiaofei, "field 'zuidixiaofei'", TextView.class);
    target.qitashuoming = Utils.findRequiredViewAsType(source, R.id.qitashuoming, "field 'qitashuoming'", TextView.class);
    target.touyingyi = Utils.findRequiredViewAsType(source, R.id.touyingyi, "field 'touyingyi'", TextView.class);
    target.wutai = Utils.findRequiredViewAsType(source, R.id.wutai, "field 'wutai'", TextView.class);
    target.zhuiguangdeng = Utils.findRequiredViewAsType(source, R.id.zhuiguangdeng, "field 'zhuiguangdeng'", TextView.class);
    target.led = Utils.findRequiredViewAsType(source, R.id.led, "field 'led'", TextView.class);
    target.zhuanyeyinxiang = Utils.findRequiredViewAsType(source, R.id.zhuanyeyinxiang, "field 'zhuanyeyinxiang'", TextView.class);
    target.diannaobofang = Utils.findRequiredViewAsType(source, R.id.diannaobofang, "field 'diannaobofang'", TextView.class);
    // The field is named recyclerView while the id is recyclerview; the quoted string only labels
    // the field in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.peitaosheshi = Utils.findRequiredViewAsType(source, R.id.peitaosheshi, "field 'peitaosheshi'", LinearLayout.class);
    // v_line is a plain View, so it is looked up without a type check.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    HallDetailFragment target = this.target;
    // Calling unbind twice throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so fragment code that touches them must
    // not run after unbind.
    target.tv_name = null;
    target.cenggao = null;
    target.lizhu = null;
    target.mianji = null;
    target.xingzhuang = null;
    target.zuidazhuoshu = null;
    target.zuijiazhuoshu = null;
    target.zuidixiaofei = null;
    target.qitashuoming = null;
    target.touyingyi = null;
    target.wutai = null;
    target.zhuiguangdeng = null;
    target.led = null;
    target.zhuanyeyinxiang = null;
    target.diannaobofang = null;
    target.recyclerView = null;
    target.peitaosheshi = null;
    target.v_line = null;
    target.desc = null;
  }
}
