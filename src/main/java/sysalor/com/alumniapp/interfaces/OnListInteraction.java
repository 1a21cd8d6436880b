/*
 * Callback for a list item click, carrying its category and post id.
 */
package sysalor.com.alumniapp.interfaces;

public interface OnListInteraction {

    void onItemClick(String category, String postId);

}
