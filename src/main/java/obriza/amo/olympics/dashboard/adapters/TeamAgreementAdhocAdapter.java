/*
 * Builds an editable questionnaire inside a RecyclerView. Each row is a group header followed by
 * one input view per question, chosen by the question's format id, with optional notes and date
 * fields after it. Input listeners write edits back into the LstGroupQuestionAnswer objects of the
 * list given to the constructor, so that list holds the user's answers. Required questions are
 * tracked as a list of answered question ids, and validate() tells the fragment whether its size
 * matches requiredFieldsCount. Listeners also call setFormEdited on the fragment, passing false
 * for programmatic changes and true for the user's.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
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
import obriza.amo.olympics.dashboard.fragments.SingleAgreementTileFragment;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.DdlAnswerOption;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.LstGroupQuestionAnswer;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.LstMultiChoiceOption;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.LstQuestionAnswer;

public class TeamAgreementAdhocAdapter extends RecyclerView.Adapter<TeamAgreementAdhocAdapter.MyViewHolder> {

    /**
     * Value stored under the R.id.headerText tag key to mark a state change made by code.
     * Listeners that find it report the form as unedited.
     */
    private static final String FROM_SERVICE = "fromService";
    LstGroupQuestionAnswer answer;
    private LayoutInflater inflater;
    private Context mContext;
    private List<LstQuestionAnswer> lstQuestionAnswers;
    private FragmentManager fragmentManager;
    /**
     * Number of required questions whose format is not 4. It is computed once in the constructor
     * and is the target size for requiredFields in validate().
     */
    private int requiredFieldsCount = 0;
    /**
     * Ids of required questions that currently hold an answer. It is seeded in the constructor and
     * then updated by the edit-text, spinner and checkbox listeners. validate() compares only its
     * size with requiredFieldsCount, not its contents.
     */
    private ArrayList<Integer> requiredFields = new ArrayList<>();
    /**
     * Receives onValidate, setFormEdited and onTextChanged callbacks from the listeners built
     * below.
     */
    SingleAgreementTileFragment fragment;

    /**
     * The order matters. The total is counted first, then answers already present are seeded, then
     * validate runs, so the fragment learns at once whether saved answers already satisfy every
     * required question. With null or empty data none of this runs and no validation callback is
     * sent.
     */
    public TeamAgreementAdhocAdapter(SingleAgreementTileFragment fragment, Context context, List<LstQuestionAnswer> data, FragmentManager fragmentManager) {
        this.fragment=fragment;


        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.fragmentManager = fragmentManager;
        lstQuestionAnswers = data;

        if (lstQuestionAnswers != null && lstQuestionAnswers.size() > 0) {
            calculateRequiredFieldsCounts(lstQuestionAnswers);

            calculateRequiredAndAlreadyAddedFields(lstQuestionAnswers);

            validate();
        }
    }

    /**
     * Runs once, from the constructor. Format 4 questions add nothing here, just as they are left
     * out of the count, so yes/no radios never affect validation. Example: three required
     * questions with a text answer of "x", a dropdown option id of 0 and checkboxes "3,5" give a
     * count of 3 but only two ids, so validate() reports false.
     */
    private void calculateRequiredAndAlreadyAddedFields(List<LstQuestionAnswer> data) {
        for (int j = 0; j < data.size(); j++) {
            if (data.get(j).getLstGroupQuestionAnswer() != null) {
                for (LstGroupQuestionAnswer lstGroupQuestionAnswer : data.get(j).getLstGroupQuestionAnswer()) {
                    // Rebuilds the set of required question ids that already have an answer.
                    // Formats 1 and 8 use Answer, 2 uses AHAValue, 3 uses AHADate, 5 a non-zero
                    // option id, and 6 and 7 a non-empty selection list.
                    if (lstGroupQuestionAnswer.getIsRequired() == 1) {
                        switch (lstGroupQuestionAnswer.getQuestionFormatId()) {

                            case 1:
                            case 8: {

                                if (!TextUtils.isEmpty(lstGroupQuestionAnswer.getAnswer())) {
                                    if (!requiredFields.contains(lstGroupQuestionAnswer.getQuestionId())) {
                                        requiredFields.add(lstGroupQuestionAnswer.getQuestionId());
                                    }
                                }
                                break;
                            }
                            case 2: {
                                if (!TextUtils.isEmpty(lstGroupQuestionAnswer.getAHAValue())) {

                                    if (!requiredFields.contains(lstGroupQuestionAnswer.getQuestionId())) {
                                        requiredFields.add(lstGroupQuestionAnswer.getQuestionId());
                                    }
                                }
                                break;
                            }
                            case 3: {
                                if (lstGroupQuestionAnswer.getAHADate() != null) {
                                    if (!requiredFields.contains(lstGroupQuestionAnswer.getQuestionId())) {
                                        requiredFields.add(lstGroupQuestionAnswer.getQuestionId());
                                    }
                                }


                                break;
                            }
                            case 4: {
                                break;
                            }
                            case 5: {
                                if (lstGroupQuestionAnswer.getAHOptionId() != 0) {
                                    if (!requiredFields.contains(lstGroupQuestionAnswer.getQuestionId())) {
                                        requiredFields.add(lstGroupQuestionAnswer.getQuestionId());
                                    }
                                }


                                break;
                            }
                            // Format 6 checkboxes store their ticks in the same selection list
                            // as format 7.
                            case 6:
                            case 7: {
                                if (!TextUtils.isEmpty(lstGroupQuestionAnswer.getMultiSelectedOptions())) {
                                    requiredFields.add(lstGroupQuestionAnswer.getQuestionId());
                                }


                                break;
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Counts every required question except format 4 across all groups, and a group with a null
     * question list adds nothing. Example: group A has a required text field, a required radio and
     * an optional dropdown, and group B has a required checkbox question; the count is 2.
     */
    private void calculateRequiredFieldsCounts(List<LstQuestionAnswer> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getLstGroupQuestionAnswer() != null) {
                for (LstGroupQuestionAnswer lstGroupQuestionAnswer : data.get(i).getLstGroupQuestionAnswer()) {
                    if (lstGroupQuestionAnswer.getIsRequired() == 1) {
                        if (lstGroupQuestionAnswer.getQuestionFormatId() != 4) {
                            requiredFieldsCount++;
                        }
                    }
                }
            }

        }
    }

    /**
     * Every row uses the same header layout. The question views are added into parentView at bind
     * time, so the adapter needs only one view type.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_header_text, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Rebuilds the whole row on each bind, creating new views and listeners for every question.
     * Answers survive scrolling because the listeners store them in the model objects, and the
     * builders prefill from those objects.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.textView.setText(lstQuestionAnswers.get(position).getGroupHeader());
        // A recycled holder still contains the views of the group it showed before. Without this
        // clear, questions would pile up across binds.
        holder.parentView.removeAllViews();

        if (lstQuestionAnswers.get(position).getLstGroupQuestionAnswer() != null) {
            for (int i = 0; i < lstQuestionAnswers.get(position).getLstGroupQuestionAnswer().size(); i++) {
                LstGroupQuestionAnswer groupQuestionAnswer = lstQuestionAnswers.get(position).getLstGroupQuestionAnswer().get(i);
                answer = groupQuestionAnswer;

                View view = null;

                // An unknown format id leaves view null. Nothing is added for the question itself,
                // but its notes and date fields below are still added.
                switch (groupQuestionAnswer.getQuestionFormatId()) {
                    case 1: {
                        view = addEditText(groupQuestionAnswer, EditInputTypeValue.NormalText, position, i);
                        break;
                    }
                    case 2: {

                        view = addEditText(groupQuestionAnswer, EditInputTypeValue.Number, position, i);
                        break;
                    }
                    case 3: {
                        view = addEditText(groupQuestionAnswer, EditInputTypeValue.DateInputType, position, i);
                        break;
                    }
                    case 4: {
                        view = addRadioGroup(groupQuestionAnswer, position, i);
                        break;
                    }
                    case 5: {
                        // A new listener for each dropdown. It reports edited only when the newly
                        // picked label differs from the label shown at bind time.
                        SpinnerSelectionListener  selectionListener=new SpinnerSelectionListener() {
                            @Override
                            public void onSpinnerSelected(SpinnerSelectedItem selectedItem) {

                                // Selecting the label that was shown at bind time counts as
                                // unedited. The spinner's own initial selection callback does not
                                // reach this listener.
                                if (selectedItem.oldData.equals(selectedItem.newData)) {
                                    fragment.setFormEdited(false);
                                }else {
                                    fragment.setFormEdited(true);
                                }

                            }
                        };
                        view = addSpinnerView(groupQuestionAnswer, position, i,selectionListener);

                        break;
                    }
                    case 6:
                    case 7:
                        view = addCheckBox(groupQuestionAnswer, position, i);
                        break;
                    // Format 8 is the last case, so falling out of the switch needs no break.
                    case 8:
                        view = addEditText(groupQuestionAnswer, EditInputTypeValue.MultiLineText, position, i);
                }

                if (view != null) {
                    holder.parentView.addView(view);
                }


                // The notes editor writes to Note and the date editor writes to AHADate, both via
                // addNoteTextView.
                if (groupQuestionAnswer.getIncludeNote() == 1) {
                    holder.parentView.addView(addNoteTextView("Notes", groupQuestionAnswer.getNote(), false, position, i));
                }

                // A format 3 question that also includes a date shows two editors bound to the
                // same AHADate value.
                if (groupQuestionAnswer.getIncludeDate() == 1) {
                    holder.parentView.addView(addNoteTextView("Date", groupQuestionAnswer.getAHADate(), true, position, i));
                }

                // Divider only after a question that produced a view, and never after the last
                // question. With three text questions, dividers follow the first two.
                if (view != null && i != lstQuestionAnswers.get(position).getLstGroupQuestionAnswer().size() - 1) {
                    holder.parentView.addView(addLineView());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per group, each holding all of that group's questions.
        return lstQuestionAnswers.size();
    }


    /**
     * Picks the keyboard and behaviour inside addEditText, which switches on the constant itself
     * rather than its int value.
     */
    enum EditInputTypeValue {
        NormalText(0), DateInputType(1), Number(2), MultiLineText(3);

        int value;

        EditInputTypeValue(int num) {

            this.value = num;
        }

    }

    /**
     * textView shows the group header and parentView receives the generated question views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        LinearLayout parentView;

        public MyViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.textView);
            parentView = (LinearLayout) itemView.findViewById(R.id.parentView);
        }
    }

    /**
     * Converts 1dp to pixels, rounding to nearest. Density 2.75 gives 3.25 and then 3 px; density
     * 1.5 gives 2 px. The vertical margins of 5 are raw pixels, not dp.
     */
    private View addLineView() {
        View view = new View(mContext);
        float px = 1 * (mContext.getResources().getDisplayMetrics().density);
        int height = (int) (px + 0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, 5, 0, 5);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.color.black);

        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View addEditText(final LstGroupQuestionAnswer groupQuestionAnswer, final EditInputTypeValue inputTypeValue, final int parentPosition, final int currentPosition) {
        View view = inflater.inflate(R.layout.row_edit_text_adhoc, null, false);
        // Every question in a group gets the same view id, the group id.
        view.setId(groupQuestionAnswer.getGroupId());
        final EditText editText = (EditText) view.findViewById(R.id.editText);
        final TextInputLayout til = (TextInputLayout) view.findViewById(R.id.til);
        final TextView hint = (TextView) view.findViewById(R.id.hint);
        if (groupQuestionAnswer.getIsRequired() == 1) {
            // Concatenating with a String keeps only the text of the parsed HTML, while the else
            // branch passes the styled Spanned.
            hint.setText(Html.fromHtml(groupQuestionAnswer.getQuestionHeader()) + " (Compulsory)");
        } else {
            hint.setText(Html.fromHtml(groupQuestionAnswer.getQuestionHeader()));
        }
        // The tag carries the stored answer id with the view.
        editText.setTag(groupQuestionAnswer.getAHAnswerID());

        switch (inputTypeValue) {
            case NormalText: {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            }
            case Number: {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            }
            // Not focusable, so no keyboard appears. setOnClickListener below makes the view
            // clickable again, so taps still open the picker.
            case DateInputType: {
                editText.setInputType(InputType.TYPE_CLASS_DATETIME);
                editText.setFocusable(false);
                editText.setClickable(false);

                if (groupQuestionAnswer.getAHADate() != null) {
                    editText.setText(groupQuestionAnswer.getAHADate().toString());
                }

                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar now = Calendar.getInstance();
                        DatePickerDialog dpd = DatePickerDialog.newInstance(
                                (view, year, monthOfYear, dayOfMonth) -> {
                                    String date;
                                    monthOfYear += 1;
                                    if (monthOfYear <= 9) {
                                        if (dayOfMonth <= 9) {
                                            date = "0" + dayOfMonth + "/0" + monthOfYear + "/" + year;

                                        } else {
                                            date = dayOfMonth + "/0" + monthOfYear + "/" + year;
                                        }
                                    } else {
                                        if (dayOfMonth <= 9) {
                                            date = "0" + dayOfMonth + "/" + monthOfYear + "/" + year;

                                        } else {
                                            date = dayOfMonth + "/" + monthOfYear + "/" + year;
                                        }
                                    }
                                    // Stores the date on the captured question. setText then fires
                                    // the watcher, which for format 3 also copies the same text
                                    // into Answer and marks the field answered.
                                    groupQuestionAnswer.setAHADate(date);
                                    editText.setText(date);
                                },
                                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)
                        );
                        // Shown through the framework FragmentManager passed to the constructor.
                        dpd.show(fragmentManager, "Datepickerdialog");
                    }
                });
                break;
            }
            case MultiLineText: {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            }

        }
        // Prefill runs before the watcher is attached, so it neither reaches the fragment nor
        // changes requiredFields. AHADate for date fields and AHAValue for number fields are
        // applied after Answer, so they win.
        if (groupQuestionAnswer.getAnswer() != null) {
            String textData = groupQuestionAnswer.getAnswer();
            if (!TextUtils.isEmpty(textData)) {
                editText.setText(textData);
            }
        }
        if (groupQuestionAnswer.getAHADate() != null && inputTypeValue == EditInputTypeValue.DateInputType) {

            editText.setText(groupQuestionAnswer.getAHADate().toString());
        }
        if (groupQuestionAnswer.getAHAValue() != null && inputTypeValue == EditInputTypeValue.Number) {

            editText.setText(groupQuestionAnswer.getAHAValue().toString());
        }


        // Attached only after prefilling, so only later changes, by the user or the date picker,
        // are reported.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The fragment receives every keystroke.
                if (fragment != null) {
                    fragment.onTextChanged(charSequence,i,i1,i2);
                }
                // Format 2 stores into AHAValue and every other format into Answer. These are the
                // same fields the constructor checks for those formats.
                if (lstQuestionAnswers.get(parentPosition).getLstGroupQuestionAnswer().get(currentPosition).getQuestionFormatId() == 2) {
                    lstQuestionAnswers.get(parentPosition).getLstGroupQuestionAnswer().get(currentPosition).setAHAValue(editText.getText().toString());
                } else {
                    lstQuestionAnswers.get(parentPosition).getLstGroupQuestionAnswer().get(currentPosition).setAnswer(editText.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only required questions take part. Emptying the field drops its id, any text
                // adds it, and validate runs on each change, so the fragment's state follows
                // typing.
                if (groupQuestionAnswer.getIsRequired() == 1) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        if (requiredFields.contains(groupQuestionAnswer.getQuestionId())) {
                            requiredFields.remove(groupQuestionAnswer.getQuestionId());
                        }
                    } else {
                        if (!requiredFields.contains(groupQuestionAnswer.getQuestionId())) {
                            requiredFields.add(groupQuestionAnswer.getQuestionId());
                        }
                    }
                    validate();
                }
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The error appears when a required field loses focus while empty. Regaining
                // focus, or leaving with text in the field, clears it.
                if (!hasFocus && TextUtils.isEmpty(editText.getText().toString()) && groupQuestionAnswer.getIsRequired() == 1) {
                    til.setErrorEnabled(true);
                    til.setError("Field can not be blank.");

                } else {
                    til.setErrorEnabled(false);
                    til.setError(null);
                }

            }
        });

        editText.setOnTouchListener((v, motionEvent) -> {
            // Stops the RecyclerView from taking the gesture so a multi-line field can scroll its
            // own text. Returning false lets the EditText handle the touch as usual.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        return view;
    }

    /**
     * Builds the dropdown for format 5 from DdlAnswerOption. The chosen option's key is written
     * into AHOptionId, and for required questions an option labelled "Not Selected" counts as
     * unanswered.
     */
    private View addSpinnerView(LstGroupQuestionAnswer groupQuestionAnswer, final int parentPosition, final int currentPosition, SpinnerSelectionListener spinnerSelectionListener) {
        final SpinnerSelectedItem selectedItem;
        View view = inflater.inflate(R.layout.row_spinner_adhoc, null, false);
        view.setId(groupQuestionAnswer.getGroupId());

        final List<DdlAnswerOption> spinnerValues = groupQuestionAnswer.getDdlAnswerOption();
        List<String> names = new ArrayList<>();

        final RelativeLayout rl_spinner = (RelativeLayout) view.findViewById(R.id.rl_spinner);
        final TextView txtSpinner = (TextView) view.findViewById(R.id.txt_selected_spinner_item);
        final AppCompatTextView txtError = (AppCompatTextView) view.findViewById(R.id.txt_error);

        if (groupQuestionAnswer.getIsRequired() == 1) {
            TextView textView = (TextView) view.findViewById(R.id.header);
            textView.setText(Html.fromHtml(groupQuestionAnswer.getQuestionHeader()) + " (Compulsory)");
        } else {
            TextView textView = (TextView) view.findViewById(R.id.header);
            textView.setText(Html.fromHtml(groupQuestionAnswer.getQuestionHeader()));
        }

        // isSpinnerValueSet stays true until an option key matches AHOptionId, and
        // selectedPosition counts the options passed before it. Keys [0, 4, 7] with AHOptionId 7
        // give position 2. With no match the position is not used and the spinner keeps its first
        // item.
        boolean isSpinnerValueSet = true;
        int selectedPosition = 0;
        for (DdlAnswerOption option : spinnerValues) {
            names.add(option.getValue());
            if (isSpinnerValueSet) {
                if (option.getKey().intValue() == groupQuestionAnswer.getAHOptionId().intValue()) {
                    isSpinnerValueSet = false;
                } else {
                    selectedPosition++;
                }
            }
        }
        final Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        // Tapping the surrounding layout opens the spinner.
        rl_spinner.setOnClickListener(v -> spinner.performClick());

        // The tag carries the option id the row was bound with.
        spinner.setTag(groupQuestionAnswer.getAHOptionId());
        selectedItem = new SpinnerSelectedItem();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // The spinner's first callback reports the selection the row was bound with, the
                // value newData already holds; only a change from it is the user's pick.
                boolean picked = !spinner.getSelectedItem().toString().equals(selectedItem.newData);
                selectedItem.newData = (spinner.getSelectedItem().toString());
                // Position i in the spinner matches position i in DdlAnswerOption, because names
                // was filled in that order.
                lstQuestionAnswers.get(parentPosition).getLstGroupQuestionAnswer().get(currentPosition).setAHOptionId(lstQuestionAnswers.get(parentPosition).getLstGroupQuestionAnswer().get(currentPosition).getDdlAnswerOption().get(i).getKey());
                // The visible label in txtSpinner mirrors the selection.
                txtSpinner.setText(spinnerValues.get(i).getValue());

                if (groupQuestionAnswer.getIsRequired() == 1) {

                    if (spinnerValues.get(i).getValue().equals("Not Selected")) {
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText("Select option.");
                        if (requiredFields.contains(groupQuestionAnswer.getQuestionId())) {
                            requiredFields.remove(groupQuestionAnswer.getQuestionId());
                        }
                    } else {
                        txtError.setVisibility(View.GONE);
                        if (!requiredFields.contains(groupQuestionAnswer.getQuestionId())) {
                            requiredFields.add(groupQuestionAnswer.getQuestionId());
                        }
                    }
                    // Runs on every selection callback, including the spinner's first callback for
                    // the bound value.
                    validate();
                }
                if (picked) {
                    spinnerSelectionListener.onSpinnerSelected(selectedItem);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Passes the current item unchanged, so the listener compares the last label with
                // the one shown at bind time.
                spinnerSelectionListener.onSpinnerSelected(selectedItem); 
            }
        });

        // The adapter is set after the listener, and setSelection runs before oldData and newData
        // are captured below.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(arrayAdapter);
        if (!isSpinnerValueSet) {
            spinner.setSelection(selectedPosition);
        }
        // Captured after setSelection, so oldData is the label shown at bind time. A later
        // selection of that same label reports the form as unedited. newData starts equal, so the
        // spinner's own first callback for it is not reported.
        selectedItem.oldData = spinner.getSelectedItem().toString();
        selectedItem.newData = spinner.getSelectedItem().toString();
        return view;
    }

    /**
     * Builds one CheckBox per option for formats 6 and 7. The ticked option ids are kept as
     * strings and written back to MultiSelectedOptions as a comma list on each toggle. "3,5" plus
     * a tick on 8 gives "3,5,8"; then unticking 3 gives "5,8"; unticking all gives "".
     */
    private View addCheckBox(final LstGroupQuestionAnswer groupQuestionAnswer, final int parentPosition, final int currentPosition) {
        View view = inflater.inflate(R.layout.row_check_box_adhoc, null, false);
        view.setId(groupQuestionAnswer.getGroupId());

        if (groupQuestionAnswer.getIsRequired() == 1) {
            TextView textView = (TextView) view.findViewById(R.id.headerText);
            textView.setText(Html.fromHtml(groupQuestionAnswer.getQuestionHeader()) + " (Compulsory)");
        } else {
            TextView textView = (TextView) view.findViewById(R.id.headerText);
            textView.setText(Html.fromHtml(groupQuestionAnswer.getQuestionHeader()));
        }

        final LinearLayout checkBoxParent = (LinearLayout) view.findViewById(R.id.linCheckBoxParent);

        List<String> selectedOptions = null;
        Log.e("getMultiSelectedOptions",""+ TextUtils.isEmpty(groupQuestionAnswer.getMultiSelectedOptions()));
        if(!TextUtils.isEmpty(groupQuestionAnswer.getMultiSelectedOptions())) {
            // Only the whole string is trimmed, so the list expects ids joined by bare commas, as
            // TextUtils.join writes below.
            String[] dataArray = groupQuestionAnswer.getMultiSelectedOptions().trim().split(",");
             selectedOptions = new ArrayList<>(Arrays.asList(dataArray));
        }else {
            selectedOptions= new ArrayList<>();
        }

        // One list shared by every checkbox of this question, so each toggle adds to or removes
        // from the same selection.
        final List<String> finalSelectedOptions = selectedOptions;
        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Counts unticked boxes, but only for required questions; it is compared with
                // childCount below.
                int falseCount = 0;
                Log.e("" + buttonView.getTag(), "" + isChecked);
                // A tap by the user arrives with no tag, so it reports the form as edited.
                if (buttonView.getTag(R.id.headerText) != null && buttonView.getTag(R.id.headerText).equals(FROM_SERVICE)) {
                    fragment.setFormEdited(false);
                }else {
                    fragment.setFormEdited(true);
                }
                int childCount = checkBoxParent.getChildCount();
                String data = "";
                if (isChecked) {
                    // The tag is the option id. toString makes the entries strings, so adding and
                    // removing compare them as text.
                    finalSelectedOptions.add(buttonView.getTag().toString());
                } else {
                    finalSelectedOptions.remove(buttonView.getTag().toString());
                }

                // An empty selection leaves data as "", which the constructor treats as
                // unanswered.
                if (finalSelectedOptions.size() > 0) {
                    data = TextUtils.join(",", finalSelectedOptions);
                }

                Log.e("Final", data);
                lstQuestionAnswers.get(parentPosition).getLstGroupQuestionAnswer().get(currentPosition).setMultiSelectedOptions(data);


                // Recolours every box: dark grey when ticked, light grey when not.
                for (int i = 0; i < childCount; i++) {
                    View child = checkBoxParent.getChildAt(i);
                    if (child instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) child;
                        if (!checkBox.isChecked()) {
                            if (groupQuestionAnswer.getIsRequired() == 1) {
                                falseCount++;
                            }
                            checkBox.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));
                        } else {
                            checkBox.setTextColor(mContext.getResources().getColor(R.color.color_dark_gray));
                        }
                    }
                }

                if (groupQuestionAnswer.getIsRequired() == 1) {
                    // Example: a required question with three boxes and one ticked gives
                    // falseCount 2, not 3, so its id is kept. With all unticked the id is removed.
                    if (falseCount == childCount) {
                        requiredFields.remove(groupQuestionAnswer.getQuestionId());
                    } else {
                        if (!requiredFields.contains(groupQuestionAnswer.getQuestionId())) {
                            requiredFields.add(groupQuestionAnswer.getQuestionId());
                        }
                    }
                    validate();
                }

            }
        };


        if (groupQuestionAnswer.getLstMultiChoiceOption() != null) {
            for (LstMultiChoiceOption option : groupQuestionAnswer.getLstMultiChoiceOption()) {
                CheckBox checkBox = new CheckBox(mContext);
                checkBox.setText(option.getAHOption());
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                checkBox.setTypeface(ResourcesCompat.getFont(mContext, R.font.lato_regular));
                // The initial tick comes from the option's IsSelected flag. The selection list
                // above was parsed separately from MultiSelectedOptions.
                checkBox.setChecked(option.getIsSelected());

                if (checkBox.isChecked()) {
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_dark_gray));
                } else {
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));
                }

                // The FROM_SERVICE tag is cleared again before the listener is attached, and
                // setChecked already ran, so building the boxes fires no callback.
                checkBox.setTag(R.id.headerText, FROM_SERVICE);
                checkBox.setTag(option.getAHOptionID());
                checkBox.setTag(R.id.headerText, null);
                checkBox.setButtonDrawable(R.drawable.blue_adhoc_checkbox_selector);
                checkBox.setPadding(10, 0, 0, 0);
                checkBox.setOnCheckedChangeListener(changeListener);

                checkBoxParent.addView(checkBox);

                // The LinearLayout assigns layout params during addView, so margins, in raw
                // pixels, can only be set afterwards.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
                params.setMargins(10, 10, 10, 10);
                checkBox.setLayoutParams(params);
            }
        }

        return view;
    }

    /**
     * Builds the yes/no radio group for format 4. Options labelled "Not Selected" are skipped. The
     * saved answer is restored by checking its button, and changes write IsYesNoSelected and
     * AHAYesNo. This format is outside required counting, so validate is never called here.
     */
    private View addRadioGroup(final LstGroupQuestionAnswer groupQuestionAnswer, final int parentPosition, final int currentPosition) {
        View view = inflater.inflate(R.layout.row_radio_group_adhoc, null, false);
        view.setId(groupQuestionAnswer.getGroupId());
        if (groupQuestionAnswer.getIsRequired() == 1) {
            TextView textView = (TextView) view.findViewById(R.id.headerText);
            textView.setText(Html.fromHtml(groupQuestionAnswer.getQuestionHeader()) + " (Compulsory)");
        } else {
            TextView textView = (TextView) view.findViewById(R.id.headerText);
            textView.setText(Html.fromHtml(groupQuestionAnswer.getQuestionHeader()));
        }
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioGroup.setTag(groupQuestionAnswer.getAHAnswerID());
        int defaultChecked = -1;
        if (groupQuestionAnswer.getDdlAnswerOption() != null) {

            int i = 0;
            for (DdlAnswerOption option : groupQuestionAnswer.getDdlAnswerOption()) {
                if (!option.getValue().equals("Not Selected")){
                    RadioButton radioButton = new RadioButton(mContext);
                    radioButton.setText(option.getValue());
                    radioButton.setPadding(0, 0, 50, 0);
                    radioButton.setTag(option.getKey());
                    // Tint for the enabled state. setButtonTintList only exists from Lollipop,
                    // hence the version check.
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_enabled}
                            },
                            new int[]{
                                    mContext.getResources().getColor(R.color.dashboard_team_agreement)
                            }
                    );
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        radioButton.setButtonTintList(colorStateList);
                    }
                    try {
                        Log.e("getISYesNoSelected " + groupQuestionAnswer.getIsYesNoSelected(), " getAHAYesNo  " + groupQuestionAnswer.getAHAYesNo());
                        // Option key 1 stands for yes and 0 for no. With IsYesNoSelected and
                        // AHAYesNo both true, the button whose key is 1 supplies defaultChecked.
                        // Any exception while reading the saved answer is printed, and the button
                        // keeps its initial state.
                        if (groupQuestionAnswer.getIsYesNoSelected() && (option.getKey() == (groupQuestionAnswer.getAHAYesNo() ? 1 : 0))) {
                            defaultChecked = 10 * i;
                            radioButton.setSelected(true);
                        } else {
                            radioButton.setSelected(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Ids are 10 times the count of buttons added so far, with "Not Selected"
                    // options skipped. For options Yes, No and Not Selected the ids are 0 and 10.
                    // defaultChecked stays -1 when nothing matches, so no button is checked.
                    radioButton.setId(10 * i);
                    radioGroup.addView(radioButton);
                    i++;
                }

            }
        }
        // Checks the saved button while the FROM_SERVICE tag is set. The listener is attached only
        // afterwards, so this check fires no callback, and check(-1) leaves the group with nothing
        // checked.
        radioGroup.setTag(R.id.headerText, FROM_SERVICE);
        radioGroup.check(defaultChecked);
        radioGroup.setTag(R.id.headerText, null);

        // The tag is null whenever this listener runs, so a change by the user reports the form as
        // edited.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            if (radioGroup.getTag(R.id.headerText) != null && radioGroup.getTag(R.id.headerText).equals(FROM_SERVICE)) {
                fragment.setFormEdited(false);
            }else {
                fragment.setFormEdited(true);
            }
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

            Log.e("YES NO", radioButton.getText().toString() + "  " + radioButton.isChecked());
            if (radioButton.isChecked()) {
                lstQuestionAnswers.get(parentPosition).getLstGroupQuestionAnswer().get(currentPosition).setIsYesNoSelected(true);
                // The tag holds the option key. Casting to int unboxes it, and key 1 stores yes.
                lstQuestionAnswers.get(parentPosition).getLstGroupQuestionAnswer().get(currentPosition).setAHAYesNo((int) radioButton.getTag() == 1);
                Log.e("TAG", radioButton.getTag()+"");
            }

        });
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View addNoteTextView(String headerName, String noteData, final boolean isDate, final int parentPosition, final int currentPosition) {
        View view = inflater.inflate(R.layout.row_date_note_edittext_adhoc, null, false);

        final EditText editText = (EditText) view.findViewById(R.id.editText);
        editText.setText(noteData);

        TextView headerTextView = (TextView) view.findViewById(R.id.hint);
        headerTextView.setText(Html.fromHtml(headerName));

        if (isDate) {
            editText.setInputType(InputType.TYPE_CLASS_DATETIME);
            editText.setFocusable(false);
            editText.setClickable(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar now = Calendar.getInstance();
                    // The same dd/MM/yyyy formatting as the question date picker, but only the
                    // text is set; the watcher then stores it in AHADate.
                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            (view, year, monthOfYear, dayOfMonth) -> {
                                String date;
                                monthOfYear += 1;
                                if (monthOfYear <= 9) {
                                    if (dayOfMonth <= 9) {
                                        date = "0" + dayOfMonth + "/0" + monthOfYear + "/" + year;
                                    } else {
                                        date = dayOfMonth + "/0" + monthOfYear + "/" + year;
                                    }
                                } else {
                                    if (dayOfMonth <= 9) {
                                        date = "0" + dayOfMonth + "/" + monthOfYear + "/" + year;
                                    } else {
                                        date = dayOfMonth + "/" + monthOfYear + "/" + year;
                                    }
                                }
                                editText.setText(date);
                            },
                            now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)
                    );
                    dpd.show(fragmentManager, "Datepickerdialog");
                }
            });
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to a note or date marks the form edited, with no required-field
                // check.
                fragment.setFormEdited(true);
                if (isDate) {
                    lstQuestionAnswers.get(parentPosition).getLstGroupQuestionAnswer().get(currentPosition).setAHADate(editText.getText().toString());
                } else {
                    lstQuestionAnswers.get(parentPosition).getLstGroupQuestionAnswer().get(currentPosition).setNote(editText.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnTouchListener((v, motionEvent) -> {
            // Lets the note field scroll its own text inside the RecyclerView, as in addEditText.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        return view;
    }

    /**
     * Example: with a count of 3 and two ids the result is false, and it turns true when the third
     * required answer is added. A form with no required questions gives 0 equal to 0, so true.
     */
    public void validate() {
        if (requiredFields.size() == requiredFieldsCount) {
            fragment.onValidate(true);
        } else {
            fragment.onValidate(false);
        }
    }


    /**
     * Declares the two callbacks the adapter calls on the fragment, onValidate and setFormEdited.
     */
    public interface ValidationListener {
        void onValidate(Boolean value);
        void setFormEdited(boolean value);
    }


    /**
     * Called by a dropdown's selection listener when the user picks a label different from the one
     * currently recorded.
     */
    interface SpinnerSelectionListener{
        void onSpinnerSelected(SpinnerSelectedItem item);
    }
    /**
     * oldData is the label shown when the row was bound, and newData is the most recent label the
     * spinner reported.
     */
    class SpinnerSelectedItem{
          String oldData;
          String newData;
    }
}
