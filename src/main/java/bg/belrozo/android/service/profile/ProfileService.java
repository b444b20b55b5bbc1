package bg.belrozo.android.service.profile;

import bg.belrozo.android.service.base.GraphQLClient;
import bg.belrozo.android.service.base.IServiceCallback;
import bg.belrozo.android.service.profile.model.aboutmodel.FileModel;
import bg.belrozo.android.service.profile.model.cardmodel.BusinessCardUpdatePhotoResponse;

import javax.inject.Inject;

/** IProfileService through GraphQL. */
public class ProfileService implements IProfileService {

    private static final String UPDATE_PHOTO_MUTATION = "mutation UpdateBusinessCardPhoto($profileId: Int!, "
            + "$fileId: Int!) { updateBusinessCardPhoto(profileId: $profileId, fileId: $fileId) { photo } }";

    private final GraphQLClient client;

    @Inject
    ProfileService(GraphQLClient client) {
        this.client = client;
    }

    @Override
    public void updateBusinessCardPhoto(IServiceCallback<BusinessCardUpdatePhotoResponse> callback, int profileId,
                                        FileModel fileModel) {
        client.execute(UPDATE_PHOTO_MUTATION, "updateBusinessCardPhoto", BusinessCardUpdatePhotoResponse.class,
                callback, "profileId", profileId, "fileId", fileModel.getId());
    }
}
