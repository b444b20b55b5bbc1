package bg.belrozo.android.service.newsfeed.discusions.invites.model;

/** Data of the invite mutation; the invite is null when none was made. */
public class DiscussionEmailInviteResponse {

    private Object discussionEmailInvite;

    public Object getDiscussionEmailInvite() {
        return discussionEmailInvite;
    }
}
