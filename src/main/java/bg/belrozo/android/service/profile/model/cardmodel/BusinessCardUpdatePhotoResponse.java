package bg.belrozo.android.service.profile.model.cardmodel;

/** The business card after its photo was set: the photo's URL. */
public class BusinessCardUpdatePhotoResponse {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
