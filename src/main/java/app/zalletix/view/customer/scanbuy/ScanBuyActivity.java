/*
 * A scan-to-buy screen whose behaviour all comes from PlainScreenActivity.
 */
package app.zalletix.view.customer.scanbuy;

import app.zalletix.base.PlainScreenActivity;

public class ScanBuyActivity extends PlainScreenActivity {
}
