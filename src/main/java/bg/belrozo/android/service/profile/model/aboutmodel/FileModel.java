package bg.belrozo.android.service.profile.model.aboutmodel;

/** A file stored on the backend. */
public class FileModel {

    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
