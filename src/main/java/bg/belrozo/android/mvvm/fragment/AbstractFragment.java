package bg.belrozo.android.mvvm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import bg.belrozo.android.homeactivity.HomeActivity;
import bg.belrozo.android.mvvm.application.BelrozoApplication;
import bg.belrozo.android.mvvm.navigation.INavigationArgsProvider;
import bg.belrozo.android.mvvm.viewmodel.AbstractViewModel;
import bg.belrozo.android.service.stringprovider.IStringProviderService;

import javax.inject.Inject;

/**
 * Base of the screens shown in HomeActivity: injects the screen and its view model, binds the
 * layout to the model under getViewModelId and hands the navigation args to the model.
 */
public abstract class AbstractFragment<B extends ViewDataBinding, VM extends AbstractViewModel> extends Fragment
        implements AbstractViewModel.IViewListener {

    protected B binding;
    @Inject
    protected VM viewModel;
    @Inject
    INavigationArgsProvider navigationArgsProvider;
    @Inject
    IStringProviderService stringProviderService;

    public abstract Integer getViewModelId();

    public abstract Integer getViewLayoutId();

    public abstract void injectSelf(IFragmentComponent component);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectSelf(BelrozoApplication.getAppComponent(requireContext()).fragmentComponent());
        viewModel.setViewListener(this);
        viewModel.receiveNavigationArgs(navigationArgsProvider.getNavigationArgs());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getViewLayoutId(), container, false);
        binding.setVariable(getViewModelId(), viewModel);
        onPrepareLayout(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        initToolbar();
        viewModel.onResume();
    }

    protected void initToolbar() {
    }

    protected void onPrepareLayout(View rootView) {
    }

    protected void setToolbarTitle(String title) {
        requireActivity().setTitle(title);
    }

    protected String provideString(String key) {
        return stringProviderService.getString(key);
    }

    @Override
    public void onProgress(boolean visible) {
        ((HomeActivity) requireActivity()).showProgress(visible);
    }

    @Override
    public void onMessage(String message) {
    }
}
