/*
 * Carries the outcome of a completed payment to the screens that show it: order number and amount,
 * points awarded, gift and card flags, group-buy progress with its participants and items,
 * scan-purchase pickup codes, and delivery, refund and live-stream details. The numeric getters
 * convert on each read rather than at set time, so the stored text stays exactly as received and a
 * value set later is seen by the next read. isCashOnDelivery and isCityDelivery sit on top of
 * getPayMethod and getDeliveryType, comparing their results with fixed codes. Only payment and
 * liveType start with preset values; every other field is null, or 0 for the int scan-purchase
 * flag, until its setter runs.
 */
package app.zalletix.model.javabean.pay;

import app.zalletix.model.javabean.GoodsBean;

import com.u1city.androidframe.common.number.NumberUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Payment-result bean. Most flags and counts are stored as strings and exposed as int, double or
 * boolean through NumberUtil. No serialVersionUID is declared, so changing fields breaks reading
 * instances serialized earlier.
 */
public class PaySuccessBean implements Serializable {

    private String  orderId;
    /**
     * orderId and orderNo are separate strings; nothing here derives one from the other.
     */
    private String  orderNo;
    /**
     * Defaults to "0.00" so getPayment has a value to pass to NumberUtil.toDouble when no payment is
     * set. Calling the setter with null replaces this default.
     */
    private String  payment="0.00";
    private String   liveId;//直播Id
    /**
     * Preset to "1", so getLiveType returns "1" rather than null for a result that never had a
     * live type set; passing null to the setter clears that preset.
     */
    private String   liveType="1";//直播类型

    private String   takeFoodNumber;//取餐号
    private String   pointNum;//赠送的积分
    private String   pointNumTips;//获取的积分的描述
    /**
     * Unlike the gift and card flags, this one is returned as raw text with no int or boolean
     * conversion.
     */
    private String hasRecrodsAndCertificate;
    /**
     * isGiftPacksOrder() reports true only when NumberUtil.toInt of this string equals 1.
     */
    private String  isGiftPacksOrder;//1赠礼0不是
    private String  isCardOrder;//1赠卡服务订单，0不是
    /**
     * Card validity is kept as the text received; nothing here compares it with serverTime or any
     * date.
     */
    private String validDate; //赠送卡有效期
    /**
     * Returned as the raw string; no parsing or time-zone handling happens in this class.
     */
    private String serverTime;

    /**
     * 拼团Id
     */
    private String  groupDetailId;
    /**
     * 拼团结束时间
     */
    private String groupEndTime;
    /**
     * 拼团id
     */
    private String groupActivityId;


    /**
     * 客户角色
     */
    private String customerRoleType;
    /**
     * Text shown for the group status, kept apart from groupStatus, whose getter returns a number
     * instead.
     */
    private String groupStatusLabel;
    /**
     * 拼团状态
     */
    private String groupStatus;

    /**
     * 剩余拼团人数
     */
    private String surplusNum;

    /**
     * 剩余时间
     */
    private String surplusHour;

    /**
     * Display text that goes with customerRoleType; getCustomerRoleType converts the code to int
     * while this label is returned as stored.
     */
    private String customerRoleTypeLabel;
    /**
     * 是否是扫码购订单：0不是，1是
     */
    private int isScanPurchaseOrder;

    /**
     * 扫码购提货码
     */
    private String scanPurchaseCode;

    /**
     * 扫码购二维码
     */
    private String scanPurchaseQrCodeUrl;

    /**
     * 扫码购条形码
     */
    private String scanPurchaseBarCodeUrl;

    /**
     * 扫码购摘要
     */
    private String scanPurchaseSummary;

    /**
     * Both group status id and tips are passed through untouched, unlike groupStatus.
     */
    private String groupStatusId;
    private String groupStatusTips;

    /**
     * Holds inner-class entries; the getter hands back this same list object, so changes made by a
     * caller are seen by every later reader.
     */
    private List<GroupCustomerList> groupCustomerList;
    /**
     * These three are kept as text but are readable only as ints, through getIsExcessPayment,
     * getMoneyId and getRefundMethod.
     */
    private String isExcessPayment;
    private String moneyId;
    private String refundMethod;

    public String getHasRecrodsAndCertificate() {
        return hasRecrodsAndCertificate;
    }

    public void setHasRecrodsAndCertificate(String hasRecrodsAndCertificate) {
        this.hasRecrodsAndCertificate = hasRecrodsAndCertificate;
    }

    /**
     * Only a NumberUtil.toInt result of exactly 1 counts as true. Any other result is false.
     */
    public boolean isGiftPacksOrder() {
        return NumberUtil.toInt(isGiftPacksOrder) ==1 ;
    }
    /**
     * Stores the flag text as given; isGiftPacksOrder interprets it on each call, so a later set
     * changes the next answer.
     */
    public void setIsGiftPacksOrder(String isGiftPacksOrder) {
        this.isGiftPacksOrder = isGiftPacksOrder;
    }

