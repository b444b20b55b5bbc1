/*
 * Wraps an included settings row and finds its one text view; it binds no data, so the holder sets
 * that text directly.
 */
package bg.belrozo.android.databinding;

import android.view.View;
import android.widget.TextView;

import bg.belrozo.android.R;

public class LayoutMainSettingsBinding extends AbstractBinding {

    public final TextView layoutMainSettingsTv;

    public LayoutMainSettingsBinding(View root) {
        super(root, 0, -1);
        layoutMainSettingsTv = root.findViewById(R.id.layout_main_settings_tv);
    }
}
