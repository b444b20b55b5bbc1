package bg.belrozo.android.mvvm.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.belrozo.android.mvvm.application.BelrozoApplication;
import bg.belrozo.android.mvvm.viewmodel.AbstractViewModel;

import javax.inject.Inject;

/**
 * Base of the app's dialogs: injects the dialog and its view model and binds the layout to the
 * model under getViewModelId.
 */
public abstract class AbstractDialogFragment<B extends ViewDataBinding, VM extends AbstractViewModel>
        extends AppCompatDialogFragment {

    protected B binding;
    @Inject
    protected VM viewModel;

    public abstract Integer getViewModelId();

    public abstract Integer getViewLayoutId();

    public abstract void injectSelf(IDialogFragmentComponent component);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectSelf(BelrozoApplication.getAppComponent(requireContext()).dialogFragmentComponent());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getViewLayoutId(), container, false);
        binding.setVariable(getViewModelId(), viewModel);
        return binding.getRoot();
    }
}
