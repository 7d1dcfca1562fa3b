/*
 * A single shared holder for the current store id, null until set. AppSession.setCustomerInfo
 * writes it and AppSession.getStoreId reads it.
 */
package app.zalletix.core;

public class StoreSessionManager {
    private static final StoreSessionManager INSTANCE = new StoreSessionManager();
    private String storeId;

    public static StoreSessionManager getInstance() {
        return INSTANCE;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }
}
