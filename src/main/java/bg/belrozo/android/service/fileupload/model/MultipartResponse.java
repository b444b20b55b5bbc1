package bg.belrozo.android.service.fileupload.model;

import bg.belrozo.android.service.base.model.Message;

/** Data of the changeFiles mutation. */
public class MultipartResponse {

    private ChangeFiles changeFiles;

    public ChangeFiles getChangeFiles() {
        return changeFiles;
    }

    /** Status messages of a change of files. */
    public static class ChangeFiles {

        private Message[] messages;

        public Message[] getMessages() {
            return messages;
        }
    }
}
