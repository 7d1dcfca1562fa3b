/*
 * Profile of the signed-in user: customer fields (mobile and business name) and store and guider
 * fields. The four-argument constructor sets the customer and store fields. setCustomer replaces
 * only the customer pair, which AppSession.setUserInfo uses to carry them over when a new object
 * arrives without a mobile.
 */
package app.zalletix.model.javabean;

public class UserBean {
    private String mobile;
    private String businessName;
    private String storeId;
    private String storeName;
    private String guiderId;
    private String guiderNick;

    /**
     * Leaves every field null. A null mobile makes AppSession.setUserInfo copy in the previous
     * user's mobile and business name.
     */
    public UserBean() {
    }

    public UserBean(String mobile, String businessName, String storeId, String storeName) {
        this.mobile = mobile;
        this.businessName = businessName;
        this.storeId = storeId;
        this.storeName = storeName;
    }

    public void setCustomer(String mobile, String businessName) {
        this.mobile = mobile;
        this.businessName = businessName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }
}
