package bg.belrozo.android.service.fileupload;

import android.net.Uri;

import bg.belrozo.android.service.base.GraphQLClient;
import bg.belrozo.android.service.base.IServiceCallback;
import bg.belrozo.android.service.fileupload.model.MultipartResponse;
import bg.belrozo.android.service.profile.model.aboutmodel.FileModel;

import javax.inject.Inject;

/** IMultipartService through GraphQL multipart requests. */
public class MultipartService implements IMultipartService {

    private static final String CHANGE_FILES_MUTATION = "mutation ChangeFiles($uniqueId: String!, "
            + "$mutationType: String!, $file: Upload!) { changeFiles(uniqueId: $uniqueId, "
            + "mutationType: $mutationType, file: $file) { messages { code } } }";
    private static final String UPLOAD_FILE_MUTATION = "mutation UploadFile($fileType: Int!, $file: Upload!) "
            + "{ uploadFile(fileType: $fileType, file: $file) { id name url } }";

    private final GraphQLClient client;

    @Inject
    MultipartService(GraphQLClient client) {
        this.client = client;
    }

    @Override
    public void saveMultipartData(IServiceCallback<MultipartResponse> callback, IUploadProgressListener listener,
                                  String uniqueId, String mutationType, Uri uri) {
        client.upload(CHANGE_FILES_MUTATION, uri, listener, null, MultipartResponse.class, callback,
                "uniqueId", uniqueId, "mutationType", mutationType);
    }

    @Override
    public void uploadFile(IServiceCallback<FileModel> callback, IUploadProgressListener listener, Uri uri, int fileType) {
        client.upload(UPLOAD_FILE_MUTATION, uri, listener, "uploadFile", FileModel.class, callback,
                "fileType", fileType);
    }
}
