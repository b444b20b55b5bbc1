/*
 * Turns the ViewDataBinding lifecycle into a dirty flag for hand-written bindings: observed field
 * changes and invalidateAll set it, and executeBindings clears it and calls the subclass's bind.
 * inflate finds each binding class by reflection, so every binding needs a public constructor
 * taking its root View.
 */
package bg.belrozo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/** Base of the hand-written bindings: a dirty flag has a change bound on the next frame. */
public abstract class AbstractBinding extends ViewDataBinding {

    private final int viewModelId;
    private boolean dirty = true;

    AbstractBinding(View root, int localFieldCount, int viewModelId) {
        super((Object) null, root, localFieldCount);
        this.viewModelId = viewModelId;
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Accepts only the id given to the constructor and stores nothing; subclasses that keep a
        // model call this first and take the value only when it returns true.
        return variableId == viewModelId;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        // Cleared before bind, so a change raised during bind leaves the binding dirty for another
        // pass.
        dirty = false;
        bind();
    }

    protected void bind() {
    }

    /** Inflates the layout with its binding: fragment_about gives FragmentAboutBinding. */
    public static <B extends ViewDataBinding> B inflate(LayoutInflater inflater, int layoutId, ViewGroup container) {
        View root = inflater.inflate(layoutId, container, false);
        StringBuilder className = new StringBuilder("bg.belrozo.android.databinding.");
        // Each underscore-separated word of the layout's entry name is capitalised, so
        // layout_main_settings becomes LayoutMainSettingsBinding in this package.
        for (String word : root.getResources().getResourceEntryName(layoutId).split("_")) {
            className.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        try {
            return (B) Class.forName(className.append("Binding").toString()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
