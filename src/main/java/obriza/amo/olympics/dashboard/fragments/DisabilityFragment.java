/*
 * Loads the contact's disability accreditation details from the web service, shows them as two
 * checkboxes and a disability-type spinner, and sends the edited values back when the user saves.
 * initializeViews starts the fetch, and its response callback fills the widgets, preselects the
 * stored type, and then attaches the spinner and checkbox listeners. The fragment keeps one
 * insert/update request model for its whole life: the spinner listener writes the chosen type id
 * into it, and onSaveButtonClick adds the contact id and checkbox flags before posting it. The old
 * and new type texts are compared on each selection to set the inherited isNewlyEdited flag.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.adapters.DisabilityTypeAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetDisabilityAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateDisabilityDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetDisabilityAccrDetails.GetDisabilityAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetDisabilityAccrDetails.LstDisabilityType;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateDisabilityDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisabilityFragment extends BaseFragment {


    /**
     * Starts as an empty instance and is replaced by the body of a successful fetch; the spinner
     * listener indexes its type list by spinner position, which lines up because the adapter is
     * built from the same body.
     */
    GetDisabilityAccrDetails responseModel;
    GetDisabilityAccrDetailsRequestModel requestModel;
    CheckBox checkGuideDog, checkdailyWheelChairUser;
    IWebServices services;
    AppCompatTextView txtSpinner;
    RelativeLayout rlSpinner;
    AppCompatSpinner spinner;
    /**
     * The type id is written here on each spinner selection, while the contact id and checkbox
     * flags are filled in only at save time.
     */
    InsertUpdateDisabilityDetailsRequestModel insertUpdateReqModel;

    /**
     * Display text of the stored type and of the current selection; both stay null if no list
     * entry matches the stored type id.
     */
    String disabilityTypeOldValue=null;
    String disabilityTypeNewValue=null;

    @Override
    protected void initializeViews() {
        responseModel = new GetDisabilityAccrDetails();

        spinner = (AppCompatSpinner) findViewById(R.id.spinner);
        requestModel = new GetDisabilityAccrDetailsRequestModel();
        txtSpinner = (AppCompatTextView) findViewById(R.id.txtSpinner);
        rlSpinner = (RelativeLayout) findViewById(R.id.rlSpinner);

        // Tapping anywhere on the wrapping row opens the spinner's dropdown, so the whole row
        // behaves as the spinner.
        rlSpinner.setOnClickListener(view -> {
            spinner.performClick();
        });
        checkdailyWheelChairUser = (CheckBox) findViewById(R.id.dailyWheelChairUser);
        checkGuideDog = (CheckBox) findViewById(R.id.guide_Dog);
        services = ApiService.getInstance().call();
        insertUpdateReqModel = new InsertUpdateDisabilityDetailsRequestModel();


        // The contact id comes from preferences under "contact_id"; the save request reads the
        // same key.
        requestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));

        Log.e("Req", new Gson().toJson(requestModel));
        // The progress indicator is shown before the call is queued, and both callbacks hide it
        // first.
        Tools.showProgress(getActivity());
        services.getDisabilityAccrDetails(requestModel).enqueue(new Callback<GetDisabilityAccrDetails>() {
            @Override
            public void onResponse(Call<GetDisabilityAccrDetails> call, Response<GetDisabilityAccrDetails> response) {
                Tools.hideProgress();
                Log.e("response", new Gson().toJson(response.body()));
                // Nothing is shown once the user has left the screen.
                if (getActivity() != null && response.body() != null && response.body().getStatus()) {

                    responseModel = response.body();
                    // Text colour follows the checked state, dark when checked and light when not,
                    // the same rule onCheckedChanged applies later.
                    checkdailyWheelChairUser.setChecked(response.body().getChkWheelChair());
                    if (checkdailyWheelChairUser.isChecked()) {
                        checkdailyWheelChairUser.setTextColor(getResources().getColor(R.color.color_dark_gray));
                    } else {
                        checkdailyWheelChairUser.setTextColor(getResources().getColor(R.color.color_light_gray));
                    }
                    checkGuideDog.setChecked(response.body().getChkGuideDog());
                    if (checkGuideDog.isChecked()) {
                        checkGuideDog.setTextColor(getResources().getColor(R.color.color_dark_gray));
                    } else {
                        checkGuideDog.setTextColor(getResources().getColor(R.color.color_light_gray));
                    }
                    // The adapter is built from the response list, so spinner position i is list
                    // entry i.
                    spinner.setAdapter(new DisabilityTypeAdapter(getActivity(), response.body().getLstDisabilityType()));

                    // Preselect the disability type currently stored for the contact
                    for(int i=0;i<response.body().getLstDisabilityType().size();i++)
                    {
                        // Compares unboxed values, so equal ids match even when they are different
                        // Integer objects. For example, with stored id 3 and keys [1, 3, 5], i = 1
                        // matches, both texts take entry 1's value, and the spinner shows position
                        // 1.
                        if(response.body().getDisabilityTypeId().intValue()==response.body().getLstDisabilityType().get(i).getKey().intValue())
                        {
                            disabilityTypeOldValue=response.body().getLstDisabilityType().get(i).getValue();
                            disabilityTypeNewValue=response.body().getLstDisabilityType().get(i).getValue();
                            spinner.setSelection(i);
                            break;
                        }
                    }



                } else if (getActivity() != null) {
                    // Shows the server's error message when a body arrived, otherwise the generic
                    // error string.
                    Tools.showCustomDialog(getActivity(), response.body() != null ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);
                }

                // Attached on the error path as well as on success, since it sits outside the
                // status check.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        txtSpinner.setText(responseModel.getLstDisabilityType().get(i).getValue());
                        // The new value comes from getText().toString() and so is never null,
                        // which lets equals be called on it. Choosing the entry whose text equals
                        // the stored one sets isNewlyEdited back to false.
                        disabilityTypeNewValue=txtSpinner.getText().toString();
                        Log.e("Spnr select", responseModel.getLstDisabilityType().get(i).getKey() + "");
                        // Saving later sends whatever id was stored here; if no selection callback
                        // has run, the request's type id stays at its initial value.
                        insertUpdateReqModel.setDisabilityTypeId(responseModel.getLstDisabilityType().get(i).getKey());
                        if(disabilityTypeNewValue.equals(disabilityTypeOldValue))
                            isNewlyEdited = false;
                        else
                            isNewlyEdited = true;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Passing the fragment itself means BaseFragment must implement
                // CompoundButton.OnCheckedChangeListener; the override below receives both boxes'
                // changes.
                checkdailyWheelChairUser.setOnCheckedChangeListener(DisabilityFragment.this);
                checkGuideDog.setOnCheckedChangeListener(DisabilityFragment.this);

            }

            @Override
            public void onFailure(Call<GetDisabilityAccrDetails> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });


    }


    @Override
    protected void setListeners() {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // After the superclass handling, both boxes are recoloured whichever one changed, so their
        // colours always match their current checked state.
        super.onCheckedChanged(compoundButton, b);

        if (checkGuideDog.isChecked()) {
            checkGuideDog.setTextColor(getResources().getColor(R.color.color_dark_gray));
        } else {
            checkGuideDog.setTextColor(getResources().getColor(R.color.color_light_gray));
        }
        if (checkdailyWheelChairUser.isChecked()) {
            checkdailyWheelChairUser.setTextColor(getResources().getColor(R.color.color_dark_gray));
        } else {
            checkdailyWheelChairUser.setTextColor(getResources().getColor(R.color.color_light_gray));
        }

    }

    @Override
    protected void onSaveButtonClick() {
        // The request carries the contact id and each checkbox as 1 or 0; the type id was already
        // set by the spinner listener.
        insertUpdateReqModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        insertUpdateReqModel.setChkGuideDog(checkBoolean(checkGuideDog.isChecked()));
        insertUpdateReqModel.setChkWheelChair(checkBoolean(checkdailyWheelChairUser.isChecked()));

        Tools.showProgress(getActivity());
        Log.e("Req", new Gson().toJson(insertUpdateReqModel));
        services.insertUpdateDisabilityDetails(insertUpdateReqModel).enqueue(new Callback<InsertUpdateDisabilityDetails>() {
            @Override
            public void onResponse(Call<InsertUpdateDisabilityDetails> call, Response<InsertUpdateDisabilityDetails> response) {
                Tools.hideProgress();
                Log.e("response", new Gson().toJson(response.body()));
                // Success requires a body whose status is true; an HTTP error gives a null body
                // and falls to the else branch.
                if (response.body() != null && response.body().getStatus()) {
                    // The message shows and the screen is left only if still attached; a detached
                    // fragment has no activity to cast.
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getResources().getString(R.string.txt_successfully_updated), false);
                        ((BaseActivity) getActivity()).callBackPressed();
                    }
                } else if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), response.body() != null ? response.body().getErrorMessage() : getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<InsertUpdateDisabilityDetails> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });

    }

    /**
     * Converts a checked state to the integer the request expects: true gives 1, false gives 0.
     */
    public int checkBoolean(boolean status) {

        if (status) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.disability_icon);
    }

    @Override
    protected String getHeaderName() {
        return getResources().getString(R.string.txt_disability);
    }

    @Override
    protected Integer getHeaderColor() {
        // Returns the colour resource id, not a resolved colour value.
        return R.color.dashboard_personal_info;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_disability;
    }

}
