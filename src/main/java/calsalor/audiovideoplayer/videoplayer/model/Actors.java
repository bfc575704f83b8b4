/*
 * Holds one list entry's data as plain strings, each set and read through an accessor pair. In the
 * code here, ActorAdapter reads only the name and the image.
 */
package calsalor.audiovideoplayer.videoplayer.model;

public class Actors {
    /**
     * Every field is a String with no initial value, so each getter returns null until its setter
     * has been called.
     */
    private String name;
    private String image;
    private String spouse;
    private String children;
    private String height;
    private String accountNo;
    private String arrangeId;
    private String link;

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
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

    public String getSpouse() {
        return spouse;
    }

    public void setSpouse(String spouse) {
        this.spouse = spouse;
    }

    /**
     * The accessors for accountNo, arrangeId and link are spelled in lowercase (getaccountno,
     * setarrangeid, getlink). Callers must use these exact names.
     */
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

    public String getlink() {
        return link;
    }

    public void setlink(String link) {
        this.link = link;
    }

}
