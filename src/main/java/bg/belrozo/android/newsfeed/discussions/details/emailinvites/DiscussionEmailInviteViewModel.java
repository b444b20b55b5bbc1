/*
 * Backs the screen for inviting people to a discussion by email. The view adds and removes
 * addresses through addEmail and removeEmail, and it checks the typed address with isValidEmail.
 * onSendInvites then sends every collected address, the message and a locale to the invite
 * service. The discussion id must arrive through the navigation args before sending. onResume
 * loads the localized labels. A success clears the collected state, and a failure is reported
 * either as insufficient credits or as a generic error.
 */
package bg.belrozo.android.newsfeed.discussions.details.emailinvites;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import bg.belrozo.android.mvvm.viewmodel.AbstractViewModel;
import bg.belrozo.android.service.base.NetworkErrorType;
import bg.belrozo.android.service.base.model.Error;
import bg.belrozo.android.service.newsfeed.discusions.invites.IDiscussionInviteService;
import bg.belrozo.android.service.newsfeed.discusions.invites.model.DiscussionEmailInviteResponse;
import bg.belrozo.android.utils.CollectionUtil;
import bg.belrozo.android.utils.LanguageUtil;

import java.util.ArrayList;

import javax.inject.Inject;

public class DiscussionEmailInviteViewModel extends AbstractViewModel {

    public static final String DISCUSSION_ID_KEY = "discussion_id";
    /**
     * Sent to the view after a successful send so it can clear the addresses it shows; it is
     * package-visible so the view can compare against it.
     */
    static final String CLEAR_EMAILS_MSG = "clear_emails";
    /**
     * Substring searched for in server error texts to detect that the user lacks invite credits.
     */
    private static final String NOT_ENOUGH_INVITE_CREDITS = "not_enough_invite_credits";

    @Bindable
    private String hintEmail;
    @Bindable
    private String hintMessage;
    @Bindable
    private String labelTo;
    @Bindable
    private String emailInput;
    @Bindable
    private String emailMessage;

    private long discussionId;
    private String defaultEmailMessage;
    private boolean isSelectedEnglish;

    @Inject
    IDiscussionInviteService inviteService;

    /**
     * Addresses to send. addEmail does no duplicate check, and ArrayList.remove(Object) drops only
     * the first equal entry.
     */
    private final ArrayList<String> emails = new ArrayList<>();

    @Inject
    DiscussionEmailInviteViewModel() {
    }

    @Override
    public void receiveNavigationArgs(Bundle args) {
        super.receiveNavigationArgs(args);

        // Read as an int and widened to long; Bundle.getInt gives 0 when the key is absent.
        discussionId = args.getInt(DISCUSSION_ID_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();

        setLabelTo(provideString("email_invite_to_label-m"));
        setHintEmail(provideString("email_invite_email_hint-m"));
        setHintMessage(provideString("invite_to_disussion-m"));
        defaultEmailMessage = provideString("custom_discussion_invitation-m");
        // The default is applied only while no message exists, so text the user typed, even an
        // empty string, survives a resume; the labels are reloaded on every resume.
        if (emailMessage == null) {
            setEmailMessage(defaultEmailMessage);
        }
    }

    boolean isEmailInputEmpty() {
        return emailInput == null || emailInput.trim().isEmpty();
    }

    boolean isValidEmail() {
        return !isEmailInputEmpty()
                && Patterns.EMAIL_ADDRESS.matcher(emailInput).matches();
    }

    void onSendInvites() {
        // With no collected addresses no request is made; only an error event is sent.
        if (!CollectionUtil.isCollectionEmpty(emails)) {
            showProgressLoading();
            inviteService.sendEmailInvites(getCallback(this::onSendSuccess, this::onFailure, false),
                    discussionId, emails, emailMessage, getLocale());
        } else {
            sendErrorEvent(provideString("email_invite_error_message-m"));
        }
    }

    private String getLocale() {
        // An English selection overrides the context-derived locale; otherwise LanguageUtil
        // resolves one, with "bg" passed in.
        if (isSelectedEnglish) {
            return "en_US";
        }

        return LanguageUtil.Companion.getLocaleFromContext("bg");
    }

    private void onFailure(NetworkErrorType error, @NonNull Error[] errors) {
        // The first error whose text contains the credits key sends "insufficient-credits" and
        // returns; the generic error is sent only when no error matches.
        for (Error anError : errors) {
            if (hasNotEnoughInviteCreditsError(anError.getText())) {
                sendMessage("insufficient-credits");
                return;
            }
        }

        sendErrorEvent(provideString("something_went_wrong-m"));
    }

    private boolean hasNotEnoughInviteCreditsError(String errorText) {
        return !TextUtils.isEmpty(errorText) && errorText.contains(NOT_ENOUGH_INVITE_CREDITS);
    }


    private void onSendSuccess(@Nullable DiscussionEmailInviteResponse response) {
        // Only a response that carries a discussion email invite counts as sent; any other
        // response leaves the list and input untouched and reports nothing.
        if (response != null && response.getDiscussionEmailInvite() != null) {
            sendMessage(CLEAR_EMAILS_MSG);
            emails.clear();
            // The custom message is kept, so another batch can reuse it.
            setEmailInput("");
        }
    }

    void addEmail(String emailToAdd) {
        emails.add(emailToAdd);
    }

    void removeEmail(String emailToRemove) {
        emails.remove(emailToRemove);
    }

    public String getLabelTo() {
        return labelTo;
    }

    private void setLabelTo(String labelTo) {
        this.labelTo = labelTo;
        notifyPropertyChanged(407);
    }

    public String getHintEmail() {
        return hintEmail;
    }

    public void setHintEmail(String hintEmail) {
        this.hintEmail = hintEmail;
        notifyPropertyChanged(310);
    }

    public String getHintMessage() {
        return hintMessage;
    }

    private void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
        notifyPropertyChanged(315);
    }

    public String getEmailInput() {
        return emailInput;
    }

    public void setEmailInput(String emailInput) {
        this.emailInput = emailInput;
        notifyPropertyChanged(198);
    }

    public String getEmailMessage() {
        return emailMessage;
    }

    public void setEmailMessage(String emailMessage) {
        this.emailMessage = emailMessage;
        notifyPropertyChanged(200);
    }

    public boolean isSelectedEnglish() {
        return isSelectedEnglish;
    }

    /**
     * Not bindable and sends no notification; it is read only when onSendInvites builds the
     * locale.
     */
    public void setSelectedEnglish(boolean selectedEnglish) {
        this.isSelectedEnglish = selectedEnglish;
    }
}
