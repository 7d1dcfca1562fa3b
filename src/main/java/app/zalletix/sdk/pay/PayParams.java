/*
 * Plain holder for the fields shared by payment requests, filled by OrderPayAction and read by the
 * Alipay and Weixin payment classes. Two members do more than store: setTotalFee trims trailing
 * zeros, and the pay type is kept as a string and converted to int on each read.
 */
package app.zalletix.sdk.pay;

import com.u1city.androidframe.common.number.NumberUtil;

public class PayParams {

    private String notifyUrl;

    private String partnerName;

    private String outTradeNo;

    private String subject;

    private String totalFee;

    private String body;

    private String extraInfo;

    private String payTypeCode;

    private String currency;


    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    /**
     * Trims only when a dot appears after the first character: "12.50" becomes "12.5", "12.00"
     * becomes "12", and "100" stays "100" because it has no dot; a null argument throws
     * NullPointerException.
     */
    public void setTotalFee(String totalFee) {
        // 去掉小数末尾多余的0和小数点
        totalFee = totalFee.indexOf(".") > 0 ? totalFee.replaceAll("0+?$", "").replaceAll("[.]$", "") : totalFee;
        this.totalFee = totalFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Converted with NumberUtil.toInt on every read; AlipayPayment compares the result with 2.
     */
    public int getPayType() {
        return NumberUtil.toInt(this.payTypeCode);
    }

    public void setPayType(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }



}
