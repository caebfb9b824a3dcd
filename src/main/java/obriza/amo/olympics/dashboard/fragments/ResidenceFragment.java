/*
 * Shows and edits the user's residence. View setup requests the stored residence record, fills the
 * city, place and post code fields, loads country and state spinners, and selects the entries
 * whose keys match the loaded ids. A pick in either spinner copies its key into the pending save
 * request and compares its name with the loaded one to set the inherited isNewlyEdited flag. The
 * three text fields report changes to the fragment itself as text watcher. Saving copies the
 * trimmed text and the stored contact id into the same request, posts it, and on success shows a
 * confirmation and goes back.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.adapters.ResidenceCountryAdapter;
import obriza.amo.olympics.dashboard.adapters.ResidenceStateAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetResidenceAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateResidenceDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetResidenceAccrDetails.GetResidenceAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetResidenceAccrDetails.LstddlCountry;
import obriza.amo.olympics.domainmodels.responsemodel.GetResidenceAccrDetails.LstddlState;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateResidenceDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResidenceFragment extends BaseFragment {
    AppCompatSpinner spnrCountry, spnrState;
    AppCompatEditText edtCity, edtPlace, edtPostCode;
    /**
     * The layouts pass a tap on to their spinners, and the text views show the name of the latest
     * pick.
     */
    RelativeLayout rlSpnrResidanceCountry, rlSpnrResidanceState;
    AppCompatTextView txtSpnrResidanceCountry, txtSpnrResidanceState;
    IWebServices services;
    /**
     * Starts as an empty model and is replaced by the response body only on a successful load. The
     * spinner listeners read its country and state lists by position.
     */
    GetResidenceAccrDetails getResidenceresponseModel;
    /**
     * Filled in two stages: the country and state ids by the spinner listeners, then the text
     * fields and contact id in onSaveButtonClick.
     */
    InsertUpdateResidenceDetailsRequestModel insertUpdateReqModel;
    GetResidenceAccrDetailsRequestModel requestModel;
    /**
     * Both maps are keyed by COUNTRY and STATE. oldValues keeps the names matched at load and
     * newValues the names of the latest picks, and the listeners compare the two.
     */
    Map<String, String> oldValues = new HashMap<>();
    Map<String, String> newValues = new HashMap<>();
    static String COUNTRY = "country";
    static String STATE = "state";
    /**
     * These count up once per list entry in the load loops, so each ends equal to the size of its
     * list.
     */
    int statePosition = 0;
    int countryPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getContentViewLayout reports, without attaching it to the
        // container.
        return inflater.inflate(R.layout.fragment_residence, container, false);
    }

    @Override
    protected void initializeViews() {
        insertUpdateReqModel = new InsertUpdateResidenceDetailsRequestModel();
        spnrCountry = findViewById(R.id.spnrResidanceCountry);
        spnrState = findViewById(R.id.spnrResidanceState);
        edtCity = findViewById(R.id.edtCity);
        edtPlace = findViewById(R.id.edtPlace);
        edtPostCode = findViewById(R.id.edtPostCode);

        rlSpnrResidanceCountry = findViewById(R.id.rlSpnrResidanceCountry);
        rlSpnrResidanceState = findViewById(R.id.rlSpnrResidanceState);
        txtSpnrResidanceCountry = findViewById(R.id.txtSpnrResidanceCountry);
        txtSpnrResidanceState = findViewById(R.id.txtSpnrResidanceState);
        // onSaveButtonClick reuses services, so saving depends on this setup having run first.
        services = ApiService.getInstance().call();
        requestModel = new GetResidenceAccrDetailsRequestModel();
        // The lookup uses the stored contact and user ids, and the save uses the same contact id.
        requestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        requestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        // The progress indicator stays up until one of the two callbacks hides it.
        Tools.showProgress(getActivity());
        Log.e("request", new Gson().toJson(requestModel));
        getResidenceresponseModel = new GetResidenceAccrDetails();
        services.getResidenceAccrDetails(requestModel).enqueue(new Callback<GetResidenceAccrDetails>() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onResponse(Call<GetResidenceAccrDetails> call, Response<GetResidenceAccrDetails> response) {
                Log.e("Response", new Gson().toJson(response.body()));
                Tools.hideProgress();
                // A body with a null error message counts as success. A body with an error shows
                // that message, and a missing body shows the generic error. Nothing is shown once
                // the user has left the screen.
                if (getActivity() != null && response.body() != null && response.body().getErrorMessage() == null) {
                    getResidenceresponseModel = response.body();
                    edtCity.setText(response.body().getCity());
                    edtPostCode.setText(response.body().getPostCode());
                    edtPlace.setText(response.body().getPlace());
                    // The listeners call get(position) on getResidenceresponseModel's lists, which
                    // are the lists handed to these adapters.
                    spnrCountry.setAdapter(new ResidenceCountryAdapter(getActivity(), response.body().getLstddlCountry()));
                    spnrState.setAdapter(new ResidenceStateAdapter(getActivity(), response.body().getLstddlState()));
                    // statePosition tracks the adapter position, which matches this loop because
                    // the adapter wraps the same list. A match selects that row and records its
                    // name as both the old and the new value.
                    for (LstddlState state : response.body().getLstddlState()) {
                        // Keys are compared directly. With keys 3 and 7 and a loaded stateId of 7,
                        // the first entry fails and statePosition becomes 1. The second entry then
                        // matches, so row 1 is selected and STATE maps to its name. If no key
                        // matches, nothing is selected here and oldValues gets no STATE entry.
                        if (state.getKey() == response.body().getStateId()) {
                            oldValues.put(STATE, state.getValue());
                            newValues.put(STATE, state.getValue());
                            spnrState.setSelection(statePosition);
                        }
                        statePosition++;
                    }
                    // Same as the state loop, with countryPosition for the country list.
                    for (LstddlCountry country : response.body().getLstddlCountry()) {
                        if (country.getKey() == response.body().getCountryId()) {
                            oldValues.put(COUNTRY, country.getValue());
                            newValues.put(COUNTRY, country.getValue());
                            spnrCountry.setSelection(countryPosition);
                        }
                        countryPosition++;
                    }
                    // A tap anywhere on the wrapping layout opens the spinner's list.
                    rlSpnrResidanceCountry.setOnClickListener(view -> spnrCountry.performClick());
                    rlSpnrResidanceState.setOnClickListener(view -> spnrState.performClick());

                    spnrState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            // position indexes the loaded list. The name is shown in the label
                            // first and then read back from it as the new value.
                            txtSpnrResidanceState.setText(getResidenceresponseModel.getLstddlState().get(position).getValue());
                            newValues.put(STATE, txtSpnrResidanceState.getText().toString());
                            // Only these listeners set the country and state ids of the save
                            // request; the text fields never touch them.
                            insertUpdateReqModel.setStateId(getResidenceresponseModel.getLstddlState().get(position).getKey());
                            // Compares the shown name, not the key, with the name loaded from the
                            // server. Picking the loaded entry again clears isNewlyEdited.
                            // oldValues holds STATE only if some list key matched the loaded
                            // stateId; without it every pick counts as an edit.
                            if (newValues.get(STATE).equals(oldValues.get(STATE))) {
                                isNewlyEdited = false;
                            } else {
                                isNewlyEdited = true;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    spnrCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            txtSpnrResidanceCountry.setText(getResidenceresponseModel.getLstddlCountry().get(position).getValue());
                            newValues.put(COUNTRY, txtSpnrResidanceCountry.getText().toString());
                            insertUpdateReqModel.setCountryId(getResidenceresponseModel.getLstddlCountry().get(position).getKey());
                            // Each listener sets isNewlyEdited from its own spinner alone, so the
                            // flag follows whichever spinner fired last.
                            if (newValues.get(COUNTRY).equals(oldValues.get(COUNTRY))) {
                                isNewlyEdited = false;
                            } else {
                                isNewlyEdited = true;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // No text watcher methods are defined in this class, so edits to these three
                    // fields are handled by inherited methods.
                    edtPlace.addTextChangedListener(ResidenceFragment.this);
                    edtCity.addTextChangedListener(ResidenceFragment.this);
                    edtPostCode.addTextChangedListener(ResidenceFragment.this);

                } else if (getActivity() != null && response.body() != null) {
                    // The server's error message is shown through its toString text.
                    Tools.showCustomDialog(getActivity(), response.body().getErrorMessage().toString(), false);
                } else if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<GetResidenceAccrDetails> call, Throwable t) {
                // A failed load only hides the progress indicator and logs. The fields stay empty
                // and no spinner listeners are attached.
                Tools.hideProgress();
                Log.e("fail", t.getMessage() + "");
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_residence;
    }

    @Override
    protected String getHeaderName() {
        return getResources().getString(R.string.txt_residance);
    }

    @Override
    protected String getHeaderIcon() {
        return getResources().getString(R.string.residence_icon);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected void onSaveButtonClick() {
        // The contact id is read again from preferences at save time rather than taken from the
        // lookup request.
        insertUpdateReqModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        // Values are trimmed, so a field holding only spaces is sent as an empty string.
        insertUpdateReqModel.setCity(edtCity.getText().toString().trim());
        insertUpdateReqModel.setPostCode(edtPostCode.getText().toString().trim());
        insertUpdateReqModel.setPlace(edtPlace.getText().toString().trim());
        Tools.showProgress(getActivity());
        Log.e("Insert Request", new Gson().toJson(insertUpdateReqModel));
        services.insertUpdateResidenceDetails(insertUpdateReqModel).enqueue(new Callback<InsertUpdateResidenceDetails>() {
            @Override
            public void onResponse(Call<InsertUpdateResidenceDetails> call, Response<InsertUpdateResidenceDetails> response) {
                Tools.hideProgress();
                Log.e("Insert res", new Gson().toJson(response.body()));
                // Success needs a body whose status is true. A missing body or a false status only
                // hides the progress indicator and shows no message.
                if (response.body() != null && response.body().isStatus()) {
                    // The reply can arrive after the fragment is detached, so the message and
                    // going back are skipped when there is no activity.
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                        ((BaseActivity) getActivity()).callBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(Call<InsertUpdateResidenceDetails> call, Throwable t) {
                // Unlike a failed load, a failed save shows the generic error dialog.
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });
    }
}
