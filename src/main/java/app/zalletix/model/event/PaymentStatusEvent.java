/*
 * Holds one final flag saying whether a payment succeeded.
 */
package app.zalletix.model.event;

public class PaymentStatusEvent {
    public final boolean success;

    public PaymentStatusEvent(boolean success) {
        this.success = success;
    }
}
