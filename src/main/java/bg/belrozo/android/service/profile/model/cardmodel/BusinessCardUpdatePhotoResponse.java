/*
 * Answer to updateBusinessCardPhoto, carrying the card's photo as a string.
 */
package bg.belrozo.android.service.profile.model.cardmodel;

public class BusinessCardUpdatePhotoResponse {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
