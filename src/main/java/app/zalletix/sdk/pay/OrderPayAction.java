/*
 * Fetches payment details for an order from the server and starts either a WeixinPayment or an
 * AlipayPayment with them. pay normalises the pay type and then either uses a supplied ApiResult
 * or requests one through ApiClient with payListener. The listener's callbacks clear the paying
 * flag and pass a successful response on to handlePayRequest. handlePayRequest builds a key string
 * from the response and the session, runs the protected response fields through CipherUtil.crypt
 * with it, fills the matching params object and starts the payment. The outcome returns through
 * payCallBack, which by default routes to PayNavigator using the orderNo, orderId and orderBean
 * fields stored along the way.
 */
package app.zalletix.sdk.pay;

import android.app.Activity;

import app.zalletix.api.ApiClient;
import app.zalletix.center.ActivityStackHelper;
import app.zalletix.core.AppSession;
import app.zalletix.model.javabean.order.OrderBean;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.text.cipher.CipherUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiResult;
import com.u1city.module.common.JsonAnalysis;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.RequestCallback;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class OrderPayAction {

	/**
	 * Shared by every request this instance makes; each of its three callbacks resets paying so
	 * that a later pay call can send a new request.
	 */
	private RequestCallback payListener;// 网络请求处理

	private Activity activity;
	private OrderBean orderBean = null;

	/**
	 * 1 selects the WeixinPayment branch of handlePayRequest; any other value selects the Alipay
	 * branch.
	 */
	private int payType = 1;

	private IPayCallBack payCallBack;

	private String orderNo;

	/**
	 * With 0, a network failure sends the user home, and a failed or cancelled payment opens order
	 * detail; a successful payment goes through PayNavigator.handlePayOutcome for any value.
	 */
	private int navigateMode = 0;

	/**
	 * True while a getOrderPayInfo request is in flight, so repeated pay calls do not send a
	 * second one.
	 */
	private boolean paying;

	/**
	 * Filled from the pay response and read by the default callback when the payment succeeds.
	 */
	private String orderId;

	/**
	 * Use this constructor when an existing OrderBean should be shown after a failed payment; the
	 * other constructor leaves orderBean null until handlePayRequest builds one from the response.
	 */
	public OrderPayAction(Activity activity, OrderBean orderBean) {
		payListener = new RequestCallback(this.activity, false) {

			@Override
			public void onResult(ApiResult result) {
				paying = false;
				handlePayRequest(result);
			}

			@Override
			public void onError(ApiResult result) {
				paying = false;

				// Codes "004" and "005" show the same fixed message; every other code shows the
				// server's message.
				String code = result.getCode();
				if ("003".equals(code)) {
					ToastUtil.show(OrderPayAction.this.activity, "亲，订单中商品数量超过限购数，请重新下单。");
				} else if ("004".equals(code)) {
					ToastUtil.show(OrderPayAction.this.activity, "支付期限过了，下次要早点哦！");
				} else if ("005".equals(code)) {
					ToastUtil.show(OrderPayAction.this.activity, "支付期限过了，下次要早点哦！");
				} else if ("0016".equals(code)) {
					ToastUtil.show(OrderPayAction.this.activity, result.getMessage());
				} else {
					ToastUtil.show(OrderPayAction.this.activity, result.getMessage());
				}
			}

			@Override
			public void onFailure(int errorCode) {
				// On a network-level failure, goHome also returns to the home screen, but only
				// when navigateMode is 0.
				paying = false;
				goHome(navigateMode);
			}
		};

		this.activity = activity;
		this.orderBean = orderBean;
	}

	/**
	 * Same callbacks as the other constructor; orderBean starts null.
	 */
	public OrderPayAction(Activity activty) {
		payListener = new RequestCallback(this.activity, false) {

			@Override
			public void onResult(ApiResult result) {
				paying = false;
				handlePayRequest(result);
			}

			@Override
			public void onError(ApiResult result) {
				paying = false;
				String code = result.getCode();
				if ("003".equals(code)) {
					ToastUtil.show(OrderPayAction.this.activity, "亲，订单中商品数量超过限购数，请重新下单。");
				} else if ("004".equals(code)) {
					ToastUtil.show(OrderPayAction.this.activity, "支付期限过了，下次要早点哦！");
				} else if ("005".equals(code)) {
					ToastUtil.show(OrderPayAction.this.activity, "支付期限过了，下次要早点哦！");
				} else if ("0016".equals(code)) {
					ToastUtil.show(OrderPayAction.this.activity, result.getMessage());
				} else {
					ToastUtil.show(OrderPayAction.this.activity, result.getMessage());
				}
			}

			@Override
			public void onFailure(int errorCode) {
				paying = false;
				goHome(navigateMode);
			}
		};

		this.activity = activty;
	}

	public void setPayCallBack(IPayCallBack payCallBack) {
		this.payCallBack = payCallBack;
	}

	/**
	 * Stores orderNo and navigateMode for the callbacks. A non-null result is used directly as the
	 * pay response, and no request is sent.
	 */
	public void pay(int customerId, int sourceMark, int payType, String orderNo, int navigateMode, String versionName, String clientType, ApiResult result) {
		this.payType = payType;
		this.navigateMode = navigateMode;
		this.orderNo = orderNo;

		// Folds 5 into 1 and 6 into 2, and leaves other values unchanged; the request below still
		// receives the caller's original payType.
		if (payType == 1 || payType == 5) {
			this.payType = 1;
		} else if (payType == 2 || payType == 6) {
			this.payType = 2;
		}

		if (result != null) {
			handlePayRequest(result);
		} else {
			payListener.setShowProgress(false);
			// A call made while paying is true is dropped without notice.
			if (!paying) {
				paying = true;
				ApiClient.getInstance().getOrderPayInfo(customerId, orderNo, sourceMark, payType, clientType, versionName, payListener);
			}
		}
	}

	private void goHome(int navigateMode) {

		if (navigateMode == 0) {
			ActivityStackHelper.startHome(activity);
		}
	}

	/**
	 * Needs activity and AppSession.userInfo with a mobile number of at least four characters. Any
	 * exception, including one from a shorter number, ends in a generic error toast and no
	 * payment.
	 */
	private void handlePayRequest(ApiResult result) {
		// The default callback reads navigateMode, orderNo, orderId and orderBean only when it
		// fires, so it sees the values set below. A result of 0 routes to the success screens; -1
		// and -2 reopen the order detail, but only when navigateMode is 0.
		if (payCallBack == null) {
			payCallBack = new IPayCallBack() {

				@Override
				public void payCallBack(int payResult) {
					LogUtil.debug("com.u1city.module.base.BaseFragment", "callback:" + payResult);
					switch (payResult) {
						case 0:
							PayNavigator.handlePayOutcome(activity, navigateMode, orderNo, orderId);
							break;
						case -1:
							if (navigateMode == 0) {
								PayNavigator.handleOrderPayment(activity, OrderPayAction.this.orderBean);
							}
							break;
						case -2:
							if (navigateMode == 0) {
								PayNavigator.handleOrderPayment(activity, OrderPayAction.this.orderBean);
							}
					}
				}

			};
		}

		try {
			if (payType == 1) {
				orderId = result.getString("orderId");
				orderNo = result.getString("orderNo");
				// A caller-supplied OrderBean is kept; otherwise a minimal one is built so that a
				// failed payment can still open order detail.
				if (orderBean == null) {
					orderBean = new OrderBean();
					orderBean.setTid(orderId);
					orderBean.setTaobaoTradeId(orderNo);
				}
				String appid = result.getString("appid");
				appid = StringUtil.isEmpty(appid)? result.getString("appid"):appid;

				// The "package" value of the raw JSON is copied by hand into packageValue, because
				// the bean field has a different name.
				payReqBean payReq = new JsonAnalysis<payReqBean>().fromJson(result.getString("payReq"), payReqBean.class);
				if (payReq != null) {
					JSONObject payReqObject = new JSONObject(result.getString("payReq"));
					payReq.setPackageValue(payReqObject.optString("package"));
				}
				String apiKey = result.getString("apiKey");
				String merchanId = result.getString("merchanId");
				String tmallShopId = result.getString("tmallShopId");
				String orderPriceStr = result.getString("orderPriceStr");
				String storeName = result.getString("storeName");
				storeName = StringUtil.isEmpty(storeName) && AppSession.userInfo != null ? AppSession.userInfo.getBusinessName() : storeName;

				// 密钥串
				String str = tmallShopId + orderId + AppSession.getCustomerId() + AppSession.userInfo.getMobile().substring(AppSession.userInfo.getMobile().length() - 4, AppSession.userInfo.getMobile().length());

				// str is tmallShopId + orderId + customer id + the last four characters of the
				// mobile number, e.g. "S" + "O" + 7 + "…1234" gives "SO71234"; each protected
				// field passes through CipherUtil.crypt with it.
				appid = CipherUtil.crypt(str, appid, 1);
				apiKey = CipherUtil.crypt(str, apiKey, 1);
				merchanId = CipherUtil.crypt(str, merchanId, 1);
				// Converts the amount to whole fen: "12.34" gives 12.34 * 100, which
				// DecimalFormat("0") rounds to "1234".
				String fen = new DecimalFormat("0").format(NumberUtil.toDouble(CipherUtil.crypt(str, orderPriceStr, 1)) * 100);

				// sign and prepayId go through the same crypt call; when fromJson returned null,
				// WeixinPayment receives a null payReq.
				if (payReq != null) {

					String sign = CipherUtil.crypt(str, payReq.getSign(), 1);
					String prepayId = CipherUtil.crypt(str, payReq.getPrepayId(), 1);
					payReq.setSign(sign);
					payReq.setPrepayId(prepayId);
				}

				WeixinPayment.WeixinParams params = new WeixinPayment.WeixinParams();
				params.setPartnerName(appid);
				params.setApiKey(apiKey);
				params.setBody(storeName + "-在线购物");
				params.setMerchantId(merchanId);
				params.setOutTradeNo(orderNo);
				params.setNotifyUrl(result.getString("notifyUrl"));
				params.setSubject(storeName + "-在线购物");
				params.setTotalFee(fen);
				// payCallBack is handed to the payment so that its result reaches the navigation
				// logic.
				WeixinPayment pay = new WeixinPayment(activity, params, payCallBack);
				pay.setPayReq(payReq);
				pay.pay();
			} else {
				orderNo = result.getString("orderNo");
				String storeName = result.getString("storeName");
				storeName = StringUtil.isEmpty(storeName) && AppSession.userInfo != null ? AppSession.userInfo.getBusinessName() : storeName;
				String title = storeName + "-在线购物";
				result.getInt("num");// 购买的数量
				result.getString("title");// 标题

				if (StringUtil.isEmpty(title)) {
					title = result.getString("title");
				}

				// Read under the key exactly as spelled here; changing the spelling changes which
				// response field is used.
				String partner = result.getString("parnter");// 商家ID
				String seller = result.getString("seller");// 卖家支付宝账号
				String privateKey = result.getString("privateKey");
				// publicKey is passed on unchanged, unlike the fields run through crypt below.
				String publicKey = result.getString("publickey");

				String orderPriceStr = result.getString("orderPriceStr");

				String tmallShopId = result.getString("tmallShopId");
				String accountType = result.getString("accountType");
				String currency = result.getString("currency");
				orderId = result.getString("orderId");

				// 密钥串
				String str = tmallShopId + orderId + AppSession.getCustomerId() + AppSession.userInfo.getMobile().substring(AppSession.userInfo.getMobile().length() - 4, AppSession.userInfo.getMobile().length());

				partner = CipherUtil.crypt(str, partner, 1);// 商家ID
				seller = CipherUtil.crypt(str, seller, 1);// 卖家支付宝账号
				privateKey = CipherUtil.crypt(str, privateKey, 1);
				double price = NumberUtil.toDouble(CipherUtil.crypt(str, orderPriceStr, 1));

				// Formats to two decimals, and PayParams.setTotalFee then trims trailing zeros:
				// 12.5 becomes "12.50" and is stored as "12.5".
				DecimalFormat myformat = new DecimalFormat("0.00");
				String totalFee = myformat.format(price);

				if (orderBean == null) {
					orderBean = new OrderBean();
					orderBean.setTid(orderId);
					orderBean.setTaobaoTradeId(orderNo);
				}

				AlipayPayment.AlipayParams params = new AlipayPayment.AlipayParams();
				params.setPartner(partner);
				params.setPrivateKey(privateKey);
				params.setPublicKey(publicKey);
				params.setSeller(seller);
				params.setNotifyUrl(result.getString("notifyUrl"));
				params.setOutTradeNo(orderNo);
				params.setBody(title);
				params.setSubject(storeName + "-在线购物");
				params.setTotalFee(totalFee);
				params.setExtraInfo(orderNo);
				params.setCurrency(CipherUtil.crypt(str, currency, 1));
				// accountType becomes PayParams' pay type; a value of 2 makes AlipayPayment build
				// a forex order that uses rmb_fee.
				params.setPayType(accountType);
				new AlipayPayment(activity, params, payCallBack).pay2();
			}
		} catch (Exception e) {
			ToastUtil.showError(activity);
			e.printStackTrace();
		}
	}

	/**
	 * Target of the "payReq" JSON; carries the fields WeixinPayment receives through setPayReq.
	 */
	public class payReqBean implements Serializable {
		private String sign;
		private String timeStamp;

		private String nonceStr;
		private String prepayId;

		private String packageValue;

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public String getNonceStr() {
			return nonceStr;
		}

		public void setNonceStr(String nonceStr) {
			this.nonceStr = nonceStr;
		}

		public String getPrepayId() {
			return prepayId;
		}

		public void setPrepayId(String prepayId) {
			this.prepayId = prepayId;
		}

		public String getPackageValue() {
			return packageValue;
		}

		public void setPackageValue(String packageValue) {
			this.packageValue = packageValue;
		}

	}

}
