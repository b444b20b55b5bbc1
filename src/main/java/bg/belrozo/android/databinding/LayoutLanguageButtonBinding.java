/*
 * Keeps a language name, its hint and a pressed flag, and shows them in the two text views and the
 * root's background. Each setter stores its value and calls invalidateAll, so the view changes on
 * the next frame rather than at once, and several setters called in a row cost only one bind.
 */
package bg.belrozo.android.databinding;

import android.view.View;
import android.widget.TextView;

import bg.belrozo.android.R;

/** Binding of layout_language_button: a language with its hint, in another colour while pressed. */
public class LayoutLanguageButtonBinding extends AbstractBinding {

    private final TextView languageTv;
    private final TextView languageHintTv;
    private String language;
    private String languageHint;
    private boolean isPressed;

    public LayoutLanguageButtonBinding(View root) {
        super(root, 0, -1);
        languageTv = root.findViewById(R.id.language_button_language);
        languageHintTv = root.findViewById(R.id.language_button_hint);
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
        invalidateAll();
    }

    public String getLanguageHint() {
        return languageHint;
    }

    public void setLanguageHint(String languageHint) {
        this.languageHint = languageHint;
        invalidateAll();
    }

    public boolean getIsPressed() {
        return isPressed;
    }

    public void setIsPressed(boolean isPressed) {
        this.isPressed = isPressed;
        invalidateAll();
    }

    @Override
    protected void bind() {
        languageTv.setText(language);
        languageHintTv.setText(languageHint);
        // The pressed flag chooses between two colour resources and repaints the whole root, not
        // only the text.
        getRoot().setBackgroundResource(isPressed ? R.color.language_button_pressed : R.color.language_button);
    }
}
