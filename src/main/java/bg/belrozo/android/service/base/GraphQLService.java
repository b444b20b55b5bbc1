/*
 * Sends the app's GraphQL mutations as JSON posts or as multipart file uploads, all through send,
 * which adds the context and Accept-Language headers and parses the answer. Every outcome reaches
 * the caller's IServiceCallback: GraphQL errors as SERVER with their error list, transport
 * failures as CONNECTION, and unreadable files or answers as UNKNOWN with an empty list.
 */
package bg.belrozo.android.service.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import bg.belrozo.android.service.base.model.Error;
import bg.belrozo.android.service.fileupload.IMultipartService;
import bg.belrozo.android.service.fileupload.IUploadProgressListener;
import bg.belrozo.android.service.fileupload.model.MultipartResponse;
import bg.belrozo.android.service.newsfeed.discusions.invites.IDiscussionInviteService;
import bg.belrozo.android.service.newsfeed.discusions.invites.model.DiscussionEmailInviteResponse;
import bg.belrozo.android.service.profile.IProfileService;
import bg.belrozo.android.service.profile.model.aboutmodel.FileModel;
import bg.belrozo.android.service.profile.model.cardmodel.BusinessCardUpdatePhotoResponse;
import bg.belrozo.android.service.sharedprefs.ISharedPrefsService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** The backend over GraphQL; answers on the main thread with data's resultField, or all data. */
@Singleton
public class GraphQLService implements IDiscussionInviteService, IMultipartService, IProfileService {

    /**
     * Each mutation's variable names must match the keys passed to operation; the file variables
     * are left out of the JSON and filled by the multipart map.
     */
    private static final String INVITE_MUTATION = "mutation DiscussionEmailInvite($discussionId: Int!, $emails: "
            + "[String!]!, $message: String, $locale: String!) { discussionEmailInvite(discussionId: $discussionId, "
            + "emails: $emails, message: $message, locale: $locale) { remainingCredits } }";
    private static final String CHANGE_FILES_MUTATION = "mutation ChangeFiles($uniqueId: String!, $mutationType: "
            + "String!, $file: Upload!) { changeFiles(uniqueId: $uniqueId, mutationType: $mutationType, file: $file) "
            + "{ messages { code } } }";
    private static final String UPLOAD_FILE_MUTATION = "mutation UploadFile($fileType: Int!, $file: Upload!) "
            + "{ uploadFile(fileType: $fileType, file: $file) { id name url } }";
    private static final String UPDATE_PHOTO_MUTATION = "mutation UpdateBusinessCardPhoto($profileId: Int!, "
            + "$fileId: Int!) { updateBusinessCardPhoto(profileId: $profileId, fileId: $fileId) { photo } }";

    /**
     * One client and one handler serve every call of this singleton; the handler moves callbacks
     * from OkHttp's worker threads to the main thread.
     */
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String endpoint;
    private final String apiContext;
    private final ISharedPrefsService sharedPrefsService;

    @Inject
    GraphQLService(Context context, @Named("endpoint_dependency_key") String endpoint,
                   @Named("api_context_key") String apiContext, ISharedPrefsService sharedPrefsService) {
        this.context = context;
        // The bg.belrozo.endpoint system property points the app at another backend.
        this.endpoint = System.getProperty("bg.belrozo.endpoint", endpoint);
        this.apiContext = apiContext;
        this.sharedPrefsService = sharedPrefsService;
    }

    @Override
    public void sendEmailInvites(IServiceCallback<DiscussionEmailInviteResponse> callback, long discussionId,
                                 List<String> emails, String message, String locale) {
        // With no resultField, the whole data object, holding discussionEmailInvite, is parsed
        // into the response type.
        send(RequestBody.create(operation(INVITE_MUTATION, "discussionId", discussionId, "emails", emails,
                "message", message, "locale", locale), MediaType.get("application/json")), null,
                DiscussionEmailInviteResponse.class, callback);
    }

    @Override
    public void updateBusinessCardPhoto(IServiceCallback<BusinessCardUpdatePhotoResponse> callback, int profileId,
                                        FileModel fileModel) {
        // Only the file model's id is sent, and the answer is read from the
        // updateBusinessCardPhoto field.
        send(RequestBody.create(operation(UPDATE_PHOTO_MUTATION, "profileId", profileId, "fileId", fileModel.getId()),
                MediaType.get("application/json")), "updateBusinessCardPhoto", BusinessCardUpdatePhotoResponse.class, callback);
    }

