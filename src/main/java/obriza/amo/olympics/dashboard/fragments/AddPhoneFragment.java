/*
 * Shows a form that adds a phone entry, or edits one when an existing grid phone is passed in, and
 * sends the entry to the web service. initializeViews reads the phone-type list and the optional
 * phone from the fragment arguments and fills the spinner. In edit mode it also loads the stored
 * details and preselects their type. Listeners on the spinner and the phone number field keep
 * requiredFields current and call validate, which makes the action button clickable only when a
 * real type and a number are both present. onSaveButtonClick completes the shared request model,
 * whose type id the spinner listener has already set, and posts it.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.TimerTask;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.customUi.CustomSpinner;
import obriza.amo.olympics.dashboard.adapters.PhoneTypeAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.EditPhoneAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdatePhoneAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.EditPhoneAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails.GetPhoneAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails.LstGridPhone;
import obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails.LstddlPhoneType;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdatePhoneAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * isNewlyEdited is not declared here, so it comes from BaseFragment; this class sets it whenever
 * the type or the number changes. The fragment is passed as `this` to the country and area code
 * fields as a TextWatcher and to the checkbox as an OnCheckedChangeListener.
 */
public class AddPhoneFragment extends BaseFragment {
    /**
     * Tag value put on the phone number field while code, not the user, sets its text; the field's
     * watcher reads the tag to tell the two apart.
     */
    private static final String FROM_SERVICE = "from_service";
    /**
     * PHONE_TYPE and PHONE are the only keys ever put in requiredFields, and each is added only if
     * absent, so the list holds at most two entries.
     */
    private static final String PHONE_TYPE = "phone_type";
    private static final String PHONE = "phone";
    CheckBox checkBoxPrimary;
    CustomSpinner spnrPhoneTypes;
    AppCompatEditText edtAddCountryCode, edtAddAreaCode, edtAddPhoneNumber;
    private Button addButton;
    private RippleView actionButton;
    TextInputLayout til;
    IWebServices services;
    TextView txtSpnrPhoneType;
    RelativeLayout rlSpnrPhoneType;
    /**
     * Running position counter for the loop that finds the loaded type in the spinner list; it
     * starts at 0 and is incremented once per list item.
     */
    int phoneTypeIndex = 0;
    GetPhoneAccrDetails responseModel;
    LstGridPhone phone;
    /**
     * One request object is shared across calls: the spinner listener writes the type id into it
     * as soon as a selection is made, and onSaveButtonClick fills in the remaining fields just
     * before sending.
     */
    InsertUpdatePhoneAccrDetailsRequestModel insertUpdatePhoneAccrDetailsRequestModel;
    AppCompatTextView txtError;

    // Holds the keys of the required fields that are currently filled in
    private ArrayList<String> requiredFields = new ArrayList<>();

