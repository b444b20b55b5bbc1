/*
 * Sets up every screen in a fixed order: onCreate injects the fragment and its model, makes the
 * fragment the model's view listener and passes on the args the opener left; onCreateView inflates
 * the layout, gives it the model and lets the subclass wire its views; onResume sets the toolbar
 * and resumes the model.
 */
package bg.belrozo.android.mvvm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import bg.belrozo.android.homeactivity.HomeActivity;
import bg.belrozo.android.databinding.AbstractBinding;
import bg.belrozo.android.mvvm.application.BelrozoApplication;
import bg.belrozo.android.mvvm.navigation.INavigationArgsProvider;
import bg.belrozo.android.mvvm.viewmodel.AbstractViewModel;

import javax.inject.Inject;

/** Base of the screens: injects them, binds the layout to the model, hands on navigation args. */
public abstract class AbstractFragment<B extends ViewDataBinding, VM extends AbstractViewModel> extends Fragment
        implements AbstractViewModel.IViewListener {

    protected B binding;
    @Inject
    protected VM viewModel;
    @Inject
    INavigationArgsProvider navigationArgsProvider;

    public abstract Integer getViewModelId();

    public abstract Integer getViewLayoutId();

    public abstract void injectSelf(IFragmentComponent component);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectSelf(BelrozoApplication.getAppComponent(requireContext()).fragmentComponent());
        viewModel.setViewListener(this);
        // The listener is set first so a model reacting to its args can already report progress or
        // messages.
        viewModel.receiveNavigationArgs(navigationArgsProvider.getNavigationArgs());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbstractBinding.inflate(inflater, getViewLayoutId(), container);
        binding.setVariable(getViewModelId(), viewModel);
        // Runs after setVariable, so binding is assigned and bound to the model when the subclass
        // adds its listeners.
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
        return viewModel.provideString(key);
    }

    @Override
    public void onProgress(boolean visible) {
        // An answer may come after the screen has left its activity.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showProgress(visible);
        }
    }

    @Override
    public void onMessage(String message) {
    }
}
