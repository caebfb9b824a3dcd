/*
 * Shows one agreement for the user to accept and sends that acceptance to the server.
 * initializeViews reads the agreement and an optional HTML header from the fragment arguments,
 * renders both in WebViews and lists any question groups through TeamAgreementAdhocAdapter. The
 * Agree button (rippleAgree) is enabled only while the checkbox is ticked and, when questions
 * exist, the adapter reports them valid through onValidate. The checkbox writes straight into the
 * shared LstSingleAgreement, and setListeners submits that same object and closes the screen on
 * success.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.BrowserActivity;
import obriza.amo.olympics.dashboard.adapters.TeamAgreementAdhocAdapter;
import obriza.amo.olympics.domainmodels.responsemodel.GetAgreementAccrDetails.GetAgreementAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetAgreementAccrDetails.LstSingleAgreement;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateAgreementsDetails.InsertUpdateAgreementsDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to the question adapter as its ValidationListener, so the adapter's validation
 * results reach onValidate below.
 */
public class SingleAgreementTileFragment extends BaseFragment implements TeamAgreementAdhocAdapter.ValidationListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_agreement_tile, container, false);
    }


    private RecyclerView recyclerView;
    private LstSingleAgreement lstSingleAgreement;
    TeamAgreementAdhocAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private WebView webViewsingleAgreement;
    private TextView txtAgreement;
    private LinearLayout txtPdficon;
    /**
     * Kept in step with the agreement's chkAgree flag by the change listener set in
     * initializeViews.
     */
    private CheckBox isAgreementChecked;
    private RippleView rippleAgree;
    private Button btnAgree;
    View headerSection;
    View questionsDivider;
    String header;
    private WebView webViewHeader;

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_single_agreement_tile;
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.team_aggreement);
    }

    @Override
    protected String getHeaderName() {
        return "agreement";
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.color_blue;
    }

    @Override
    protected void onSaveButtonClick() {

    }

    /**
     * Copies the flag into the inherited isNewlyEdited field.
     */
    @Override
    public void setFormEdited(boolean value) {
        if(value)
            isNewlyEdited = true;
        else
            isNewlyEdited = false;
    }

    @Override
    protected void initializeViews() {
        // Hides the base layout's action button, since this screen saves through rippleAgree and
        // onSaveButtonClick does nothing.
        getRootLayoutView().findViewById(R.id.actionButton).setVisibility(View.GONE);
        btnAgree=findViewById(R.id.btnAgree);
        rippleAgree=findViewById(R.id.rippleAgree);
        // Agree starts disabled; only the checkbox listener, the already-agreed branch or
        // onValidate turn it on.
        rippleAgree.setClickable(false);
        rippleAgree.setEnabled(false);
        webViewHeader=findViewById(R.id.webViewHeader);
        txtAgreement=findViewById(R.id.txtAgreement);
        txtPdficon=findViewById(R.id.txtPdficon);
        headerSection=findViewById(R.id.view);
        questionsDivider=findViewById(R.id.view2);
        webViewsingleAgreement=findViewById(R.id.webViewsingleAgreement);
        recyclerView=findViewById(R.id.expAdhocSingleAgreement);
        // The arguments must hold a "singleAgreement" entry, because the title is read from it
        // without a null check a few lines below.
        lstSingleAgreement=(LstSingleAgreement)getArguments().getSerializable("singleAgreement");
        isAgreementChecked=findViewById(R.id.isAgreementCheck);
        linearLayoutManager=new LinearLayoutManager(getActivity());

        header=getArguments().getString("header");

        TextView txtHeaderName=findViewById(R.id.screenName) ;
        txtHeaderName.setText(lstSingleAgreement.getAgreementTitle());

        // The header block is shown only for non-empty HTML; null or "" hides the whole section.
        if(!TextUtils.isEmpty(header)){
            headerSection.setVisibility(View.VISIBLE);
            webViewHeader.getSettings().setJavaScriptEnabled(true);

            webViewHeader.loadDataWithBaseURL(null, header, "text/html", "UTF-8", null);

            // Links tapped in the header open in an outside app through ACTION_VIEW, and returning
            // true keeps the WebView from navigating away itself.
            webViewHeader.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    getActivity().startActivity(intent);
                    return true;
                }
            });

        }
        else
        {
            headerSection.setVisibility(View.GONE);
        }

        // The divider appears only when there is both agreement text and at least one question
        // group, since it separates the two.
        if(!TextUtils.isEmpty(lstSingleAgreement.getAgreementText())&&lstSingleAgreement.getLstGroupQuestionAnswer()!=null&&lstSingleAgreement.getLstGroupQuestionAnswer().size()>0){
            questionsDivider.setVisibility(View.VISIBLE);
        }else {
            questionsDivider.setVisibility(View.GONE);
        }


        // Renders the agreement body as HTML; unlike the header, JavaScript is not switched on for
        // this WebView.
        webViewsingleAgreement.loadDataWithBaseURL(null, lstSingleAgreement.getAgreementText(), "text/html", "UTF-8", null);

        // With no file path, the PDF link is hidden.
        if (lstSingleAgreement != null && lstSingleAgreement.getAgreementFilePath() == null ) {
            txtPdficon.setVisibility(View.GONE);
        }

        // The adapter is created only when question groups exist; otherwise it stays null and
        // every validate call below is skipped, so the checkbox alone controls Agree.
        if (lstSingleAgreement != null && lstSingleAgreement.getLstGroupQuestionAnswer() != null && lstSingleAgreement.getLstGroupQuestionAnswer().size() > 0) {
            adapter = new TeamAgreementAdhocAdapter(this,getActivity(),lstSingleAgreement.getLstGroupQuestionAnswer(),getFragmentManager());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }

        // An agreement the server already marks as agreed is shown locked: ticked, disabled,
        // dimmed, with Agree enabled. The checkbox listener is attached only after this block, so
        // setChecked(true) here does not fire it.
        if(lstSingleAgreement.getChkAgree()){

            isAgreementChecked.setChecked(true);
            isAgreementChecked.setEnabled(false);

            isAgreementChecked.setAlpha(0.7f);
            txtAgreement.setAlpha(0.7f);
            txtAgreement.setTextColor(getResources().getColor(R.color.color_dark_gray));
            txtAgreement.setEnabled(false);
            txtAgreement.setClickable(false);
            rippleAgree.setClickable(true);
            rippleAgree.setEnabled(true);
            btnAgree.setTextColor(getResources().getColor(R.color.color_blue));

            // Agree has just been enabled, but validation can disable it again through onValidate
            // if the answers do not pass.
            if(adapter!=null){
                adapter.validate();
            }

        }

        isAgreementChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking stores chkAgree = true on the shared model, enables Agree, then
                // revalidates the questions, which may disable it again. Unticking always disables
                // Agree and needs no validation.
                if(isChecked){
                    lstSingleAgreement.setChkAgree(true);
                    rippleAgree.setClickable(true);
                    rippleAgree.setEnabled(true);
                    txtAgreement.setTextColor(getResources().getColor(R.color.color_dark_gray));
                    btnAgree.setTextColor(getResources().getColor(R.color.color_blue));
                    if(adapter!=null){
                        adapter.validate();
                    }
                }
                else {
                    lstSingleAgreement.setChkAgree(false);
                    rippleAgree.setClickable(false);
                    rippleAgree.setEnabled(false);
                    txtAgreement.setTextColor(getResources().getColor(R.color.read_header_color_text));
                    btnAgree.setTextColor(getResources().getColor(R.color.white));

                }
            }
        });


        txtPdficon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the file in BrowserActivity by putting a document-viewer address in front
                // of the stored path, with the team-agreement colour for the toolbar.
                if (lstSingleAgreement.getAgreementFilePath() != null) {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("url", "https://docs.google.com/viewer?url=" + lstSingleAgreement.getAgreementFilePath());
                    intent.putExtra("toolbarColor", getActivity().getResources().getColor(R.color.dashboard_team_agreement));
                    getActivity().startActivity(intent);
                } else {
                    Tools.showCustomDialog(getActivity(), "PDF does not exists", false);
                }
            }
        });

        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the label toggles the checkbox. setChecked fires the listener above,
                // which updates the model and the Agree button.
                if (!isAgreementChecked.isChecked()) {
                    isAgreementChecked.setChecked(true);
                    txtAgreement.setTextColor(getResources().getColor(R.color.color_dark_gray));
                }
                else {
                    isAgreementChecked.setChecked(false);
                    txtAgreement.setTextColor(getResources().getColor(R.color.read_header_color_text));
                }
            }
        });

    }

    @Override
    protected void setListeners() {


        // Submits the agreement once the ripple animation has finished.
        Tools.setAfterRippleClick(rippleAgree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Tools.showProgress(getActivity());
                IWebServices iWebServices = ApiService.getInstance().call();
                GetAgreementAccrDetails getAgreementAccrDetails = new GetAgreementAccrDetails();
                // Contact, game and user come from stored preferences. Language, tenant and site
                // are fixed values.
                getAgreementAccrDetails.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
                getAgreementAccrDetails.setGamesId(PreferenceManager.getInstance().getStringValue("selectedGameId"));
                getAgreementAccrDetails.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
                getAgreementAccrDetails.setLId(1);
                getAgreementAccrDetails.setTenantId("AMO");
                getAgreementAccrDetails.setSiteId(1);
                // The request takes a list, so this screen's single agreement is wrapped in a
                // one-element list, carrying its current chkAgree value.
                List<LstSingleAgreement> lstSingleAgreements = new ArrayList<>();
                lstSingleAgreements.add(lstSingleAgreement);
                getAgreementAccrDetails.setLstSingleAgreement(lstSingleAgreements);
                iWebServices.insertUpdateTeamAgreementDetails(getAgreementAccrDetails).enqueue(new Callback<InsertUpdateAgreementsDetails>() {
                    @Override
                    public void onResponse(Call<InsertUpdateAgreementsDetails> call, Response<InsertUpdateAgreementsDetails> response) {
                        // Progress is hidden before the activity check, so the spinner is cleared
                        // even if the fragment has been detached.
                        Tools.hideProgress();
                        if (getActivity() != null) {
                            // Success needs a body whose status is true. The fragment is then
                            // popped, going back to the previous screen.
                            if (response.body() != null && response.body().getStatus() == true) {
                                Tools.showCustomDialog(getActivity(), getResources().getString(R.string.txt_successfully_updated), false);
                                getFragmentManager().popBackStack();
                            } else {
                                Tools.showCustomDialog(getActivity(), getResources().getString(R.string.error_masg), false);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<InsertUpdateAgreementsDetails> call, Throwable t) {
                        Tools.hideProgress();
                        if (getActivity() != null) {
                            Tools.showCustomDialog(getActivity(), getResources().getString(R.string.error_masg), false);
                        }
                    }
                });

            }
        });

    }

    /**
     * Agree is enabled only when the answers are valid and the checkbox is ticked. For example,
     * valid answers with the box unticked, or a ticked box with invalid answers, both leave it
     * disabled with white text.
     */
    @Override
    public void onValidate(Boolean isValidate) {
        if(isValidate && isAgreementChecked.isChecked()){
            rippleAgree.setClickable(true);
            rippleAgree.setEnabled(true);
            btnAgree.setTextColor(getResources().getColor(R.color.color_blue));
        }
        else {
            rippleAgree.setClickable(false);
            rippleAgree.setEnabled(false);
            btnAgree.setTextColor(getResources().getColor(R.color.white));
        }
    }

}
