/*
 * Lets the user create a new event accreditation entry or edit an existing one, sending the entry
 * through one shared insert/update request. When the arguments hold an "edit_event" entry, the
 * event-type picker is hidden, the stored details are fetched and copied into the checkboxes and
 * text fields, and only after that are the change listeners attached. Otherwise the listeners are
 * attached at once, the event list fills the spinner, and picking a real event enables saving and
 * fetches that event's field size. The request model is filled in steps (event ID on setup or
 * selection, the rest on save), so the event ID must already be set when save runs.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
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

import java.util.TimerTask;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.adapters.EventDropDownAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetEventAccrEditDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetEventDropdownDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetFieldByEventSelectedRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateEventAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetEventAccrDetails.LstEventGrdList;
import obriza.amo.olympics.domainmodels.responsemodel.GetEventAccrEditDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEventDropdownDetails.GetEventDropdownDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEventDropdownDetails.LstEventDropdown;
import obriza.amo.olympics.domainmodels.responsemodel.GetFieldByEventSelected;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateEventAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the touch listener for the notes field; text-watcher and checked-change callbacks are
 * passed as this to the field and checkbox setters.
 */
public class AddEventFragment extends BaseFragment implements View.OnTouchListener {
    TextView txtEventType,txtSpinnerEventtype;
    RelativeLayout rlSpnrEventType;
    CheckBox checkMedal, checkOfficials, checkEntryFrmSubmitted, checkDiploma;
    AppCompatSpinner spnrEventType;
    Button addButton;
    RippleView actionButton;
    IWebServices services;
    GetEventAccrEditDetailsRequestModel getEventEditRequestModel;
    AppCompatEditText edtAddPosition, edtAddField, edtAddNote;
    /**
     * Built across several calls: the event ID is set in initializeViews (edit mode) or on spinner
     * selection (add mode), and every other value is copied from the views in onSaveButtonClick.
     */
    InsertUpdateEventAccrDetailsRequestModel insertUpdateEventRequestModel;
    GetFieldByEventSelectedRequestModel eventSelectedRequestModel;
    /**
     * The entry being edited; it stays null in add mode, and most branches in this class test it
     * to choose between adding and editing.
     */
    LstEventGrdList event;
    /**
     * The last event-list response; the spinner handler indexes its list by the selected position,
     * so it must stay in step with the adapter built from the same list.
     */
    GetEventDropdownDetails evntDrpDwnResponseModel;
    GetEventDropdownDetailsRequestModel dropdownDetailsRequestModel;
    AppCompatTextView txtError;
    int i =0;
    Boolean isSelected = false;// false until the spinner's first (automatic) selection has been skipped.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_add_event;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_event, container, false);
    }

    @Override
    protected void initializeViews() {
        // Without arguments, or without the "edit_event" key, event stays null and the fragment
        // runs in add mode.
        if (getArguments() != null) {
            event = (LstEventGrdList) getArguments()
                    .getSerializable("edit_event");
        }
        spnrEventType = findViewById(R.id.spnrEventType);
        dropdownDetailsRequestModel = new GetEventDropdownDetailsRequestModel();
        eventSelectedRequestModel = new GetFieldByEventSelectedRequestModel();
        insertUpdateEventRequestModel = new InsertUpdateEventAccrDetailsRequestModel();
        rlSpnrEventType = findViewById(R.id.rlSpnrEventType);
        edtAddField = findViewById(R.id.edtAddField);
        addButton = findViewById(R.id.addButton);
        actionButton = findViewById(R.id.actionButton);
        // Saving starts disabled; edit mode re-enables it below, while add mode waits for a real
        // event to be chosen in the spinner.
        actionButton.setClickable(false);
        edtAddPosition = findViewById(R.id.edtAddPosition);
        edtAddNote = findViewById(R.id.edtAddNote);
        txtEventType = findViewById(R.id.txtEventType);
        txtSpinnerEventtype = findViewById(R.id.txt_selected_spinner_item);
        checkMedal = findViewById(R.id.checkMedal);
        checkOfficials = findViewById(R.id.checkOfficials);
        checkEntryFrmSubmitted = findViewById(R.id.checkEntryFrmSubmitted);
        checkDiploma = findViewById(R.id.checkDiploma);
        txtError=findViewById(R.id.txt_error);

        // The same contact ID is also set in setupEditUi and onSaveButtonClick; change them together.
        dropdownDetailsRequestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        // Team ID 0 is sent here and again on save; this screen never picks a team.
        dropdownDetailsRequestModel.setTeamID(0);
        services = ApiService.getInstance().call();
        // Edit mode: the event type can't be changed, so its label, spinner and container are
        // hidden, and the entry's own event ID is put on the save request right away.
        if (event != null) {
            txtEventType.setVisibility(View.GONE);
            spnrEventType.setVisibility(View.GONE);
            rlSpnrEventType.setVisibility(View.GONE);
            actionButton.setClickable(true);
            addButton.setTextColor(getResources().getColor(R.color.red));
            addButton.setText(getActivity().getResources().getString(R.string.txt_save));
            insertUpdateEventRequestModel.setEventId(event.getEventId());
            // setupEditUi attaches the field listeners itself once the stored values are loaded,
            // which is why setFieldChangedListeners is called only in the add branch.
            setupEditUi(event.getEventEntryID());
        } else {
            // Add mode attaches listeners before any programmatic text is set, so the field size
            // filled in after an event selection also passes through the inherited watcher.
            setFieldChangedListeners();
            actionButton.setClickable(false);
            addButton.setText(getActivity().getResources().getString(R.string.txt_add));
            addButton.setTextColor(getResources().getColor(R.color.light_grey_1));
            // The progress indicator is hidden in both callbacks, whatever the outcome.
            Tools.showProgress(getActivity());
            services.getEventDropdownDetails(dropdownDetailsRequestModel)
                    .enqueue(new Callback<GetEventDropdownDetails>() {

                        @Override
                        public void onResponse(Call<GetEventDropdownDetails> call, Response<GetEventDropdownDetails> response) {
                            Tools.hideProgress();
                            // The reply can arrive after the fragment is detached; getString and
                            // the dialogs need an attached activity, so every callback checks
                            // getActivity first.
                            if (getActivity() != null) {
                                if (response.body() != null && response.body().getStatus()) {
                                    Log.e("DrpDown", new Gson().toJson(response.body().toString()));
                                    // The response is stored before the adapter is set, so by the
                                    // time the spinner reports a selection from this list,
                                    // evntDrpDwnResponseModel is present.
                                    evntDrpDwnResponseModel = response.body();
                                    spnrEventType.setAdapter(new EventDropDownAdapter(getActivity(),
                                            response.body().getLstEventDropdown()));
                                } else if (response.body() != null && response.body().getErrorMessage() != null) {
                                    Tools.showCustomDialog(getActivity(), response.body()
                                            .getErrorMessage().toString(), false);
                                } else {
                                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetEventDropdownDetails> call, Throwable t) {
                            Tools.hideProgress();
                            if (getActivity() != null) {
                                Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                            }
                        }


                    });

        }

    }

    /**
     * Binds all three text fields and four checkboxes to this fragment, so any edit reaches the
     * inherited text-watcher and checked-change handling.
     */
    private void setFieldChangedListeners() {
        edtAddField.addTextChangedListener(this);
        edtAddPosition.addTextChangedListener(this);
        edtAddNote.addTextChangedListener(this);
        checkMedal.setOnCheckedChangeListener(this);
        checkOfficials.setOnCheckedChangeListener(this);
        checkEntryFrmSubmitted.setOnCheckedChangeListener(this);
        checkDiploma.setOnCheckedChangeListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListeners() {
        // Lets the notes field handle its own touch scrolling; see onTouch.
        edtAddNote.setOnTouchListener(this);
        // The visible container forwards taps to the spinner, so the whole row opens the
        // drop-down.
        rlSpnrEventType.setOnClickListener(v -> spnrEventType.performClick());
        // TimerTask is only used here as a Runnable; post runs it on the UI thread after the
        // messages already queued, so the selection listener is attached once the view has been
        // processed.
        spnrEventType.post(new TimerTask() {
            @Override
            public void run() {
                spnrEventType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // The first callback, fired by the spinner's own initial selection, skips
                        // this block and only sets isSelected at the end; each later callback is
                        // treated as a user choice.
                        if(isSelected){
                            txtSpinnerEventtype.setText(evntDrpDwnResponseModel.getLstEventDropdown().get(position).getValue());
                            // Example: with "Not Selected" at position 0, choosing it shows the
                            // error and disables saving, while choosing any other entry hides the
                            // error and re-enables it; the red and white text colours mirror that
                            // state.
                            if (evntDrpDwnResponseModel.getLstEventDropdown().get(position).getValue().equals("Not Selected")) {
                                txtError.setVisibility(View.VISIBLE);
                                txtError.setText("Select event type.");
                                actionButton.setClickable(false);
                                addButton.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                txtError.setVisibility(View.GONE);
                                actionButton.setClickable(true);
                                addButton.setTextColor(getResources().getColor(R.color.red));

                            }
                            // For a real event the save request's event ID is taken from the
                            // entry's key, and the field-lookup request is sent with the contact
                            // ID from the list response, not from preferences.
                            if (!(evntDrpDwnResponseModel.getLstEventDropdown().get(position).getValue().contains("Not Selected"))) {
                                // Sets the inherited isNewlyEdited flag whenever a real event is
                                // picked, even if no text field has changed yet.
                                isNewlyEdited = true;
                                insertUpdateEventRequestModel.setEventId(evntDrpDwnResponseModel.getLstEventDropdown().get(position).getKey());
                                Log.e("Spnr Event type", evntDrpDwnResponseModel.getLstEventDropdown().get(position).getKey() + "");
                                eventSelectedRequestModel.setContactID(evntDrpDwnResponseModel.getContactID());
                                eventSelectedRequestModel.setEventID(evntDrpDwnResponseModel.getLstEventDropdown().get(position).getKey());

                                Log.e("event Selected req", new Gson().toJson(eventSelectedRequestModel).toString());
                                Tools.showProgress(getActivity());
                                services.getFieldByEventSelected(eventSelectedRequestModel)
                                        .enqueue(new Callback<GetFieldByEventSelected>() {

                                            @Override
                                            public void onResponse(Call<GetFieldByEventSelected> call,
                                                                   Response<GetFieldByEventSelected> response) {
                                                Tools.hideProgress();
                                                if (getActivity() != null) {
                                                    if (response.body() != null && response.body().getStatus()) {
                                                        // The field size from the server replaces whatever
                                                        // the user had typed in the field box; the + ""
                                                        // turns the returned value into text.
                                                        edtAddField.setText(response.body().getSizeOfField() + "");
                                                    } else if (response.body() != null && response.body().getErrorMessage() != null) {
                                                        Tools.showCustomDialog(getActivity(),
                                                                response.body().getErrorMessage().toString(), false);
                                                    } else {
                                                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<GetFieldByEventSelected> call, Throwable t) {
                                                Tools.hideProgress();
                                                if (getActivity() != null) {
                                                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                                                }

                                            }


                                        });

                            } else {
                                // For the placeholder entry no lookup is sent; only the lookup
                                // request's event ID is updated, and the save request keeps its
                                // previous event ID.
                                eventSelectedRequestModel.setEventID(evntDrpDwnResponseModel.getLstEventDropdown().get(position).getKey());
                            }
                        }

                        // Runs for every callback, including the skipped first one; once true it
                        // is never reset here.
                        isSelected=true;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });


    }


    @Override
    protected void onSaveButtonClick() {
        insertUpdateEventRequestModel.setEntryFormSubmitted(checkEntryFrmSubmitted.isChecked());
        insertUpdateEventRequestModel.setDiploma(checkDiploma.isChecked());
        insertUpdateEventRequestModel.setMedal(checkMedal.isChecked());
        insertUpdateEventRequestModel.setOfficial(checkOfficials.isChecked());
        insertUpdateEventRequestModel.setNotes(edtAddNote.getText().toString());
        insertUpdateEventRequestModel.setSizeOfField(edtAddField.getText().toString());
        // Contact ID and team ID are set the same way as in initializeViews, and the contact ID
        // also matches setupEditUi; the user ID key is read exactly as written, including its
        // trailing space.
        insertUpdateEventRequestModel.setTeamId(0);
        insertUpdateEventRequestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        insertUpdateEventRequestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));

        // The entry ID tells the two modes apart in the request: the existing entry's ID when
        // editing, 0 when adding.
        if (event != null) {
            insertUpdateEventRequestModel.setEventEntryID(event.getEventEntryID());
        } else {
            insertUpdateEventRequestModel.setEventEntryID(0);
        }
        Tools.showProgress(getActivity());
        // Position and field size are sent as the raw text of their fields, so an empty field is
        // sent as an empty string.
        insertUpdateEventRequestModel.setPositionInField(edtAddPosition.getText().toString());
        Log.e("Request insertEvent", new Gson().toJson(insertUpdateEventRequestModel));
        services.insertUpdateEventAccrDetails(insertUpdateEventRequestModel)
                .enqueue(new Callback<InsertUpdateEventAccrDetails>() {

                    @Override
                    public void onResponse(Call<InsertUpdateEventAccrDetails> call,
                                           Response<InsertUpdateEventAccrDetails> response) {
                        Tools.hideProgress();
                        Log.e("InsertUpdateResponse", new Gson().toJson(response.body()));

                        if (getActivity() != null) {
                            // On success a dialog matching the mode is shown, then the activity's
                            // back handling leaves this screen.
                            if (response.body() != null && response.body().getStatus()) {
                                if (event != null) {
                                    Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                                } else {
                                    Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_added), false);
                                }
                                if (getActivity() != null) {
                                    ((BaseActivity) getActivity()).callBackPressed();

                                }
                            } else if (response.body() != null && response.body().getErrorMessage() != null) {
                                Tools.showCustomDialog(getActivity(), response.body()
                                        .getErrorMessage().toString(), false);
                            } else {
                                Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<InsertUpdateEventAccrDetails> call, Throwable t) {
                        Log.e("insert Event Error", t.getMessage() + "");
                        Tools.hideProgress();
                        if (getActivity() != null) {
                            Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                        }
                    }


                });

    }

    @Override
    protected String getHeaderIcon() {
        return getResources().getString(R.string.event_icon);
    }

    @Override
    protected String getHeaderName() {
        // Chooses the edit title whenever an arguments bundle exists, whether or not it holds an
        // event, whereas the mode itself depends on event being non-null.
        if (getArguments() != null) {
            return getActivity().getResources().getString(
                    R.string.edit_event);
        } else {
            return getActivity().getResources().getString(
                    R.string.add_new_event);
        }

    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }


    /**
     * Loads one stored entry by its entry ID and the contact ID from preferences, fills the form
     * from it, and only then attaches the change listeners so the loaded values don't reach the
     * inherited watcher and checked-change handling.
     */
    public void setupEditUi(Integer eventEntryId) {
        getEventEditRequestModel = new GetEventAccrEditDetailsRequestModel();
        getEventEditRequestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        getEventEditRequestModel.setEventEntryID(eventEntryId);
        Tools.showProgress(getActivity());
        Log.e("Request", new Gson().toJson(getEventEditRequestModel));
        services.getEventAccrEditDetails(getEventEditRequestModel).enqueue(new Callback<GetEventAccrEditDetails>() {

            @Override
            public void onResponse(Call<GetEventAccrEditDetails> call,
                                   Response<GetEventAccrEditDetails> response) {
                Tools.hideProgress();
                Log.e("Response", new Gson().toJson(response.body()));
                if (getActivity() != null) {
                    if (response.body() != null && response.body().getStatus()) {

                        // setChecked fires no callback here because the listeners are not attached
                        // yet, so each box is recoloured directly below with the same
                        // dark-checked, light-unchecked rule as onCheckedChanged.
                        checkDiploma.setChecked(response.body().getDiploma());
                        checkEntryFrmSubmitted.setChecked(response.body().getEntryFormSubmitted());
                        checkMedal.setChecked(response.body().getMedal());
                        checkOfficials.setChecked(response.body().getOfficial());
                        if(checkDiploma.isChecked()){
                            checkDiploma.setTextColor(getResources().getColor(R.color.color_dark_gray));
                        }else{
                            checkDiploma.setTextColor(getResources().getColor(R.color.color_light_gray));
                        }
                        if(checkEntryFrmSubmitted.isChecked()){
                            checkEntryFrmSubmitted.setTextColor(getResources().getColor(R.color.color_dark_gray));
                        }else {
                            checkEntryFrmSubmitted.setTextColor(getResources().getColor(R.color.color_light_gray));
                        }
                        if(checkMedal.isChecked()){
                            checkMedal.setTextColor(getResources().getColor(R.color.color_dark_gray));
                        }else {
                            checkMedal.setTextColor(getResources().getColor(R.color.color_light_gray));
                        }
                        if(checkOfficials.isChecked()){
                            checkOfficials.setTextColor(getResources().getColor(R.color.color_dark_gray));
                        }else {
                            checkOfficials.setTextColor(getResources().getColor(R.color.color_light_gray));
                        }
                        // Position in field is turned into text with toString, while notes and
                        // field size are set directly.
                        edtAddPosition.setText(response.body().getPositionInField().toString());
                        edtAddNote.setText(response.body().getNotes());
                        edtAddField.setText(response.body().getSizeOfField());

                        // Attaching listeners is left to this success branch; after an error or
                        // failure the edit form stays without change listeners.
                        setFieldChangedListeners();
                    } else if (response.body() != null && response.body().getErrorMessage() != null) {
                        Tools.showCustomDialog(getActivity(), response.body()
                                .getErrorMessage().toString(), false);
                    } else {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            }


            @Override
            public void onFailure(Call<GetEventAccrEditDetails> call, Throwable t) {

                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }

            }


        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Stops every ancestor from intercepting this gesture, so a scrolling parent doesn't take
        // the swipe away from the multi-line notes field.
        v.getParent().requestDisallowInterceptTouchEvent(true);

        // Returning false leaves the event unconsumed, so the EditText still handles focus, cursor
        // and its own scrolling.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The inherited handling runs first; then all four boxes are recoloured rather than only
        // the one that changed, so each box's colour always follows its own checked state.
        super.onCheckedChanged(buttonView, isChecked);
        if(checkDiploma.isChecked()){
            checkDiploma.setTextColor(getResources().getColor(R.color.color_dark_gray));
        }else{
            checkDiploma.setTextColor(getResources().getColor(R.color.color_light_gray));
        }
        if(checkEntryFrmSubmitted.isChecked()){
            checkEntryFrmSubmitted.setTextColor(getResources().getColor(R.color.color_dark_gray));
        }else {
            checkEntryFrmSubmitted.setTextColor(getResources().getColor(R.color.color_light_gray));
        }
        if(checkMedal.isChecked()){
            checkMedal.setTextColor(getResources().getColor(R.color.color_dark_gray));
        }else {
            checkMedal.setTextColor(getResources().getColor(R.color.color_light_gray));
        }
        if(checkOfficials.isChecked()){
            checkOfficials.setTextColor(getResources().getColor(R.color.color_dark_gray));
        }else {
            checkOfficials.setTextColor(getResources().getColor(R.color.color_light_gray));
        }
    }
}
