/*
 * Injects the three screens, each with its own view model and the navigation args provider; any
 * new AbstractFragment screen needs an inject method here.
 */
package bg.belrozo.android.mvvm.fragment;

import bg.belrozo.android.newsfeed.discussions.details.emailinvites.DiscussionEmailInviteFragment;
import bg.belrozo.android.profile.settings.profile.DeleteProfileFragment;
import bg.belrozo.android.profile.settings.profile.about.AboutFragment;

import dagger.Subcomponent;

@Subcomponent
public interface IFragmentComponent {

    void inject(AboutFragment fragment);

    void inject(DeleteProfileFragment fragment);

    void inject(DiscussionEmailInviteFragment fragment);
}
