/*
 * Builds a game-details form at run time from a field list the server returns, then reads the
 * user's answers back out of the generated views and posts them for saving. initializeViews
 * requests the list, and on success setUi turns each entry into a text, number, date, spinner or
 * radio row chosen by its control type id. Each input view is tagged with the entry's field id so
 * that the getters can find it again in parentView. Required spinners and text fields that hold a
 * value are tracked in requiredFields, and validate compares that list with requiredFieldsCount to
 * switch the action button. The edit listeners set the isNewlyEdited flag whenever a row differs
 * from what was loaded.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.domainmodels.requestmodel.GetGamesAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetGamesAccDetails.GetGamersAccrDetailsResponse;
import obriza.amo.olympics.domainmodels.responsemodel.GetGamesAccDetails.InsertUpdateGameResponse;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.DropdownDatum;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.LstPersonalDetail;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.StrRadioItem;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The overrides below supply BaseFragment with the layout, the header text, icon and colour, and
 * the init and save steps.
 */
public class GamesFragment extends BaseFragment {

    /**
     * Created from the activity in initializeViews, and every row builder inflates with it, so
     * rows can only be built after that call.
     */
    private LayoutInflater inflater;
    /**
     * Holds the visible rows and is also the lookup root: each getter finds its input here by the
     * field-id tag, so a field that was never added reads as missing (empty text, or spinner 0).
     */
    private LinearLayout parentView;
    /**
     * Dropdown options per control: spinners store them under the field id, which getSpinnerValue
     * relies on, while two-button radio groups store them under the label text.
     */
    private HashMap<String, List<DropdownDatum>> dropDownValues;
    /**
     * StrRadioItem lists, stored under the label text by both radio builders.
     */
    private HashMap<String, List<StrRadioItem>> radioButtonItem;
    private Button saveButton;
    private RippleView actionButton;
    /**
     * Field list from the last successful load; it stays null until then, and in that case save
     * sends only the fixed keys.
     */
    private List<LstPersonalDetail> lstGames;
    /**
     * Number of required fields that must hold a value before the action button becomes clickable;
     * it is computed once, at the end of setUi.
     */
    private int requiredFieldsCount = 0;
    /**
     * Field ids of required spinners and text fields that currently hold a value; listeners add
     * and remove ids without duplicates, and validate compares the size with requiredFieldsCount.
     */
    private ArrayList<String> requiredFields = new ArrayList<>();
    @Override
    protected void onSaveButtonClick() {
        // Request body: fixed site and tenant keys and ids from preferences, followed by one entry
        // per field id; a later entry with the same key replaces an earlier one.
        HashMap<String, Object> dataField = new HashMap<>();
        dataField.put("LId", 1);
        dataField.put("SiteId", 1);
        dataField.put("GamesId", PreferenceManager.getInstance().getStringValue("selectedGameId"));
        dataField.put("TenantId", "AMO");
        dataField.put("UserID", PreferenceManager.getInstance().getIntValue("User Id "));
        dataField.put("ContactID", PreferenceManager.getInstance().getIntValue("contact_id"));
        if(lstGames != null) {
            for (LstPersonalDetail lstPersonalDetail : lstGames) {
                // Visible fields are read from their views; hidden ones were never added to
                // parentView, so the values loaded from the server are sent back unchanged.
                if (lstPersonalDetail.getVisibility()) {
                    dataField.put(lstPersonalDetail.getFieldIdName(), getValue(lstPersonalDetail.getFieldIdName(), lstPersonalDetail.getControlTypeId()));
                }
                else {
                    dataField.put(lstPersonalDetail.getFieldIdName(), getDefaultValues(lstPersonalDetail, lstPersonalDetail.getControlTypeId()));
                }
            }
        }
        // The progress shown here is hidden in both callbacks, so it closes whether the call
        // answers or fails.
        Tools.showProgress(getActivity());
        ApiService.getInstance().call().insertUpdateGameResponse(dataField)
                .enqueue(new Callback<InsertUpdateGameResponse>() {
                             @Override
                             public void onResponse(Call<InsertUpdateGameResponse> call, Response<InsertUpdateGameResponse> response) {
                                 Tools.hideProgress();
                                 // Status true shows the success dialog and steps back, and status
                                 // false shows the server's message; a null body, which Retrofit
                                 // gives for an unsuccessful HTTP status, shows the generic error.
                                 if(response.body() != null) {
                                     if (response.body().getStatus()) {
                                         // The activity checks keep dialogs from being shown after
                                         // the fragment has been detached, when getActivity
                                         // returns null.
                                         if (getActivity() != null) {
                                             Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                                             ((BaseActivity) getActivity()).callBackPressed();
                                         }
                                     } else if (getActivity() != null) {
                                         Tools.showCustomDialog(getActivity(), response.body().getErrorMessage().toString(), false);
                                     }
                                 }
                                 else if (getActivity() != null)
                                 {
                                     Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                                 }
                             }

                             @Override
                             public void onFailure(Call<InsertUpdateGameResponse> call, Throwable t) {
                                 // Covers network or conversion failures with the same generic
                                 // message as a missing body.
                                 Tools.hideProgress();
                                 if (getActivity() != null) {
                                     Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                                 }
                             }
                         }
                );
    }

