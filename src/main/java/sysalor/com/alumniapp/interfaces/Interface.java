/*
 * Two nested callback interfaces: one passes user and friend ids for friend actions, one passes
 * like or comment ids.
 */
package sysalor.com.alumniapp.interfaces;

public class Interface {

    public interface AddFriend {
        void sendFriendId(int userId, int friendId);

        void acceptFriendId(int userId, int friendId);
    }

    public interface likeComment {
        void sendLikeId(int likeId);

        void sendCommentId(int commentId);
    }
}
