/*
 * Both onCreate and onNewIntent pass their intent to handleIntent, which lets the WeChat API parse
 * it and call back onReq or onResp on this activity, then finishes the activity at once. Only pay
 * responses are forwarded, as their error code.
 */
package app.zalletix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.zalletix.sdk.pay.WeixinPayment;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Receives WeChat's pay answer and hands it to the pending WeixinPayment. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent rather than the one the
        // activity was first started with.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        WXAPIFactory.createWXAPI(this, WeixinPayment.getAppId()).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeixinPayment.onWeixinResult(resp.errCode);
        }
    }
}