    /**
     * Used for type 7 groups, which addRadioGroup tags only with StrRadioItem keys, so the cast to
     * String holds; the checked button is found through the group's checked id.
     */
    private String getStrRadioValue(String fieldIdName) {
        RadioGroup radioGroup = parentView.findViewWithTag(fieldIdName);
        RadioButton rb = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        return (String) rb.getTag();
    }

    private Object getRadioValue(String fieldIdName) {
        RadioGroup radioGroup = parentView.findViewWithTag(fieldIdName);
        RadioButton rb = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        // The tags here are DropdownDatum keys (Integers) or StrRadioItem keys (Strings).
        return rb.getTag();
    }

    /**
     * Returns an empty string when no view with this tag is in parentView.
     */
    private String getEditTextValue(String fieldIdName) {
        EditText editText = parentView.findViewWithTag(fieldIdName);
        if (editText != null)
            return editText.getText().toString();

        return "";
    }

    /**
     * Maps the shown option text back to its key by matching the selected row's text, ignoring
     * case, against this field's DropdownDatum values; the first match wins. Example: with options
     * 3 "Yes" and 4 "No" and "No" shown, it returns 4. A missing spinner or a text with no match
     * gives 0.
     */
    private int getSpinnerValue(String fieldIdName) {
        Spinner spinner = parentView.findViewWithTag(fieldIdName);
        if (spinner == null) {
            return 0;
        }
        String data = ((TextView) spinner.getSelectedView()).getText().toString();
        for (DropdownDatum dropdownDatum: dropDownValues.get(fieldIdName)) {
            if(dropdownDatum.getValue().equalsIgnoreCase(data)){
                Log.e("spinner value","Spinner value "+dropdownDatum.getKey()+ "  "+ dropdownDatum.getValue());
                return dropdownDatum.getKey();
            }
        }
        return 0;
    }

    /**
     * Dispatches on the control type id to match setUi: 0, 3 and 5 give the EditText string, 1 the
     * spinner key, 2 the radio tag and 7 the string key. Types 4 and 6 and any other id give null,
     * and the null is still put into the request map.
     */
    private Object getValue(String fieldIdName, Integer controlTypeId) {
        switch (controlTypeId) {
            case 7:
                return getStrRadioValue(fieldIdName);
            case 0:
            case 3:
                return getEditTextValue(fieldIdName);
            case 1:
                return getSpinnerValue(fieldIdName);
            case 2:
                return getRadioValue(fieldIdName);
            case 5:
                return getEditTextValue(fieldIdName);
        }
        return null;
    }
    /**
     * Same dispatch for hidden fields, returning what was loaded: handedSelected for 7,
     * selectedItemValue for 1 and 2, and textData for the text-like types. A hidden date field
     * therefore sends textData as loaded, without the reformatting done for display.
     */
    private Object getDefaultValues(LstPersonalDetail lstPersonalDetail, Integer controlTypeId) {

        switch (controlTypeId) {

            case 7:
                return getStrRadioDefaultValue(lstPersonalDetail);
            case 0:
            case 3:
                return getEditTextDefaultValue(lstPersonalDetail);
            case 1:
                return getSpinnerDefaultValue(lstPersonalDetail);
            case 2:
                return getRadioDefaultValue(lstPersonalDetail);
            case 5:
                return getEditTextDefaultValue(lstPersonalDetail);
        }
        return null;
    }

