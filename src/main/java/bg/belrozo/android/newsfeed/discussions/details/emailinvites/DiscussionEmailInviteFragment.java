/*
 * Wires the invite screen to DiscussionEmailInviteViewModel: the add button checks the typed
 * address, records it in the model and adds a tappable row, and the send button leaves sending to
 * the model. The model answers through onMessage, which empties the list or warns about credits.
 */
package bg.belrozo.android.newsfeed.discussions.details.emailinvites;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import bg.belrozo.android.R;
import bg.belrozo.android.databinding.FragmentDiscussionEmailInviteBinding;
import bg.belrozo.android.mvvm.fragment.AbstractFragment;
import bg.belrozo.android.mvvm.fragment.IFragmentComponent;

/** Collects the addresses to invite to a discussion and sends them; tapping one removes it. */
public class DiscussionEmailInviteFragment
        extends AbstractFragment<FragmentDiscussionEmailInviteBinding, DiscussionEmailInviteViewModel> {

    @Override
    public Integer getViewModelId() {
        // Must equal the id the binding was built with, or setVariable declines the model and
        // nothing is bound.
        return 172;
    }

    @Override
    public Integer getViewLayoutId() {
        return R.layout.fragment_discussion_email_invite;
    }

    @Override
    public void injectSelf(IFragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void onPrepareLayout(View rootView) {
        binding.addEmailButton.setOnClickListener(v -> addEmail());
        binding.englishCheckBox.setOnCheckedChangeListener((button, checked) -> viewModel.setSelectedEnglish(checked));
        binding.sendButton.setOnClickListener(v -> viewModel.onSendInvites());
    }

    private void addEmail() {
        // An empty field is ignored without an error; a non-empty invalid address marks the field
        // with the localized message and keeps the text for editing.
        if (viewModel.isEmailInputEmpty()) {
            return;
        }
        if (!viewModel.isValidEmail()) {
            binding.emailInput.setError(provideString("invalid_email-m"));
            return;
        }
        String email = viewModel.getEmailInput();
        viewModel.addEmail(email);
        TextView emailRow = new TextView(requireContext());
        emailRow.setText(email);
        // Each row captures its own address, so tapping it removes exactly that entry from both
        // the model and the list.
        emailRow.setOnClickListener(v -> {
            viewModel.removeEmail(email);
            binding.emailsList.removeView(emailRow);
        });
        binding.emailsList.addView(emailRow);
        // Clearing the input through the model lets the binding empty the field on its next bind.
        viewModel.setEmailInput("");
    }

    @Override
    public void onMessage(String message) {
        if (DiscussionEmailInviteViewModel.CLEAR_EMAILS_MSG.equals(message)) {
            binding.emailsList.removeAllViews();
        } else if ("insufficient-credits".equals(message)) {
            Toast.makeText(binding.getRoot().getContext(), provideString("not_enough_invite_credits-m"), Toast.LENGTH_SHORT).show();
        }
    }
}
