/*
 * One tab of a template page: template id, name, picture address and picture width. All four are
 * strings, width included, so a caller must parse the width to use it as a number.
 */
package app.zalletix.model.javabean.custompage;

public class TabListBean {
    private String templateId;
    private String tabName;
    private String tabPicUrl;
    private String picWidth;

    public String getTemplateId() {
        return templateId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabPicUrl() {
        return tabPicUrl;
    }

    public String getPicWidth() {
        return picWidth;
    }
}
