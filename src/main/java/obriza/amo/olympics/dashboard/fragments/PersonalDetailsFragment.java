/*
 * Builds an editable form at runtime from a list of field descriptions fetched from the server,
 * then sends every field value back in one update request. initializeViews requests the list; on
 * success setUpUi inflates one row per control type id (text, spinner, radio, date, number),
 * tagging each input with its field id name so that later reads can find it by tag inside
 * parentView. A required field counts as filled once its section id is in requiredFields, and
 * validate makes actionButton clickable only when that list's size equals requiredFieldsCount.
 * saveData reads visible fields from their views and hidden fields from the loaded data, then
 * posts the whole map. Listeners on the inputs set isNewlyEdited whenever a value differs from, or
 * moves away from, what was loaded.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.content.res.ColorStateList;
import android.os.Build;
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
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.DropdownDatum;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.GetPersonalAccrDetailsResponseModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.InsertPersonalDataResponse;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.LstPersonalDetail;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.StrRadioItem;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalDetailsFragment extends BaseFragment
{

    /**
     * Every visible row is added here, and every value lookup searches it by tag, so the view of a
     * hidden field is never found.
     */
    private LinearLayout parentView;
    /**
     * Option lists keyed by field id name for spinners, which getSpinnerValue uses to turn the
     * shown text back into a key; radio rows built from dropdown data store theirs under the label
     * text instead.
     */
    private HashMap<String, List<DropdownDatum>> dropDownValues;
    /**
     * Each built view, or null for types that build none, keyed by label text, "<==>" and control
     * type id; a later field with the same label and type replaces the earlier entry.
     */
    private HashMap<String, View> views;
    /**
     * Radio item lists keyed by label text, filled by both radio row builders.
     */
    private HashMap<String, List<StrRadioItem>> radioButtonItem;

    private Button saveButton;
    private LayoutInflater inflater;
    private RippleView actionButton;
    /**
     * The same list setUpUi receives; saveData walks it in server order to build the request.
     */
    private List<LstPersonalDetail> responsePersonalDetails;
    /**
     * How many required fields must be in requiredFields before validate enables the action
     * button; counted once, after all rows exist.
     */
    private int requiredFieldsCount = 0;
    /**
     * Section ids of required fields that currently hold a value; every add is preceded by a
     * contains check, so an id appears at most once.
     */
    private ArrayList<Integer> requiredFields = new ArrayList<>();

    @Override
    protected String getHeaderName()
    {
        return "Personal";
    }

    @Override
    protected int getContentViewLayout()
    {
        return R.layout.fragment_personal_details;
    }

    @Override
    protected void setListeners()
    {

    }

    @Override
    protected void initializeViews()
    {
        parentView = (LinearLayout) findViewById(R.id.parentView);
        views = new HashMap<>();
        dropDownValues = new HashMap<>();
        radioButtonItem = new HashMap<>();
        inflater = LayoutInflater.from(getActivity());
        saveButton = (Button) findViewById(R.id.addButton);
        // Stays non-clickable here; validate later changes only this button's text color and
        // actionButton's clickability.
        saveButton.setClickable(false);
        // action button
        actionButton = (RippleView) findViewById(R.id.actionButton);
        actionButton.setClickable(false);

        // Bundle.getBoolean returns false when the key is absent, so a missing flag loads the
        // user's own details.
        boolean myTeamMember = getArguments().getBoolean("isMyTeamMember");

        GetPersonalDataCommon commonObj = new GetPersonalDataCommon();
        // The key "User Id " is used exactly as written, trailing space included, and must match
        // the key the value was stored under.
        commonObj.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        commonObj.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        commonObj.setMyTeamMemberForPersonalInfo(myTeamMember);


        IWebServices iWebServices = ApiService.getInstance().call();
        // Both callbacks hide this progress first, so it is dismissed on success, error status and
        // network failure alike.
        Tools.showProgress(getActivity());
        iWebServices.getPersonalDetails(commonObj).enqueue(new Callback<GetPersonalAccrDetailsResponseModel>()
        {
            @Override
            public void onResponse(Call<GetPersonalAccrDetailsResponseModel> call, Response<GetPersonalAccrDetailsResponseModel> response)
            {
                Tools.hideProgress();
                // setUpUi runs only on a successful status. responsePersonalDetails must be set
                // before saveData runs, because it loops over it.
                // Nothing is shown once the user has left the screen.
                if (getActivity() != null && response != null && response.body() != null && response.body().getStatus())
                {
                    responsePersonalDetails = response.body().getLstPersoanlDetails();
                    setUpUi(responsePersonalDetails);
                }
                else if (getActivity() != null)
                {
                    Tools.showCustomDialog(getActivity(), response.body() != null ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<GetPersonalAccrDetailsResponseModel> call, Throwable t)
            {
                Tools.hideProgress();
                if (getActivity() != null)
                {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }

            }
        });

    }

    /**
     * Sends a flat map of context keys plus one entry per loaded field, keyed by its field id
     * name, so the server receives every field, visible or not.
     */
    private void saveData()
    {

        HashMap<String, Object> params = new HashMap<>();

        params.put("LId", 1);
        params.put("SiteId", 1);
        params.put("GamesId", PreferenceManager.getInstance().getStringValue("selectedGameId"));
        params.put("TenantId", "AMO");
        params.put("UserID", PreferenceManager.getInstance().getIntValue("User Id "));
        params.put("ContactID", PreferenceManager.getInstance().getIntValue("contact_id"));

        // Visible fields are read from their views by tag; hidden ones resend their loaded value.
        // For example, a hidden spinner field whose selectedItemValue is 3 sends 3, while a
        // visible one sends the key that matches the text currently shown. Types without a branch
        // in getValue and getDefaultValues, such as 4 and 6, send null.
        for (LstPersonalDetail personalDetail : responsePersonalDetails)
        {
            if (personalDetail.getVisibility())
            {
                params.put(personalDetail.getFieldIdName(), getValue(personalDetail.getFieldIdName(), personalDetail.getControlTypeId()));
            }
            else
                params.put(personalDetail.getFieldIdName(), getDefaultValues(personalDetail, personalDetail.getControlTypeId()));

        }
        Tools.showProgress(getActivity());
        ApiService.getInstance().call().updatePersonalData(params).enqueue(new Callback<InsertPersonalDataResponse>()
        {
            @Override
            public void onResponse(Call<InsertPersonalDataResponse> call, Response<InsertPersonalDataResponse> response)
            {
                Tools.hideProgress();

                // This branch covers a null response, a null body, or a body whose status is
                // false.
                if (response == null || response.body() == null || !response.body().getStatus())
                {
                    if (getActivity() != null)
                    {
                        Tools.showCustomDialog(getActivity(), response.body() != null ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);
                    }
                }
                else if (getActivity() != null)
                {
                    // The host must be a BaseActivity for this cast; the screen closes only after
                    // a successful update.
                    Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                    ((BaseActivity) getActivity()).callBackPressed();
                }
            }

            @Override
            public void onFailure(Call<InsertPersonalDataResponse> call, Throwable t)
            {
                Tools.hideProgress();
                if (getActivity() != null)
                {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });

    }

    /**
     * Picks the loaded value by control type: text, date and number (0, 3, 5) give textData,
     * spinner and two-list radio (1, 2) give selectedItemValue, string radio (7) gives
     * handedSelected, and any other type gives null. The switch unboxes controlTypeId, so it must
     * not be null.
     */
    private Object getDefaultValues(LstPersonalDetail personalDetail, Integer controlTypeId)
    {
        switch (controlTypeId)
        {
            case 0:
                return getEditTextDefaultValue(personalDetail);
            case 1:
                return getSpinnerDefaultValue(personalDetail);
            case 2:
                return getRadioDefaultValue(personalDetail);
            case 3:
                return getEditTextDefaultValue(personalDetail);
            case 7:
                return getStrRadioDefaultValue(personalDetail);
            case 5:
                return getEditTextDefaultValue(personalDetail);
        }
        return null;
    }

    private Object getStrRadioDefaultValue(LstPersonalDetail personalDetail)
    {
        return personalDetail.getHandedSelected();
    }

    private Object getRadioDefaultValue(LstPersonalDetail personalDetail)
    {
        return personalDetail.getSelectedItemValue();
    }

    private Object getSpinnerDefaultValue(LstPersonalDetail personalDetail)
    {
        return personalDetail.getSelectedItemValue();
    }

    private Object getEditTextDefaultValue(LstPersonalDetail personalDetail)
    {
        return personalDetail.getTextData();
    }

    /**
     * Same type mapping as getDefaultValues but read from the views, so the value types differ:
     * String for text, date and number, an int key for spinners, and the checked button's tag for
     * radios.
     */
    private Object getValue(String fieldIdName, Integer controlTypeId)
    {
        switch (controlTypeId)
        {
            case 0:
                return getEditTextValue(fieldIdName);
            case 1:
                return getSpinnerValue(fieldIdName);
            case 2:
                return getRadioValue(fieldIdName);
            case 3:
                return getEditTextValue(fieldIdName);
            case 7:
                return getStrRadioValue(fieldIdName);
            case 5:
                return getEditTextValue(fieldIdName);
        }
        return null;
    }

    @Override
    protected String getHeaderIcon()
    {
        return getString(R.string.tool_bar_personal_info);
    }

    @Override
    protected Integer getHeaderColor()
    {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected void onSaveButtonClick()
    {
        // Nothing is rechecked against requiredFields here; the request is built from whatever the
        // views hold.
        saveData();
    }

    /**
     * Finds the type 7 group by tag and returns the checked button's String tag. A button must be
     * checked, because getCheckedRadioButtonId gives -1 otherwise and findViewById(-1) returns
     * null.
     */
    private String getStrRadioValue(String fieldIdName)
    {
        RadioGroup group = (RadioGroup) parentView.findViewWithTag(fieldIdName);
        RadioButton radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        String s = (String) radioButton.getTag();
        Log.e("Handed ", s);
        return s;
    }

    /**
     * The tag is the Integer key of a dropdown-built button or the String key of a radio item.
     */
    private Object getRadioValue(String fieldIdName)
    {
        // The checked button's tag is returned as it is, so the request carries a String or an
        // Integer depending on which list built that button.
        RadioGroup group = (RadioGroup) parentView.findViewWithTag(fieldIdName);
        RadioButton radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        Object value = radioButton.getTag();
        Log.e("handED INT", "" + value);
        return value;
    }

    /**
     * Returns the text of the first view tagged with this field id name, or an empty string when
     * none is in parentView, for example because the field is hidden.
     */
    private String getEditTextValue(String fieldIdName)
    {
        EditText editText = (EditText) parentView.findViewWithTag(fieldIdName);
        if (editText != null)
            return editText.getText().toString();
        return "";
    }

    /**
     * Takes the text of the spinner's selected row, returns the key of the first option whose
     * value matches it ignoring case, and returns 0 when the spinner is absent or no option
     * matches. For example, with options "Yes"→1 and "No"→2 and the row showing "no", it returns
     * 2.
     */
    private int getSpinnerValue(String fieldIdName)
    {
        Spinner spinner = (Spinner) parentView.findViewWithTag(fieldIdName);
        if (spinner != null)
        {
            String value = ((TextView) spinner.getSelectedView()).getText().toString();
            List<DropdownDatum> datas = dropDownValues.get(fieldIdName);
            for (DropdownDatum datum : datas)
            {
                if (datum.getValue().equalsIgnoreCase(value))
                {

                    Log.e("spinner value", "Spinner value " + datum.getKey() + "  " + datum.getValue());
                    return datum.getKey();

                }
            }
        }
        return 0;

    }

    /**
     * Builds rows in list order, adds only the visible ones to parentView, then counts required
     * fields and runs validate once so the button reflects the pre-filled values.
     */
    private void setUpUi(List<LstPersonalDetail> responsePersonalDetails)
    {

        for (final LstPersonalDetail personalDetail : responsePersonalDetails)
        {
            View view = null;
            switch (personalDetail.getControlTypeId())
            {
                case 0:
                    view = addEditTextView(personalDetail);
                    break;
                case 1:
                    view = addSpinnerView(personalDetail, selectedItem ->
                    {

                        // oldData is fixed when the spinner is built, so choosing the loaded
                        // option again clears isNewlyEdited.
                        if (selectedItem.oldData.equals(selectedItem.newData))
                        {
                            isNewlyEdited = false;
                        }
                        else
                        {
                            isNewlyEdited = true;
                        }
                    });
                    break;
                case 2:
                    view = addRadioGroupWith2Button(personalDetail);
                    break;
                case 3:
                    view = addDateTextView(personalDetail);
                    break;
                case 4:
                    view = addCheckBox(personalDetail);
                    break;
                case 6:
                    view = addLableText(personalDetail);
                    break;
                case 7:
                    view = addRadioGroup(personalDetail);
                    break;
                case 5:
                    view = addNumberEditText(personalDetail);
                    break;
            }
            // Views are stored even when hidden or null.
            views.put(personalDetail.getLblText() + "<==>" + personalDetail.getControlTypeId(), view);

            // Only visible fields with a view are shown.
            if (view != null && (personalDetail.getVisibility()))
                parentView.addView(view);
        }
        // The count runs only after every row exists, so findViewWithTag can see every visible
        // input. Later validate calls come from the text and spinner listeners as values change.
        for (LstPersonalDetail detail : this.responsePersonalDetails)
        {

            // Radio types 2 and 7 are left out because nothing adds them to requiredFields. So are
            // required fields that are neither on screen nor already filled, such as hidden ones
            // and types 4 and 6 (no view): nothing could ever add them.
            if (detail.getIsRequired() && detail.getControlTypeId() != 2 && detail.getControlTypeId() != 7
                    && (parentView.findViewWithTag(detail.getFieldIdName()) != null || requiredFields.contains(detail.getFieldSectionId())))
            {
                requiredFieldsCount++;
            }
        }
        validate();

    }

    /**
     * Puts string radio items and dropdown options into one group, with ids in steps of 10 that
     * continue across both lists. For example, two string items get ids 0 and 10 and two dropdown
     * options then get 20 and 30. When nothing matches the loaded value, selected stays 0, so the
     * first button is checked.
     */
    private View addRadioGroupWith2Button(LstPersonalDetail personalDetail)
    {
        View v = inflater.inflate(R.layout.row_radio_group, null, false);
        v.setId(personalDetail.getLinkOrder());
        if (personalDetail.getIsRequired())
        {
            ((TextView) v.findViewById(R.id.headerText)).setText(personalDetail.getLblText() + " (Compulsory)");
        }
        else ((TextView) v.findViewById(R.id.headerText)).setText(personalDetail.getLblText());
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        radioGroup.setTag(personalDetail.getFieldIdName());
        int selected = 0;
        int index = 0;
        // This group's loaded choice, from either list (null and -1 when none matched); each
        // group keeps its own.
        String twoRadBtnOldValue = null;
        int twoRadBtnOldId = -1;
        if (personalDetail.getStrRadioItem() != null)
        {

            for (StrRadioItem values : personalDetail.getStrRadioItem())
            {
                // setSelected only sets the view's selected state; the checked state comes from
                // radioGroup.check below.
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.row_radio_button, null, false);
                radioButton.setText(values.getStrVal());
                radioButton.setId(index++ * 10);
                radioButton.setTag(values.getStrKey());
                if (values.getStrKey().equalsIgnoreCase(personalDetail.getHandedSelected()))
                {
                    twoRadBtnOldValue = values.getStrKey();
                    selected = radioButton.getId();
                    radioButton.setSelected(true);
                }
                else radioButton.setSelected(false);
                radioGroup.addView(radioButton);
                // Stored once per item with the same list, so the map ends with one entry for this
                // label.
                radioButtonItem.put(personalDetail.getLblText(), personalDetail.getStrRadioItem());
            }

        }

        if (personalDetail.getDropdownData() != null)
        {
            for (DropdownDatum values : personalDetail.getDropdownData())
            {
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.row_radio_button, null, false);
                radioButton.setText(values.getValue());
                // Compared with intValue on both sides, so getSelectedItemValue must not be null.
                if (values.getKey().intValue() == personalDetail.getSelectedItemValue().intValue())
                {
                    // Computed before index is incremented on the next line, so it equals this
                    // button's id; a later match overwrites an earlier one.
                    selected = index * 10;
                    twoRadBtnOldId = values.getKey();
                }
                radioButton.setId(index++ * 10);
                // These tags are Integer keys, while the tags set from the radio items above are
                // String keys; getRadioValue sends whichever the checked button carries.
                radioButton.setTag(values.getKey());
                radioGroup.addView(radioButton);

            }
            dropDownValues.put(personalDetail.getLblText(), personalDetail.getDropdownData());
        }
        // select respected item
        radioGroup.check(selected);

        // Lambdas can capture only effectively final locals, so the values are copied into locals
        // that are never reassigned.
        String oldValue = twoRadBtnOldValue;
        int oldId = twoRadBtnOldId;
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) ->
        {
            // Compares with this group's own loaded choice; a String-tagged button is never the
            // loaded dropdown key.
            if ((personalDetail.getStrRadioItem()) != null && (oldValue != null))
            {
                if (oldValue.equals(radioGroup1.findViewById(radioGroup1.getCheckedRadioButtonId()).getTag()))
                {
                    isNewlyEdited = false;
                }
                else
                {
                    isNewlyEdited = true;
                }
            }
            // Runs after the string check, so when both lists had a loaded match this check
            // decides. Integer.valueOf(oldId).equals matches only Integer tags, so a String-tagged
            // button always counts as a change here.
            if (oldId != -1)
            {
                if (Integer.valueOf(oldId).equals(radioGroup1.findViewById(radioGroup1.getCheckedRadioButtonId()).getTag()))
                {
                    isNewlyEdited = false;
                }
                else
                {
                    isNewlyEdited = true;
                }
            }
        });
        return v;
    }

    /**
     * Builds a group from string items only, so getStrRadioItem must not be null. Buttons are
     * created in code and tinted red where setButtonTintList exists, which is API 21 and up.
     */
    private View addRadioGroup(LstPersonalDetail personalDetail)
    {
        View v = inflater.inflate(R.layout.row_radio_group, null, false);
        v.setId(personalDetail.getLinkOrder());
        if (personalDetail.getIsRequired())
        {
            ((TextView) v.findViewById(R.id.headerText)).setText(personalDetail.getLblText() + " (Compulsory)");
        }
        else ((TextView) v.findViewById(R.id.headerText)).setText(personalDetail.getLblText());
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        radioGroup.setTag(personalDetail.getFieldIdName());
        int selected = 0;
        int index = 0;
        // This group's loaded choice (null when none matched); each group keeps its own.
        String radioBtnOldValue = null;
        for (StrRadioItem values : personalDetail.getStrRadioItem())
        {
            RadioButton radioButton = new RadioButton(getActivity());

            radioButton.setText(values.getStrVal());
            // setting padding
            radioButton.setPadding(0, 0, 50, 0);
            radioButton.setTag(values.getStrKey());
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{

                            new int[]{android.R.attr.state_enabled} //enabled
                    },
                    new int[]{

                            getActivity().getResources().getColor(R.color.red) //enabled
                    }
            );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                radioButton.setButtonTintList(colorStateList);
            }
            if (values.getStrKey().equalsIgnoreCase(personalDetail.getHandedSelected()))
            {
                radioBtnOldValue = values.getStrKey();
                radioButton.setSelected(true);
                // Set before this button's id is assigned on the next line, using the same index,
                // so both are equal. When no item matches, selected stays 0 and the first button
                // is checked.
                selected = index * 10;
                Log.e("Selection", " selection item " + personalDetail.getHandedSelected());
            }
            else radioButton.setSelected(false);
            radioButton.setId(index++ * 10);
            radioGroup.addView(radioButton);
        }
        radioButtonItem.put(personalDetail.getLblText(), personalDetail.getStrRadioItem());
        // select respected item
        radioGroup.check(selected);
        String oldValue = radioBtnOldValue;
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) ->
        {
            // When no item matched the loaded value, changes in this group never touch
            // isNewlyEdited.
            if (oldValue != null)
                if (oldValue.equals(radioGroup1.findViewById(radioGroup1.getCheckedRadioButtonId()).getTag()))
                {
                    isNewlyEdited = false;
                }
                else
                {
                    isNewlyEdited = true;
                }
        });
        return v;
    }

    /**
     * Number fields reuse the text row and differ only in input type.
     */
    private View addNumberEditText(LstPersonalDetail personalDetail)
    {
        return addEditTextView(personalDetail, EditInputType.Number);
    }

    private View addLableText(LstPersonalDetail personalDetail)
    {
        // Returning null means type 6 rows are never shown, and getValue and getDefaultValues send
        // null for them.
        return  null;
    }

    private View addCheckBox(LstPersonalDetail personalDetail)
    {
        // As with labels, type 4 builds no row and sends null.
        return null;
    }

    private View addDateTextView(LstPersonalDetail personalDetail)
    {
        // Date fields reuse the text row but take input through a picker dialog.
        return addEditTextView(personalDetail, EditInputType.DateInputType);
    }

    /**
     * Builds a spinner row whose visible label mirrors the selection; tapping the surrounding
     * layout opens the spinner with performClick. The row starts on the first option whose key
     * equals selectedItemValue, or on position 0 when none matches.
     */
    private View addSpinnerView(LstPersonalDetail personalDetail, SpinnerSelectionListener listener)
    {
        View v = inflater.inflate(R.layout.row_spinner, null, false);
        v.setId(personalDetail.getLinkOrder());
        Log.e("SPinner" + personalDetail.getLblText(), " " + new Gson().toJson(personalDetail));
        List<DropdownDatum> dropdownData=personalDetail.getDropdownData();
        List<String> list = new ArrayList<>();
        RelativeLayout spinnerrl = (RelativeLayout) v.findViewById(R.id.rl_spinner);
        TextView selected = (TextView) v.findViewById(R.id.txt_selected_spinner_item);
        AppCompatTextView txtError = (AppCompatTextView) v.findViewById(R.id.txt_error);
        if (personalDetail.getIsRequired())
        {
            ((TextView) v.findViewById(R.id.header)).setText(personalDetail.getLblText() + " (Compulsory)");
        }
        else ((TextView) v.findViewById(R.id.header)).setText(personalDetail.getLblText());
        for (DropdownDatum values : dropdownData)
        {
            list.add(values.getValue());
        }
        // Keyed by field id name so getSpinnerValue can find the list from the spinner's tag.
        dropDownValues.put(personalDetail.getFieldIdName(), personalDetail.getDropdownData());
        Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
        spinner.setTag(personalDetail.getFieldIdName());
        spinnerrl.setOnClickListener(v1 ->
        {

            spinner.performClick();

        });
        Log.e(" tag ", " tag " + personalDetail.getLblText() + parentView.getTag());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(dataAdapter);
        for (int i = 0; i < personalDetail.getDropdownData().size(); i++)
        {
            // getKey returns an Integer that is unboxed for ==, so keys are compared by value.
            if (personalDetail.getDropdownData().get(i).getKey() == (personalDetail.getSelectedItemValue().intValue()))
            {

                spinner.setSelection(i);
                break;
            }
        }


        SpinnerSelectedItem selectedItem = new SpinnerSelectedItem();
        // dropdownData must not be empty: with no items getSelectedItem returns null and toString
        // throws.
        selectedItem.oldData = spinner.getSelectedItem().toString();
        selectedItem.newData = spinner.getSelectedItem().toString();

        selected.setText(selectedItem.oldData);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {

                selectedItem.newData = spinner.getSelectedItem().toString();
                selected.setText(selectedItem.newData);
                // For a required field, choosing "Not Selected" shows the error and removes the
                // section id, any other option adds it, and validate reruns in both cases.
                if (personalDetail.getIsRequired())
                {
                    if (personalDetail.getDropdownData().get(i).getValue().equals("Not Selected"))
                    {
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText("Select " + personalDetail.getLblText() + ".");
                        if (requiredFields.contains((personalDetail.getFieldSectionId())))
                            requiredFields.remove((personalDetail.getFieldSectionId()));
                    }
                    else
                    {
                        txtError.setVisibility(View.GONE);
                        if (!requiredFields.contains((personalDetail.getFieldSectionId())))
                            requiredFields.add((personalDetail.getFieldSectionId()));
                    }
                    validate();
                }

                // Called after requiredFields is updated, passing the same shared object whose
                // newData was just set.
                listener.onSpinnerSelected(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
                listener.onSpinnerSelected(selectedItem);
            }
        });
        return v;
    }

    private View addEditTextView(LstPersonalDetail personalDetail)
    {
        return addEditTextView(personalDetail, EditInputType.NormalText);
    }

    /**
     * Builds a hinted text row whose input type follows editInputType. A pre-filled required value
     * counts toward requiredFields at once, and a watcher keeps that list in step with later
     * edits.
     */
    private View addEditTextView(LstPersonalDetail personalDetail, EditInputType editInputType)
    {
        View v = inflater.inflate(R.layout.row_edit_text, null, false);
        v.setId(personalDetail.getLinkOrder());
        EditText editText = (EditText) v.findViewById(R.id.editText);
        TextInputLayout til = (TextInputLayout) v.findViewById(R.id.til);

        TextView hint = (TextView) v.findViewById(R.id.hint);
        if (personalDetail.getIsRequired())
        {
            hint.setText(Html.fromHtml(personalDetail.getLblText()) + " (Compulsory)");
        }
        else hint.setText(Html.fromHtml(personalDetail.getLblText()));
        editText.setTag(personalDetail.getFieldIdName());

        switch (editInputType)
        {
            case NormalText:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case Number:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case DateInputType:
                editText.setInputType(InputType.TYPE_CLASS_DATETIME);
                // Not focusable, so no keyboard opens; setOnClickListener below makes the view
                // clickable again, so taps still open the picker, which starts on today.
                editText.setFocusable(false);
                editText.setClickable(false);

                editText.setOnClickListener(v1 ->
                {

                    Calendar now = Calendar.getInstance();
                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            (view, year, monthOfYear, dayOfMonth) ->
                            {

                                // The picker's month is zero-based, so it is incremented, and
                                // single digits are zero-padded. For example, day 5 and picker
                                // month 8 give "05/09/" followed by the year.
                                monthOfYear++;
                                String date = "" + ((dayOfMonth <= 9) ? "0" + dayOfMonth : dayOfMonth) + "/" +
                                        ((monthOfYear <= 9) ? "0" + monthOfYear : monthOfYear) + "/" + year;
                                editText.setText(date);
                            },
                            now.get(Calendar.YEAR),
                            now.get(Calendar.MONTH),
                            now.get(Calendar.DAY_OF_MONTH)
                    );
                    dpd.show(getFragmentManager(), "Datepickerdialog");
                });


        }

        String textData = personalDetail.getTextData();
        if (!TextUtils.isEmpty(textData))
        {
            // Loaded text counts before any watcher exists, so a required field that arrives
            // filled needs no edit to satisfy validate.
            if (personalDetail.getIsRequired() && !requiredFields.contains(personalDetail.getFieldSectionId()))
                requiredFields.add((personalDetail.getFieldSectionId()));
            editText.setText(textData);
        }
        // TimerTask is used only as a Runnable; posting it attaches the watcher after the setText
        // above, so loading data neither sets isNewlyEdited nor runs validate.
        editText.post(new TimerTask()
        {
            @Override
            public void run()
            {

                editText.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                        // Any change sets the flag, even one that restores the loaded text.
                        isNewlyEdited = true;
                    }

                    @Override
                    public void afterTextChanged(Editable editable)
                    {
                        // Only required fields touch requiredFields: clearing the text removes the
                        // section id and typing anything adds it.
                        if (personalDetail.getIsRequired())
                        {

                            if (TextUtils.isEmpty(editText.getText().toString()))
                            {
                                if (requiredFields.contains((personalDetail.getFieldSectionId())))
                                    requiredFields.remove((personalDetail.getFieldSectionId()));
                            }
                            else
                            {
                                if (!requiredFields.contains((personalDetail.getFieldSectionId())))
                                    requiredFields.add((personalDetail.getFieldSectionId()));
                            }
                            validate();
                        }

                    }
                });

            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                // The error appears only when a required field loses focus while empty; regaining
                // focus or having text clears it.
                if (!hasFocus && TextUtils.isEmpty(editText.getText().toString()) && personalDetail.getIsRequired())
                {
                    til.setErrorEnabled(true);
                    til.setError(personalDetail.getLblText() + " can not be blank.");
                }
                else
                {
                    til.setErrorEnabled(false);
                    til.setError(null);
                }

            }
        });

        return v;
    }



    /**
     * Enables saving only on exact equality. For example, with requiredFieldsCount 3, two filled
     * ids leave the button non-clickable with white text, and the third makes it clickable with
     * red text.
     */
    private void validate()
    {

        if (requiredFields.size() == requiredFieldsCount)
        {
            actionButton.setClickable(true);
            saveButton.setTextColor(getResources().getColor(R.color.red));
        }
        else
        {
            actionButton.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Parses with the first pattern and formats with the day/month/year one; a ParseException is
     * printed and the empty string is returned.
     */
    private String convertDateFormat(String dateString)
    {
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy HH:MM:SS ");
        SimpleDateFormat fmt2 = new SimpleDateFormat("dd/MM/yyyy");

        String outputDate = "";
        try
        {
            outputDate = fmt2.format(fmt.parse(dateString));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * addEditTextView switches on the constant itself, not on its value field.
     */
    enum EditInputType
    {
        NormalText(0), DateInputType(1), Number(2);
        int value;

        EditInputType(int value)
        {
            this.value = value;
        }
    }

    interface SpinnerSelectionListener
    {
         void onSpinnerSelected(SpinnerSelectedItem selectedItem);
    }

    /**
     * One instance is made per spinner and shared by the adapter listener and the selection
     * callback; oldData is fixed at build time and only newData changes.
     */
    class  SpinnerSelectedItem{
         String oldData;
         String newData;
    }

}