    private Object getStrRadioDefaultValue(LstPersonalDetail lstContactPersonalDetail) {
        return  lstContactPersonalDetail.getHandedSelected();
    }

    private Object getRadioDefaultValue(LstPersonalDetail lstContactPersonalDetail) {
        return  lstContactPersonalDetail.getSelectedItemValue();
    }

    private Object getSpinnerDefaultValue(LstPersonalDetail lstContactPersonalDetail) {
        return lstContactPersonalDetail.getSelectedItemValue();
    }

    private Object getEditTextDefaultValue(LstPersonalDetail lstContactPersonalDetail) {
        return  lstContactPersonalDetail.getTextData();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_game;
    }

    @Override
    protected String getHeaderName() {
        return "Games";
    }

    @Override
    protected void initializeViews() {
        // The caller must pass arguments, and the isMyTeamMember flag is forwarded as-is in the
        // request.
        boolean isMyTeamMember = getArguments().getBoolean("isMyTeamMember");
        GetGamesAccrDetails getGamesAccrDetails = new GetGamesAccrDetails();
        getGamesAccrDetails.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        getGamesAccrDetails.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        getGamesAccrDetails.setMyTeamMemberForPersonalInfo(isMyTeamMember);
        inflater = LayoutInflater.from(getActivity());
        parentView = findViewById(R.id.parentView);
        dropDownValues = new HashMap<>();
        radioButtonItem = new HashMap<>();
        // Both buttons start unclickable; validate makes actionButton clickable once setUi has
        // counted the required fields.
        saveButton = (Button)findViewById(R.id.addButton);
        saveButton.setClickable(false);
        actionButton = findViewById(R.id.actionButton);
        actionButton.setClickable(false);
        Log.e("Game request",new Gson().toJson(getGamesAccrDetails));
        IWebServices webServices = ApiService.getInstance().call();
        Tools.showProgress(getActivity());
        webServices.getGamesAccrDetailsCall(getGamesAccrDetails).enqueue(new Callback<GetGamersAccrDetailsResponse>() {
           @Override
           public void onResponse(Call<GetGamersAccrDetailsResponse> call, Response<GetGamersAccrDetailsResponse> response) {
                Tools.hideProgress();
                // Nothing is shown once the user has left the screen.
                if(getActivity() != null && response.body() != null) {
                    if (response.body().getStatus()) {
                        // The list is kept for onSaveButtonClick, and rows are built only after
                        // this successful status.
                        lstGames = response.body().getLstGames();
                        Log.e("Game response",new Gson().toJson(response.body()));
                        setUi(lstGames);
                    }
                    else
                        {
                        // Shows the failure text reported by the server; no rows are built and
                        // lstGames keeps its earlier value.
                        Tools.showCustomDialog(getActivity(),response.body().getErrorMessage().toString(), false);
                        }
                    }
                else if (getActivity() != null)
                    {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
               }
           @Override
           public void onFailure(Call<GetGamersAccrDetailsResponse> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });

    }

    /**
     * Works in two passes, building first and counting second, because the count looks for views
     * added to parentView and ids put into requiredFields during the build.
     */
    private void setUi(List<LstPersonalDetail> lstGames) {

        for (LstPersonalDetail lstPersonalDetail : lstGames) {
            // Stays null for types 4 and 6, whose builders return null, and for unknown ids, so
            // those entries add no row.
            View childView = null;
            switch (lstPersonalDetail.getControlTypeId()) {
                case 0:
                    childView = addEditTextView(lstPersonalDetail);
                    break;
                case 1:
                    // Each spinner reports its selections here; isNewlyEdited is true only while
                    // the shown text differs from the text at load, so choosing the original
                    // option again clears it.
                    childView = addSpinnerView(lstPersonalDetail, spinnerSelectedItem -> {
                        if (spinnerSelectedItem.oldData.equals(spinnerSelectedItem.newData)) {
                            isNewlyEdited = false;
                        } else {
                            isNewlyEdited = true;
                        }
                    });
                    break;
                case 2:
                    childView = addRadioGroupWith2Button(lstPersonalDetail);

                    break;
                case 3:
                    childView = addDateTextView(lstPersonalDetail);
                    break;
                case 4:
                    childView = addCheckBox(lstPersonalDetail);
                    break;
                case 5:
                    childView = addNumberEditText(lstPersonalDetail);
                    break;
                case 6:
                    childView = addLableText(lstPersonalDetail);
                    break;
                case 7:
                    childView = addRadioGroup(lstPersonalDetail);
                    break;
            }
            // Hidden rows are still built, so their dropdown values and prefilled required ids are
            // recorded, but only visible rows enter the layout.
            if (childView != null && lstPersonalDetail.getVisibility()) {
                parentView.addView(childView);
            }
        }
        for (LstPersonalDetail lstPersonalDetail : lstGames) {
            // Radio types 2 and 7 are left out of the count because their groups always have a
            // checked button (check(loc)) and never add to requiredFields. Only required spinners
            // and text fields must be filled before saving, and only those on screen or already
            // filled: a hidden one, or a checkbox or label (no view), could never be registered.
            if (lstPersonalDetail.getIsRequired() && lstPersonalDetail.getControlTypeId() != 2 && lstPersonalDetail.getControlTypeId() != 7
                    && (parentView.findViewWithTag(lstPersonalDetail.getFieldIdName()) != null || requiredFields.contains(lstPersonalDetail.getFieldIdName()))) {
                // Example: two visible required text fields, one of them prefilled, give a count
                // of 2 against a list of 1, so the action button stays off until the other field
                // is typed in.
                requiredFieldsCount++;
            }
        }
        // Sets the first button state; spinners then adjust it as they report their selections.
        validate();
    }


    /**
     * Type 4 yields no row, so checkbox fields are neither shown nor counted.
     */
    private View addCheckBox(LstPersonalDetail lstPersonalDetail) {
        return null;
    }

    /**
     * Builds a type 2 group holding buttons from the StrRadioItem list first and then from the
     * DropdownDatum list, all in one RadioGroup tagged with the field id.
     */
    private View addRadioGroupWith2Button(final LstPersonalDetail lstContactPersonalDetail) {
        View rowsView = inflater.inflate(R.layout.row_radio_group, null, false);
        rowsView.setId(lstContactPersonalDetail.getLinkOrder());
        if (lstContactPersonalDetail.getIsRequired()) {
            ((TextView) rowsView.findViewById(R.id.headerText)).setText(lstContactPersonalDetail.getLblText() + " (Compulsory)");
        } else {
            ((TextView) rowsView.findViewById(R.id.headerText)).setText(lstContactPersonalDetail.getLblText());
        }
        RadioGroup radioGroup = rowsView.findViewById(R.id.radioGroup);
        // Button ids are position * 10, shared across both item lists
        int itemPosition = 0, loc = 0;
        // This group's loaded choice, from either list (null and -1 when none matched); each
        // group keeps its own.
        String twoRadBtnOldValue = null;
        int twoRadBtnOldId = -1;
        radioGroup.setTag(lstContactPersonalDetail.getFieldIdName());

        if (lstContactPersonalDetail.getStrRadioItem() != null) {
            for (StrRadioItem item : lstContactPersonalDetail.getStrRadioItem()) {
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.row_radio_button, null, false);
                radioButton.setText(item.getStrVal());
                radioButton.setId(itemPosition * 10);
                radioButton.setTag(item.getStrKey());
                // Matching ignores case, and when several items match, the last one sets loc.
                // Example: keys "L" and "R" with handedSelected "r" check the button with id 10.
                if (item.getStrKey().equalsIgnoreCase(lstContactPersonalDetail.getHandedSelected())) {
                    twoRadBtnOldValue = item.getStrKey();
                    loc = itemPosition * 10;
                    radioButton.setSelected(true);
                } else {
                    radioButton.setSelected(false);
                }
                itemPosition++;
                radioGroup.addView(radioButton);
                // Runs on every iteration with the same list, so the map ends up with one entry
                // per label.
                radioButtonItem.put(lstContactPersonalDetail.getLblText(), lstContactPersonalDetail.getStrRadioItem());
            }
        }


        if (lstContactPersonalDetail.getDropdownData() != null) {
            for (DropdownDatum datum : lstContactPersonalDetail.getDropdownData()) {
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.row_radio_button, null, false);
                radioButton.setText(datum.getValue());
                // Dropdown buttons are added after the string buttons, so a dropdown match
                // overrides a string match in loc. Example: two string items followed by keys 7
                // and 8, with 8 selected, give loc 30.
                if (datum.getKey().intValue() == lstContactPersonalDetail.getSelectedItemValue().intValue()) {
                    twoRadBtnOldId = datum.getKey();
                    loc = itemPosition * 10;
                }
                radioButton.setId(itemPosition * 10);
                radioButton.setTag(datum.getKey());
                radioGroup.addView(radioButton);
                itemPosition++;
            }
            dropDownValues.put(lstContactPersonalDetail.getLblText(), lstContactPersonalDetail.getDropdownData());
        }
        // loc stays 0 when nothing matched, so the first button is checked; check runs before the
        // listener is set, so loading does not mark the form as edited.
        radioGroup.check(loc);
        // Copied into effectively final locals because the loop reassigns the originals, and a
        // Java lambda may only capture effectively final locals.
        String oldValue = twoRadBtnOldValue;
        int oldId = twoRadBtnOldId;
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (lstContactPersonalDetail.getStrRadioItem() != null)
            {
                if (oldValue != null) {
                    if (oldValue.equals(group.findViewById(group.getCheckedRadioButtonId()).getTag())) {
                        isNewlyEdited = false;
                    } else {
                        isNewlyEdited = true;
                    }
                }
            }
            // Both checks can run, and this dropdown check runs last and decides; when neither
            // list had a loaded value, the flag is left unchanged.
            if (oldId != -1) {
                // Dropdown-backed buttons carry Integer keys as tags; a String-tagged button is
                // never the loaded one.
                if (Integer.valueOf(oldId).equals(group.findViewById(group.getCheckedRadioButtonId()).getTag())) {
                    isNewlyEdited = false;
                } else {
                    isNewlyEdited = true;
                }
            }
        });
        return rowsView;
    }
    /**
     * Builds a type 7 group from the StrRadioItem list alone, with buttons created in code and ids
     * of position times 10, as in the two-button builder.
     */
    private View addRadioGroup(final LstPersonalDetail lstContactPersonalDetail) {
        View rowsView = inflater.inflate(R.layout.row_radio_group, null, false);
        rowsView.setId(lstContactPersonalDetail.getLinkOrder());
        if (lstContactPersonalDetail.getIsRequired()) {
            ((TextView) rowsView.findViewById(R.id.headerText)).setText(lstContactPersonalDetail.getLblText() + " (Compulsory)");
        } else {
            ((TextView) rowsView.findViewById(R.id.headerText)).setText(lstContactPersonalDetail.getLblText());
        }
        RadioGroup radioGroup = rowsView.findViewById(R.id.radioGroup);
        int itemPosition = 0, loc = 0;
        // This group's loaded choice (null when none matched); each group keeps its own.
        String radioBtnOldValue = null;
        radioGroup.setTag(lstContactPersonalDetail.getFieldIdName());
        // getStrRadioItem must be non-null here, because this loop iterates it without the null
        // check the two-button builder has.
        for (StrRadioItem item : lstContactPersonalDetail.getStrRadioItem()) {
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setText(item.getStrVal());
                radioButton.setPadding(0, 0, 50, 0);
                if (item.getStrKey().equalsIgnoreCase(lstContactPersonalDetail.getHandedSelected())) {
                    radioBtnOldValue = item.getStrKey();
                    radioButton.setSelected(true);
                    loc = itemPosition * 10;
                    Log.e("Selection", " selection item " + lstContactPersonalDetail.getHandedSelected());
                } else {
                    radioButton.setSelected(false);
                }
                radioButton.setId(itemPosition * 10);
                radioButton.setTag(item.getStrKey());
                itemPosition++;
                radioGroup.addView(radioButton);
            }
        radioButtonItem.put(lstContactPersonalDetail.getLblText(), lstContactPersonalDetail.getStrRadioItem());
        // With no match, loc 0 checks the first button; this runs before the listener exists, so
        // it does not count as an edit.
        radioGroup.check(loc);
        String oldValue = radioBtnOldValue;
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Clears the flag when the originally loaded key is chosen again, and leaves it alone
            // when nothing was loaded.
            if (oldValue != null)
                isNewlyEdited = !oldValue.equals(group
                        .findViewById(group.getCheckedRadioButtonId()).getTag());
        });
        return rowsView;
    }

    /**
     * Same row as plain text, but with the number input type.
     */
    private View addNumberEditText(LstPersonalDetail lstPersonalDetail) {
        return addEditTextView(lstPersonalDetail, EditInputType.Number);
    }

    private View addLableText(LstPersonalDetail lstContactPersonalDetail) {
        return null;
    }

    /**
     * Same row as plain text, but with a date picker in place of typing.
     */
    private View addDateTextView(LstPersonalDetail lstPersonalDetail) {
       return addEditTextView(lstPersonalDetail, EditInputType.DateInputType);
    }

    /**
     * Lets setUi decide how a spinner selection affects isNewlyEdited, while the spinner row
     * itself handles the required-field bookkeeping.
     */
    interface SpinnerSelectionListener {
        void onSpinnerSelected(SpinnerSelectedItem spinnerSelectedItem);
    }

    /**
     * One instance per spinner holds the text shown at load and the current text, and it is shared
     * by the item listener and the setUi callback.
     */
    class SpinnerSelectedItem {
        String oldData;
        String newData;
    }


    /**
     * Builds a type 1 row whose spinner shows the dropdown values in server order and is tagged
     * with the field id.
     */
    private View addSpinnerView(final LstPersonalDetail lstPersonalDetail, SpinnerSelectionListener spinnerSelectionListener) {
        View rowsView = inflater.inflate(R.layout.row_spinner, null, false);
        rowsView.setId(lstPersonalDetail.getLinkOrder());
        List<DropdownDatum> datumList = lstPersonalDetail.getDropdownData();
        List<String> list = new ArrayList<>();
        RelativeLayout rl_spinner = rowsView.findViewById(R.id.rl_spinner);
        final TextView txtSpinner = rowsView.findViewById(R.id.txt_selected_spinner_item);
        final AppCompatTextView txtError = rowsView.findViewById(R.id.txt_error);
        if (lstPersonalDetail.getIsRequired()) {

            ((TextView) rowsView.findViewById(R.id.header)).setText(lstPersonalDetail.getLblText() + " (Compulsory)");
        } else {
            ((TextView) rowsView.findViewById(R.id.header)).setText(lstPersonalDetail.getLblText());
        }
        // position ends at the index of the first key equal to selectedItemValue. Example: keys 0,
        // 5 and 9 with 9 selected step past 0 and 5, so position is 2. With no match it reaches
        // the list size and isPositionSet stays true.
        int position = 0;
        boolean isPositionSet = true;
        for (DropdownDatum dropdownData : datumList) {
            list.add(dropdownData.getValue());
            if (isPositionSet) {
                if (dropdownData.getKey().intValue() == lstPersonalDetail.getSelectedItemValue().intValue()) {
                    isPositionSet = false;
                    continue;
                }
                position++;
            }
        }
        dropDownValues.put(lstPersonalDetail.getFieldIdName(), lstPersonalDetail.getDropdownData());
        Spinner spinner = rowsView.findViewById(R.id.spinner);
        spinner.setTag(lstPersonalDetail.getFieldIdName());
        // Tapping anywhere on the row opens the spinner's dropdown.
        rl_spinner.setOnClickListener(view -> spinner.performClick());
        Log.e(" tag ", " tag " + lstPersonalDetail.getLblText() + parentView.getTag());
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(arrayAdapter);
        // When no key matched, the selection is not applied, so the adapter's default first item
        // stays selected.
        if (!isPositionSet) {
            spinner.setSelection(position);
        }
        SpinnerSelectedItem spinnerSelectedItem = new SpinnerSelectedItem();
        // Both values start as the shown text, so when the spinner reports its initial selection
        // the texts compare equal and isNewlyEdited stays false.
        spinnerSelectedItem.oldData = spinner.getSelectedItem().toString();
        spinnerSelectedItem.newData = spinner.getSelectedItem().toString();

        txtSpinner.setText(spinnerSelectedItem.oldData);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    spinnerSelectedItem.newData = spinner.getSelectedItem().toString();
                txtSpinner.setText(spinnerSelectedItem.newData);

                // Only required spinners take part in requiredFields, and an option whose text is
                // exactly "Not Selected" counts as empty; index i addresses the dropdown data
                // directly because the adapter list was built from it in the same order.
                if (lstPersonalDetail.getIsRequired()) {
                    if (lstPersonalDetail.getDropdownData().get(i).getValue().equals("Not Selected")) {
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText("Select "+lstPersonalDetail.getLblText()+".");
                        if (requiredFields.contains(lstPersonalDetail.getFieldIdName()))
                            requiredFields.remove(lstPersonalDetail.getFieldIdName());
                    }
                    else{
                        txtError.setVisibility(View.GONE);
                        if (!requiredFields.contains(lstPersonalDetail.getFieldIdName()))
                            requiredFields.add(lstPersonalDetail.getFieldIdName());
                    }
                    validate();
                }
                spinnerSelectionListener.onSpinnerSelected(spinnerSelectedItem);
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Reports the unchanged pair.
                spinnerSelectionListener.onSpinnerSelected(spinnerSelectedItem);
            }
        });
        return rowsView;
    }


    /**
     * When every counted required field holds a value, actionButton becomes clickable and the save
     * text turns red; otherwise it is unclickable and the text is white. Example: a form with no
     * required fields has 0 against 0 and is enabled at once. saveButton's own clickability is not
     * changed here.
     */
    private void validate() {
        if (requiredFields.size() == requiredFieldsCount) {
            actionButton.setClickable(true);
            saveButton.setTextColor(getResources().getColor(R.color.red));
        } else {
            actionButton.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        }
    }


    private View addEditTextView(final LstPersonalDetail lstPersonalDetail) {
        return addEditTextView(lstPersonalDetail, EditInputType.NormalText);
    }

    /**
     * Shared builder for text, number and date rows; the EditText carries the field-id tag that
     * getEditTextValue searches for.
     */
    private View addEditTextView(final LstPersonalDetail lstPersonalDetail, EditInputType editInputType) {
        View rowsView = inflater.inflate(R.layout.row_edit_text, null, false);
        rowsView.setId(lstPersonalDetail.getLinkOrder());
        final EditText editText = rowsView.findViewById(R.id.editText);
        final TextInputLayout til = (TextInputLayout) rowsView.findViewById(R.id.til);
        TextView text = rowsView.findViewById(R.id.hint);
        if (lstPersonalDetail.getIsRequired()) {
            text.setText(Html.fromHtml(lstPersonalDetail.getLblText()) + " (Compulsory)");
        } else {
            text.setText(Html.fromHtml(lstPersonalDetail.getLblText()));
        }
        editText.setTag(lstPersonalDetail.getFieldIdName());
        switch (editInputType) {
            case NormalText:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case DateInputType:
                // The field is not focusable, so no keyboard opens; setOnClickListener makes the
                // view clickable again, which is how taps reach the picker.
                editText.setInputType(InputType.TYPE_CLASS_DATETIME);
                editText.setFocusable(false);
                editText.setClickable(false);
                editText.setOnClickListener(view -> {
                    Calendar now = Calendar.getInstance();
                    // The picker opens on today's date and writes day/month/year without zero
                    // padding, adding 1 because its month is zero-based. Example: day 5 with month
                    // index 2 gives "5/3/" followed by the year.
                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            (view1, year, monthOfYear, dayOfMonth) ->
                                    editText.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year
                                    ), now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                            now.get(Calendar.DAY_OF_MONTH)
                    );
                    dpd.show(getFragmentManager(), "Datepickerdialog");
                });
                break;
            case Number:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        // A prefilled required field is recorded here, before its watcher exists, so it starts out
        // counted as satisfied.
        String data = lstPersonalDetail.getTextData();
        if (!TextUtils.isEmpty(data)) {
            if (lstPersonalDetail.getIsRequired()) {
                if(!requiredFields.contains(lstPersonalDetail.getFieldIdName()))
                requiredFields.add(lstPersonalDetail.getFieldIdName());
            }
            editText.setText(data);
            if (editInputType == EditInputType.DateInputType) {
                // The loaded text is expected as "dd/MM/yyyy HH:mm:ss " and shown as dd/MM/yyyy;
                // text that cannot be parsed leaves the field empty.
                editText.setText(convertDateFormat(data));
            }
        }
        // Watcher is attached after the initial text has been set
        editText.post(new TimerTask() {
            @Override
            public void run() {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any change, including a picked date, marks the form as edited; unlike
                        // the spinner and radio rows, restoring the original text does not clear
                        // the flag.
                        isNewlyEdited = true;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // For required fields, empty text removes the id and non-empty text adds
                        // it, then validate updates the button.
                        if (lstPersonalDetail.getIsRequired()) {
                            if (TextUtils.isEmpty(editText.getText().toString())) {
                                if (requiredFields.contains(lstPersonalDetail.getFieldIdName()))
                                    requiredFields.remove(lstPersonalDetail.getFieldIdName());
                            }
                            else {
                                if (!requiredFields.contains(lstPersonalDetail.getFieldIdName()))
                                    requiredFields.add(lstPersonalDetail.getFieldIdName());
                            }
                            validate();
                        }

                    }

                });
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the blank error when the user leaves an empty required field and clears it
                // otherwise; date fields never take focus, so they never show it.
                if (!hasFocus && TextUtils.isEmpty(editText.getText().toString()) && lstPersonalDetail.getIsRequired()) {
                    til.setErrorEnabled(true);
                    til.setError(lstPersonalDetail.getLblText() + " can not be blank.");
                }
                else {
                    til.setErrorEnabled(false);
                    til.setError(null);
                }
            }
        });
        return rowsView;
    }

    /**
     * Keeps only the day, month and year of a server timestamp. Parsing reads from the start of
     * the string, and on failure it prints the trace and returns an empty string.
     */
    private String convertDateFormat(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss ");
        SimpleDateFormat after = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = simpleDateFormat.parse(dateString);
            return after.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Selects the input type and the date-picker behaviour applied in addEditTextView.
     */
    private enum EditInputType {
        NormalText(0), DateInputType(1), Number(2);
        int value;

        EditInputType(int value) {
            this.value = value;
        }
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.games_icon);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

}
