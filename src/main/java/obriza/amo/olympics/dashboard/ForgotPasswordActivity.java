/*
 * Collects first name, last name and email, then checks them in order when the submit ripple is
 * tapped. The first failing check shows a dialog, focuses that field and stops. Only when every
 * check passes is a request built with a fixed tenant id; a progress indicator is then shown and
 * the call is enqueued asynchronously. The callback always hides the progress indicator. It then
 * shows the success text, the server's error message, or a generic error when the body is null or
 * the call fails.
 */
package obriza.amo.olympics.dashboard;

import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;

import com.andexert.library.RippleView;
import com.google.gson.Gson;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.helpers.TransitionAnimValues;
import obriza.amo.olympics.domainmodels.requestmodel.ForgotPasswordRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.ForgetPasswordResponseModel;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity {


    AppCompatEditText etFirstName;
    AppCompatEditText etLastName;
    AppCompatEditText etEmailAddress;
    RippleView rippleSubmit;


    @Override
    protected void setListener() {

    }

    @Override
    protected void initializeViews() {
        rippleSubmit = findViewById(R.id.ripple_submit);
        etFirstName = findViewById(R.id.et_first_name);
        etLastName = findViewById(R.id.et_last_name);
        etEmailAddress = findViewById(R.id.et_email_address);
        // This is captured so the lambda and the nested Callback can pass the activity to the
        // dialogs; inside the anonymous Callback, this would refer to the callback itself.
        ForgotPasswordActivity activity = this;
        Tools.setAfterRippleClick(rippleSubmit, v1 -> {
            // The trimmed check means a field holding only spaces, such as "   ", counts as empty.
            if (TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
                Tools.showCustomDialog(activity, getResources().getString(R.string.txt_enter_all_fields), false);
                etFirstName.requestFocus();
            } else if (TextUtils.isEmpty(etLastName.getText().toString().trim())) {
                Tools.showCustomDialog(activity, getResources().getString(R.string.txt_enter_all_fields), false);
                etLastName.requestFocus();
            } else if (TextUtils.isEmpty(etEmailAddress.getText().toString().trim())) {
                Tools.showCustomDialog(activity, getResources().getString(R.string.txt_enter_all_fields), false);
                etEmailAddress.requestFocus();
            } else if (!Tools.isValidEmail(etEmailAddress.getText().toString().trim())) {
                Tools.showCustomDialog(activity, getResources().getString(R.string.txt_incorrect_email_entered), false);
                etEmailAddress.requestFocus();
            } else {

                ForgotPasswordRequestModel forgotPasswordRequestModel = new ForgotPasswordRequestModel();
                forgotPasswordRequestModel.setTenantId("AMO");
                // The values are sent untrimmed, so leading or trailing spaces reach the request
                // even though validation trimmed them.
                forgotPasswordRequestModel.setEmailId(etEmailAddress.getText().toString());
                forgotPasswordRequestModel.setFirstName(etFirstName.getText().toString());
                forgotPasswordRequestModel.setLastName(etLastName.getText().toString());
                Tools.showProgress(ForgotPasswordActivity.this);
                IWebServices iWebServices = ApiService.getInstance().call();
                Log.e("req", new Gson().toJson(forgotPasswordRequestModel));
                iWebServices.forgetPassword(forgotPasswordRequestModel).enqueue(new Callback<ForgetPasswordResponseModel>() {
                    @Override
                    public void onResponse(Call<ForgetPasswordResponseModel> call, Response<ForgetPasswordResponseModel> response) {
                        Tools.hideProgress();
                        // A body with status true means success. A body with status false falls to
                        // the next branch and shows the server's error message. A null body goes
                        // to the generic error.
                        if (response.body() != null && response.body().getStatus()) {
                            Tools.showCustomDialog(activity, getString(R.string.txt_mail_sent_success), false);

                        } else if (response.body() != null) {
                            Tools.showCustomDialog(activity, response.body().getErrorMessage().toString(), false);
                        } else {
                            Tools.showCustomDialog(activity, getString(R.string.error_masg), false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ForgetPasswordResponseModel> call, Throwable t) {
                        Tools.hideProgress();
                        // Appending "" turns a null message into the string "null", so Log.e
                        // always receives text.
                        Log.e("ERROR", t.getMessage() + "");
                        Tools.showCustomDialog(activity, getString(R.string.error_masg), false);

                    }
                });
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void setCustomTheme() {

    }

    @Override
    protected boolean isCustomThemeNeeded() {
        return false;
    }

    @Override
    protected TransitionAnimValues getTransitionAnimations() {
        return null;
    }

    @Override
    protected boolean isEntryExitAnimNeeded() {
        return false;
    }
}
