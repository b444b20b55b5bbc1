/*
 * Gives every model the string lookup, the view listener its fragment registers, and app-wide
 * error posting on the EventBus that HomeActivity toasts. getCallback wraps a request's handlers
 * so each answer first hides the progress bar, and a failure can add the default error message
 * before the model's own handler runs.
 */
package bg.belrozo.android.mvvm.viewmodel;

import android.os.Bundle;

import androidx.databinding.BaseObservable;

import bg.belrozo.android.service.base.ErrorEvent;
import bg.belrozo.android.service.base.IServiceCallback;
import bg.belrozo.android.service.base.NetworkErrorType;
import bg.belrozo.android.service.base.model.Error;
import bg.belrozo.android.service.stringprovider.IStringProviderService;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/** Base of the view models: texts, progress and messages for the screen, errors, service callbacks. */
public abstract class AbstractViewModel extends BaseObservable {

    /**
     * Implemented by AbstractFragment: onProgress toggles the activity's progress bar, and
     * onMessage carries model-defined strings that a screen acts on.
     */
    public interface IViewListener {
        void onProgress(boolean visible);

        void onMessage(String message);
    }

    @Inject
    IStringProviderService stringProviderService;
    private IViewListener viewListener;

    public void setViewListener(IViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void receiveNavigationArgs(Bundle args) {
    }

    public void onResume() {
    }

    public String provideString(String key) {
        return stringProviderService.getString(key);
    }

    /**
     * Needs the view listener to be set; there is no matching hide, because getCallback hides the
     * progress on every answer.
     */
    protected void showProgressLoading() {
        viewListener.onProgress(true);
    }

    protected void sendMessage(String message) {
        viewListener.onMessage(message);
    }

    protected void sendErrorEvent(String message) {
        EventBus.getDefault().post(new ErrorEvent(message));
    }

    /** Hides the progress first; with showDefaultError a failure also sends the default error. */
    protected <T> IServiceCallback<T> getCallback(Consumer<T> onSuccess, BiConsumer<NetworkErrorType, Error[]> onFailure,
                                                  boolean showDefaultError) {
        // GraphQLService delivers both paths on the main thread, which these view calls need.
        return IServiceCallback.of(response -> {
            viewListener.onProgress(false);
            onSuccess.accept(response);
        }, (error, errors) -> {
            viewListener.onProgress(false);
            if (showDefaultError) {
                sendErrorEvent(provideString("something_went_wrong-m"));
            }
            onFailure.accept(error, errors);
        });
    }
}
