/*
 * Shows the user's team agreements as tiles under an HTML instruction header. The data comes from
 * one agreement-details request, sent when the views are initialized, carrying the stored contact
 * and user ids and the consent-flow flag. A successful reply fills the tile list or an empty-state
 * message and renders the instruction in the header web view; any other outcome shows an error
 * dialog. In the consent flow, the agree button and the back press both go through onProceed,
 * which lets the user reach the dashboard only once the last reply says every agreement is signed.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.adapters.TeamAgreementTileAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetAgreementAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.Authenticate.Authenticate;
import obriza.amo.olympics.domainmodels.responsemodel.GetAgreementAccrDetails.GetAgreementAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetAgreementAccrDetails.LstSingleAgreement;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("deprecation")
public class TeamAgreementTileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the "fromConsent" argument and false when no arguments were given; it decides
     * button visibility, the request's consent flag and what proceeding or going back does.
     */
    boolean isFromConsent;
    WebView headerWebViewTeamAgreement;
    /**
     * Last successful reply; it stays null until one arrives, which onProceed treats the same as
     * not all signed.
     */
    GetAgreementAccrDetails agreementResponse;
    RecyclerView reclTile;
    RippleView agreeBtn;
    IWebServices services;
    List<LstSingleAgreement> agreements;
    List<String> tabStrings;
    LinearLayout blankLayout;

    @Override
    protected String getHeaderName() {
        return "Team Agreements";
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.team_aggreement);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.blue_2_;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_team_agreement_tile;
    }

    @Override
    protected void initializeViews() {
        if (getArguments() != null) {
            isFromConsent = getArguments().getBoolean("fromConsent");
        }
        Log.e("From", "" + isFromConsent);
        agreements = new ArrayList<>();
        tabStrings = new ArrayList<>();

        agreeBtn = findViewById(R.id.agreeBtn);

        // Whatever the layout's initial state, the agree button ends up visible only in the
        // consent flow.
        if (isFromConsent) {
            if (agreeBtn.getVisibility() == View.GONE) {
                agreeBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (agreeBtn.getVisibility() == View.VISIBLE) {
                agreeBtn.setVisibility(View.GONE);
            }
        }

        reclTile = findViewById(R.id.reclTile);
        headerWebViewTeamAgreement = findViewById(R.id.headerWebViewTeamAgreement);
        blankLayout = findViewById(R.id.layout_blank);
        services = ApiService.getInstance().call();
        GetAgreementAccrDetailsRequestModel agreementDetailsRequest = new GetAgreementAccrDetailsRequestModel();
        // The ids come from stored preferences under the same keys TeamFragment reads.
        agreementDetailsRequest.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        agreementDetailsRequest.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        agreementDetailsRequest.setConsentData(isFromConsent);

        // The progress shown here is hidden first thing in both callbacks, so it is dismissed on
        // every outcome.
        Tools.showProgress(getActivity());
        services.getAgreementAccrDetails(agreementDetailsRequest).enqueue(new Callback<GetAgreementAccrDetails>() {
            @Override
            public void onResponse(Call<GetAgreementAccrDetails> call, Response<GetAgreementAccrDetails> response) {
                Tools.hideProgress();
                // A reply counts as success only with a body whose status is true; an error reply
                // without a body goes to the error dialog.
                if (response.body() != null && response.body().getStatus()) {
                    agreements = response.body().getLstSingleAgreement();
                    // The tiles' adapter needs the activity, which has gone if the user left.
                    if (getActivity() != null) {
                        setUpUi(response.body().getLstSingleAgreement(), response.body().getInstruction());
                    }
                    // Kept so onProceed can later check getIsAllSigned.
                    agreementResponse = response.body();
                    headerWebViewTeamAgreement.getSettings().setJavaScriptEnabled(true);
                    // The instruction string is rendered as HTML text with no base URL rather than
                    // fetched from an address.
                    headerWebViewTeamAgreement.loadDataWithBaseURL(null, response.body().getInstruction(), "text/html", "UTF-8", null);
                    headerWebViewTeamAgreement.setWebViewClient(new WebViewClient() {
                        // Each link tapped in the header is handed to an ACTION_VIEW intent so it
                        // opens outside the app, and returning true stops the web view from
                        // navigating itself.
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            return true;
                        }
                    });
                } else if (getActivity() != null) {
                    // Uses the server's error message when there is one, otherwise the generic
                    // error string.
                    Tools.showCustomDialog(getActivity(), response.body() != null && response.body().getErrorMessage() != null
                            ? response.body().getErrorMessage().toString()
                            : getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<GetAgreementAccrDetails> call, Throwable t) {
                Tools.hideProgress();
                // Concatenating with "" logs "null" when the throwable has no message.
                Log.e("Error", t.getMessage() + "");
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });
    }

    /**
     * A null or empty list hides the tiles and shows the "no agreement" label in the agreement
     * colour; otherwise a vertical list gets an adapter built from the agreements and the
     * instruction.
     */
    private void setUpUi(List<LstSingleAgreement> lstSingleAgreement, String instruction) {
        if (lstSingleAgreement == null || lstSingleAgreement.size() == 0) {
            reclTile.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                // Guarded because getString and getResources need the fragment attached to an
                // activity.
                TextView txt = blankLayout.findViewById(R.id.label_blank);
                txt.setText(getString(R.string.txt_no_agreement));
                txt.setTextColor(getResources().getColor(R.color.dashboard_team_agreement));
            }
        } else {
            reclTile.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            reclTile.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            reclTile.setAdapter(new TeamAgreementTileAdapter(getActivity(), lstSingleAgreement, instruction));
        }
    }

    @Override
    protected void setListeners() {
        // Registers this fragment as the agree button's click handler through Tools, so taps end
        // in onProceed.
        Tools.setAfterRippleClick(agreeBtn, this);
    }

    @Override
    protected void onSaveButtonClick() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        onProceed();
    }

    /**
     * Parses the stored "userDetail" JSON into Authenticate, sets its consent flag and saves it
     * back under the same key; a stored value is expected to exist.
     */
    private void changeAggrementStatus(boolean isConsent) {
        Authenticate userDetails = new Gson().fromJson(PreferenceManager.getInstance().getStringValue("userDetail"),
                Authenticate.class);
        userDetails.setIsConsent(isConsent);
        String userDetailString = new Gson().toJson(userDetails);
        PreferenceManager.getInstance().saveStringValue("userDetail", userDetailString);
    }

    /**
     * Outside the consent flow this just goes back. Inside it, with no reply yet or not all
     * agreements signed, a dialog offers CONTINUE, which has no action, and EXIT, which finishes
     * the activity; once all are signed the consent flag is cleared and the dashboard replaces
     * this screen, told through "fromAgreementPage" where it came from.
     */
    private void onProceed() {
        if (isFromConsent) {
            if (agreementResponse == null || !agreementResponse.getIsAllSigned()) {
                Tools.getAlertDialog(getActivity(), null, "You have not accepted all agreements, you will not be able to continue until " +
                        "you Read/Accept all agreements.", "CONTINUE", null, "EXIT", view -> {
                    getActivity().finish();
                }, false, true);
            } else {
                changeAggrementStatus(false);
                DashBoardFragment dashBoardFragment = new DashBoardFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromAgreementPage", true);
                dashBoardFragment.setArguments(bundle);
                ((DashBoardActivity) getActivity())
                        .loadFragment(R.id.frmContainer, dashBoardFragment, null, false);
            }
        } else {
            ((BaseActivity) getActivity()).callBackPressed();
        }
    }

    /**
     * In the consent flow back acts like the agree button, so leaving still goes through the
     * all-signed check.
     */
    @Override
    protected void onBackPressed() {
        if (isFromConsent) {
            onProceed();
        } else {
            super.onBackPressed();
        }
    }
}
