/*
 * Delivers a backend answer either as a success value or as a failure kind with the server's Error
 * array. The static of builds a callback from two lambdas, and AbstractAndroidService.getCallback
 * uses it.
 */
package bg.belrozo.android.service.base;

import bg.belrozo.android.service.base.model.Error;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** Answer of a backend request, delivered on the main thread. */
public interface IServiceCallback<T> {

    void onSuccess(T response);

    void onFailure(NetworkErrorType error, Error[] errors);

    static <T> IServiceCallback<T> of(Consumer<T> onSuccess, BiConsumer<NetworkErrorType, Error[]> onFailure) {
        return new IServiceCallback<T>() {
            @Override
            public void onSuccess(T response) {
                // Here onSuccess names the captured Consumer parameter, because Java keeps method
                // names and variable names apart.
                onSuccess.accept(response);
            }

            @Override
            public void onFailure(NetworkErrorType error, Error[] errors) {
                onFailure.accept(error, errors);
            }
        };
    }
}
