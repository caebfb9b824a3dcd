/*
 * Builds one form row per question of the first question group, and picks the widget from the
 * question's format id: text, number, date and multi-line fields, a yes/no radio group, a
 * drop-down or a check-box list. Each widget writes its edits straight back into the shared
 * LstQuestionAnswer objects, so getLstQuestionAnswers returns the edited answers. Required
 * questions are tracked in requiredFields. The constructor seeds that list from prefilled answers,
 * and widget listeners add or remove question ids as answers appear or are cleared. After each
 * such change, validate tells the fragment whether every counted required question is answered,
 * and listeners also report whether the form has been edited.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.fragments.AdhocFragment;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.DdlAnswerOption;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.LstGroupQuestionAnswer;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.LstMultiChoiceOption;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.LstQuestionAnswer;

/**
 * Every getView call builds a fresh row and ignores convertView, so a row holds no state of its
 * own; all answers live in the model objects and are restored from them whenever a row is rebuilt.
 */
public class AdhocAdapter extends ArrayAdapter<LstQuestionAnswer> {
    // Tag value marking a check change made while populating, not by the user
    private static final String FROM_SERVICE = "fromService";
    private LayoutInflater inflater;
    /**
     * Receives validation results, edited-flag changes and text changes; only the onTextChanged
     * forwarding checks it for null, so every other listener needs it set.
     */
    AdhocFragment fragment;
    private Context mContext;
    /**
     * Only element 0 is read for display, counting and seeding, and every widget builder is passed
     * group position 0 to locate its question.
     */
    private List<LstQuestionAnswer> lstQuestionAnswers;
    /**
     * Number of required questions other than format 4, fixed once in the constructor; validate
     * compares the size of requiredFields against it.
     */
    private int requiredFieldsCount = 0;
    /**
     * Question ids of required questions that currently hold an answer; the form counts as
     * complete when the size of this list reaches requiredFieldsCount.
     */
    private ArrayList<Integer> requiredFields = new ArrayList<>();
    /**
     * Needed only to show the date picker dialogs for date fields.
     */
    private FragmentManager fragmentManager;

    public AdhocAdapter(AdhocFragment adhocFragment, Context context, List<LstQuestionAnswer> lstQuestionAnswer, FragmentManager fragmentManager) {
        super(context, 0, lstQuestionAnswer);
        this.fragment = adhocFragment;
        this.mContext = context;
        this.lstQuestionAnswers = lstQuestionAnswer;
        this.fragmentManager = fragmentManager;
        inflater = LayoutInflater.from(context);
        // Counting, seeding and the first validate run only for a non-empty list, so the fragment
        // gets no initial validation result for an empty form.
        if (lstQuestionAnswer != null && lstQuestionAnswer.size() > 0) {
            calculateRequiredFieldsCounts(lstQuestionAnswer);
            calculateRequiredAndAlreadyAddedFields(lstQuestionAnswer);
            // Sends the starting state, e.g. two counted required questions with one prefilled
            // give a list size of 1 against a count of 2, so onValidate(false).
            validate();
        }
    }

