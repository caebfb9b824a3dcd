/*
 * Shows and edits a user's bank details on a dashboard screen built on BaseFragment.
 * initializeViews binds six text fields and then starts a Retrofit fetch keyed by ids stored in
 * PreferenceManager. A successful reply fills the fields through setUi, which then attaches the
 * fragment to them as a text watcher. The save hook sends the current text of all six fields back
 * with the same ids, and on success it shows a message and leaves the screen. Each network call
 * shows a progress indicator before it starts and hides it first in every callback, and dialogs
 * appear only while an activity is attached.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.support.v7.widget.AppCompatEditText;

import java.util.TimerTask;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.requestmodel.InsetUpdateFinancialData;
import obriza.amo.olympics.domainmodels.responsemodel.finance.GetFinancialDetail;
import obriza.amo.olympics.domainmodels.responsemodel.finance.InsertUpdateFinancialDetail;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinancialFragment extends BaseFragment {
    /**
     * Bound once in initializeViews; setUi and onSaveButtonClick read and write them, so both rely
     * on initializeViews having run first.
     */
    private AppCompatEditText edtInstitutionName, edtBsbNumber, edtSwiftCode, edtAccountNumber, edtAccountName, edtAbn;

    @Override
    protected void initializeViews() {
        edtInstitutionName = (AppCompatEditText) findViewById(R.id.edtInstitutionName);
        edtBsbNumber = (AppCompatEditText) findViewById(R.id.edtBsbNumber);
        edtSwiftCode = (AppCompatEditText) findViewById(R.id.edtSwiftCode);
        edtAccountNumber = (AppCompatEditText) findViewById(R.id.edtAccountNumber);
        edtAccountName = (AppCompatEditText) findViewById(R.id.edtAccountName);
        edtAbn = (AppCompatEditText) findViewById(R.id.edtAbn);

        // The fetch starts only after all six fields are bound, since its reply writes into them.
        callInitService();
    }

    private void callInitService() {
        IWebServices webServices = ApiService.getInstance().call();
        GetPersonalDataCommon commonData = new GetPersonalDataCommon();
        // The fetch and the save both use the stored user and contact ids, so a save writes to
        // the same record that was loaded.
        commonData.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        commonData.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        // Shown before enqueue; both callbacks hide it before anything else, so it is cleared
        // whether the reply succeeds, reports an error or fails outright.
        Tools.showProgress(getActivity());
        webServices.getFinancialDetailCall(commonData).enqueue(new Callback<GetFinancialDetail>() {
            @Override
            public void onResponse(Call<GetFinancialDetail> call, Response<GetFinancialDetail> response) {
                Tools.hideProgress();
                // A reply counts as success only with a body whose status is true; a body with
                // status false shows its own error message, and a missing body falls back to the
                // generic error string.
                if (response.body() != null && response.body().getStatus()) {
                    setUi(response.body());
                } else if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), response.body() != null
                            ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<GetFinancialDetail> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(),
                            getString(R.string.error_masg), false);
                }

            }
        });
    }

    private void setUi(GetFinancialDetail financialDetail) {

        edtInstitutionName.setText(financialDetail.getInstitutionName());
        // Concatenation turns the getter's value into text whatever its type, so a BSB number of
        // 62 shows as 62; the same holds for the account number and ABN below.
        edtBsbNumber.setText("" + financialDetail.getBsbNo());
        edtSwiftCode.setText(financialDetail.getSwiftCode());
        edtAccountNumber.setText("" + financialDetail.getAccountNo());
        edtAccountName.setText(financialDetail.getAccountName());
        edtAbn.setText("" + financialDetail.getABN());
        // Text watchers are attached only after the fields have been filled
        edtAbn.post(new TimerTask() {
            @Override
            public void run() {
                // addTextChangedListener takes a TextWatcher, so the fragment is one through its
                // class hierarchy.
                edtInstitutionName.addTextChangedListener(FinancialFragment.this);
                edtBsbNumber.addTextChangedListener(FinancialFragment.this);
                edtSwiftCode.addTextChangedListener(FinancialFragment.this);
                edtAccountNumber.addTextChangedListener(FinancialFragment.this);
                edtAccountName.addTextChangedListener(FinancialFragment.this);
                edtAbn.addTextChangedListener(FinancialFragment.this);
            }
        });
    }

    /**
     * No extra listeners are set here; edits are picked up by the watchers added in setUi.
     */
    @Override
    protected void setListeners() {

    }

    /**
     * Layout, title, icon and colour are supplied to BaseFragment through these hooks; the icon
     * comes from a string resource while the title is a fixed literal.
     */
    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_financial;
    }

    @Override
    protected String getHeaderName() {
        return "Financial";
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.financial_icon);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    /**
     * Sends every field's current text as a plain string, the BSB, account number and ABN
     * included, with no checks in this method, so an empty field is sent as an empty string.
     */
    @Override
    protected void onSaveButtonClick() {
        Tools.showProgress(getActivity());
        IWebServices webServices = ApiService.getInstance().call();
        InsetUpdateFinancialData insetUpdateFinancialData = new InsetUpdateFinancialData();
        // These preference keys must match the ones used in callInitService, the trailing space of
        // the user id key included.
        insetUpdateFinancialData.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        insetUpdateFinancialData.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));

        insetUpdateFinancialData.setInstitutionName(edtInstitutionName.getText().toString());
        insetUpdateFinancialData.setBSBNo(edtBsbNumber.getText().toString());
        insetUpdateFinancialData.setSwiftCode(edtSwiftCode.getText().toString());
        insetUpdateFinancialData.setAccountName(edtAccountName.getText().toString());
        insetUpdateFinancialData.setAccountNo(edtAccountNumber.getText().toString());
        insetUpdateFinancialData.setABN(edtAbn.getText().toString());

        webServices.getUpdateFinancialDetailCall(insetUpdateFinancialData).enqueue(new Callback<InsertUpdateFinancialDetail>() {
            @Override
            public void onResponse(Call<InsertUpdateFinancialDetail> call, Response<InsertUpdateFinancialDetail> response) {
                Tools.hideProgress();
                if (response.body() != null && response.body().getStatus()) {
                    // The callback can arrive after the fragment has detached, so the message and
                    // leaving the screen are skipped when there is no activity.
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(),
                                getString(R.string.txt_successfully_updated), false);
                        ((BaseActivity) getActivity()).callBackPressed();
                    }
                } else if (getActivity() != null && response.body() != null) {
                    Tools.showCustomDialog(getActivity(),
                            response.body().getErrorMessage().toString(), false);
                } else if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(),
                            getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<InsertUpdateFinancialDetail> call, Throwable t) {
                Tools.hideProgress();
                // Network or conversion failures end here with the generic message, and the save
                // is not retried.
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(),
                            getString(R.string.error_masg), false);
                }
            }
        });
    }
}
