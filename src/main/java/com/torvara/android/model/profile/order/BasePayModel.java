/*
 * Gathers the arguments for one payment request: channel, business type, order source, order
 * number, amount, goods name, remark, count and discount choice, and subclasses add their own
 * fields. Most values go in through plain setters. The coupon id and the gold-coin flag have no
 * setters of their own; they are filled only by setDiscountInfo, which copies a discount result
 * from the discount layout onto them.
 */
package com.torvara.android.model.profile.order;

import com.torvara.android.view.pay.PayStrategy;
import com.torvara.android.widget.pay.DiscountLayout;

import unnamed.BaseLayer;

/**
 * 支付传递参数
 */
public class BasePayModel extends BaseLayer {
    private PayStrategy.PayChannel payChannel;//支付渠道
    private PayStrategy.OrderType payBusiness;//支付业务类型
    //订单来源
    private String order_from;
    //商品名称
    private String common_name;
    //订单说明
    private String orderRemark;
    //优惠券Id
    private String coupon_receive_id;
    //额外参数
    private String extra;
    //是否使用金币优惠("1"为使用)
    private String is_discount = "0";
    //订单号
    private String trade_no;
    //客户姓名
    private String creator_name;
    //num
    private String count;

    private String orderAmount;//订单金额
    /**
     * display_money is stored apart from orderAmount and nothing here derives one from the other,
     * so each must be set where it is needed.
     */
    private String display_money;

    // 获取客户姓名
    public String getCreator_name() {
        return creator_name;
    }

    // 设置客户姓名
    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    // 获取订单号
    public String getTrade_no() {
        return trade_no;
    }

    // 设置订单号
    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    // 获取优惠券Id
    public String getCoupon_receive_id() {
        return coupon_receive_id;
    }

    // 优惠信息
    public void setDiscountInfo(DiscountLayout.DiscountResult discountInfo) {
        // A null result leaves the discount fields as they were; by default is_discount stays "0"
        // and coupon_receive_id stays null.
        if (discountInfo != null) {
            // Each branch only sets fields and none clears them, so results add up across calls.
            // For example, a COUPON result after a BALANCE one keeps is_discount at "1". A
            // BALANCE_COUPON result with receive id "R1" gives is_discount "1" and
            // coupon_receive_id "R1". A type that matches no branch changes nothing.
            if (DiscountLayout.DiscountType.COUPON == discountInfo.getType()) {

                coupon_receive_id = discountInfo.getReceiveId();
            } else if (DiscountLayout.DiscountType.BALANCE == discountInfo.getType()) {
                is_discount = "1";
            } else if (DiscountLayout.DiscountType.BALANCE_COUPON == discountInfo.getType()) {

                is_discount = "1";
                coupon_receive_id = discountInfo.getReceiveId();
            }
        }
    }


    public PayStrategy.OrderType getPayBusiness() {
        return payBusiness;
    }

    // 支付业务类型
    public void setPayBusiness(PayStrategy.OrderType payBusiness) {
        this.payBusiness = payBusiness;
    }

    public PayStrategy.PayChannel getPayChannel() {
        return payChannel;
    }

    // 支付方式
    public void setPayChannel(PayStrategy.PayChannel payChannel) {
        this.payChannel = payChannel;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    //订单金额
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Returns "0" unless setDiscountInfo has received a BALANCE or BALANCE_COUPON result; no
     * setter turns it back to "0".
     */
    public String getIs_discount() {
        return is_discount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCommon_name() {
        return common_name;
    }

    public String getOrderFrom() {

        return order_from;
    }

    public void setOrderFrom(String order_from) {
        this.order_from = order_from;
    }

    // 商品名称
    public void setCommon_name(String common_name) {
        this.common_name = common_name;
    }


    public String getOrderRemark() {
        return orderRemark;
    }

    // 备注说明
    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getExtra() {
        return extra;
    }

    // 保留字段
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDisplay_money() {
        return display_money;
    }

    public void setDisplay_money(String display_money) {
        this.display_money = display_money;
    }
}
