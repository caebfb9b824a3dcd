/*
 * Lets the user add a new email address or edit an existing one, with a checkbox to mark it as
 * primary and a spinner to choose its type. The fragment arguments carry `responseModel`, which
 * supplies the email-type list and the ids sent on save. An optional `edit_email` entry switches
 * the screen to edit mode, and in that mode the stored details are fetched and loaded into the
 * form. Text and spinner listeners record in `requiredFields` which inputs are filled and update
 * the `isNewlyEdited` flag, and `validate` turns the action button on only when both inputs are
 * filled. Saving checks the email format and sends one insert/update request, with the fragment
 * itself handling the reply.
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
import obriza.amo.olympics.dashboard.adapters.EmailTypeAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.EditEmailAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateEmailAccrDetailsReqestModel;
import obriza.amo.olympics.domainmodels.responsemodel.EditEmailAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails.DrpEmailType;
import obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails.GetEmailAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails.LstGridEmail;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateEmailAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Retrofit callback for the save request and as the checkbox listener; its own
 * `AdapterView` listener methods are empty because the spinner gets a separate anonymous listener
 * in `setListeners`.
 */
public class AddEmailFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, Callback<InsertUpdateEmailAccrDetails> {
    CheckBox checkBoxPrimary;
    AppCompatEditText edtAddEmail;
    CustomSpinner spnrEmailTypes;
    private Button addButton;
    private RippleView actionButton;
    /**
     * `EMAIL` and `EMAIL_TYPE` are the keys kept in `requiredFields`; `FROM_SERVICE` is only used
     * as a view tag.
     */
    private static final String EMAIL = "email", EMAIL_TYPE = "email_type", FROM_SERVICE = "from_service";
    /**
     * Each key is held at most once, because every add is guarded by a `contains` check, so a size
     * of 2 means both the email and the type are filled.
     */
    private ArrayList<String> requiredFields = new ArrayList<>();
    IWebServices services;
    GetEmailAccrDetails responseModel;
    /**
     * Non-null means edit mode, and that choice drives the header, button label, request email id
     * and `isNewlyEdited` logic.
     */
    LstGridEmail email;
    /**
     * Counts positions while scanning the type list for the stored type; it starts at 0 as a field
     * default.
     */
    int emailTypeIndex;
    EditEmailAccrDetailsRequestModel edtEmailResquestModel;
    InsertUpdateEmailAccrDetailsReqestModel insertUpdateReqestModel;
    TextInputLayout tilAddEmail;
    TextView txtSpnrEmailType;
    RelativeLayout rlSpnrEmailType;
    AppCompatTextView txtError;
    /**
     * Old is the type name loaded from the server in edit mode, and new follows the spinner, so
     * comparing them tells whether the type was changed.
     */
    String emailTypeOldValue = null, emailTypeNewValue = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates the same layout that `getContentViewLayout` reports.
        return inflater.inflate(R.layout.fragment_add_email, container, false);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_add_email;
    }

    @Override
    protected void initializeViews() {
        // `responseModel` must be present in the arguments, since the adapter setup below
        // dereferences it.
        responseModel = (GetEmailAccrDetails) getArguments().getSerializable("responseModel");
        email = (LstGridEmail) getArguments().getSerializable("edit_email");
        checkBoxPrimary = (CheckBox) findViewById(R.id.checkBoxPrimary);
        edtAddEmail = (AppCompatEditText) findViewById(R.id.txtAddEmail);
        spnrEmailTypes = (CustomSpinner) findViewById(R.id.spnrEmailType);
        addButton = (Button) findViewById(R.id.addButton);
        actionButton = (RippleView) findViewById(R.id.actionButton);
        // The action button stays unclickable until `validate` sees both required fields.
        actionButton.setClickable(false);
        tilAddEmail = (TextInputLayout) findViewById(R.id.til);
        txtSpnrEmailType = (TextView) findViewById(R.id.txt_selected_spinner_item);
        rlSpnrEmailType = (RelativeLayout) findViewById(R.id.rlSpnrEmailType);
        txtError = (AppCompatTextView) findViewById(R.id.txt_error);

        spnrEmailTypes.setPrompt("Type");
        spnrEmailTypes.setAdapter(new EmailTypeAdapter(getActivity(), responseModel.getDrpEmailType()));

        insertUpdateReqestModel = new InsertUpdateEmailAccrDetailsReqestModel();
        edtEmailResquestModel = new EditEmailAccrDetailsRequestModel();
        // These ids are read from stored preferences under the exact keys shown, and they are used
        // only for the edit lookup request.
        edtEmailResquestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        edtEmailResquestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        services = ApiService.getInstance().call();
        // Edit mode relabels the screen and save button, then fetches the stored details before
        // the user can change them.
        if (email != null) {
            TextView txtScreenName = (TextView) getRootLayoutView().findViewById(R.id.screenName);
            txtScreenName.setText(getActivity().getResources().getString(R.string.txt_edit_email));
            addButton.setText(getActivity().getResources().getString(R.string.txt_save));

            edtEmailResquestModel.setEmailID(email.getEmailId());

            // The progress indicator is hidden in both the response and the failure callback.
            Tools.showProgress(getActivity());
            services.editEmailAccrDetails(edtEmailResquestModel).enqueue(new Callback<EditEmailAccrDetails>() {
                @Override
                public void onResponse(Call<EditEmailAccrDetails> call, Response<EditEmailAccrDetails> response) {
                    Tools.hideProgress();
                    // The reply can arrive after the fragment is detached; with no activity, the
                    // view updates are skipped.
                    if (getActivity() != null) {
                        // A body with a null error message counts as success; anything else goes
                        // to the error dialog.
                        if (response.body() != null && response.body().getErrorMessage() == null) {
                            checkBoxPrimary.setChecked(response.body().isIsPrimary());
                            if (checkBoxPrimary.isChecked()) {
                                checkBoxPrimary.setTextColor(getResources().getColor(R.color.color_dark_gray));
                            } else {
                                checkBoxPrimary.setTextColor(getResources().getColor(R.color.color_light_gray));
                            }
                            // the tag marks text set by code so the watcher does not count it as a user edit
                            edtAddEmail.setTag(FROM_SERVICE);
                            edtAddEmail.setText(response.body().getEmail());
                            edtAddEmail.setTag(null);
                            // Finds the returned type id in the list; `emailTypeIndex` equals the
                            // current position because it is incremented after the check. For
                            // types [Not Selected, Work, Home] with Home returned, the match comes
                            // at index 2 and `setSelection(2)` is called.
                            for (DrpEmailType type : responseModel.getDrpEmailType()) {
                                if (type.getKey().equals(response.body().getEmailTypeId())) {
                                    emailTypeOldValue = type.getValue();
                                    emailTypeNewValue = type.getValue();
                                    spnrEmailTypes.setSelection(emailTypeIndex);
                                }
                                emailTypeIndex++;
                            }

                        } else {
                            // Shows the server's error text when there is a body, or the generic
                            // message when the body is null.
                            Tools.showCustomDialog(getActivity(), response.body() != null
                                    ? response.body().getErrorMessage().toString()
                                    : getString(R.string.error_masg), false);
                            return;
                        }
                    }
                }

                @Override
                public void onFailure(Call<EditEmailAccrDetails> call, Throwable t) {
                    Tools.hideProgress();
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            });
        }
    }

    @Override
    protected void setListeners() {
        checkBoxPrimary.setOnCheckedChangeListener(this);
        // Attaches the spinner listener from a runnable posted to the view's queue rather than at
        // once.
        spnrEmailTypes.post(new TimerTask() {
            @Override
            public void run() {
                spnrEmailTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // `position` indexes the same `DrpEmailType` list that fed the adapter, so
                        // the shown name and the key sent on save stay in step.
                        txtSpnrEmailType.setText(responseModel.getDrpEmailType().get(position).getValue());
                        emailTypeNewValue = txtSpnrEmailType.getText().toString();
                        insertUpdateReqestModel.setEmailTypeId(responseModel.getDrpEmailType().get(position).getKey());
                        // The "Not Selected" entry counts as no type: it shows an error and drops
                        // `EMAIL_TYPE`, which keeps the button disabled.
                        if (responseModel.getDrpEmailType().get(position).getValue().equals("Not Selected")) {
                            txtError.setVisibility(View.VISIBLE);
                            txtError.setText("Select email type.");
                            if (requiredFields.contains(EMAIL_TYPE)) {
                                requiredFields.remove(EMAIL_TYPE);
                            }
                        } else {
                            txtError.setVisibility(View.GONE);
                            if (!requiredFields.contains(EMAIL_TYPE)) {
                                requiredFields.add(EMAIL_TYPE);
                            }
                        }
                        // In edit mode, only a type different from the loaded one counts as an
                        // edit. Going from Work to Home sets the flag true, and going back to Work
                        // sets it false again; in add mode any selection counts.
                        if (email != null) {
                            if (emailTypeNewValue.equals(emailTypeOldValue)) {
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
        // The text watcher is likewise attached from a posted runnable.
        edtAddEmail.post(new TimerTask() {
            @Override
            public void run() {
                edtAddEmail.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Clears a format error left by a failed save as soon as the user starts
                        // typing again.
                        if (tilAddEmail.isErrorEnabled()) {
                            tilAddEmail.setErrorEnabled(false);
                            tilAddEmail.setError(null);
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // In edit mode a non-null tag marks text set by code, so loading the
                        // server email does not mark the form as edited.
                        if (email != null) {
                            if (edtAddEmail.getTag() == null) {
                                isNewlyEdited = true;
                            } else {
                                isNewlyEdited = false;
                            }
                        } else {
                            isNewlyEdited = true;
                        }
                        // The text is trimmed before the check, so whitespace-only input counts as
                        // empty and removes `EMAIL`.
                        if (!TextUtils.isEmpty(edtAddEmail.getText().toString().trim())) {
                            if (!requiredFields.contains(EMAIL)) {
                                requiredFields.add(EMAIL);
                            }
                        } else if (requiredFields.contains(EMAIL)) {
                            requiredFields.remove(EMAIL);
                        }
                        validate();
                    }
                });
            }
        });
        // Lets a tap anywhere on the type row open the spinner.
        rlSpnrEmailType.setOnClickListener((view) -> spnrEmailTypes.performClick());
    }

    @Override
    protected void onSaveButtonClick() {
        // Rejects a badly formed address before any request, shows the error on the input layout
        // and moves focus back to it.
        if (!Tools.isValidEmail(edtAddEmail.getText().toString().trim())) {
            tilAddEmail.setErrorEnabled(true);
            tilAddEmail.setError("Not Proper format");
            edtAddEmail.requestFocus();
            return;
        } else {
            tilAddEmail.setErrorEnabled(false);
            tilAddEmail.setError(null);
        }
        // The primary flag and the email text are read from the form at save time; the type id was
        // already set by the spinner listener.
        insertUpdateReqestModel.setIsPrimary(checkBoxPrimary.isChecked());
        insertUpdateReqestModel.setEmail(edtAddEmail.getText().toString());
        // User and contact ids come from responseModel here, while the edit lookup above uses
        // the stored ids.
        insertUpdateReqestModel.setUserID(responseModel.getUserID());
        insertUpdateReqestModel.setContactID(responseModel.getContactID());
        // An edit resends the existing email id, while a new address is sent with id 0.
        if (email != null) {
            insertUpdateReqestModel.setEmailID(email.getEmailId());
            Tools.showProgress(getActivity());
            // Logs the request body as JSON.
            Log.e("Edit Email requet Model", new Gson().toJson(insertUpdateReqestModel).toString());
            services.insertUpdateEmailAccrDetails(insertUpdateReqestModel).enqueue(this);
        } else {
            insertUpdateReqestModel.setEmailID(0);
            Tools.showProgress(getActivity());
            Log.e("Add Email request Model", new Gson().toJson(insertUpdateReqestModel).toString());
            services.insertUpdateEmailAccrDetails(insertUpdateReqestModel).enqueue(this);

        }
    }

    @Override
    protected String getHeaderIcon() {
        return getActivity().getResources().getString(R.string.email_icon);
    }

    @Override
    protected String getHeaderName() {
        // Matches the title set in `initializeViews`: edit wording when an email was passed, add
        // wording otherwise.
        if (email != null) {
            return getActivity().getResources().getString(R.string.txt_edit_email);
        } else {
            return getActivity().getResources().getString(R.string.add_new_email_address);
        }
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Dark gray text marks the box as checked and light gray as unchecked, matching the
        // colouring applied when edit details load.
        if (isChecked) {
            checkBoxPrimary.setTextColor(getResources().getColor(R.color.color_dark_gray));
        } else {
            checkBoxPrimary.setTextColor(getResources().getColor(R.color.color_light_gray));
        }
    }

    @Override
    public void onResponse(Call<InsertUpdateEmailAccrDetails> call, Response<InsertUpdateEmailAccrDetails> response) {
        Tools.hideProgress();
        Log.e("Response", new Gson().toJson(response.body()).toString());
        // Success needs a body with no error message; after the success dialog the hosting
        // `BaseActivity` is asked to go back.
        if (response.body() != null && response.body().getErrorMessage() == null) {
            if (getActivity() != null) {
                // The success text depends on the mode, updated for an edit and added for a new
                // address.
                if (email != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                } else {
                    Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_added), false);
                }
                ((BaseActivity) getActivity()).callBackPressed();
            }
        } else if (getActivity() != null) {
            // A body with an error shows the server text, and a null body shows the generic
            // message.
            Tools.showCustomDialog(getActivity(), response.body() != null
                    ? response.body().getErrorMessage().toString()
                    : getString(R.string.error_masg), false);
        }
    }

    @Override
    public void onFailure(Call<InsertUpdateEmailAccrDetails> call, Throwable t) {
        // Network or conversion failures hide the progress indicator and show the generic error if
        // the fragment is still attached.
        Tools.hideProgress();
        if (getActivity() != null) {
            Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Turns the action button on and makes its label red when both keys are present; otherwise it
     * turns the button off with a white label.
     */
    private void validate() {
        // For example, a typed email with "Not Selected" as the type leaves only `EMAIL` in the
        // list, so the size is 1 and the button stays off.
        if (requiredFields.size() == 2) {
            actionButton.setClickable(true);
            addButton.setTextColor(getResources().getColor(R.color.red));
        } else {
            actionButton.setClickable(false);
            addButton.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
