/*
 * Screen for adding a new address or editing an existing one, filled from two fragment arguments:
 * "add_address" holds the dropdown lists and "edit_address", when present, the address to edit.
 * initializeViews binds the views and spinner adapters, and in edit mode fetches the stored
 * address, fills the fields and selects the matching spinner rows while recording their labels in
 * oldValues and newValues. setListeners uses those views; its spinner and text listeners copy
 * choices into the shared request model, keep requiredFields up to date and set isNewlyEdited by
 * comparing newValues with oldValues. validate makes the action button clickable only when
 * requiredFields holds two entries. onSaveButtonClick sends one insert/update request, with the
 * existing id or 0, and goes back on success.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.customUi.CustomSpinner;
import obriza.amo.olympics.dashboard.adapters.AddressCountryAdapter;
import obriza.amo.olympics.dashboard.adapters.AddressStateAdpter;
import obriza.amo.olympics.dashboard.adapters.AddressTypeAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.EditAddressAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateAddressAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.EditAddressAccrDetails.EditAddressAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.AddressGrid;
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.DrpCountry;
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.DrpState;
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.DrpType;
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.GetAddressAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateAddressAccrDetails.InsertUpdateAddressAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressFragment extends BaseFragment implements View.OnTouchListener {
    CustomSpinner spnrAddressType;
    AppCompatSpinner spnrAddressState, spnrAddressCountry;
    RelativeLayout rlSpnrAddressCountry, rlSpnrAddressState, rlspnrAddressType;
    AppCompatEditText edtAddAddress, edtAddCity, edtAddPostCode;
    CheckBox checkBoxAddAddressPrimary;
    /**
     * Dropdown lists read from the "add_address" argument; the spinner listeners look up rows in
     * these lists by position, so each list must line up with its spinner's adapter.
     */
    GetAddressAccrDetails responseModel;
    /**
     * One request object, reused in both modes: the spinner listeners write the selected ids into
     * it as choices change, and onSaveButtonClick adds the text fields, user, contact and address
     * id just before sending.
     */
    InsertUpdateAddressAccrDetailsRequestModel insertUpdateReqestModel;
    /**
     * Carries only the address id; used to fetch the stored address in edit mode.
     */
    EditAddressAccrDetailsRequestModel edtAddressRequestModel;
    List<DrpType> addressTypes;
    List<DrpCountry> drpCountries;
    List<DrpState> drpStates;
    IWebServices services;
    private Button addButton;
    private RippleView actionButton;
    AppCompatTextView txtError;
    // To check Whether Edit
    AddressGrid address;
    /**
     * Position counters, advanced one per row while scanning each list for the key the server
     * returned; the count at the match is the row to select.
     */
    int addressTypeIndex = 0, stateIndex = 0, countryIndex = 0;
    TextView txtSpnrAddressCountry, txtSpnrAddressType, txtSpnrAddressState;
    /**
     * Keys shared by requiredFields, oldValues and newValues.
     */
    private static final String ADDRESS_TYPE = "address_type";
    private static final String COUNTRY = "country";
    private static final String STATE = "state";
    /**
     * Entries for filled required inputs; only ADDRESS_TYPE and "address" are ever added, and each
     * add is guarded by contains, so the list holds at most those two.
     */
    private ArrayList<String> requiredFields = new ArrayList<>();
    /**
     * oldValues keeps the labels loaded from the server in edit mode; newValues is updated on
     * every spinner selection, and the two are compared to set isNewlyEdited.
     */
    Map<String, String> oldValues = new HashMap<>();
    Map<String, String> newValues = new HashMap<>();

    /**
     * Set as the address field's tag while the server text is written into it, so afterTextChanged
     * can tell that fill apart from typing.
     */
    private static final String FROM_SERVICE = "from_service";

    /**
     * Wraps the address field and shows its blank-field error.
     */
    TextInputLayout til;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getHeaderIcon() {
        return null;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_add_address;
    }

    /**
     * Inflates the same layout that getContentViewLayout reports; the container is passed only for
     * layout parameters and is not attached to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_address, container, false);


    }

    /**
     * Requires the "add_address" argument: its lists are read straight away, so a missing argument
     * fails here. The "edit_address" argument may be absent, which selects add mode.
     */
    @Override
    protected void initializeViews() {
        responseModel = (GetAddressAccrDetails) getArguments().getSerializable("add_address");
        address = (AddressGrid) getArguments().getSerializable("edit_address");
        spnrAddressType = (CustomSpinner) findViewById(R.id.spnrAddAddresType);
        spnrAddressState = (AppCompatSpinner) findViewById(R.id.spnrAddState);
        spnrAddressCountry = (AppCompatSpinner) findViewById(R.id.spnrAddCountry);
        rlSpnrAddressCountry = (RelativeLayout) findViewById(R.id.rlSpnrAddCountry);
        rlSpnrAddressState = (RelativeLayout) findViewById(R.id.rlSpnrAddState);
        rlspnrAddressType = (RelativeLayout) findViewById(R.id.rlSpnrAddAddresType);
        txtSpnrAddressCountry = (TextView) findViewById(R.id.txtSpnrAddCountry);
        txtSpnrAddressType = (TextView) findViewById(R.id.txtSpnrAddAddresType);
        txtSpnrAddressState = (TextView) findViewById(R.id.txtSpnrAddState);
        edtAddAddress = (AppCompatEditText) findViewById(R.id.edtAddAddress);
        edtAddCity = (AppCompatEditText) findViewById(R.id.edtAddCity);
        edtAddPostCode = (AppCompatEditText) findViewById(R.id.edtAddPostCode);
        checkBoxAddAddressPrimary = (CheckBox) findViewById(R.id.checkBoxAddAddressPrimary);
        addButton = (Button) findViewById(R.id.addButton);
        actionButton = (RippleView) findViewById(R.id.actionButton);
        // Starts unclickable; only validate makes it clickable, once both required fields are
        // filled.
        actionButton.setClickable(false);
        til = (TextInputLayout) findViewById(R.id.til);
        txtError = (AppCompatTextView) findViewById(R.id.txt_error);
        addressTypes = responseModel.getDrpType();
        drpCountries = responseModel.getDrpCountry();
        drpStates = responseModel.getDrpState();
        insertUpdateReqestModel = new InsertUpdateAddressAccrDetailsRequestModel();
        edtAddressRequestModel = new EditAddressAccrDetailsRequestModel();
        services = ApiService.getInstance().call();
        Log.e("response", addressTypes.size() + "");

        spnrAddressType.setAdapter(new AddressTypeAdapter(getActivity(), addressTypes));
        spnrAddressState.setAdapter(new AddressStateAdpter(getActivity(), drpStates));
        spnrAddressCountry.setAdapter(new AddressCountryAdapter(getActivity(), drpCountries));

        // Edit mode: retitles the screen and button, then loads the stored address before the user
        // edits it.
        if (address != null) {

            ((TextView) getRootLayoutView().findViewById(R.id.screenName)).setText(getActivity().getResources().getString(R.string.txt_edit_address));
            addButton.setText(getActivity().getResources().getString(R.string.txt_save));
            edtAddressRequestModel.setAddressId(address.getAddressId());
            // Progress stays up until the request finishes; both onResponse and onFailure hide it.
            Tools.showProgress(getActivity());
            services.editAddressAccrDetails(edtAddressRequestModel).enqueue(new Callback<EditAddressAccrDetails>() {
                @Override
                public void onResponse(Call<EditAddressAccrDetails> call, Response<EditAddressAccrDetails> response) {
                    Tools.hideProgress();
                    // The fragment may be detached by the time the reply arrives; without an
                    // activity no view or resource work is done.
                    if (getActivity() != null) {
                        if (response.body() != null && response.body().getStatus()) {
                            // The checkbox text is dark gray when primary and light gray
                            // otherwise, the same colors onCheckedChanged uses.
                            checkBoxAddAddressPrimary.setChecked(response.body().getIsPrimary());
                            if (checkBoxAddAddressPrimary.isChecked()) {
                                checkBoxAddAddressPrimary.setTextColor(getResources().getColor(R.color.color_dark_gray));
                            } else {
                                checkBoxAddAddressPrimary.setTextColor(getResources().getColor(R.color.color_light_gray));
                            }
                            // The tag is non-null only for this setText, so the watcher sets
                            // isNewlyEdited to false for the server fill; clearing it afterwards
                            // lets later typing count as an edit.
                            edtAddAddress.setTag(FROM_SERVICE);
                            edtAddAddress.setText(response.body().getAddress());
                            edtAddAddress.setTag(null);
                            edtAddCity.setText(response.body().getCity());
                            edtAddPostCode.setText(response.body().getPostCode());

                            // Selects the row whose key equals the server's type id and stores its
                            // label in both maps, so the listener sees no change until the user
                            // picks another row. Example: a match on the third row selects index
                            // 2. If no key matches, oldValues gets no entry.
                            for (DrpType type : addressTypes) {
                                if (type.getKey().equals(response.body().getAddressTypeId())) {
                                    oldValues.put(ADDRESS_TYPE, type.getValue());
                                    newValues.put(ADDRESS_TYPE, type.getValue());
                                    spnrAddressType.setSelection(addressTypeIndex);
                                }
                                addressTypeIndex++;
                            }

                            // Same scan for the state list, counted with its own index.
                            for (DrpState state : drpStates) {
                                if (state.getKey().equals(response.body().getStateId())) {
                                    oldValues.put(STATE, state.getValue());
                                    newValues.put(STATE, state.getValue());
                                    spnrAddressState.setSelection(stateIndex);
                                }
                                stateIndex++;
                            }
                            // Same scan for the country list.
                            for (DrpCountry country : drpCountries) {
                                if (country.getKey().equals(response.body().getCountryId())) {
                                    oldValues.put(COUNTRY, country.getValue());
                                    newValues.put(COUNTRY, country.getValue());
                                    spnrAddressCountry.setSelection(countryIndex);
                                }
                                countryIndex++;
                            }


                        } else {
                            // Shows the server's error message when a body came back, otherwise
                            // the generic error text.
                            Tools.showCustomDialog(getActivity(), response.body() != null ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<EditAddressAccrDetails> call, Throwable t) {
                    Tools.hideProgress();
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListeners() {
        // onTouch stops the parent from intercepting touches on the address field, so gestures
        // inside the field stay with it.
        edtAddAddress.setOnTouchListener(this);
        // The TimerTask is used only as a Runnable; the listener is attached in a later message on
        // the view's queue, so selection events dispatched before it runs are not seen by it.
        spnrAddressType.post(new TimerTask() {
            @Override
            public void run() {
                spnrAddressType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Shows the chosen label and records it in newValues for the edit
                        // comparison.
                        txtSpnrAddressType.setText(responseModel.getDrpType().get(position).getValue());
                        newValues.put(ADDRESS_TYPE, txtSpnrAddressType.getText().toString());
                        Log.e("Address Type", responseModel.getDrpType().get(position).getValue());
                        // The type id is copied into the request only for a real choice, never for
                        // the placeholder row.
                        if (!responseModel.getDrpType().get(position).getValue().contains("Not Selected")) {
                            insertUpdateReqestModel.setAddressTypeId(responseModel.getDrpType().get(position).getKey());
                        }

                        // Picking the placeholder shows an error and drops ADDRESS_TYPE from
                        // requiredFields; any other row hides the error and adds it, then validate
                        // updates the button.
                        if (responseModel.getDrpType().get(position).getValue().equals("Not Selected")) {
                            txtError.setVisibility(View.VISIBLE);
                            txtError.setText("Select address type.");
                            if (requiredFields.contains(ADDRESS_TYPE))
                                requiredFields.remove(ADDRESS_TYPE);
                        } else {
                            txtError.setVisibility(View.GONE);
                            if (!requiredFields.contains(ADDRESS_TYPE))
                                requiredFields.add(ADDRESS_TYPE);
                        }
                        validate();
                        if (address != null) {
                            // Flags an edit only when the label differs from the one loaded. If no
                            // loaded key matched, oldValues has no entry, equals(null) is false,
                            // and any selection counts as an edit.
                            if (newValues.get(ADDRESS_TYPE).equals(oldValues.get(ADDRESS_TYPE))) {
                                isNewlyEdited = false;
                            } else {
                                isNewlyEdited = true;
                            }
                        } else {
                            // In add mode every selection counts as an edit.
                            isNewlyEdited = true;
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
        spnrAddressCountry.post(new TimerTask() {
            @Override
            public void run() {
                spnrAddressCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Unlike the type spinner, country has no placeholder check and is not
                        // tracked in requiredFields; every selection writes its key into the
                        // request.
                        txtSpnrAddressCountry.setText(responseModel.getDrpCountry().get(position).getValue());
                        newValues.put(COUNTRY, txtSpnrAddressCountry.getText().toString());
                        Log.e("Address County", responseModel.getDrpCountry().get(position).getValue());
                        insertUpdateReqestModel.setCountryId(responseModel.getDrpCountry().get(position).getKey());
                        if (address != null) {

                            // Country counts as edited only when its label differs from the loaded
                            // one.
                            if (newValues.get(COUNTRY).equals(oldValues.get(COUNTRY))) {
                                isNewlyEdited = false;
                            } else {
                                isNewlyEdited = true;
                            }
                        } else {
                            isNewlyEdited = true;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
        spnrAddressState.post(new TimerTask() {
            @Override
            public void run() {
                spnrAddressState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                        // State works like country: any row's key is written into the request, and
                        // state does not count toward requiredFields.
                        txtSpnrAddressState.setText(responseModel.getDrpState().get(position).getValue());
                        newValues.put(STATE, txtSpnrAddressState.getText().toString());
                        Log.e("Address State", responseModel.getDrpState().get(position).getValue());
                        insertUpdateReqestModel.setStateId(responseModel.getDrpState().get(position).getKey());
                        if (address != null) {

                            if (newValues.get(STATE).equals(oldValues.get(STATE))) {
                                isNewlyEdited = false;
                            } else {
                                isNewlyEdited = true;
                            }
                        } else {
                            isNewlyEdited = true;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });


        edtAddAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // In edit mode the tag is non-null only while the server text is being filled, so
                // that fill is not counted as an edit; any other change is. In add mode every
                // change counts.
                if (address != null) {
                    if (edtAddAddress.getTag() == null) {
                        isNewlyEdited = true;
                    } else {
                        isNewlyEdited = false;
                    }
                } else {
                    isNewlyEdited = true;
                }
                // Uses the trimmed text, so a field holding only spaces counts as empty and
                // removes "address" from requiredFields.
                if (!TextUtils.isEmpty(edtAddAddress.getText().toString().trim())) {
                    if (!requiredFields.contains("address"))
                        requiredFields.add("address");
                } else {
                    if (requiredFields.contains("address"))
                        requiredFields.remove("address");
                }
                validate();
            }
        });
        // City and post code are watched by the fragment itself; they are not tracked in
        // requiredFields.
        edtAddCity.addTextChangedListener(this);
        edtAddPostCode.addTextChangedListener(this);
        // The check listener is this class's onCheckedChanged, which recolors the checkbox text.
        checkBoxAddAddressPrimary.setOnCheckedChangeListener(this);

        edtAddAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the blank error only when focus leaves an empty field; regaining focus or
                // having text clears it.
                if (!hasFocus && TextUtils.isEmpty(edtAddAddress.getText().toString())) {
                    til.setErrorEnabled(true);
                    til.setError("Address can not be blank.");
                } else {
                    til.setErrorEnabled(false);
                    til.setError(null);
                }
            }
        });

        // Tapping the surrounding layout opens the spinner, so the whole row acts as the control.
        rlspnrAddressType.setOnClickListener((View v) -> spnrAddressType.performClick());
        rlSpnrAddressState.setOnClickListener((View v) -> spnrAddressState.performClick());
        rlSpnrAddressCountry.setOnClickListener((View v) -> spnrAddressCountry.performClick());
    }

    /**
     * Both branches fill the same request from the current fields; the spinner ids are already in
     * it from the selection listeners. Edit mode sends the text as typed and the existing address
     * id; add mode trims each field and sends 0 as the id.
     */
    @Override
    protected void onSaveButtonClick() {


        if (address != null) {
            insertUpdateReqestModel.setIsPrimary(checkBoxAddAddressPrimary.isChecked());
            insertUpdateReqestModel.setAddress(edtAddAddress.getText().toString());
            insertUpdateReqestModel.setCity(edtAddCity.getText().toString());
            insertUpdateReqestModel.setPostCode(edtAddPostCode.getText().toString());
            // User and contact ids come from stored preferences, read by key.
            insertUpdateReqestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
            insertUpdateReqestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
            insertUpdateReqestModel.setAddressId(address.getAddressId());
            Log.e("Address Edit Request", new Gson().toJson(insertUpdateReqestModel).toString());
            Tools.showProgress(getActivity());
            services.insterUpdateAddressAccrDetails(insertUpdateReqestModel).enqueue(new Callback<InsertUpdateAddressAccrDetails>() {
                @Override
                public void onResponse(Call<InsertUpdateAddressAccrDetails> call, Response<InsertUpdateAddressAccrDetails> response) {
                    Tools.hideProgress();
                    Log.e("Address Edit Response", new Gson().toJson(response.body()));
                    // Success needs both a body and a true status; on success a dialog is shown
                    // and the screen steps back through the activity.
                    if (response.body() != null && response.body().getStatus()) {
                        if (getActivity() != null) {
                            if (address != null) {
                                Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                            } else {
                                Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_added), false);
                            }
                            ((BaseActivity) getActivity()).callBackPressed();
                        }
                    } else if (getActivity() != null) {
                        // Shows the server's error message when a body came back, otherwise the
                        // generic error text.
                        Tools.showCustomDialog(getActivity(), response.body() != null ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);
                    }
                }

                @Override
                public void onFailure(Call<InsertUpdateAddressAccrDetails> call, Throwable t) {
                    Tools.hideProgress();
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            });
        } else {
            insertUpdateReqestModel.setIsPrimary(checkBoxAddAddressPrimary.isChecked());
            insertUpdateReqestModel.setAddress(edtAddAddress.getText().toString().trim());
            insertUpdateReqestModel.setCity(edtAddCity.getText().toString().trim());
            insertUpdateReqestModel.setPostCode(edtAddPostCode.getText().toString().trim());
            insertUpdateReqestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
            insertUpdateReqestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
            // Zero is sent in place of an existing id, since add mode has no stored address.
            insertUpdateReqestModel.setAddressId(0);
            Tools.showProgress(getActivity());
            services.insterUpdateAddressAccrDetails(insertUpdateReqestModel).enqueue(new Callback<InsertUpdateAddressAccrDetails>() {
                @Override
                public void onResponse(Call<InsertUpdateAddressAccrDetails> call, Response<InsertUpdateAddressAccrDetails> response) {
                    Tools.hideProgress();
                    Log.e("Address Edit Response", new Gson().toJson(response.body()));
                    // On success the added message is shown and the screen steps back; without an
                    // activity nothing is shown.
                    if (response.body() != null && response.body().getStatus()) {
                        if (getActivity() != null) {
                            Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_added), false);
                            ((BaseActivity) getActivity()).callBackPressed();
                        }
                    } else if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), response.body() != null ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);
                    }
                }

                @Override
                public void onFailure(Call<InsertUpdateAddressAccrDetails> call, Throwable t) {
                    Tools.hideProgress();
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            });

        }
    }

    @Override
    protected String getHeaderName() {
        // Always the add title; in edit mode initializeViews overwrites the visible screen name
        // with the edit title.
        return getActivity().getResources().getString(R.string.add_new_address);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    /**
     * Counts only ADDRESS_TYPE and "address": with both present the button is clickable with red
     * text, otherwise it is unclickable with white text. Example: a chosen type and an empty
     * address give size 1, so it stays off.
     */
    private void validate() {
        if (requiredFields.size() == 2) {
            actionButton.setClickable(true);
            addButton.setTextColor(getResources().getColor(R.color.red));
        } else {
            actionButton.setClickable(false);
            addButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event
    ) {
        // Asks the parent not to intercept this touch sequence; returning false lets the field
        // handle the event normally.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked
    ) {
        // Dark gray text marks a checked primary box and light gray an unchecked one, matching the
        // colors set when edit data loads.
        if (isChecked)
            checkBoxAddAddressPrimary.setTextColor(getResources().getColor(R.color.color_dark_gray));
        else
            checkBoxAddAddressPrimary.setTextColor(getResources().getColor(R.color.color_light_gray));
    }

}
