/*
 * Immutable pair of an int type and an event string, both fixed at construction.
 */
package app.zalletix.model.javabean.liveShow;

public class LiveEventBean {
    private final int type;
    private final String event;

    public LiveEventBean(int type, String event) {
        this.type = type;
        this.event = event;
    }
}
