/*
 * Body for saving one passport or travel document, tied to a games id. Unlike most of the other
 * request models it has getters for the document fields, so code can read back what was set.
 * UserID, ContactID, GamesId and the two scan fields have setters only. Gson serialises every
 * non-null field under its annotated key.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdatePassportRequest {

    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    /**
     * GamesId is a String while the other ids are Integer, so it goes out as a JSON string.
     */
    @SerializedName("GamesId")
    @Expose
    private String gamesId;
    @SerializedName("PassportID")
    @Expose
    private Integer passportID;
    /**
     * The country is carried twice, as a name in Country and as an id in CountryId. The two
     * setters are independent, so nothing here keeps the name and the id consistent with each
     * other.
     */
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("PassportNo")
    @Expose
    private String passportNo;
    @SerializedName("GivenName")
    @Expose
    private String givenName;
    @SerializedName("FamilyName")
    @Expose
    private String familyName;
    /**
     * CountryOfIssue and CountryOfIssueId follow the same name-plus-id pattern, again with no link
     * between them.
     */
    @SerializedName("CountryOfIssue")
    @Expose
    private String countryOfIssue;
    @SerializedName("CountryOfIssueId")
    @Expose
    private Integer countryOfIssueId;
    @SerializedName("PlaceOfBirth")
    @Expose
    private String placeOfBirth;
    /**
     * Issue and expiry dates are plain Strings. No date parsing or ordering check happens here,
     * and whatever format the caller builds is sent as it is.
     */
    @SerializedName("PassportIssued")
    @Expose
    private String passportIssued;
    @SerializedName("PassportExpiry")
    @Expose
    private String passportExpiry;
    /**
     * PassportScan is an Integer with a separate PassportScanFileName string. Neither has a
     * getter, so both can be set but not read back through this class.
     */
    @SerializedName("PassportScan")
    @Expose
    private Integer passportScan;
    @SerializedName("PassportScanFileName")
    @Expose
    private String passportScanFileName;
    @SerializedName("DocumentType")
    @Expose
    private String documentType;
    /**
     * DocumentType and DocumentTypeId repeat the name-plus-id pattern for the kind of document.
     */
    @SerializedName("DocumentTypeId")
    @Expose
    private Integer documentTypeId;
    /**
     * The key is spelled "PlaceofIssue" with a lower-case o. Gson uses keys exactly as written, so
     * this spelling has to stay to produce the same JSON field.
     */
    @SerializedName("PlaceofIssue")
    @Expose
    private String placeofIssue;

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setGamesId(String gamesId) {
        this.gamesId = gamesId;
    }

    public Integer getPassportID() {
        return passportID;
    }

    public void setPassportID(Integer passportID) {
        this.passportID = passportID;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getCountryOfIssue() {
        return countryOfIssue;
    }

    public void setCountryOfIssue(String countryOfIssue) {
        this.countryOfIssue = countryOfIssue;
    }

    public Integer getCountryOfIssueId() {
        return countryOfIssueId;
    }

    public void setCountryOfIssueId(Integer countryOfIssueId) {
        this.countryOfIssueId = countryOfIssueId;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getPassportIssued() {
        return passportIssued;
    }

    public void setPassportIssued(String passportIssued) {
        this.passportIssued = passportIssued;
    }

    public String getPassportExpiry() {
        return passportExpiry;
    }

    public void setPassportExpiry(String passportExpiry) {
        this.passportExpiry = passportExpiry;
    }

    public void setPassportScan(Integer passportScan) {
        this.passportScan = passportScan;
    }

    public void setPassportScanFileName(String passportScanFileName) {
        this.passportScanFileName = passportScanFileName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public String getPlaceofIssue() {
        return placeofIssue;
    }

    public void setPlaceofIssue(String placeofIssue) {
        this.placeofIssue = placeofIssue;
    }

}
