/*
 * Shows a form for adding a next-of-kin record or, when an id above zero arrives in the arguments,
 * for editing an existing one. onCreate reads the id, and initializeViews binds the fields; in
 * edit mode it also fetches the record and fills the form through setUpUi. setListeners wires
 * watchers that track the two name fields in requiredFields and switch the save action on or off.
 * onSaveButtonClick builds an UpdateNextOfKinDetail from the fields and sends it. nextToKinId is
 * the shared state that picks the mode for the header, button text, edit-flag rules, request id
 * and success message.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.andexert.library.RippleView;
import com.google.gson.Gson;

import java.util.ArrayList;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.domainmodels.requestmodel.EditKInListRequest;
import obriza.amo.olympics.domainmodels.requestmodel.UpdateNextOfKinDetail;
import obriza.amo.olympics.domainmodels.responsemodel.nextOfKin.EditKinListResponse;
import obriza.amo.olympics.domainmodels.responsemodel.nextOfKin.GetNextOfKinDetailResponse;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the touch listener declared here, the fragment serves through its base class as the
 * TextWatcher for the relationship, contact details and note fields.
 */
public class AddNextOfKinFragment extends BaseFragment implements View.OnTouchListener {

    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String FROM_SERVICE = "from_service";

    private AppCompatEditText edtFirstName, edtLastName, edtRelationship, edtContactDetails, edtNote;
    private TextInputLayout tilFirstName, tilLastName;
    /**
     * Holds FIRST_NAME and LAST_NAME only while that field is non-blank after trimming. The
     * contains checks keep each key at most once, so a size of 2 means both names are filled.
     */
    private ArrayList<String> requiredFields = new ArrayList<>();
    private RippleView actionButton;
   private Button addButton;
    /**
     * Stays -1 when there are no arguments and becomes 0 when the argument is missing; only values
     * above zero select edit mode.
     */
    int nextToKinId = -1;

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_add_next_of_kin;
    }

    @Override
    protected void onSaveButtonClick() {
        IWebServices apiService = ApiService.getInstance().call();
        UpdateNextOfKinDetail updateNextOfKinDetail = new UpdateNextOfKinDetail();

        // The contact and user ids come from stored preferences, not the form, under the same keys
        // the edit-mode fetch uses.
        updateNextOfKinDetail.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        updateNextOfKinDetail.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        updateNextOfKinDetail.setContactDetails(edtContactDetails.getText().toString());
        updateNextOfKinDetail.setFirstName(edtFirstName.getText().toString());
        updateNextOfKinDetail.setLastName(edtLastName.getText().toString());
        updateNextOfKinDetail.setRelationship(edtRelationship.getText().toString());
        updateNextOfKinDetail.setContactDetails(edtContactDetails.getText().toString());
        updateNextOfKinDetail.setNote(edtNote.getText().toString());
        // An id of zero or below, including the initial -1, is sent as 0, so add mode always sends
        // 0 and edit mode sends the id it was opened with.
        if (nextToKinId > 0) {
            updateNextOfKinDetail.setNextOfKinId(nextToKinId);
        } else {
            updateNextOfKinDetail.setNextOfKinId(0);
        }
        // Both callbacks hide the progress indicator first, so it is cleared even if the fragment
        // has detached by then.
        Tools.showProgress(getActivity());
        apiService.getUpdateNextOfKinDetailCall(updateNextOfKinDetail).enqueue(new Callback<GetNextOfKinDetailResponse>() {
            @Override
            public void onResponse(Call<GetNextOfKinDetailResponse> call, Response<GetNextOfKinDetailResponse>
                    response) {
                Tools.hideProgress();
                // On success the screen closes right after the dialog is shown; the message text
                // depends on whether an id was being edited.
                if (response.body() != null && response.body().getStatus()) {
                    // The success text depends on the mode. The message is shown and the screen
                    // closed only if the fragment is still attached to an activity.
                    if (getActivity() != null) {
                        if(nextToKinId>0){
                            Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                        }else{
                        Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_added), false);
                        }
                        ((BaseActivity) getActivity()).callBackPressed();
                    }
                } else if (getActivity() != null && response.body() != null) {
                    // A body whose status is false shows the server's error text. A missing body,
                    // as Retrofit returns for a non-2xx reply, falls through to the generic
                    // message.
                    Tools.showCustomDialog(getActivity(), response.body().getErrorMessage().toString(), false);
                } else if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<GetNextOfKinDetailResponse> call, Throwable t) {
                // Reached on network or conversion failure; only the generic error is shown.
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //GET NEXT OF KIN ID FROM ARGUMENTS
        if (getArguments() != null) {
            // A missing key yields 0, which keeps add mode.
            nextToKinId = getArguments().getInt("edit_next_of_kin", 0);
        }
    }

    @Override
    protected void initializeViews() {

        edtFirstName = (AppCompatEditText) findViewById(R.id.edtFirstName);
        edtLastName = (AppCompatEditText) findViewById(R.id.edtLastName);
        edtRelationship = (AppCompatEditText) findViewById(R.id.edtRelationship);
        edtContactDetails = (AppCompatEditText) findViewById(R.id.edtContactDetails);
        edtNote = (AppCompatEditText) findViewById(R.id.edtNote);
        addButton = (Button) findViewById(R.id.addButton);
        actionButton = (RippleView) findViewById(R.id.actionButton);
        // The save action starts disabled; validate enables it only once both names are non-blank.
        actionButton.setClickable(false);

        tilFirstName = (TextInputLayout) findViewById(R.id.tilFirstName);
        tilLastName = (TextInputLayout) findViewById(R.id.tilLastName);
        actionButton.setClickable(false);

        Log.e("nextToKinId",""+nextToKinId);
        // In edit mode the button reads as save and the existing record is loaded before the user
        // types.
        if (nextToKinId > 0) {
            addButton.setText(getActivity().getResources().getString(R.string.txt_save));
            IWebServices apiService = ApiService.getInstance().call();
            EditKInListRequest editKInListRequest = new EditKInListRequest();

            editKInListRequest.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
            editKInListRequest.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
            editKInListRequest.setNextOfKinID(nextToKinId);

            Tools.showProgress(getActivity());

            apiService.getEditKInListRequestCall(editKInListRequest).enqueue(new Callback<EditKinListResponse>() {
                @Override
                public void onResponse(Call<EditKinListResponse> call, Response<EditKinListResponse>
                        response) {
                    // Gson serialises a null body as the text null, so this log line does not
                    // depend on the reply succeeding.
                    Log.e("Response",new Gson().toJson(response.body()));
                    // Dialogs need an attached activity. A reply that arrives after the fragment
                    // detaches is dropped, apart from hiding the progress indicator.
                    if (getActivity() != null) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getStatus()) {

                                // Only a successful reply with status true fills the form. Any
                                // other outcome leaves the fields empty, and the save action stays
                                // disabled.
                                setUpUi(response.body());

                            } else {
                                Tools.showCustomDialog(getActivity(), response.body().getErrorMessage().toString(), false);
                            }
                        } else {
                            Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                        }

                    }
                    Tools.hideProgress();
                }

                @Override
                public void onFailure(Call<EditKinListResponse> call, Throwable t) {
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                    Tools.hideProgress();
                }
            });
        }
    }

    /**
     * Each setText fires that field's watcher. Tagging the field FROM_SERVICE around the call lets
     * the watcher tell a loaded value from typing. The name watchers still add their key to
     * requiredFields, so a record loaded with both names enables save at once.
     */
    private void setUpUi(EditKinListResponse body) {
        Log.e("body",body.getFirstName());
        edtFirstName.setTag(FROM_SERVICE);
        edtFirstName.setText(body.getFirstName());
        edtFirstName.setTag(null);

        edtLastName.setTag(FROM_SERVICE);
        edtLastName.setText(body.getLastName());
        edtLastName.setTag(null);

        edtRelationship.setTag(FROM_SERVICE);
        edtRelationship.setText(body.getRelationship());
        edtNote.setTag(null);

        edtContactDetails.setTag(FROM_SERVICE);
        edtContactDetails.setText(body.getContactDetails());
        edtNote.setTag(null);

        edtNote.setTag(FROM_SERVICE);
        edtNote.setText(body.getNote());
        edtNote.setTag(null);

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void setListeners() {
        // The note field gets the touch handler so it can take its own touch gestures.
        edtNote.setOnTouchListener(this);
        edtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In edit mode a non-null tag marks the change as coming from setUpUi and sets
                // isNewlyEdited to false. In add mode every change counts as a user edit.
                if (nextToKinId > 0) {
                    if (edtFirstName.getTag() == null) {
                        isNewlyEdited = true;
                    } else {
                        isNewlyEdited = false;
                    }
                } else {
                    isNewlyEdited = true;
                }
                // The trimmed check means a name of only spaces counts as empty and removes the
                // key, which keeps save disabled.
                if (!TextUtils.isEmpty(edtFirstName.getText().toString().trim())) {
                    if (!requiredFields.contains(FIRST_NAME))
                        requiredFields.add(FIRST_NAME);
                } else {
                    if (requiredFields.contains(FIRST_NAME))
                        requiredFields.remove(FIRST_NAME);
                }
                validate();
            }
        });
        edtLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the first-name watcher, keyed on LAST_NAME and this field's tag.
                if (nextToKinId > 0) {
                    if (edtLastName.getTag() == null) {
                        isNewlyEdited = true;
                    } else {
                        isNewlyEdited = false;
                    }
                } else {
                    isNewlyEdited = true;
                }
                if (!TextUtils.isEmpty(edtLastName.getText().toString().trim())) {
                    if (!requiredFields.contains(LAST_NAME))
                        requiredFields.add(LAST_NAME);
                } else {
                    if (requiredFields.contains(LAST_NAME))
                        requiredFields.remove(LAST_NAME);
                }
                validate();
            }
        });
        // These three fields do not affect requiredFields; they only update isNewlyEdited through
        // the fragment's own afterTextChanged.
        edtRelationship.addTextChangedListener(this);
        edtContactDetails.addTextChangedListener(this);
        edtNote.addTextChangedListener(this);

        edtFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The error is shown only when focus leaves an empty field and is cleared when
                // focus returns. Unlike the watcher, this check does not trim, so a name of only
                // spaces shows no error here even though save stays disabled.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(edtFirstName.getText().toString())) {
                        tilFirstName.setErrorEnabled(true);
                        tilFirstName.setError("First name can not be blank.");
                    } else {
                        tilFirstName.setErrorEnabled(false);
                        tilFirstName.setError(null);
                    }
                } else {
                    tilFirstName.setErrorEnabled(false);
                    tilFirstName.setError(null);
                }
            }
        });
        edtLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the first-name focus rule for the last-name field.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(edtLastName.getText().toString())) {
                        tilLastName.setErrorEnabled(true);
                        tilLastName.setError("Last name can not be blank.");
                    } else {
                        tilLastName.setErrorEnabled(false);
                        tilLastName.setError(null);
                    }
                } else {
                    tilLastName.setErrorEnabled(false);
                    tilLastName.setError(null);
                }
            }
        });
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.icon_members);
    }

    @Override
    protected String getHeaderName() {
        // Needs an attached activity; the title follows the same id test as the rest of the class.
        if(nextToKinId > 0) {
            return getActivity().getResources().getString(R.string.edit_next_of_kin);
        }else{
            return getActivity().getResources().getString(R.string.add_new_next_of_kin);
        }
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    private void validate() {
        // For example, first name "Ann" and last name "  " leave only FIRST_NAME in the list. The
        // size is 1, so the action stays unclickable with white text; typing "Lee" makes it 2,
        // which enables it and turns the text red.
        if (requiredFields.size() == 2) {
            actionButton.setClickable(true);
            addButton.setTextColor(getResources().getColor(R.color.red));
        } else {
            actionButton.setClickable(false);
            addButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops the parent from intercepting the gesture so the note field can scroll its own
        // text. Returning false lets the field still handle the touch normally.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @Override
    public void afterTextChanged(Editable edited) {
        // In edit mode the flag is false only while all three of these fields carry a non-null
        // tag, meaning a setUpUi load is under way. Any other state, and every change in add mode,
        // counts as a user edit.
        if (nextToKinId > 0) {
            if (edtRelationship.getTag() != null && edtContactDetails.getTag() != null && edtNote.getTag() != null) {
                isNewlyEdited = false;
            } else {
                isNewlyEdited = true;
            }
        } else {
            isNewlyEdited = true;
        }
    }
}
