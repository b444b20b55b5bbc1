/*
 * Finds the language picker's image, title and save button, and wraps the two included language
 * buttons in their own LayoutLanguageButtonBinding so each gets its language, hint and pressed
 * state separately. It accepts only variable id 624 and binds no data itself.
 */
package bg.belrozo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bg.belrozo.android.R;
import bg.belrozo.android.utils.AspectRatioImageView;

public class FragmentSelectLanguageBinding extends AbstractBinding {

    public final AspectRatioImageView welcomeImage;
    public final TextView chooseLanguageTv;
    public final LayoutLanguageButtonBinding nativeLanguageButton;
    public final LayoutLanguageButtonBinding secondaryLanguageButton;
    public final Button saveLanguageButton;

    public FragmentSelectLanguageBinding(View root) {
        super(root, 0, 624);
        welcomeImage = root.findViewById(R.id.welcome_image);
        chooseLanguageTv = root.findViewById(R.id.choose_language_tv);
        nativeLanguageButton = new LayoutLanguageButtonBinding(root.findViewById(R.id.native_language_button));
        secondaryLanguageButton = new LayoutLanguageButtonBinding(root.findViewById(R.id.secondary_language_button));
        saveLanguageButton = root.findViewById(R.id.save_language_button);
    }
}
