/*
 * Holds one passport record: identity fields, issue and expiry texts, and three ids, each with a
 * DropdownDatum list. It also carries a scan's resource id, file name, image text and visibility
 * flag, plus Status and ErrorMessage. Gson fills every field by its @SerializedName key, and
 * because the class has only getters, nothing here changes a value after parsing.
 */
package obriza.amo.olympics.domainmodels.responsemodel.passport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.DropdownDatum;

public class GetPassportDetail {

    @SerializedName("PassportID")
    @Expose
    private Integer passportID;
    @SerializedName("PassportNo")
    @Expose
    private String passportNo;
    @SerializedName("GivenName")
    @Expose
    private String givenName;
    @SerializedName("FamilyName")
    @Expose
    private String familyName;
    @SerializedName("PlaceOfBirth")
    @Expose
    private String placeOfBirth;
    /**
     * Gson matches keys exactly, so this field is read from PlaceofIssue with a lowercase o;
     * renaming the Java field does not change the key.
     */
    @SerializedName("PlaceofIssue")
    @Expose
    private String placeofIssue;
    /**
     * The issue and expiry dates stay as the reply's strings; this class does no parsing or format
     * check on them.
     */
    @SerializedName("PassportIssued")
    @Expose
    private String passportIssued;
    @SerializedName("PassportExpiry")
    @Expose
    private String passportExpiry;
    /**
     * These are three boxed ids, each paired with one of the three lists below. Which list entry
     * an id selects is decided outside this class, and a missing key leaves the id null.
     */
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("CountryOfIssueId")
    @Expose
    private Integer countryOfIssueId;
    @SerializedName("DocumentTypeId")
    @Expose
    private Integer documentTypeId;
    /**
     * Kept as raw text, like the passport dates.
     */
    @SerializedName("GameOpeningDate")
    @Expose
    private String gameOpeningDate;
    @SerializedName("PassportScanResourceID")
    @Expose
    private Integer passportScanResourceID;
    @SerializedName("PassportScanFileName")
    @Expose
    private String passportScanFileName;
    @SerializedName("PassportScanImage")
    @Expose
    private String passportScanImage;
    /**
     * Boxed, so a reply without this key leaves it null, and an if on the unboxed value would
     * throw.
     */
    @SerializedName("PassportScanVisibility")
    @Expose
    private Boolean passportScanVisibility;
    /**
     * All three lists start empty, so an absent key still gives an empty list. The getters return
     * these same list objects, not copies.
     */
    @SerializedName("lstddlPassportCountry")
    @Expose
    private List<DropdownDatum> lstddlPassportCountry = new ArrayList<>();
    @SerializedName("lstddlCountryofIssue")
    @Expose
    private List<DropdownDatum> lstddlCountryofIssue = new ArrayList<>();
    @SerializedName("lstddlDocumentType")
    @Expose
    private List<DropdownDatum> lstddlDocumentType = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Integer getPassportID() {
        return passportID;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public String getPlaceofIssue() {
        return placeofIssue;
    }

    public String getPassportIssued() {
        return passportIssued;
    }

    public String getPassportExpiry() {
        return passportExpiry;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Integer getCountryOfIssueId() {
        return countryOfIssueId;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public String getGameOpeningDate() {
        return gameOpeningDate;
    }

    public Integer getPassportScanResourceID() {
        return passportScanResourceID;
    }

    public String getPassportScanFileName() {
        return passportScanFileName;
    }

    public String getPassportScanImage() {
        return passportScanImage;
    }

    public Boolean getPassportScanVisibility() {
        return passportScanVisibility;
    }

    public List<DropdownDatum> getLstddlPassportCountry() {
        return lstddlPassportCountry;
    }

    public List<DropdownDatum> getLstddlCountryofIssue() {
        return lstddlCountryofIssue;
    }

    public List<DropdownDatum> getLstddlDocumentType() {
        return lstddlDocumentType;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
