/*
 * Asks the backend to email invites for a discussion; AppTest sees discussionId, emails, message
 * and locale sent as the request's variables.
 */
package bg.belrozo.android.service.newsfeed.discusions.invites;

import bg.belrozo.android.service.base.IServiceCallback;
import bg.belrozo.android.service.newsfeed.discusions.invites.model.DiscussionEmailInviteResponse;

import java.util.List;

public interface IDiscussionInviteService {

    void sendEmailInvites(IServiceCallback<DiscussionEmailInviteResponse> callback, long discussionId,
                          List<String> emails, String message, String locale);
}