    /**
     * Same rule as isGiftPacksOrder: true only for a NumberUtil.toInt result of 1.
     */
    public boolean isCardOrder() {
        return NumberUtil.toInt(isCardOrder) ==1 ;
    }
    public void setIsCardOrder(String isCardOrder) {
        this.isCardOrder = isCardOrder;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public void setGroupEndTime(String groupEndTime) {
        this.groupEndTime = groupEndTime;
    }

    public String getTakeFoodNumber() {
        return takeFoodNumber;
    }

    public void setTakeFoodNumber(String takeFoodNumber) {
        this.takeFoodNumber = takeFoodNumber;
    }

    /**
     * A non-static inner class: each entry needs an enclosing PaySuccessBean to be created, keeps
     * a reference to it, and Java serialization writes that enclosing bean out along with the
     * entry. Its getCustomerRoleType returns the raw string, whereas the outer bean's version
     * returns an int.
     */
    public class GroupCustomerList implements Serializable {
        private String customerName;
        private String customerRoleType;
        private String customerRoleTypeLabel;
        private String payTime;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getCustomerRoleType() {
            return customerRoleType;
        }

        public void setCustomerRoleType(String customerRoleType) {
            this.customerRoleType = customerRoleType;
        }

        public String getCustomerRoleTypeLabel() {
            return customerRoleTypeLabel;
        }

        public void setCustomerRoleTypeLabel(String customerRoleTypeLabel) {
            this.customerRoleTypeLabel = customerRoleTypeLabel;
        }
    }

    /**
     * The field is already an int, so this compares it directly with 1; the default 0 and any
     * other value give false.
     */
    public boolean isScanPurchaseOrder() {
        return isScanPurchaseOrder==1;
    }

    public int getIsScanPurchaseOrder() {
        return isScanPurchaseOrder;
    }

    public void setIsScanPurchaseOrder(int isScanPurchaseOrder) {
        this.isScanPurchaseOrder = isScanPurchaseOrder;
    }

    public String getScanPurchaseCode() {
        return scanPurchaseCode;
    }

    public void setScanPurchaseCode(String scanPurchaseCode) {
        this.scanPurchaseCode = scanPurchaseCode;
    }

    public String getScanPurchaseQrCodeUrl() {
        return scanPurchaseQrCodeUrl;
    }

    public void setScanPurchaseQrCodeUrl(String scanPurchaseQrCodeUrl) {
        this.scanPurchaseQrCodeUrl = scanPurchaseQrCodeUrl;
    }

    public String getScanPurchaseBarCodeUrl() {
        return scanPurchaseBarCodeUrl;
    }

    public void setScanPurchaseBarCodeUrl(String scanPurchaseBarCodeUrl) {
        this.scanPurchaseBarCodeUrl = scanPurchaseBarCodeUrl;
    }

    public String getScanPurchaseSummary() {
        return scanPurchaseSummary;
    }

    public void setScanPurchaseSummary(String scanPurchaseSummary) {
        this.scanPurchaseSummary = scanPurchaseSummary;
    }

    /**
     * The getter returns int while the setter takes a String. Callers get the NumberUtil.toInt result, not
     * the raw text.
     */
    public int getPayMethod() {
        return NumberUtil.toInt(payMethod);
    }
    /**
     * Declared after its getter; Java resolves a field used in a method body regardless of where
     * the field appears, so this order has no effect.
     */
    private String payMethod;

    // 21: 货到付款
    public boolean isCashOnDelivery() {
        // Reads through getPayMethod, so the check runs on NumberUtil's conversion of the stored
        // text: a stored "21" that converts to 21 gives true, and any other result gives false.
        return 21 == getPayMethod();
    }

    // 3: 同城配送
    public boolean isCityDelivery() {
        // Goes through getDeliveryType, so the same conversion rule applies: true only when the
        // stored deliveryType converts to 3.
        return 3 == getDeliveryType();
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }


    /**
     * Returns NumberUtil.toInt of the stored string. The raw value has no getter.
     */
    public int getDeliveryType() {
        return NumberUtil.toInt(deliveryType);
    }
    private String deliveryType;

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * 拼团单列表
     */
    private List<GoodsBean> groupItemList;

    /**
     * Returns the stored list reference itself; it is null until setGroupItemList is called.
     */
    public List<GoodsBean> getGroupItemList() {
        return groupItemList;
    }

    public void setGroupItemList(List<GoodsBean> groupItemList) {
        this.groupItemList = groupItemList;
    }

    public String getCustomerRoleTypeLabel() {
        return customerRoleTypeLabel;
    }

    public void setCustomerRoleTypeLabel(String customerRoleTypeLabel) {
        this.customerRoleTypeLabel = customerRoleTypeLabel;
    }

    /**
     * Returns an int although the setter takes a String, the same conversion pattern as
     * getPayMethod.
     */
    public int  getCustomerRoleType() {
        return NumberUtil.toInt(customerRoleType);
    }

    public void setCustomerRoleType(String customerRoleType) {
        this.customerRoleType = customerRoleType;
    }

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public void setGroupActivityId(String groupActivityId) {
        this.groupActivityId = groupActivityId;
    }

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public void setGroupDetailId(String groupDetailId) {
        this.groupDetailId = groupDetailId;
    }

    /**
     * Remaining group count is returned as text, unconverted, even though similar counts such as
     * pointNum are exposed as int.
     */
    public String getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(String surplusNum) {
        this.surplusNum = surplusNum;
    }



    public String getGroupStatusId() {
        return groupStatusId;
    }

    public void setGroupStatusId(String groupStatusId) {
        this.groupStatusId = groupStatusId;
    }

    /* 拼团状态 */
    public int getGroupStatus() {
        // Returns NumberUtil.toInt of the stored status, while getGroupStatusLabel returns its text
        // unchanged.
        return NumberUtil.toInt(groupStatus);
    }
    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getGroupStatusLabel() {
        return groupStatusLabel;
    }

    public void setGroupStatusLabel(String groupStatusLabel) {
        this.groupStatusLabel = groupStatusLabel;
    }


    /**
     * 剩余时间
     */
    public String getSurplusHour() {
        return surplusHour;
    }

    public void setSurplusHour(String surplusHour) {
        this.surplusHour = surplusHour;
    }

    public String getGroupStatusTips() {
        return groupStatusTips;
    }

    public void setGroupStatusTips(String groupStatusTips) {
        this.groupStatusTips = groupStatusTips;
    }

    public List<GroupCustomerList> getGroupCustomerList() {
        return groupCustomerList;
    }

    public void setGroupCustomerList(List<GroupCustomerList> groupCustomerList) {
        this.groupCustomerList = groupCustomerList;
    }

    /**
     * Like the other int getters, this passes the string through NumberUtil.toInt and has no raw accessor.
     */
    public int getIsExcessPayment() {
        return NumberUtil.toInt(isExcessPayment);
    }

    public void setIsExcessPayment(String isExcessPayment) {
        this.isExcessPayment  = isExcessPayment;
    }

    public int getMoneyId() {
        return NumberUtil.toInt(moneyId);
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public int getRefundMethod() {
        return NumberUtil.toInt(refundMethod);
    }

    public void setRefundMethod(String refundMethod) {
        this.refundMethod = refundMethod;
    }

    /**
     * A second GoodsBean list, separate from groupItemList; each list is set and read on its own,
     * and either may be null.
     */
    private List<GoodsBean> favorItemList;

    public List<GoodsBean> getFavorItemList() {
        return favorItemList;
    }

    public void setFavorItemList(List<GoodsBean> favorItemList) {
        this.favorItemList = favorItemList;
    }

    /**
     * itemNum is declared further down. This getter returns NumberUtil.toInt of it.
     */
    public int getItemNum() {
        return NumberUtil.toInt(itemNum);
    }

    /**
     * Receiver mobile and pickup code are stored and returned as plain strings with no formatting
     * or checks.
     */
    private String recieverMobile;
    private String storePickedUpCode;

    public String getRecieverMobile() {
        return recieverMobile;
    }

    public void setRecieverMobile(String recieverMobile) {
        this.recieverMobile = recieverMobile;
    }

    public String getStorePickedUpCode() {
        return storePickedUpCode;
    }

    public void setStorePickedUpCode(String storePickedUpCode) {
        this.storePickedUpCode = storePickedUpCode;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    /**
     * Only setItemNum writes this and only getItemNum reads it, so the raw text is never exposed.
     */
    private String itemNum;
    public String getOrderId() {
        return orderId;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public  String getOrderNo() {
        return orderNo;
    }

    /**
     * Stores the order number as given, without trimming or checking; getOrderNo returns it
     * unchanged.
     */
    public  void setOrderNo(String orderNo) { this.orderNo=orderNo;}


    /**
     * Converted through NumberUtil.toDouble on every call. Before any setter call it sees the default "0.00".
     */
    public double getPayment() {
        return NumberUtil.toDouble(payment);
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * Returns NumberUtil.toInt of the stored text. pointNumTips holds the matching description separately.
     */
    public int getPointNum() {
        return NumberUtil.toInt(pointNum);
    }

    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getPointNumTips() {
        return pointNumTips;
    }

    public void setPointNumTips(String pointNumTips) {
        this.pointNumTips = pointNumTips;
    }
}
