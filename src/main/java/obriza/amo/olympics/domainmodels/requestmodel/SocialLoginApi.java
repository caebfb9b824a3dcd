/*
 * Body for a social sign-in call: the email and a SocialType number. The caller chooses the
 * SocialType value, and it is sent as a JSON number.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialLoginApi {

    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("SocialType")
    @Expose
    private Integer socialType;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSocialType(Integer socialType) {
        this.socialType = socialType;
    }

}
