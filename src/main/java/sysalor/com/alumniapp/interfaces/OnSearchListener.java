/*
 * Callback with two hooks that each receive the current search text.
 */
package sysalor.com.alumniapp.interfaces;

public interface OnSearchListener {
    void onSearchPush(String searchText);
    void onSearchTyping(String searchText);
}
