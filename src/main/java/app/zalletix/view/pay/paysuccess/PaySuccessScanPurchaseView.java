/*
 * Shows a scan-to-buy payment result: the pickup code and summary as info text, plus the QR code
 * and barcode images loaded from the bean's URLs.
 */
package app.zalletix.view.pay.paysuccess;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.model.javabean.pay.PaySuccessBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderHelper;
import com.u1city.androidframe.common.text.TextUtil;

public class PaySuccessScanPurchaseView extends PaySuccessSimpleView {
    private final ImageView qrCodeIv;
    private final ImageView barCodeIv;

    public PaySuccessScanPurchaseView(Context context) {
        super(context);
        // These image views are looked up in the layout the parent constructor has just inflated,
        // so that layout must hold both ids.
        qrCodeIv = findViewById(R.id.iv_qr_code);
        barCodeIv = findViewById(R.id.iv_bar_code);
    }

    @Override
    public void setData(PaySuccessBean bean) {
        titleTv.setText("扫码购支付成功");
        infoTv.setText("提货码：" + bean.getScanPurchaseCode() + "\n" + bean.getScanPurchaseSummary());
        showImage(bean.getScanPurchaseQrCodeUrl(), qrCodeIv);
        showImage(bean.getScanPurchaseBarCodeUrl(), barCodeIv);
    }

    private void showImage(String url, ImageView imageView) {
        // An empty URL leaves the image view as it was, so a view made visible by an earlier
        // setData keeps its earlier image.
        if (!TextUtil.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().display(url, imageView);
        }
    }
}
