/*
 * Binds the invite screen to DiscussionEmailInviteViewModel in both directions: watchers push
 * every edit of the address and message fields into the model, and bind pulls the label, hints and
 * both texts back whenever the model reports a change. The model must be set through setVariable
 * with id 172 before either field is edited, because the watchers use viewModel without a null
 * check.
 */
package bg.belrozo.android.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;

import bg.belrozo.android.R;
import bg.belrozo.android.newsfeed.discussions.details.emailinvites.DiscussionEmailInviteViewModel;

import kotlin.Unit;

/** Binding of fragment_discussion_email_invite: shows the model's texts and hands typed text back. */
public class FragmentDiscussionEmailInviteBinding extends AbstractBinding {

    public final TextView labelTo;
    public final EditText emailInput;
    public final Button addEmailButton;
    public final LinearLayout emailsList;
    public final EditText emailMessage;
    public final CheckBox englishCheckBox;
    public final Button sendButton;
    private DiscussionEmailInviteViewModel viewModel;

    public FragmentDiscussionEmailInviteBinding(View root) {
        super(root, 1, 172);
        labelTo = root.findViewById(R.id.email_invite_label_to);
        emailInput = root.findViewById(R.id.email_invite_input);
        addEmailButton = root.findViewById(R.id.email_invite_add_button);
        emailsList = root.findViewById(R.id.email_invite_list);
        emailMessage = root.findViewById(R.id.email_invite_message);
        englishCheckBox = root.findViewById(R.id.email_invite_english);
        sendButton = root.findViewById(R.id.email_invite_send_button);
        TextViewKt.doAfterTextChanged(emailInput, text -> {
            viewModel.setEmailInput(text.toString());
            return Unit.INSTANCE;
        });
        TextViewKt.doAfterTextChanged(emailMessage, text -> {
            viewModel.setEmailMessage(text.toString());
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (!super.setVariable(variableId, value)) {
            return false;
        }
        // Registering the model at local field slot 0, the one slot asked for in the constructor,
        // routes its property changes to onFieldChange.
        viewModel = (DiscussionEmailInviteViewModel) value;
        // The model's notifyPropertyChanged (407, 310, 315, 198, 200) rebinds.
        updateRegistration(0, viewModel);
        // Forces a first bind even if the model never notifies.
        invalidateAll();
        return true;
    }

    @Override
    protected void bind() {
        labelTo.setText(viewModel.getLabelTo());
        emailInput.setHint(viewModel.getHintEmail());
        emailMessage.setHint(viewModel.getHintMessage());
        setTextIfChanged(emailInput, viewModel.getEmailInput());
        setTextIfChanged(emailMessage, viewModel.getEmailMessage());
    }

    /**
     * Writes only when the text differs, so a model update echoing what the user just typed does
     * not call setText, which would move the cursor to the start and fire the watcher again,
     * sending the same text round the model once more.
     */
    private static void setTextIfChanged(EditText view, String text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
