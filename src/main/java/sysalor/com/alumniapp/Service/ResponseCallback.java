package sysalor.com.alumniapp.Service;

/**
 * Answer of a ServiceRequest, delivered on the main thread: the body of a 2xx reply, or a
 * message for anything else.
 */
public abstract class ResponseCallback {

    /**
     * Gets the whole reply body; a reply without a body arrives as "".
     */
    public abstract void onSuccess(String response);

    /**
     * Gets "Failed to connect: ..." or "Server error <code> <reason>".
     */
    public abstract void onError(String error);
}