    /**
     * Old holds the type name loaded from the service in edit mode, and new holds the current
     * spinner text. While the edit details have not arrived, old is still null, so any selection
     * compares unequal and counts as an edit.
     */
    String phoneTypeOldValue = null;
    String phoneTypeNewValue = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getContentViewLayout reports.
        return inflater.inflate(R.layout.fragment_add_phone, container, false);
    }

    @Override
    protected void initializeViews() {
        insertUpdatePhoneAccrDetailsRequestModel = new InsertUpdatePhoneAccrDetailsRequestModel();
        // The "add_phone" argument must be present, because responseModel is dereferenced below
        // without a null check. The "edit_phone" argument is optional, and its absence selects add
        // mode.
        responseModel = (GetPhoneAccrDetails) getArguments().getSerializable("add_phone");
        phone = (LstGridPhone) getArguments().getSerializable("edit_phone");
        checkBoxPrimary = findViewById(R.id.checkAddPrimary);
        spnrPhoneTypes = findViewById(R.id.spnrPhoneType);
        edtAddCountryCode = findViewById(R.id.edtAddCountryCode);
        edtAddAreaCode = findViewById(R.id.edtAddAreaCode);
        edtAddPhoneNumber = findViewById(R.id.edtAddPhone);
        addButton = findViewById(R.id.addButton);
        actionButton = findViewById(R.id.actionButton);
        // The action button starts unclickable; only validate makes it clickable.
        actionButton.setClickable(false);
        til = findViewById(R.id.til);
        txtSpnrPhoneType = findViewById(R.id.txt_selected_spinner_item);
        rlSpnrPhoneType = findViewById(R.id.rlSpnrPhoneType);
        txtError = findViewById(R.id.txt_error);
        services = ApiService.getInstance().call();
        // The adapter is set only when types exist. Otherwise the spinner stays empty, and the
        // click handler on rlSpnrPhoneType shows a "no option" dialog instead of opening it.
        if (responseModel.getLstddlPhoneType() != null && responseModel.getLstddlPhoneType().size() > 0) {
            PhoneTypeAdapter adapter = new PhoneTypeAdapter(getActivity(), responseModel.getLstddlPhoneType());
            spnrPhoneTypes.setAdapter(adapter);
        }

        // A non-null phone means edit mode. The title and button text switch to edit wording, and
        // the stored details are fetched by contact, user and phone number id before the form is
        // filled.
        if (phone != null) {
            TextView screenName = getRootLayoutView().findViewById(R.id.screenName);
            screenName.setText(getActivity().getResources().getString(R.string.txt_edit_phone));
            addButton.setText(getActivity().getResources().getString(R.string.txt_save));
            EditPhoneAccrDetailsRequestModel getPhoneReqModel = new EditPhoneAccrDetailsRequestModel();
            getPhoneReqModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
            getPhoneReqModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
            getPhoneReqModel.setPhoneNumberID(phone.getPhoneNumberID());

            Log.e("getPhoneReqModel", new Gson().toJson(getPhoneReqModel));

            // The progress indicator shown here is hidden first thing in both onResponse and
            // onFailure, so it is dismissed whatever the outcome.
            Tools.showProgress(getActivity());
            services.editPhoneAccrDetails(getPhoneReqModel).enqueue(new Callback<EditPhoneAccrDetails>() {
                @Override
                public void onResponse(Call<EditPhoneAccrDetails> call, Response<EditPhoneAccrDetails> response) {
                    Tools.hideProgress();
                    Log.e("getPhoneResposeModel", new Gson().toJson(response.body()));

                    // Once the fragment is detached, getActivity returns null and getResources or
                    // getString would throw, so all UI work is skipped in that case.
                    if (getActivity() != null) {
                        // A call succeeds only when it returns a body and that body carries no
                        // error message. A null body falls through to the generic error dialog.
                        if (response.body() != null && response.body().getErrorMessage() == null) {

                            // The text color is set here directly, so it matches the loaded state
                            // whether or not the check-change listener is attached yet.
                            checkBoxPrimary.setChecked(response.body().isIsPrimary());

                            if (checkBoxPrimary.isChecked()) {
                                checkBoxPrimary.setTextColor(getResources().getColor(R.color.color_dark_gray));
                            } else {
                                checkBoxPrimary.setTextColor(getResources().getColor(R.color.color_light_gray));
                            }

                            // The tag marks text set from the service so it is not counted as a user edit
                            edtAddPhoneNumber.setTag(FROM_SERVICE);
                            edtAddPhoneNumber.setText(response.body().getPhoneNumber() + "");
                            // Clearing the tag right after setText means later typing by the user
                            // counts as an edit. The country and area codes are set without a tag
                            // and go to the fragment's own watcher.
                            edtAddPhoneNumber.setTag(null);
                            edtAddCountryCode.setText(response.body().getCountryCode() + "");
                            edtAddAreaCode.setText(response.body().getAreaCode() + "");

                            // Finds the position whose key equals the stored type id and selects
                            // it. For example, with keys [0, 1, 2] and a stored id of 2, the match
                            // happens when phoneTypeIndex is 2, so position 2 is selected. If the
                            // selection fires the spinner listener, the new and old names are
                            // equal and the preload is not counted as an edit.
                            for (LstddlPhoneType phoneType : responseModel.getLstddlPhoneType()) {
                                if (phoneType.getKey() == response.body().getPhoneTypeId()) {
                                    phoneTypeOldValue = phoneType.getValue();
                                    phoneTypeNewValue = phoneType.getValue();
                                    spnrPhoneTypes.setSelection(phoneTypeIndex);
                                }
                                phoneTypeIndex++;
                            }
                        } else {
                            Tools.showCustomDialog(getActivity(), response.body() != null
                                    ? response.body().getErrorMessage().toString()
                                    : getString(R.string.error_masg), false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<EditPhoneAccrDetails> call, Throwable t) {
                    Tools.hideProgress();
                    // Appending an empty string turns a null exception message into the text
                    // "null", because Log rejects a null message.
                    Log.e("ERROR", t.getMessage() + "");
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            });
        }
    }

    @Override
    protected void setListeners() {

        // TimerTask serves here only as a Runnable; post runs it later on the UI thread, not
        // through a Timer, so the selection listener is attached after setListeners returns.
        spnrPhoneTypes.post(new TimerTask() {
            @Override
            public void run() {
                spnrPhoneTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                        // Position i is used as an index into the same list that was given to the
                        // adapter.
                        Log.e("PhoneType", "" + responseModel.getLstddlPhoneType().get(i).getValue());

                        txtSpnrPhoneType.setText(responseModel.getLstddlPhoneType().get(i).getValue());

                        phoneTypeNewValue = txtSpnrPhoneType.getText().toString();
                        // The type id uses a contains test and the error uses an exact match. For
                        // "Not Selected", the request keeps its previous type id, the error is
                        // shown and PHONE_TYPE is removed. The button therefore stays disabled
                        // even though an old id remains in the request.
                        if (!responseModel.getLstddlPhoneType().get(i).getValue().contains("Not Selected"))
                            insertUpdatePhoneAccrDetailsRequestModel.setPhoneTypeId(responseModel.getLstddlPhoneType().get(i).getKey());

                        if (responseModel.getLstddlPhoneType().get(i).getValue().equals("Not Selected")) {
                            txtError.setVisibility(View.VISIBLE);
                            txtError.setText("Select phone type.");
                            if (requiredFields.contains(PHONE_TYPE))
                                requiredFields.remove(PHONE_TYPE);
                        } else {
                            txtError.setVisibility(View.GONE);
                            if (!requiredFields.contains(PHONE_TYPE))
                                requiredFields.add(PHONE_TYPE);
                        }

                        // In edit mode, choosing the originally loaded type again resets
                        // isNewlyEdited to false. In add mode, every selection counts as an edit.
                        if (phone != null) {
                            if (phoneTypeNewValue.equals(phoneTypeOldValue)) {
                                isNewlyEdited = false;
                            } else {
                                isNewlyEdited = true;
                            }
                        } else {
                            isNewlyEdited = true;
                        }

                        validate();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        // The visible row wraps the spinner, and tapping it opens the spinner's dropdown through
        // performClick when there are options.
        rlSpnrPhoneType.setOnClickListener(v -> {
            if (responseModel.getLstddlPhoneType() != null && responseModel.getLstddlPhoneType().size() > 0) {
                spnrPhoneTypes.performClick();
            } else {
                Tools.showCustomDialog(getActivity(), getResources().getString(R.string.no_option_available), false);
            }
        });
        // Changes to the country and area codes never touch requiredFields, so they cannot enable
        // or disable the action button.
        edtAddCountryCode.addTextChangedListener(this);
        edtAddAreaCode.addTextChangedListener(this);
        edtAddPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // In edit mode, a non-null tag means the text was set from the service response,
                // so that change is not treated as a user edit.
                if (phone != null) {
                    if (edtAddPhoneNumber.getTag() == null) {
                        isNewlyEdited = true;
                    } else {
                        isNewlyEdited = false;
                    }
                } else {
                    isNewlyEdited = true;
                }

                // The number counts as filled only after trimming, so input made of spaces alone
                // removes PHONE and disables the button.
                if (!TextUtils.isEmpty(edtAddPhoneNumber.getText().toString().trim())) {
                    if (!requiredFields.contains(PHONE))
                        requiredFields.add(PHONE);
                } else {
                    if (requiredFields.contains(PHONE))
                        requiredFields.remove(PHONE);
                }

                validate();
            }
        });

        // The blank-number error is shown when the field loses focus. This check does not trim, so
        // spaces alone avoid the error here while still failing the required check in the watcher.
        edtAddPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && TextUtils.isEmpty(edtAddPhoneNumber.getText().toString())) {
                    til.setErrorEnabled(true);
                    til.setError("Phone number can not be blank.");
                } else {
                    til.setErrorEnabled(false);
                    til.setError(null);
                }
            }
        });

        // The checkbox listener only recolors the label; the checked state itself is read at save
        // time.
        checkBoxPrimary.setOnCheckedChangeListener(this);
    }

    @Override
    protected String getHeaderIcon() {
        // A null icon is returned for the header.
        return null;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_add_phone;
    }

    @Override
    protected String getHeaderName() {
        // The header name is the add-phone string in both modes; edit mode changes the separate
        // screenName text in initializeViews instead.
        return getResources().getString(R.string.add_new_phone_number);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    // Enables the action button once both the phone number and the phone type are filled in
    private void validate() {
        // A size of 2 means both PHONE_TYPE and PHONE are present. For example, picking a type
        // gives size 1 and typing a number gives size 2, so the button becomes clickable with red
        // text. Clearing the number drops the size to 1, making the button unclickable again with
        // white text.
        if (requiredFields.size() == 2) {
            actionButton.setClickable(true);
            addButton.setTextColor(getResources().getColor(R.color.red));

        } else {
            actionButton.setClickable(false);
            addButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Dark gray marks a primary number and light gray a non-primary one, the same colors that
        // initializeViews applies after loading.
        if (isChecked) {
            checkBoxPrimary.setTextColor(getResources().getColor(R.color.color_dark_gray));
        } else {
            checkBoxPrimary.setTextColor(getResources().getColor(R.color.color_light_gray));
        }
    }

    /**
     * Edit mode sends the existing phone number id and trimmed text. Add mode sends id 0 and the
     * text as typed. Contact and user ids are the stored ones, and the type id comes from the last
     * real spinner selection.
     */
    @Override
    protected void onSaveButtonClick() {
        if (phone != null) {
            insertUpdatePhoneAccrDetailsRequestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
            insertUpdatePhoneAccrDetailsRequestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
            // The grid item's id identifies which stored number the service updates.
            insertUpdatePhoneAccrDetailsRequestModel.setPhoneNumberID(phone.getPhoneNumberID());
            insertUpdatePhoneAccrDetailsRequestModel.setPhoneNumber(edtAddPhoneNumber.getText().toString().trim());
            insertUpdatePhoneAccrDetailsRequestModel.setIsPrimary(checkBoxPrimary.isChecked());
            insertUpdatePhoneAccrDetailsRequestModel.setCountryCode(edtAddCountryCode.getText().toString().trim());
            insertUpdatePhoneAccrDetailsRequestModel.setAreaCode(edtAddAreaCode.getText().toString().trim());
            Tools.showProgress(getActivity());
            Log.e("EditPhnReqModel", new Gson().toJson(insertUpdatePhoneAccrDetailsRequestModel));
            services.insertUpdatePhoneDetails(insertUpdatePhoneAccrDetailsRequestModel).enqueue(new Callback<InsertUpdatePhoneAccrDetails>() {
                @Override
                public void onResponse(Call<InsertUpdatePhoneAccrDetails> call, Response<InsertUpdatePhoneAccrDetails> response) {
                    Tools.hideProgress();
                    Log.e("EditPhnReqModel", new Gson().toJson(response.body()));

                    // On success, the dialog is shown and callBackPressed leaves the form.
                    if (response.body() != null && response.body().getErrorMessage() == null) {
                        // The response can arrive after the fragment has left its activity, so the
                        // message and the back navigation are skipped when there is none.
                        if (getActivity() != null) {
                            if (phone != null) {
                                Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                            } else {
                                Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_added), false);
                            }
                            ((BaseActivity) getActivity()).callBackPressed();
                        }
                    } else if (getActivity() != null) {
                        // getErrorMessage is converted with toString, so the service's message
                        // text itself is shown to the user.
                        Tools.showCustomDialog(getActivity(), response.body() != null
                                ? response.body().getErrorMessage().toString()
                                : getString(R.string.error_masg), false);
                    }
                }

                @Override
                public void onFailure(Call<InsertUpdatePhoneAccrDetails> call, Throwable t) {
                    // Unlike the edit-details failure handler, this one does not log the throwable
                    // before showing the generic error.
                    Tools.hideProgress();
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            });
        } else {
            insertUpdatePhoneAccrDetailsRequestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
            insertUpdatePhoneAccrDetailsRequestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
            insertUpdatePhoneAccrDetailsRequestModel.setPhoneNumberID(0);
            // In add mode the text fields are sent as typed, without trimming, so surrounding
            // spaces reach the service.
            insertUpdatePhoneAccrDetailsRequestModel.setPhoneNumber(edtAddPhoneNumber.getText().toString());
            insertUpdatePhoneAccrDetailsRequestModel.setIsPrimary(checkBoxPrimary.isChecked());
            insertUpdatePhoneAccrDetailsRequestModel.setCountryCode(edtAddCountryCode.getText().toString());
            insertUpdatePhoneAccrDetailsRequestModel.setAreaCode(edtAddAreaCode.getText().toString());
            Log.e("Add PhoneReq", new Gson().toJson(insertUpdatePhoneAccrDetailsRequestModel));
            Tools.showProgress(getActivity());
            services.insertUpdatePhoneDetails(insertUpdatePhoneAccrDetailsRequestModel).enqueue(new Callback<InsertUpdatePhoneAccrDetails>() {
                @Override
                public void onResponse(Call<InsertUpdatePhoneAccrDetails> call, Response<InsertUpdatePhoneAccrDetails> response) {
                    Tools.hideProgress();

                    Log.e("AddPhoneResponse", new Gson().toJson(response.body()));

                    // The add path always shows the "successfully added" message and then goes
                    // back, provided the fragment still has an activity.
                    if (response.body() != null && response.body().getErrorMessage() == null) {
                        if (getActivity() != null) {
                            Tools.showCustomDialog(getActivity(), getResources().getString(R.string.txt_successfully_added), false);
                            ((BaseActivity) getActivity()).callBackPressed();
                        }
                    } else if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), response.body() != null
                                ? response.body().getErrorMessage().toString()
                                : getString(R.string.error_masg), false);
                    }
                }

                @Override
                public void onFailure(Call<InsertUpdatePhoneAccrDetails> call, Throwable t) {
                    // Network or parse failures show the generic error dialog and leave the form
                    // open, so the user can try again.
                    Tools.hideProgress();
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            });
        }
    }
}
