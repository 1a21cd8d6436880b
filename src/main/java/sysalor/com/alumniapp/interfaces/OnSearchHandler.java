/*
 * Contract for registering and unregistering OnSearchListener callbacks with a search source.
 */
package sysalor.com.alumniapp.interfaces;

public interface OnSearchHandler {
    void register(OnSearchListener listener);
    void unregister(OnSearchListener listener);
}
