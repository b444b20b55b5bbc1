/*
 * Singleton-scoped graph whose only runtime input is the Context. HomeActivity and three upload
 * services inject their fields directly, while fragments and dialogs get subcomponents from
 * fragmentComponent and dialogFragmentComponent, sharing this graph's singletons such as
 * GraphQLService.
 */
package bg.belrozo.android.mvvm.application;

import android.content.Context;

import bg.belrozo.android.homeactivity.HomeActivity;
import bg.belrozo.android.mvvm.dialog.IDialogFragmentComponent;
import bg.belrozo.android.mvvm.fragment.IFragmentComponent;
import bg.belrozo.android.service.uploadservice.MultipartAndroidService;
import bg.belrozo.android.service.uploadservice.UpdateProfilePhotoAndroidService;
import bg.belrozo.android.service.uploadservice.UploadFilesAndroidService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/** The app's Dagger graph: AppModule's constants, ServiceModule's services, the screens. */
@Singleton
@Component(modules = {AppModule.class, ServiceModule.class})
public interface IAppComponent {

    void inject(HomeActivity activity);

    void inject(MultipartAndroidService service);

    void inject(UpdateProfilePhotoAndroidService service);

    void inject(UploadFilesAndroidService service);

    IFragmentComponent fragmentComponent();

    IDialogFragmentComponent dialogFragmentComponent();

    @Component.Factory
    interface Factory {
        /**
         * This Context is the one injected everywhere, including into GraphQLService for reading
         * upload files.
         */
        IAppComponent create(@BindsInstance Context context);
    }
}
