/*
 * Answer of saveMultipartData: a changeFiles object holding the Message array, each entry only a
 * code.
 */
package bg.belrozo.android.service.fileupload.model;

import bg.belrozo.android.service.base.model.Message;

public class MultipartResponse {

    private ChangeFiles changeFiles;

    public ChangeFiles getChangeFiles() {
        return changeFiles;
    }

    public static class ChangeFiles {

        private Message[] messages;

        public Message[] getMessages() {
            return messages;
        }
    }
}
