/*
 * Backend calls that send the content of a Uri. Sent bytes go to the IUploadProgressListener and
 * the outcome goes to the IServiceCallback. AbstractUploadAndroidService drives uploadFile and
 * passes itself as the listener.
 */
package bg.belrozo.android.service.fileupload;

import android.net.Uri;

import bg.belrozo.android.service.base.IServiceCallback;
import bg.belrozo.android.service.fileupload.model.MultipartResponse;
import bg.belrozo.android.service.profile.model.aboutmodel.FileModel;

public interface IMultipartService {

    /** Adds the file at uri to the files of uniqueId for the mutation type. */
    void saveMultipartData(IServiceCallback<MultipartResponse> callback, IUploadProgressListener listener,
                           String uniqueId, String mutationType, Uri uri);

    /** Stores the file at uri as a file of fileType and answers it. */
    void uploadFile(IServiceCallback<FileModel> callback, IUploadProgressListener listener, Uri uri, int fileType);
}
