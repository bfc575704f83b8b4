/*
 * Holds one entry for ActorAdapter1 as plain strings with accessor pairs: a name, a logo image, a
 * banner image and a description, plus account, arrange and link values.
 */
package calsalor.audiovideoplayer.videoplayer.model;

public class Actors1 {
    /**
     * No field is initialised, so a getter returns null until its setter runs. A null image passed
     * to Glide shows no image, and a null text shows as empty.
     */
    private String name;
    private String image;
    private String bannerImage;
    private String accountNo;
    private String arrangeId;
    private String description;
    private String link;

    /**
     * The banner accessors are spelled getBannerimage and setBannerimage, and the description
     * accessors getdescription and setdescription, while the field names differ in case. Callers
     * must use these exact method names.
     */
    public String getBannerimage() {
        return bannerImage;
    }

    public void setBannerimage(String bannerimage) {
        this.bannerImage = bannerimage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getaccountno() {
        return accountNo;
    }

    public void setaccountno(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getarrangeid() {
        return arrangeId;
    }

    public void setarrangeid(String arrangeId) {
        this.arrangeId = arrangeId;
    }

    public String getdescription() {
        return description;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public String getlink() {
        return link;
    }

    public void setlink(String link) {
        this.link = link;
    }

}
