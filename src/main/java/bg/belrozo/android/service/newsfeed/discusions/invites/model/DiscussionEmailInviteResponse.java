/*
 * Invite answer whose discussionEmailInvite payload is kept untyped, as an Object.
 */
package bg.belrozo.android.service.newsfeed.discusions.invites.model;

public class DiscussionEmailInviteResponse {

    private Object discussionEmailInvite;

    public Object getDiscussionEmailInvite() {
        return discussionEmailInvite;
    }
}
