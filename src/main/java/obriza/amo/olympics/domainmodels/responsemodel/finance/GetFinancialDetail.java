/*
 * Gson target for banking details: institution and account names, BSB, SWIFT code, account number
 * and ABN, all as Strings, plus Status and ErrorMessage.
 */
package obriza.amo.olympics.domainmodels.responsemodel.finance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFinancialDetail {

    @SerializedName("InstitutionName")
    @Expose
    private String institutionName;
    /**
     * Number-like values such as BsbNo and AccountNo are kept as Strings, so leading zeros and any
     * formatting from the JSON stay unchanged.
     */
    @SerializedName("BsbNo")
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
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public String getInstitutionName() {
        return institutionName;
    }

    public String getBsbNo() {
        return bsbNo;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    /**
     * The getter is getABN while the field is abn, following the JSON key.
     */
    public String getABN() {
        return abn;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
