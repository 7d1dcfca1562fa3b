/*
 * Serializable holder for the layout settings of two pages, a "found" page and a home page, each
 * chosen by a page type and a template id, plus icon and background image URLs and two color
 * values. Every field is a String that the matching setter stores and the getter returns
 * unchanged, with no parsing, validation or defaults, so any field never set reads as null.
 */
package app.zalletix.model.javabean.custompage;

import java.io.Serializable;

public class CustomerLayoutTypeBean implements Serializable {

    /**
     * Page type and template id for the found page travel as a pair; nothing here checks that both
     * are set or that they agree.
     */
    private String foundPageType;
    private String foundTemplateId;
    /**
     * Same pairing for the home page, kept independent of the found page values.
     */
    private String homePageType;
    private String homeTemplateId;
    private String searchIconUrl;

    private String locationIconUrl;//定位Icon
    private String scanIconUrl;//扫一扫Icon
    private String backgroundImageUrl;//背景图
    /**
     * Colors are kept as plain text; their format is whatever the caller supplies, since no getter
     * converts them.
     */
    private String statusTintColor;//状态栏字体颜色
    private String shopTitleColor;//店铺标题颜色
    private String switchShopIconUrl;//切换门店Icon

    public String getFoundPageType() {
        return foundPageType;
    }

    public void setFoundPageType(String foundPageType) {
        this.foundPageType = foundPageType;
    }

    public String getFoundTemplateId() {
        return foundTemplateId;
    }

    public void setFoundTemplateId(String foundTemplateId) {
        this.foundTemplateId = foundTemplateId;
    }

    public String getHomePageType() {
        return homePageType;
    }

    public void setHomePageType(String homePageType) {
        this.homePageType = homePageType;
    }

    public String getHomeTemplateId() {
        return homeTemplateId;
    }

    public void setHomeTemplateId(String homeTemplateId) {
        this.homeTemplateId = homeTemplateId;
    }

    public String getSearchIconUrl() {
        return searchIconUrl;
    }

    public void setSearchIconUrl(String searchIconUrl) {
        this.searchIconUrl = searchIconUrl;
    }

    public String getLocationIconUrl() {
        return locationIconUrl;
    }

    public void setLocationIconUrl(String locationIconUrl) {
        this.locationIconUrl = locationIconUrl;
    }

    public String getScanIconUrl() {
        return scanIconUrl;
    }

    public void setScanIconUrl(String scanIconUrl) {
        this.scanIconUrl = scanIconUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getStatusTintColor() {
        return statusTintColor;
    }

    public void setStatusTintColor(String statusTintColor) {
        this.statusTintColor = statusTintColor;
    }

    public String getShopTitleColor() {
        return shopTitleColor;
    }

    public void setShopTitleColor(String shopTitleColor) {
        this.shopTitleColor = shopTitleColor;
    }

    public String getSwitchShopIconUrl() {
        return switchShopIconUrl;
    }

    public void setSwitchShopIconUrl(String switchShopIconUrl) {
        this.switchShopIconUrl = switchShopIconUrl;
    }
}
