/*
 * Links an uploaded file to a business card. The FileModel that uploadFile answers goes in, and
 * the callback gets the card's photo string back.
 */
package bg.belrozo.android.service.profile;

import bg.belrozo.android.service.base.IServiceCallback;
import bg.belrozo.android.service.profile.model.aboutmodel.FileModel;
import bg.belrozo.android.service.profile.model.cardmodel.BusinessCardUpdatePhotoResponse;

public interface IProfileService {

    /** Sets the uploaded file as the photo of the profile's business card. */
    void updateBusinessCardPhoto(IServiceCallback<BusinessCardUpdatePhotoResponse> callback, int profileId,
                                 FileModel fileModel);
}
