/*
 * Read-only store entry: id, name, address and distance, all strings. SwitchStoreListBean groups
 * these entries into two lists.
 */
package app.zalletix.model.javabean.homepage;

public class SwitchStoreBean {
    private String storeId;
    private String storeName;
    private String address;
    private String distance;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }
}
