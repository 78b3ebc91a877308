/*
 * Bundles three CouponsDetail entries under discounts, gift and pay, each null until its setter
 * runs. The getters return the stored references, so a caller reading an entry that was never set
 * gets null and must handle it.
 */
package com.torvara.android.model.search;

/**
 * 优惠券
 */
public class Coupons {
        private CouponsDetail discounts;
        private CouponsDetail gift;
        private CouponsDetail pay;

        public CouponsDetail getDiscounts() {
            return discounts;
        }

        public CouponsDetail getGift() {
            return gift;
        }

        public CouponsDetail getPay() {
            return pay;
        }

        public void setDiscounts(CouponsDetail discounts) {
            this.discounts = discounts;
        }

        public void setGift(CouponsDetail gift) {
            this.gift = gift;
        }

        public void setPay(CouponsDetail pay) {
            this.pay = pay;
        }
}
