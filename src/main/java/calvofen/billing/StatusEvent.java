/*
 * Event holding a code and a retry count, posted on EventBus.
 */
package calvofen.billing;

public class StatusEvent {
    public int code;
    public int retries;

    public StatusEvent(int code, int retries) {
        this.code = code;
        this.retries = retries;
    }
}
