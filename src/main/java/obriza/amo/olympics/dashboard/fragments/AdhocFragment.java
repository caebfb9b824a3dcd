/*
 * Loads a question-and-answer form for one section, picked by the "fieldSectionId" argument, and
 * shows it through AdhocAdapter. The adapter reports back in two ways. onValidate turns the save
 * action on or off and recolours its label, and setFormEdited records whether the form has unsaved
 * edits. Saving sends the adapter's question list with the stored user and contact ids. On success
 * it shows a confirmation dialog and goes back; otherwise it shows an error dialog. The header
 * icon and title come from the fragment arguments.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.widget.Button;
import android.widget.ListView;

import com.andexert.library.RippleView;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.adapters.AdhocAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUploadAdhocDetail;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.GetAdhocRequest;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.LstQuestionAnswer;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdhocFragment extends BaseFragment implements AdhocAdapter.ValidationListener {


    /**
     * Ripple wrapper around the save button. Its clickability is driven by the validation result.
     */
    private RippleView actionButton;

    /**
     * Input kinds, each carrying an integer code in value: NormalText is 0, DateInputType is 1 and
     * Number is 2.
     */
    public enum EditInputType {
        NormalText(0),
        DateInputType(1),
        Number(2);


        int value;

        EditInputType(int i) {
            value = i;
        }


    }

    private ListView listView;
    private Button saveButton;
    private AdhocAdapter adhocAdapter;

    /**
     * Called by the adapter with the form's validity. A valid form makes the action clickable with
     * red label text; an invalid form makes it unclickable with white text.
     */
    @Override
    public void onValidate(Boolean state) {
        if (state) {
            actionButton.setClickable(true);

            saveButton.setTextColor(getResources().getColor(R.color.red));
        } else {
            actionButton.setClickable(false);

            saveButton.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Override
    protected void initializeViews() {
        listView = findViewById(R.id.expAdhoc);
        saveButton = findViewById(R.id.addButton);
        actionButton = findViewById(R.id.actionButton);
        // Save stays disabled until the adapter first reports a valid form.
        actionButton.setClickable(false);
        callWebService();

    }

    @Override
    protected void setListeners() {

    }

    private void setUpUi(List<LstQuestionAnswer> lstQuestionAnswer) {
        // The adapter is built only when the list has entries and the first entry has a group
        // list. Otherwise the list view stays empty and adhocAdapter stays null.
        if (lstQuestionAnswer != null && lstQuestionAnswer.size() > 0) {
            if (lstQuestionAnswer.get(0).getLstGroupQuestionAnswer() != null) {
                adhocAdapter = new AdhocAdapter(this,getActivity(), lstQuestionAnswer,getFragmentManager());
                listView.setAdapter(adhocAdapter);
            }

        }
    }

    private void callWebService() {
        Tools.showProgress(getActivity());
        IWebServices iWebServices = ApiService.getInstance().call();

        // Bundle getters return false and 0 when a key is absent, so a missing section id requests
        // group 0.
        boolean myTeamMember = getArguments().getBoolean("isMyTeamMember");
        Integer fieldSectionId = getArguments().getInt("fieldSectionId");

        GetPersonalDataCommon details = new GetPersonalDataCommon();
        details.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        details.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        details.setMyTeamMemberForPersonalInfo(myTeamMember);
        details.setGroupId(fieldSectionId);
        iWebServices.getAdhocDetail(details).enqueue(new Callback<GetAdhocRequest>() {
            @Override
            public void onResponse(Call<GetAdhocRequest> call, Response<GetAdhocRequest> response) {
                Tools.hideProgress();
                // Nothing is shown if the fragment has already left its activity.
                if (getActivity() != null) {
                    // The form is built only on HTTP success with a body whose status is true; a
                    // body carrying an error message shows that message instead.
                    if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                        setUpUi(response.body().getLstQuestionAnswer());
                    } else if (response.body() != null && response.body().getErrorMessage() != null) {
                        Tools.showCustomDialog(getActivity(), response.body().getErrorMessage().toString(), false);
                    } else {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAdhocRequest> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });

    }


    @Override
    protected void onSaveButtonClick() {
        InsertUploadAdhocDetail insertAdhocRequest = new InsertUploadAdhocDetail();
        // Sends whatever list the adapter returns at save time, so this relies on adhocAdapter
        // having been built by setUpUi.
        insertAdhocRequest.setLstQuestionAnswer(adhocAdapter.getLstQuestionAnswers());
        insertAdhocRequest.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        insertAdhocRequest.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        IWebServices iWebServices = ApiService.getInstance().call();
        Tools.showProgress(getActivity());
        iWebServices.insertUpdateAdhoc(insertAdhocRequest).enqueue(new Callback<InsertUploadAdhocDetail>() {
            @Override
            public void onResponse(Call<InsertUploadAdhocDetail> call, Response<InsertUploadAdhocDetail> response) {
                Tools.hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {

                    if (getActivity() != null) {
                        // The success dialog is shown, and then the screen goes back straight
                        // away.
                        Tools.showCustomDialog(getActivity(), " Data updated successfully", false);
                        ((BaseActivity) getActivity()).callBackPressed();
                    }

                } else {
                    if (getActivity() != null) {
                        if (response.body() != null) {
                            Tools.showCustomDialog(getActivity(), response.body().getErrorMessage(), false);
                        } else {
                            Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<InsertUploadAdhocDetail> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });

    }

    @Override
    protected String getHeaderIcon() {

        // The header icon text is whatever the caller stored under "toolbarImage", converted to a
        // string; the key must be present.
        return getArguments().get("toolbarImage").toString();
    }

    @Override
    protected String getHeaderName() {
        // The header title comes from the "lblText" argument.
        return getArguments().getString("lblText");
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_adhoc;
    }
    /**
     * Mirrors the adapter's edited state into isNewlyEdited, a field inherited from BaseFragment.
     */
    @Override
    public void setFormEdited(boolean state) {
        if (state) {
            isNewlyEdited = true;
        } else {
            isNewlyEdited = false;

        }
    }
}
