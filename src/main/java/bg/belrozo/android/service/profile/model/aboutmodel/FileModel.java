/*
 * A stored file as the backend answers it, known only by its id.
 */
package bg.belrozo.android.service.profile.model.aboutmodel;

public class FileModel {

    private int id;

    public int getId() {
        return id;
    }
}
