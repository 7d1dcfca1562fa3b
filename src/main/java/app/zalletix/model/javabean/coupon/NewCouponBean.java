/*
 * A page of coupons: a total count plus entries with a name, a money amount and an end time, all
 * kept as strings. There are getters only, so total defaults to 0 and the list to null.
 */
package app.zalletix.model.javabean.coupon;

import java.util.List;

public class NewCouponBean {
    private int total;
    private List<Coupon> list;

    public int getTotal() {
        return total;
    }

    public List<Coupon> getList() {
        return list;
    }

    public static class Coupon {
        private String couponName;
        private String couponMoney;
        private String endTime;

        public String getCouponName() {
            return couponName;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
