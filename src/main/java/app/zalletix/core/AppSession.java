/*
 * Static state for the signed-in customer: customer ids, the user profile, and a location read
 * from saved preferences. The store id lives in StoreSessionManager rather than here.
 * setCustomerInfo writes it there, and both getStoreId methods read it back, so a later store
 * switch is seen everywhere. The id getters return "" when no customer is set, so ApiClient then
 * sends an empty customerId.
 */
package app.zalletix.core;

import app.zalletix.model.javabean.UserBean;
import app.zalletix.utils.AppPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The signed-in customer, set at sign-in with
 * setCustomerInfo(new CustomerInfo(customerId, businessId, storeId, agentId)) and setUserInfo(new UserBean(...)).
 */
public class AppSession {
    /**
     * setUserInfo writes this field, but a direct assignment skips its carry-over of mobile and
     * business name.
     */
    public static UserBean userInfo;
    public static CustomerInfo customerInfo;
    public static boolean locationToastShowing;
    private static final LocationInfo locationInfo = new LocationInfo();

    public static void setCustomerInfo(CustomerInfo info) {
        customerInfo = info;
        // Clearing the customer with null also clears the store id.
        StoreSessionManager.getInstance().setStoreId(info == null ? null : info.storeId);
    }

    public static void setUserInfo(UserBean user) {
        // A store switch hands in a user with only the store and guider: the customer's own fields stay.
        if (user != null && user.getMobile() == null && userInfo != null) {
            user.setCustomer(userInfo.getMobile(), userInfo.getBusinessName());
        }
        userInfo = user;
    }

    public static boolean isLoggedIn() {
        // Being signed in depends only on customerInfo, so userInfo may still be null.
        return customerInfo != null;
    }

    public static boolean hasUserInfo() {
        return userInfo != null;
    }

    public static String getCustomerId() {
        return customerInfo == null ? "" : customerInfo.customerId;
    }

    public static String getBusinessId() {
        return customerInfo == null ? "" : customerInfo.businessId;
    }

    public static String getAgentId() {
        return customerInfo == null ? "" : customerInfo.agentId;
    }

    public static String getStoreId() {
        return StoreSessionManager.getInstance().getStoreId();
    }

    public static String getH5BaseUrl() {
        // Read the same way as ApiClient's base address: a system property with a local default.
        return System.getProperty("zalletix.h5", "http://localhost:8765/h5");
    }

    public static LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public static class CustomerInfo {
        private final String customerId;
        private final String businessId;
        private final String storeId;
        private final String agentId;

        public CustomerInfo(String customerId, String businessId, String storeId, String agentId) {
            this.customerId = customerId;
            this.businessId = businessId;
            this.storeId = storeId;
            this.agentId = agentId;
        }

        public String getBusinessId() {
            return businessId;
        }

        /** The session's current store (it follows store switches). */
        public String getStoreId() {
            // The storeId given to the constructor only seeds StoreSessionManager through
            // setCustomerInfo, and this getter returns the live value.
            return AppSession.getStoreId();
        }
    }

    /** The position the user picked: the saved default delivery address ("cityCode,address,longitude,latitude"), else empty. */
    public static class LocationInfo {
        private String field(int index) {
            // "010,Park Road,116.3,39.9" gives city code "010", longitude "116.3" and latitude
            // "39.9". An address containing a comma gives five fields, so every field reads "".
            // The preference is read again on each call.
            String[] fields = AppPreferences.getDefaultDeliveryAddress(Utils.getApp()).split(",");
            return fields.length == 4 ? fields[index] : "";
        }

        public String getSelectedCityPhoneCode() {
            return field(0);
        }

        public String getSelectedLongitude() {
            return field(2);
        }

        public String getSelectedLatitude() {
            return field(3);
        }
    }
}
