/*
 * An address-switch screen whose behaviour all comes from PlainScreenActivity.
 */
package app.zalletix.view.customer.addressmanage.homeaddressswitch;

import app.zalletix.base.PlainScreenActivity;

public class HomeAddressSwitchActivity extends PlainScreenActivity {
}
