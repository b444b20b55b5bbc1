/*
 * Maps each service interface to its class for injection. The invite, multipart and profile
 * interfaces all resolve to GraphQLService, which is a singleton in this component, so the three
 * share one instance with its HTTP client and main-thread handler. Pointing one of them elsewhere
 * means changing only its binding here.
 */
package bg.belrozo.android.mvvm.application;

import bg.belrozo.android.service.base.GraphQLService;
import bg.belrozo.android.service.fileupload.IMultipartService;
import bg.belrozo.android.service.newsfeed.discusions.invites.IDiscussionInviteService;
import bg.belrozo.android.service.profile.IProfileService;
import bg.belrozo.android.service.sharedprefs.ISharedPrefsService;
import bg.belrozo.android.service.sharedprefs.SharedPrefsService;
import bg.belrozo.android.service.stringprovider.IStringProviderService;
import bg.belrozo.android.service.stringprovider.StringProviderService;

import dagger.Binds;
import dagger.Module;

/** Binds each service interface to its implementation. */
@Module
public abstract class ServiceModule {

    @Binds
    abstract ISharedPrefsService bindSharedPrefsService(SharedPrefsService service);

    @Binds
    abstract IStringProviderService bindStringProviderService(StringProviderService service);

    @Binds
    abstract IDiscussionInviteService bindDiscussionInviteService(GraphQLService service);

    @Binds
    abstract IMultipartService bindMultipartService(GraphQLService service);

    @Binds
    abstract IProfileService bindProfileService(GraphQLService service);
}
