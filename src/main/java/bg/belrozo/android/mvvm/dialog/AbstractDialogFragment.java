/*
 * Does for dialogs what AbstractFragment does for screens: onCreate injects through the dialog
 * subcomponent, and onCreateView inflates the layout by id and hands the injected model to the
 * binding. Unlike the screens it gives the model no view listener and no navigation args.
 */
package bg.belrozo.android.mvvm.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.ViewDataBinding;

import bg.belrozo.android.databinding.AbstractBinding;
import bg.belrozo.android.mvvm.application.BelrozoApplication;
import bg.belrozo.android.mvvm.viewmodel.AbstractViewModel;

import javax.inject.Inject;

/** Base of the dialogs: injects the dialog and its view model and binds the layout to the model. */
public abstract class AbstractDialogFragment<B extends ViewDataBinding, VM extends AbstractViewModel>
        extends AppCompatDialogFragment {

    protected B binding;
    @Inject
    protected VM viewModel;

    public abstract Integer getViewModelId();

    public abstract Integer getViewLayoutId();

    public abstract void injectSelf(IDialogFragmentComponent component);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads viewModel; each subclass's injectSelf calls
        // component.inject(this) so Dagger can fill the generic field.
        injectSelf(BelrozoApplication.getAppComponent(requireContext()).dialogFragmentComponent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbstractBinding.inflate(inflater, getViewLayoutId(), container);
        binding.setVariable(getViewModelId(), viewModel);
        return binding.getRoot();
    }
}
