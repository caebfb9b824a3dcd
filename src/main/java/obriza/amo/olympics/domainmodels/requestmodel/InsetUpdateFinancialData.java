/*
 * Body for saving bank and business details: institution name, BSBNo, SwiftCode, account name,
 * account number and ABN, plus ContactID and UserID. All of these details are Strings, so numbers
 * with leading zeros or separators are kept exactly as supplied.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsetUpdateFinancialData {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("InstitutionName")
    @Expose
    private String institutionName;
    @SerializedName("BSBNo")
    @Expose
    private String bsbNo;
    @SerializedName("SwiftCode")
    @Expose
    private String swiftCode;
    @SerializedName("AccountName")
    @Expose
    private String accountName;
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;
    @SerializedName("ABN")
    @Expose
    private String abn;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    /**
     * The setter names setBSBNo and setABN are upper case while the fields are bsbNo and abn. The
     * JSON keys come from the annotations: "BSBNo" and "ABN".
     */
    public void setBSBNo(String bsbNo) {
        this.bsbNo = bsbNo;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setABN(String abn) {
        this.abn = abn;
    }

}