    /**
     * Seeds requiredFields with required questions that already have an answer, so a prefilled
     * form can validate at once. Formats 1 and 8 check the answer, 2 the value, 3 the date, 6 and
     * 7 the option CSV, and 5 a non-zero option id. Format 4 is never seeded here.
     */
    private void calculateRequiredAndAlreadyAddedFields(List<LstQuestionAnswer> lstQuestionAnswer) {
        List<LstGroupQuestionAnswer> lstGroupQuestionAnswer = lstQuestionAnswer.get(0).getLstGroupQuestionAnswer();
        for (LstGroupQuestionAnswer details : lstGroupQuestionAnswer) {
            if (details.getIsRequired() == 1) {
                switch (details.getQuestionFormatId()) {
                    case 1:
                    case 8:
                        if (!TextUtils.isEmpty(details.getAnswer())) {
                            if (!requiredFields.contains(details.getQuestionId()))
                                requiredFields.add(details.getQuestionId());
                        }
                        break;

                    case 2:
                        if (!TextUtils.isEmpty(details.getAHAValue())) {
                            if (!requiredFields.contains(details.getQuestionId()))
                                requiredFields.add(details.getQuestionId());
                        }
                        break;

                    case 3:
                        if (details.getAHADate() != null) {
                            if (!requiredFields.contains(details.getQuestionId()))
                                requiredFields.add(details.getQuestionId());
                        }
                        break;

                    case 6:
                    case 7:
                        if (!TextUtils.isEmpty(details.getMultiSelectedOptions())) {
                            requiredFields.add(details.getQuestionId());
                        }
                        break;
                    case 5:
                        if (details.getAHOptionId() != 0) {
                            if (!requiredFields.contains(details.getQuestionId()))
                                requiredFields.add(details.getQuestionId());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Counts required questions except format 4, e.g. required questions of formats 1, 4 and 5
     * give a count of 2; radio answers are never added to requiredFields, so counting them would
     * keep validate from ever passing.
     */
    private void calculateRequiredFieldsCounts(List<LstQuestionAnswer> lstQuestionAnswer) {
        List<LstGroupQuestionAnswer> lstGroupQuestionAnswer = lstQuestionAnswer.get(0).getLstGroupQuestionAnswer();
        for (LstGroupQuestionAnswer details : lstGroupQuestionAnswer) {
            if (details.getIsRequired() == 1 && details.getQuestionFormatId() != 4) {
                requiredFieldsCount++;
            }
        }
    }

    @Override
    public int getCount() {
        // The row count is the question count of the first group, which means the list must
        // contain at least one group before the adapter is shown.
        return lstQuestionAnswers.get(0).getLstGroupQuestionAnswer().size();
    }

    /**
     * Holds the row built by the latest getView call and is replaced on every call.
     */
    public LinearLayout parentView;

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_adhoc_child, parent, false);
        parentView = (LinearLayout) view;
        parentView.removeAllViews();
        View childView = null;
        // Every row comes from group 0; position only indexes that group's questions.
        LstGroupQuestionAnswer details = lstQuestionAnswers.get(0).getLstGroupQuestionAnswer().get(position);
        // Formats 1, 2, 3 and 8 become text fields with different input types, 4 a radio group, 5
        // a drop-down, and 6 and 7 check-box lists; any other id gets no main widget but may still
        // get the note and date fields.
        switch (details.getQuestionFormatId()) {
            case 1:
                childView = addEditText(details, EditInputTypeValue.NormalText, 0, position);
                break;
            case 2:
                childView = addEditText(details, EditInputTypeValue.Number, 0, position);
                break;
            case 3:
                childView = addEditText(details, EditInputTypeValue.DateInputType, 0, position);
                break;
            case 4:
                childView = addRadioGroup(details, 0, position);
                break;
            case 5:
                // Called only when the selection differs from the previous one, and sets the
                // edited flag by comparing with the label shown when the row was built, e.g.
                // moving from A to B reports edited, and moving back to A clears the flag again.
                childView = addSpinnerView(details, 0, position, data -> {
                    if (data.oldData.equals(data.newData)) {
                        fragment.setFormEdited(false);
                    } else {
                        fragment.setFormEdited(true);
                    }
                });
                break;
            case 6:
                childView = addCheckBox(details, 0, position);
                break;
            case 7:
                childView = addCheckBox(details, 0, position);
                break;
            case 8:
                childView = addEditText(details, EditInputTypeValue.MultiLineText, 0, position);
                break;
        }
        if (childView != null) {
            parentView.addView(childView);
        }
        // The optional note and date fields go below the main widget and write to the same
        // question; the date field edits AHADate, the same value a format 3 field shows.
        if (details.getIncludeNote() == 1) {
            parentView.addView(addNoteTextView("Notes", details.getNote(), false, 0, position));
        }
        if (details.getIncludeDate() == 1) {
            parentView.addView(addNoteTextView("Date", details.getAHADate(), true, 0, position));
        }
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View addNoteTextView(String hintText, String value, boolean dateInput, final int groupPosition, final int childPosition) {
        View view = inflater.inflate(R.layout.row_date_note_edittext_adhoc, null, false);
        EditText editText = view.findViewById(R.id.editText);
        // The stored value is set before the watcher is attached, so filling in the row neither
        // marks the form edited nor writes back to the model.
        editText.setText(value);
        TextView hint = view.findViewById(R.id.hint);
        hint.setText(Html.fromHtml(hintText));
        if (dateInput) {
            editText.setInputType(InputType.TYPE_CLASS_DATETIME);
            // The field cannot take focus, so no keyboard appears and the picker is the only way
            // to enter a date.
            editText.setFocusable(false);
            editText.setClickable(false);
            editText.setOnClickListener(v -> {
                Calendar now = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view1, year, monthOfYear, dayOfMonth) -> {
                    // Picker months count from zero, as Calendar's do, so one is added; day and
                    // month are padded to two digits in day/month/year order, e.g. day 5 with
                    // month index 2 gives "05/03/" followed by the year.
                    monthOfYear = monthOfYear + 1;
                    String dateString;
                    if (monthOfYear <= 9)
                        if (dayOfMonth <= 9)
                            dateString = "0" + dayOfMonth + "/0" + monthOfYear + "/" + year;
                        else
                            dateString = dayOfMonth + "/0" + monthOfYear + "/" + year;
                    else {
                        if (dayOfMonth <= 9) {
                            dateString = "0" + dayOfMonth + "/" + monthOfYear + "/" + year;
                        } else {
                            dateString = dayOfMonth + "/" + monthOfYear + "/" + year;
                        }
                    }
                    editText.setText(dateString);
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(fragmentManager, "Datepickerdialog");
            });

        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, a picked date included, marks the form edited and copies the whole
                // current text into AHADate or the note.
                fragment.setFormEdited(true);
                if (dateInput)
                    lstQuestionAnswers.get(groupPosition).getLstGroupQuestionAnswer().get(childPosition).setAHADate(editText.getText().toString());
                else
                    lstQuestionAnswers.get(groupPosition).getLstGroupQuestionAnswer().get(childPosition).setNote(editText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editText.setOnTouchListener((v, event) -> {
            // Stops a scrolling parent from taking the gesture so the field can scroll its own
            // text; returning false leaves normal touch handling in place.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        return view;
    }

    /**
     * Passed to SpinnerSelectionListener: oldData is the label shown when the row was built, and
     * newData is the most recent selected label.
     */
    class SpinnerSelectedItem {
        String newData;
        String oldData;
    }

    interface SpinnerSelectionListener {
        void onSpinnerSelected(SpinnerSelectedItem selectedItem);
    }

    /**
     * Builds a drop-down from the option list, preselects the option whose key equals AHOptionId,
     * and keeps AHOptionId, the error text and requiredFields in step with the selection.
     */
    private View addSpinnerView(LstGroupQuestionAnswer details, int groupPosition, final int childPosition, SpinnerSelectionListener listener) {
        View view = inflater.inflate(R.layout.row_spinner_adhoc, null, false);
        view.setId(details.getGroupId());
        List<DdlAnswerOption> dropDown = details.getDdlAnswerOption();

        List<String> ddlArray = new ArrayList<>();
        int i = 0;
        boolean isSelect = true;
        RelativeLayout rlSpinner = view.findViewById(R.id.rl_spinner);
        final TextView txtSpinnerSelectedItem = view.findViewById(R.id.txt_selected_spinner_item);
        AppCompatTextView txtError = view.findViewById(R.id.txt_error);

        if (details.getIsRequired() == 1) {
            TextView textHeader = view.findViewById(R.id.header);
            textHeader.setText(Html.fromHtml(details.getQuestionHeader()) + " (Compulsory)");
        } else {
            TextView textHeader = view.findViewById(R.id.header);
            textHeader.setText(Html.fromHtml(details.getQuestionHeader()));
        }
        // Every label is collected, and i stops at the index of the first option whose key
        // matches, e.g. keys 0, 7 and 9 with AHOptionId 9 give i = 2; with no match isSelect stays
        // true and the spinner keeps its first item.
        for (DdlAnswerOption option : dropDown) {
            ddlArray.add(option.getValue());
            if (isSelect) {
                if (option.getKey().intValue() == details.getAHOptionId().intValue()) {
                    isSelect = false;
                    continue;
                }
                i++;
            }
        }
        Spinner spinner = view.findViewById(R.id.spinner);
        // A tap anywhere on the surrounding layout opens the spinner's list.
        rlSpinner.setOnClickListener(v -> spinner.performClick());
        spinner.setTag(details.getAHOptionId());
        SpinnerSelectedItem selectedItem = new SpinnerSelectedItem();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The spinner's first callback reports the selection the row was built with, the
                // value newData already holds; only a change from it is the user's pick.
                boolean picked = !spinner.getSelectedItem().toString().equals(selectedItem.newData);
                selectedItem.newData = spinner.getSelectedItem().toString();

                // The key is read from the option at the chosen position, which works because
                // ddlArray was built from the option list in the same order.
                lstQuestionAnswers.get(groupPosition).getLstGroupQuestionAnswer().get(childPosition).setAHOptionId(lstQuestionAnswers.get(groupPosition).getLstGroupQuestionAnswer().get(childPosition).getDdlAnswerOption().get(position).getKey());
                txtSpinnerSelectedItem.setText(dropDown.get(position).getValue());
                if (details.getIsRequired() == 1) {
                    // For a required question, the "Not Selected" label counts as no answer: the
                    // error shows and the id leaves requiredFields; any other label hides the
                    // error and adds the id.
                    if (dropDown.get(position).getValue().equals("Not Selected")) {
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText("Select option.");
                        if (requiredFields.contains(details.getQuestionId()))
                            requiredFields.remove(details.getQuestionId());
                    } else {
                        txtError.setVisibility(View.GONE);
                        if (!requiredFields.contains(details.getQuestionId()))
                            requiredFields.add(details.getQuestionId());
                    }
                    validate();
                }
                if (picked) {
                    listener.onSpinnerSelected(selectedItem);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Sends the pair unchanged, so the edited flag follows whether newData still
                // equals oldData.
                listener.onSpinnerSelected(selectedItem);
            }
        });
        // Labels only; the matching option keys are looked up by position in onItemSelected.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, ddlArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(dataAdapter);

        // oldData is captured after the initial selection, so the listener in getView clears the
        // edited flag when the user returns to the value first shown. newData starts equal, so the
        // spinner's own first callback for it does not reach that listener.
        if (!isSelect) {
            spinner.setSelection(i);
        }
        selectedItem.oldData = spinner.getSelectedItem().toString();
        selectedItem.newData = spinner.getSelectedItem().toString();

        return view;
    }

    /**
     * Builds a check-box list for formats 6 and 7; ticked option ids are kept as a comma-separated
     * string in MultiSelectedOptions, and each option also keeps its own IsSelected flag.
     */
    private View addCheckBox(LstGroupQuestionAnswer details, int groupPosition, final int childPosition) {
        View view = inflater.inflate(R.layout.row_check_box_adhoc, null, false);
        view.setId(details.getGroupId());
        if (details.getIsRequired() == 1) {
            TextView textHeader = view.findViewById(R.id.headerText);
            textHeader.setText(Html.fromHtml(details.getQuestionHeader()) + " (Compulsory)");
        } else {
            TextView textHeader = view.findViewById(R.id.headerText);
            textHeader.setText(Html.fromHtml(details.getQuestionHeader()));
        }
        LinearLayout linCheckBoxParent = view.findViewById(R.id.linCheckBoxParent);

        List<String> selectedOptions = null;
        Log.e("getMultiSelectedOptions", "" + TextUtils.isEmpty(details.getMultiSelectedOptions()));

        if (!TextUtils.isEmpty(details.getMultiSelectedOptions())) {
            // Split into a mutable list so the check listener can add and remove ids, e.g. "3,5"
            // gives "3" and "5"; trim only strips the ends, so spaces after commas stay part of an
            // id.
            String[] items = details.getMultiSelectedOptions().trim().split(",");
            selectedOptions = new ArrayList<>(Arrays.asList(items));
        } else {
            selectedOptions = new ArrayList<>();
        }

        List<String> finalSelectedOptions = selectedOptions;
        // One listener is shared by every box in this row; it updates the id list, rebuilds the
        // CSV, recolours the boxes and updates requiredFields.
        CompoundButton.OnCheckedChangeListener checkedListener = (buttonView, isChecked) -> {
            Log.e(buttonView.getTag() + "", isChecked + "");
            // FROM_SERVICE under the header key marks a change made while building the row, which
            // is reported as not edited.
            if (buttonView.getTag(R.id.headerText) != null && buttonView.getTag(R.id.headerText).equals(FROM_SERVICE)) {
                fragment.setFormEdited(false);
            } else {
                fragment.setFormEdited(true);
            }
            int totalChild = linCheckBoxParent.getChildCount();
            int j = 0;
            if (isChecked) {
                // The box's plain tag holds its option id, e.g. a list of "3" and "5" plus a tick
                // on 8 stores "3,5,8", and then clearing 3 stores "5,8"; an empty list stores "".
                finalSelectedOptions.add(buttonView.getTag().toString());
            } else {
                finalSelectedOptions.remove(buttonView.getTag().toString());
            }

            String finalCSV = "";
            if (finalSelectedOptions.size() > 0) {
                finalCSV = TextUtils.join(",", finalSelectedOptions);
            }
            Log.e("Final", finalCSV);
            lstQuestionAnswers.get(groupPosition).getLstGroupQuestionAnswer().get(childPosition).setMultiSelectedOptions(finalCSV);

            // j counts unticked boxes of a required question; when it equals the child count
            // nothing is ticked, so the question leaves requiredFields, otherwise it is added.
            for (int c = 0; c < totalChild; c++) {
                View childView = linCheckBoxParent.getChildAt(c);
                if (childView instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) childView;
                    if (!checkBox.isChecked()) {
                        if (details.getIsRequired() == 1)
                            j++;
                        checkBox.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));
                    } else {
                        checkBox.setTextColor(mContext.getResources().getColor(R.color.color_dark_gray));
                    }
                }
            }
            if (details.getIsRequired() == 1) {
                if (j == totalChild) {
                    if (requiredFields.contains(details.getQuestionId()))
                        requiredFields.remove(details.getQuestionId());
                } else {
                    if (!requiredFields.contains(details.getQuestionId()))
                        requiredFields.add(details.getQuestionId());

                }
                validate();
            }

        };
        if (details.getLstMultiChoiceOption() != null) {
            for (LstMultiChoiceOption lstMultiChoices : details.getLstMultiChoiceOption()) {
                CheckBox checkBox = new CheckBox(mContext);
                checkBox.setText(lstMultiChoices.getAHOption());
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                checkBox.setTypeface(ResourcesCompat.getFont(mContext, R.font.lato_regular));
                // The keyed tag is set only around setChecked so the initial tick counts as made
                // while building; the option id goes into the plain tag, a separate slot, so the
                // two values do not clash.
                checkBox.setTag(R.id.headerText, FROM_SERVICE);
                checkBox.setChecked(lstMultiChoices.getIsSelected());
                checkBox.setTag(R.id.headerText, null);
                if (checkBox.isChecked()) {
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_dark_gray));
                } else {
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));
                }
                checkBox.setTag(lstMultiChoices.getAHOptionID());
                checkBox.setButtonDrawable(R.drawable.checkbox_selector);
                checkBox.setPadding(10, 0, 0, 0);
                // The option keeps the tick, so the box shows it again when the row is rebuilt.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    lstMultiChoices.setIsSelected(isChecked);
                    checkedListener.onCheckedChanged(buttonView, isChecked);
                });
                linCheckBoxParent.addView(checkBox);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
                layoutParams.setMargins(10, 10, 10, 10);
                checkBox.setLayoutParams(layoutParams);
            }
        }
        return view;
    }

    /**
     * Builds a yes/no radio group for format 4 from the options, skipping "Not Selected", and
     * stores the choice in IsYesNoSelected and AHAYesNo; this question never enters
     * requiredFields.
     */
    private View addRadioGroup(LstGroupQuestionAnswer details, int groupPosition, int childPosition) {
        View view = inflater.inflate(R.layout.row_radio_group_adhoc, null, false);
        view.setId(details.getGroupId());
        if (details.getIsRequired() == 1) {
            TextView textHeader = view.findViewById(R.id.headerText);
            textHeader.setText(Html.fromHtml(details.getQuestionHeader()) + " (Compulsory)");
        } else {
            TextView textHeader = view.findViewById(R.id.headerText);
            textHeader.setText(Html.fromHtml(details.getQuestionHeader()));
        }
        final RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        radioGroup.setTag(details.getAHAnswerID());
        int k = 0;
        int selected = -1;
        if (details.getDdlAnswerOption() != null) {
            for (DdlAnswerOption option : details.getDdlAnswerOption()) {
                if (!option.getValue().equals("Not Selected")) {
                    RadioButton button = new RadioButton(mContext);
                    button.setPadding(0, 0, 50, 0);
                    button.setText(option.getValue());
                    // The tag holds the option key, which the change listener reads back to decide
                    // yes or no.
                    button.setTag(option.getKey());

                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{new int[]{android.R.attr.state_enabled}},
                            //enabled
                            new int[]{mContext.getResources().getColor(R.color.red)}
                    );
                    if (Build.VERSION.SDK_INT >= 21) {
                        button.setButtonTintList(colorStateList);
                    }
                    try {
                        Log.e("getISYesNoSelected " + details.getIsYesNoSelected(), " getAHAYesNo  " + details.getAHAYesNo());
                        // A button is preselected only when an answer exists; a stored yes matches
                        // the option with key 1 and a stored no the option with key 0.
                        if (details.getIsYesNoSelected() && option.getKey() == (details.getAHAYesNo() ? 1 : 0)) {
                            button.setSelected(true);
                            selected = k * 10;
                        } else {
                            button.setSelected(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Button ids are k * 10, so 0, 10, 20. selected holds the matching button's
                    // id. If nothing matches it stays -1, and no button is checked.
                    button.setId(k * 10);
                    radioGroup.addView(button);
                    k++;
                }
            }
        }
        // check runs with the FROM_SERVICE marker in place, and check(-1) leaves every button
        // unchecked.
        radioGroup.setTag(R.id.headerText, FROM_SERVICE);
        radioGroup.check(selected);
        radioGroup.setTag(R.id.headerText, null);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The marker means the change came from building the row, so the form is reported as
            // not edited.
            if (group.getTag(R.id.headerText) != null && group.getTag(R.id.headerText).equals(FROM_SERVICE)) {
                fragment.setFormEdited(false);
            } else {
                fragment.setFormEdited(true);
            }
            RadioButton rb = group.findViewById(checkedId);
            Log.e("YES NO", rb.getText().toString() + "  " + rb.isChecked());
            // A checked button sets IsYesNoSelected and stores yes for key 1 and no for any other
            // key; nothing here resets IsYesNoSelected to false.
            if (rb.isChecked()) {
                lstQuestionAnswers.get(groupPosition).getLstGroupQuestionAnswer().get(childPosition).setIsYesNoSelected(true);
                lstQuestionAnswers.get(groupPosition).getLstGroupQuestionAnswer().get(childPosition).setAHAYesNo(((int) rb.getTag()) == 1);
                Log.e("TAG", (int) rb.getTag() + "");
            }

        });
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View addEditText(LstGroupQuestionAnswer details, EditInputTypeValue inputTypeValue, int groupPosition, final int childPosition) {
        View view = inflater.inflate(R.layout.row_edit_text_adhoc, null, false);
        view.setId(details.getGroupId());
        EditText editText = view.findViewById(R.id.editText);
        TextInputLayout til = view.findViewById(R.id.til);
        TextView hint = view.findViewById(R.id.hint);
        if (details.getIsRequired() == 1) {
            hint.setText(Html.fromHtml(details.getQuestionHeader()) + " (Compulsory)");
        } else {
            hint.setText(Html.fromHtml(details.getQuestionHeader()));
        }
        // Holds the answer id; no code shown here reads it back.
        editText.setTag(details.getAHAnswerID());

        switch (inputTypeValue) {
            case NormalText:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case Number:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case MultiLineText:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case DateInputType:
                editText.setInputType(InputType.TYPE_CLASS_DATETIME);
                editText.setFocusable(false);
                editText.setClickable(false);

                if (details.getAHADate() != null)
                    editText.setText(details.getAHADate().toString());
                editText.setOnClickListener(v -> {
                    Calendar now = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view1, year, monthOfYear, dayOfMonth) -> {
                        monthOfYear = monthOfYear + 1;
                        String dateString;
                        if (monthOfYear <= 9)
                            if (dayOfMonth <= 9)
                                dateString = "0" + dayOfMonth + "/0" + monthOfYear + "/" + year;
                            else
                                dateString = dayOfMonth + "/0" + monthOfYear + "/" + year;
                        else {
                            if (dayOfMonth <= 9) {
                                dateString = "0" + dayOfMonth + "/" + monthOfYear + "/" + year;
                            } else {
                                dateString = dayOfMonth + "/" + monthOfYear + "/" + year;
                            }
                        }
                        // The date goes into AHADate directly; the text change that follows also
                        // runs the watcher, which copies the same string into Answer, because
                        // format 3 is not 2.
                        details.setAHADate(dateString);
                        editText.setText(dateString);
                    }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show(fragmentManager, "Datepickerdialog");
                });

                break;
        }
        // Values are restored in order: Answer first, then AHADate for date fields and AHAValue
        // for number fields, so the later value wins when both are set.
        if (details.getAnswer() != null) {
            String strAns = details.getAnswer();
            if (!TextUtils.isEmpty(strAns)) {
                editText.setText(strAns);
            }
        }
        if (!(details.getAHADate() == null) && inputTypeValue == EditInputTypeValue.DateInputType) {
            editText.setText(details.getAHADate().toString());
        }
        if (!(details.getAHAValue() == null) && inputTypeValue == EditInputTypeValue.Number) {
            editText.setText(details.getAHAValue().toString());
        }
        // The watcher is attached after the stored values are restored, so restoring them does not
        // write back to the model or change requiredFields.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (fragment != null)
                    fragment.onTextChanged(s, start, before, count);
                // Format 2 stores its text in AHAValue, the field the constructor's seeding
                // checks; every other format stores it in Answer.
                if (lstQuestionAnswers.get(groupPosition).getLstGroupQuestionAnswer().get(childPosition).getQuestionFormatId() == 2)
                    lstQuestionAnswers.get(groupPosition).getLstGroupQuestionAnswer().get(childPosition).setAHAValue(editText.getText().toString());
                else
                    lstQuestionAnswers.get(groupPosition).getLstGroupQuestionAnswer().get(childPosition).setAnswer(editText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A required question enters requiredFields when its text is non-empty and leaves
                // when the text is cleared, and validate runs again after each edit.
                if (details.getIsRequired() == 1) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        if (requiredFields.contains(details.getQuestionId()))
                            requiredFields.remove(details.getQuestionId());
                    } else {
                        if (!requiredFields.contains(details.getQuestionId()))
                            requiredFields.add(details.getQuestionId());
                    }
                    validate();
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The error appears only when a required field loses focus while empty; any other
                // focus change clears it.
                if (!hasFocus && TextUtils.isEmpty(editText.getText().toString()) && details.getIsRequired() == 1) {
                    til.setErrorEnabled(true);
                    til.setError("Field can not be blank.");
                } else {
                    til.setErrorEnabled(false);
                    til.setError(null);
                }
            }
        });
        // Same scroll handling as the note field, so a multi-line answer can scroll inside a
        // scrolling form.
        editText.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        return view;
    }

    /**
     * Passes only when the number of answered required questions equals the count, e.g. a count of
     * 3 with 3 ids listed sends true; format 4 questions never affect the result.
     */
    private void validate() {
        if (requiredFields.size() == requiredFieldsCount)
            fragment.onValidate(true);
        else
            fragment.onValidate(false);
    }

    /**
     * Returns the list given to the constructor, which by now carries every edit made through the
     * widgets.
     */
    public List<LstQuestionAnswer> getLstQuestionAnswers() {
        return lstQuestionAnswers;
    }

    /**
     * getView picks a constant from the format id: 1 gives NormalText, 2 Number, 3 DateInputType
     * and 8 MultiLineText; addEditText sets input type and date behaviour from it.
     */
    enum EditInputTypeValue {
        NormalText(0),
        DateInputType(1),
        Number(2),
        MultiLineText(3);
        int value;

        EditInputTypeValue(int value) {
            this.value = value;
        }
    }

    /**
     * Declares the same two callbacks the adapter calls on its fragment: onValidate with the
     * completeness result, and setFormEdited with whether the user changed the form.
     */
    public interface ValidationListener {
        void onValidate(Boolean isValid);

        void setFormEdited(boolean isEdited);
    }
}
