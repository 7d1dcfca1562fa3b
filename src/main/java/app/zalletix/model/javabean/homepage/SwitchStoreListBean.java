/*
 * Holds two lists of SwitchStoreBean entries, storeList and serviceStoreList. Each has a getter
 * and no setter.
 */
package app.zalletix.model.javabean.homepage;

import java.util.List;

public class SwitchStoreListBean {
    private List<SwitchStoreBean> storeList;
    private List<SwitchStoreBean> serviceStoreList;

    public List<SwitchStoreBean> getStoreList() {
        return storeList;
    }

    public List<SwitchStoreBean> getServiceStoreList() {
        return serviceStoreList;
    }
}
