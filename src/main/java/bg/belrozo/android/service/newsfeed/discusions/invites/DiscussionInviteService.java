package bg.belrozo.android.service.newsfeed.discusions.invites;

import bg.belrozo.android.service.base.GraphQLClient;
import bg.belrozo.android.service.base.IServiceCallback;
import bg.belrozo.android.service.newsfeed.discusions.invites.model.DiscussionEmailInviteResponse;

import java.util.List;

import javax.inject.Inject;

/** Sends all the invites of one discussion in one GraphQL mutation. */
public class DiscussionInviteService implements IDiscussionInviteService {

    private static final String INVITE_MUTATION = "mutation DiscussionEmailInvite($discussionId: Int!, "
            + "$emails: [String!]!, $message: String, $locale: String!) { discussionEmailInvite("
            + "discussionId: $discussionId, emails: $emails, message: $message, locale: $locale) { remainingCredits } }";

    private final GraphQLClient client;

    @Inject
    DiscussionInviteService(GraphQLClient client) {
        this.client = client;
    }

    @Override
    public void sendEmailInvites(IServiceCallback<DiscussionEmailInviteResponse> callback, long discussionId,
                                 List<String> emails, String message, String locale) {
        client.execute(INVITE_MUTATION, null, DiscussionEmailInviteResponse.class, callback,
                "discussionId", discussionId, "emails", emails, "message", message, "locale", locale);
    }
}
