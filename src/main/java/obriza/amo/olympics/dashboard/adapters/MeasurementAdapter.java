/*
 * Shows one editable row per body measurement (name, last-measured date and value with units) and
 * writes the user's edits back into the LstMeasurement objects it was given. updatedList starts as
 * a separate list holding the same objects. Each edit moves the edited object to its end and calls
 * the fragment's setNewlyEdited(true), so the fragment can read the changes through
 * getUpdatedList. The listeners are rebuilt on every bind so that a recycled row only ever writes
 * into the item it now shows.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.fragments.MeasurementFragment;
import obriza.amo.olympics.domainmodels.responsemodel.GetMeasurementAccrDetails.LstMeasurement;

/**
 * Adapter class to display Body part and their measurement
 */

public class MeasurementAdapter extends RecyclerView.Adapter<MeasurementAdapter.MeasurementViewholder> {

    Context context;
    List<LstMeasurement> lstMeasurements;
    private MeasurementFragment fragment;
    /**
     * Holds the same object references as lstMeasurements, not copies, so edits made through
     * either list are visible in both.
     */
    private List<LstMeasurement> updatedList = new ArrayList<>();

    public MeasurementAdapter(MeasurementFragment fragment, List<LstMeasurement> lstMeasurements) {
        this.context = fragment.getActivity();
        this.lstMeasurements = lstMeasurements;
        this.fragment = fragment;
        // Starts with every item, so getUpdatedList returns all measurements whether or not they
        // were edited.
        this.updatedList.addAll(lstMeasurements);

    }

    @Override
    public MeasurementViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_measurement, parent, false);
        return new MeasurementViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MeasurementViewholder holder, final int position) {
        // For a name of "Height" with units "cm", the hint is "Enter Height in (cm)"; with empty
        // units it is just "Enter Height".
        String hint = TextUtils.isEmpty(lstMeasurements.get(position).getUnits()) ? "Enter " + lstMeasurements.get(position).getMeasurementName() : "Enter " + lstMeasurements.get(position).getMeasurementName() + " in (" + lstMeasurements.get(position).getUnits() + ")";
        String measuredOn = "Last measured On " + lstMeasurements.get(position).getDateMeasured();
        // A value of "180" with units "cm" is shown as "180 cm"; with empty units only the value
        // is shown.
        String measurementValue = lstMeasurements.get(position).getMeasurementValue() + (TextUtils.isEmpty(lstMeasurements.get(position).getUnits()) ? "" : " " + lstMeasurements.get(position).getUnits());
        holder.txtBodyPartName.setText(lstMeasurements.get(position).getMeasurementName());
        holder.txtLastMeasured.setText(measuredOn);
        // A recycled row still carries the watcher of its earlier item, which the text set here
        // would otherwise write into that item.
        holder.edtSize.removeTextChangedListener(holder.watcher);
        // The old watcher is already removed and the new one is not yet attached, so filling the
        // field here does not count as a user edit.
        holder.edtSize.setText(measurementValue);
        holder.edtSize.setHint(hint);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Removing before adding keeps each item listed once and moves the edited item to
                // the end of updatedList.
                updatedList.remove(lstMeasurements.get(position));
                // strip the unit suffix, compared case-insensitively
                if (!TextUtils.isEmpty(lstMeasurements.get(position).getUnits()) && editable.toString().toLowerCase().contains(lstMeasurements.get(position).getUnits().toLowerCase())) {
                    // For "180 cm" with units "cm", cut is 4 and the stored value becomes "180 "
                    // (the space before the unit is kept).
                    int cut = editable.toString().toLowerCase().indexOf(lstMeasurements.get(position).getUnits().toLowerCase());
                    lstMeasurements.get(position).setMeasurementValue(editable.toString().substring(0, cut));
                } else {

                    lstMeasurements.get(position).setMeasurementValue(editable.toString());
                }
                updatedList.add(lstMeasurements.get(position));

                // Called on every text change, including the rewrite done by the focus listener,
                // so losing focus on a non-empty field also sets the flag.
                fragment.setNewlyEdited(true);
            }
        };
        holder.edtSize.addTextChangedListener(holder.watcher);

        // On focus loss, everything but digits and the decimal point is dropped, and the units, if
        // any, are re-appended: "5.5cm" becomes "5.5 cm". The setText call fires afterTextChanged
        // again.
        holder.edtSize.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                // An empty field is left empty, so no units are added to a blank value.
                if (!TextUtils.isEmpty(holder.edtSize.getText().toString())) {
                    holder.edtSize.setText(holder.edtSize.getText().toString().replaceAll("[^0-9.]", "") + (TextUtils.isEmpty(lstMeasurements.get(position).getUnits()) ? "" : " " + lstMeasurements.get(position).getUnits()));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows instead of throwing.
        if (lstMeasurements != null && lstMeasurements.size() > 0) {
            return lstMeasurements.size();
        }
        return 0;
    }

    /**
     * Returns the live list, so later edits keep changing what a caller is holding.
     */
    public List<LstMeasurement> getUpdatedList() {
        return updatedList;
    }

    /**
     * Declares the callback shape used for edit notifications, but the adapter calls the
     * fragment's setNewlyEdited directly.
     */
    public interface EditListener {
        void setNewlyEdited(Boolean newlyEdited);
    }


    public class MeasurementViewholder extends RecyclerView.ViewHolder {
        AppCompatTextView txtBodyPartName, txtLastMeasured;
        AppCompatEditText edtSize;
        /**
         * Kept on the holder so that the next bind can detach it before reusing the row.
         */
        TextWatcher watcher;

        public MeasurementViewholder(View itemView) {
            super(itemView);

            txtBodyPartName = (AppCompatTextView) itemView.findViewById(R.id.txtBodyPartName);
            txtLastMeasured = (AppCompatTextView) itemView.findViewById(R.id.txtLastMeasured);
            edtSize = (AppCompatEditText) itemView.findViewById(R.id.edtSize);
        }


    }

}
