package bg.belrozo.android.databinding;

import android.view.View;
import android.widget.Button;

import bg.belrozo.android.R;

/** Binding of fragment_delete_profile; its view model variable is 168. */
public class FragmentDeleteProfileBinding extends AbstractBinding {

    public final Button fragmentDeleteProfileSendEmailBtn;

    public FragmentDeleteProfileBinding(View root) {
        super(root, 0);
        fragmentDeleteProfileSendEmailBtn = root.findViewById(R.id.fragment_delete_profile_send_email_btn);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return variableId == 168;
    }
}
