/*
 * A screen with nothing of its own; everything comes from PlainScreenActivity.
 */
package app.zalletix.view.coupon;

import app.zalletix.base.PlainScreenActivity;

public class VoucherDetailNewActivity extends PlainScreenActivity {
}
