/*
 * Holds a page title, share title, share subtitle and share icon address, plus the page's
 * TabListBean tabs. There are getters only, so every field stays null unless filled by other
 * means.
 */
package app.zalletix.model.javabean.custompage;

import java.util.List;

public class TemplateTabListBean {
    private String title;
    private String shareTitle;
    private String shareSubTitle;
    private String shareIconUrl;
    private List<TabListBean> templateTabList;

    public String getTitle() {
        return title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public List<TabListBean> getTemplateTabList() {
        return templateTabList;
    }
}