    @Override
    public void saveMultipartData(IServiceCallback<MultipartResponse> callback, IUploadProgressListener listener,
                                  String uniqueId, String mutationType, Uri uri) {
        // Parsed like the invite, from the whole data object, here holding changeFiles.
        upload(operation(CHANGE_FILES_MUTATION, "uniqueId", uniqueId, "mutationType", mutationType), uri, listener,
                null, MultipartResponse.class, callback);
    }

    @Override
    public void uploadFile(IServiceCallback<FileModel> callback, IUploadProgressListener listener, Uri uri, int fileType) {
        // The file record is read straight from data's uploadFile field.
        upload(operation(UPLOAD_FILE_MUTATION, "fileType", fileType), uri, listener, "uploadFile", FileModel.class, callback);
    }

    private <T> void upload(String operation, Uri uri, IUploadProgressListener listener, String resultField,
                            Class<T> type, IServiceCallback<T> callback) {
        byte[] file;
        // Any IOException or runtime failure while opening or reading the uri ends the call with
        // UNKNOWN before a request is made; the whole file is then held in memory.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            file = Okio.buffer(Okio.source(input)).readByteArray();
        } catch (IOException | RuntimeException e) {
            fail(callback, NetworkErrorType.UNKNOWN);
            return;
        }
        // Writes the bytes in 8192-byte slices and posts progress after each, so a 20000-byte file
        // reports 8192, 16384 and then 20000 of 20000. writeTo runs on OkHttp's thread, hence the
        // post to the main handler.
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                for (int written = 0; written < file.length; ) {
                    int count = Math.min(8192, file.length - written);
                    sink.write(file, written, count);
                    // Advances written and copies the new total into a local the lambda can
                    // capture.
                    long progress = written += count;
                    mainHandler.post(() -> listener.onProgressUpdate(progress, file.length));
                }
            }
        };
        // The map part ties multipart field 0 to variables.file, so the server places the file
        // part into the file variable the mutation declares; the uri's last path segment becomes
        // the part's filename.
        send(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("operations", operation)
                .addFormDataPart("map", "{\"0\":[\"variables.file\"]}")
                .addFormDataPart("0", uri.getLastPathSegment(), fileBody).build(), resultField, type, callback);
    }

    /**
     * Takes names and values in alternating order, so operation(q, "fileType", 3) gives {"query":
     * q, "variables": {"fileType": 3}}; an odd count throws ArrayIndexOutOfBoundsException and a
     * non-String name a ClassCastException.
     */
    private String operation(String query, Object... variables) {
        Map<String, Object> variableMap = new HashMap<>();
        for (int i = 0; i < variables.length; i += 2) {
            variableMap.put((String) variables[i], variables[i + 1]);
        }
        Map<String, Object> operation = new HashMap<>();
        operation.put("query", query);
        operation.put("variables", variableMap);
        return gson.toJson(operation);
    }

    private <T> void send(RequestBody body, String resultField, Class<T> type, IServiceCallback<T> callback) {
        // The language header is read from preferences at send time, so a changed language applies
        // from the next request.
        Request request = new Request.Builder().url(endpoint).post(body).header("context", apiContext)
                .header("Accept-Language", sharedPrefsService.readStringFromSharedPrefs("KEY_LANGUAGE_HEADER")).build();
        // enqueue returns at once; the answer arrives on an OkHttp worker thread, which is why
        // every callback below is posted to mainHandler.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, NetworkErrorType.CONNECTION);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response frees the connection on every path; a body that is empty,
                // not JSON, without data or not matching the type throws and becomes UNKNOWN.
                try (Response answer = response) {
                    JsonObject json = gson.fromJson(answer.body().string(), JsonObject.class);
                    // Any errors key counts as failure even beside data, and the HTTP status is
                    // not checked, so an answer is judged by its body alone.
                    if (json.has("errors")) {
                        Error[] errors = gson.fromJson(json.get("errors"), Error[].class);
                        mainHandler.post(() -> callback.onFailure(NetworkErrorType.SERVER, errors));
                    } else {
                        JsonObject data = json.getAsJsonObject("data");
                        // With a resultField only that child is parsed, so the uploadFile object
                        // maps directly onto FileModel.
                        T result = gson.fromJson(resultField == null ? data : data.get(resultField), type);
                        mainHandler.post(() -> callback.onSuccess(result));
                    }
                } catch (IOException | RuntimeException e) {
                    fail(callback, NetworkErrorType.UNKNOWN);
                }
            }
        });
    }

    /**
     * Posting makes failures found on the caller's thread, such as an unreadable file, and those
     * from OkHttp's threads both arrive on the main thread, with an empty error array rather than
     * null.
     */
    private void fail(IServiceCallback<?> callback, NetworkErrorType error) {
        mainHandler.post(() -> callback.onFailure(error, new Error[0]));
    }
}
