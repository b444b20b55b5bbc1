package bg.belrozo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings: keeps a dirty flag so that a change is bound on the next
 * frame, and binds no variable unless a binding says so.
 */
public abstract class AbstractBinding extends ViewDataBinding {

    private boolean dirty = true;

    AbstractBinding(View root, int localFieldCount) {
        super((Object) null, root, localFieldCount);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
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
        dirty = false;
        bind();
    }

    /** Puts the variables into the views. */
    protected void bind() {
    }
}
