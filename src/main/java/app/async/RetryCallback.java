/*
 * Ends a session connect attempt: both outcomes clear the owner's connecting flag before anything
 * is forwarded to the next observer.
 */
package app.async;

public final class RetryCallback implements SingleObserver {

    public final SingleObserver next;
    public final Session owner;
    public final RequestParams options;

    public RetryCallback(Session owner, RequestParams options) {
        this.owner = owner;
        this.next = null;
        this.options = options;
    }

    @Override
    public void onSuccess(Object value) {
        Boolean ok = (Boolean) value;
        this.owner.connecting = false;
        Session session = this.owner;
        // While holding the gate lock, a set gate sends through the session, and an unset gate
        // hands the request options to the next observer as its success value.
        synchronized (session.gate) {
            if (session.gate) {
                session.send(this.next);
            } else {
                SingleObserver next = this.next;
                if (next != null) {
                    next.onSuccess(this.options);
                }
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        this.owner.connecting = false;
        SingleObserver next = this.next;
        if (next != null) {
            next.onError(error);
        }
    }
}
