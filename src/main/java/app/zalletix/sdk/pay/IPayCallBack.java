package app.zalletix.sdk.pay;

/** resultCode: 0 success, -1 failure, -2 cancelled. */
public interface IPayCallBack {
    void payCallBack(int resultCode);
}
