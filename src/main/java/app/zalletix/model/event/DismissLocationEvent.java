/*
 * Carries no data, so only its type can tell a receiver anything.
 */
package app.zalletix.model.event;

public class DismissLocationEvent {
}
