/*
 * Mutable holder of two order identifiers, tid and taobaoTradeId. Each is a string with a plain
 * getter and setter, and neither is checked.
 */
package app.zalletix.model.javabean.order;

public class OrderBean {
    private String tid;
    private String taobaoTradeId;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public void setTaobaoTradeId(String taobaoTradeId) {
        this.taobaoTradeId = taobaoTradeId;
    }
}
