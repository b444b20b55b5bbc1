/*
 * Finds the delete-profile screen's send-email button once; it accepts only variable id 168 and
 * binds no data itself.
 */
package bg.belrozo.android.databinding;

import android.view.View;
import android.widget.Button;

import bg.belrozo.android.R;

public class FragmentDeleteProfileBinding extends AbstractBinding {

    public final Button fragmentDeleteProfileSendEmailBtn;

    public FragmentDeleteProfileBinding(View root) {
        super(root, 0, 168);
        fragmentDeleteProfileSendEmailBtn = root.findViewById(R.id.fragment_delete_profile_send_email_btn);
    }
}
