/*
 * Declares no members, so it behaves as a PlainScreenActivity under its own class name.
 */
package app.zalletix.view.productList;

import app.zalletix.base.PlainScreenActivity;

public class ScanDefaultActivity extends PlainScreenActivity {
}
