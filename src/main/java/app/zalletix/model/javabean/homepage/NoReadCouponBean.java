/*
 * Data holder for a list of unread coupons. Each entry carries its type, record id, code,
 * terminal, name and money. All fields are read-only through getters.
 */
package app.zalletix.model.javabean.homepage;

import java.util.List;

public class NoReadCouponBean {
    private List<NoReadCoupon> couponList;

    public List<NoReadCoupon> getCouponList() {
        return couponList;
    }

    /**
     * One coupon in the list. Every field, the amount included, is a string, so GetCouponDialog
     * shows couponMoney exactly as received, after a "¥" sign.
     */
    public static class NoReadCoupon {
        private String couponType;
        private String recordId;
        private String couponCode;
        private String useCouponTerminal;
        private String couponName;
        private String couponMoney;

        public String getCouponType() {
            return couponType;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getUseCouponTerminal() {
            return useCouponTerminal;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponMoney() {
            return couponMoney;
        }
    }
}
