package bg.belrozo.android.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.belrozo.android.R;
import bg.belrozo.android.newsfeed.discussions.details.emailinvites.DiscussionEmailInviteViewModel;

import java.util.function.Consumer;

/**
 * Binding of fragment_discussion_email_invite; its view model variable is 172. Shows the model's
 * label, hints and texts, and hands what the user types back to the model.
 */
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
        super(root, 1);
        labelTo = root.findViewById(R.id.email_invite_label_to);
        emailInput = root.findViewById(R.id.email_invite_input);
        addEmailButton = root.findViewById(R.id.email_invite_add_button);
        emailsList = root.findViewById(R.id.email_invite_list);
        emailMessage = root.findViewById(R.id.email_invite_message);
        englishCheckBox = root.findViewById(R.id.email_invite_english);
        sendButton = root.findViewById(R.id.email_invite_send_button);
        emailInput.addTextChangedListener(afterTextChanged(text -> viewModel.setEmailInput(text)));
        emailMessage.addTextChangedListener(afterTextChanged(text -> viewModel.setEmailMessage(text)));
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 172) {
            return false;
        }
        viewModel = (DiscussionEmailInviteViewModel) value;
        // The model's notifyPropertyChanged (407, 310, 315, 198, 200) rebinds through onFieldChange.
        updateRegistration(0, viewModel);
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

    private static void setTextIfChanged(EditText view, String text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    private static TextWatcher afterTextChanged(Consumer<String> onChanged) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                onChanged.accept(text.toString());
            }
        };
    }
}
