/*
 * Lists outfitting items in a RecyclerView and lets the user change each item's size, quantity and
 * note in place. onBindViewHolder fills a row and attaches fresh text watchers tied to that row's
 * position, while the holder itself listens to its size spinner using the position stored at bind
 * time. Each accepted change is written straight into the LstOutfitting object, and that object is
 * removed and re-added in updatedOutfittings, the list of edited data. Edits are also reported
 * through the fragment's setNewlyEdited.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.fragments.OutfitFragment;
import obriza.amo.olympics.domainmodels.responsemodel.GetOutfittingAccrDetails.CboSize;
import obriza.amo.olympics.domainmodels.responsemodel.GetOutfittingAccrDetails.LstOutfitting;

public class OutfittingAdapter extends RecyclerView.Adapter<OutfittingAdapter.MyViewHolder> {

    /**
     * Backs the rows; the edit handlers change these items in place.
     */
    ArrayList<LstOutfitting> outfittings;
    /**
     * Starts as a copy of the references in outfittings, so both lists hold the same objects and
     * an edit made through either is seen in both.
     */
    public ArrayList<LstOutfitting> updatedOutfittings;
    Context mContext;
    /**
     * Gets setNewlyEdited calls whenever a quantity, note or size changes.
     */
    OutfitFragment fragment;

    LayoutInflater layoutInflater;
    int wardrobeId;

    /**
     * Both map an adapter position to a size value: the one shown at bind time and the latest choice.
     */
    private Map<Integer, String> oldValue = new HashMap<>();
    private Map<Integer, String> newValue = new HashMap<>();

    public OutfittingAdapter(OutfitFragment outfitFragment, ArrayList<LstOutfitting> outfittings) {

        // The context is the fragment's activity, so the fragment must already be attached when
        // the adapter is built for the inflater to have a context.
        this.mContext = outfitFragment.getActivity();

        this.fragment = outfitFragment;
        this.outfittings = outfittings;
        this.layoutInflater = LayoutInflater.from(mContext);
        updatedOutfittings=new ArrayList<>();
        updatedOutfittings.addAll(outfittings);
        // With an empty list, wardrobeId stays 0.
        if(outfittings.size()>0){
            wardrobeId=outfittings.get(0).getWardrobeID();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View root = layoutInflater.inflate(R.layout.outfitting_new_single_row, parent, false);

        return new OutfittingAdapter.MyViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Stored so the spinner listener, set once in the holder's constructor, knows which item
        // the row shows now.
        holder.pos=position;

        holder.txtGarmentName.setText(outfittings.get(position).getGarment());
        // A recycled row still carries the watchers of its earlier item, which the texts set below
        // would otherwise write into that item.
        holder.edtAllowedQuantity.removeTextChangedListener(holder.quantityWatcher);
        holder.edtNotes.removeTextChangedListener(holder.notesWatcher);

        // Size type 6 shows a fixed size text and type 1 shows a spinner of choices; for other
        // types neither view's visibility is set here.
        if (outfittings.get(position).getSizeType().intValue() == 6) {

            holder.rlSpinnerSize.setVisibility(View.GONE);
            holder.txtSize.setVisibility(View.VISIBLE);
            holder.txtSize.setText(outfittings.get(position).getSizeText());

        } else if (outfittings.get(position).getSizeType().intValue() == 1) {
            holder.rlSpinnerSize.setVisibility(View.VISIBLE);
            holder.txtSize.setVisibility(View.GONE);

            // A new spinner adapter is built on each bind from this item's own size list.
            CboSIzeAdapter cboSIzeAdapter = new CboSIzeAdapter(mContext, outfittings.get(position).getCboSize());
            holder.spnrSize.setAdapter(cboSIzeAdapter);
            // Selects the choice whose key equals the item's selected size and records its value
            // as both the bound and the latest value; if no key matches, neither map gets an entry
            // for this position. Example: choices {1:S, 2:M} with size 2 selected put "M" in both
            // maps and select index 1.
            for (int i = 0; i < outfittings.get(position).getCboSize().size(); i++) {

                if (outfittings.get(position).getCboSize().get(i).getKey().intValue() == outfittings.get(position).getSizeSelected().intValue()) {

                    oldValue.put(position, outfittings.get(position).getCboSize().get(i).getValue());
                    newValue.put(position, outfittings.get(position).getCboSize().get(i).getValue());
                    holder.spnrSize.setSelection(i);
                }
            }
        }

        // Outfit and style code each show only when non-empty: with one of them the single text
        // view shows it and the divider hides, with both they sit on either side of the divider,
        // and with neither the whole block hides.
        if (TextUtils.isEmpty(outfittings.get(position).getOutfit()) && TextUtils.isEmpty(outfittings.get(position).getStyleCode())) {
            holder.linOutfitStyle.setVisibility(View.GONE);

        } else if (TextUtils.isEmpty(outfittings.get(position).getOutfit())) {
            holder.linOutfitStyle.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.txtSingleRowOutfit.setText(outfittings.get(position).getStyleCode());

        } else if (TextUtils.isEmpty(outfittings.get(position).getStyleCode())) {
            holder.linOutfitStyle.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.txtSingleRowOutfit.setText(outfittings.get(position).getOutfit());
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.linOutfitStyle.setVisibility(View.VISIBLE);
            holder.txtSingleRowStyleCode.setText(outfittings.get(position).getStyleCode());
            holder.txtSingleRowOutfit.setText(outfittings.get(position).getOutfit());
        }

        // Editable items take the quantity in a text field; the others show it as read-only text.
        if (outfittings.get(position).getNumberAllowedEdit()) {
            holder.edtAllowedQuantity.setVisibility(View.VISIBLE);
            holder.txtAllowedQuantity.setVisibility(View.GONE);
            holder.edtAllowedQuantity.setText(outfittings.get(position).getNumberAllowed());
        } else {
            holder.edtAllowedQuantity.setVisibility(View.GONE);
            holder.txtAllowedQuantity.setVisibility(View.VISIBLE);
            holder.txtAllowedQuantity.setText("Allowed quantity " + outfittings.get(position).getNumberAllowed());
        }

        if (outfittings.get(position).getNoteExits()) {
            holder.edtNotes.setVisibility(View.VISIBLE);
            holder.edtNotes.setText(outfittings.get(position).getNoteText());
        } else {
            holder.edtNotes.setVisibility(View.GONE);
        }

        // The watcher captures this bind's position; it is removed before the holder's next bind,
        // so it writes only into this item.
        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int before) {

                // With range checking on, the number is parsed and compared with the item's
                // maximum. Example: with a maximum of 5, typing 3 stores "3", while typing 7 puts
                // an error on the field and leaves the stored number unchanged.
                if (outfittings.get(position).getValidateRange()) {

                    int rangeEnd = outfittings.get(position).getMaxNumberAllowed();

                    if (charSequence.length() > 0) {
                        if (Integer.parseInt(String.valueOf(charSequence)) <= rangeEnd) { //valid
                            // Only text that differs from the stored number counts as an edit, so
                            // setting the same text again records nothing.
                            if (!outfittings.get(position).getNumberAllowed().equals(String.valueOf(charSequence))) {

                                LstOutfitting outfitting = outfittings.get(position);
                                outfitting.setNumberAllowed(String.valueOf(charSequence));
                                // The object itself is changed, so outfittings sees the new number
                                // as well.
                                updatedOutfittings.add(outfitting);

                                updatedOutfittings.remove(outfittings.get(position));
                            }

                        } else { //not valid
                            holder.edtAllowedQuantity.setError("not exceed " + rangeEnd);
                            holder.edtAllowedQuantity.requestFocus();
                        }
                    }

                } else {
                    // Any non-empty all-digit text is taken, also after a digit deleted at the end.
                    if ((charSequence.length() > 0) && TextUtils.isDigitsOnly(charSequence)) {
                        if (!outfittings.get(position).getNumberAllowed().equals(String.valueOf(charSequence)))
                        {
                            // Here the entry is removed first and then added again at the end.
                            updatedOutfittings.remove(outfittings.get(position));
                            LstOutfitting outfitting = outfittings.get(position);
                            outfitting.setNumberAllowed(String.valueOf(charSequence));
                            updatedOutfittings.add(outfitting);

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change to the field, also for an out-of-range or unchanged
                // number, so any typing marks the fragment as edited.
                fragment.setNewlyEdited(true);
            }
        };
        holder.edtAllowedQuantity.addTextChangedListener(holder.quantityWatcher);

        holder.notesWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the whole note after each change and stores it only when it differs from
                // the item's current note.
                String text = holder.edtNotes.getText().toString();
                if (!outfittings.get(position).getNoteText().equals(text)) {

                    updatedOutfittings.remove(outfittings.get(position));

                    LstOutfitting outfitting=outfittings.get(position);
                    outfitting.setNoteText(text);
                    updatedOutfittings.add(outfitting);
                }

                // Like the quantity watcher, this reports an edit after every change.
                fragment.setNewlyEdited(true);
            }
        };
        holder.edtNotes.addTextChangedListener(holder.notesWatcher);

    }



    @Override
    public int getItemCount() {
        return outfittings.size();
    }

    /**
     * Callback form for reporting edits: true after a change, false when a size choice returns to
     * its bound value.
     */
    public interface EditListener {
        void setNewlyEdited(Boolean edited);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {

        /**
         * Position of the item last bound to this holder.
         */
        int pos;
        AppCompatTextView txtGarmentName, txtSingleRowOutfit, txtSingleRowStyleCode, txtSelectedSize, txtAllowedQuantity, txtSize;
        RelativeLayout rlSpinnerSize;
        LinearLayout linOutfitStyle;
        AppCompatEditText edtNotes, edtAllowedQuantity;
        AppCompatSpinner spnrSize;
        View divider;
        TextWatcher quantityWatcher, notesWatcher;

        public MyViewHolder(View v) {
            super(v);

            txtGarmentName = (AppCompatTextView) v.findViewById(R.id.txtGarmentName);
            txtSingleRowOutfit = (AppCompatTextView) v.findViewById(R.id.txtSingleRowOutfit);
            txtSingleRowStyleCode = (AppCompatTextView) v.findViewById(R.id.txtSingleRowStyleCode);
            txtSelectedSize = (AppCompatTextView) v.findViewById(R.id.txtSelectedSize);
            txtAllowedQuantity = (AppCompatTextView) v.findViewById(R.id.txtAllowedQuantity);
            txtSize = (AppCompatTextView) v.findViewById(R.id.txtSize);

            rlSpinnerSize = (RelativeLayout) v.findViewById(R.id.rlSpinnerSize);
            linOutfitStyle = (LinearLayout) v.findViewById(R.id.ll_outfit_stylecode);
            edtNotes = (AppCompatEditText) v.findViewById(R.id.edtNotes);
            edtAllowedQuantity = (AppCompatEditText) v.findViewById(R.id.edtAllowedQuantity);
            spnrSize = (AppCompatSpinner) v.findViewById(R.id.spnrSize);
            divider = v.findViewById(R.id.view);
            // The holder stays the spinner's listener for its whole life and reads pos to find the
            // current item.
            spnrSize.setOnItemSelectedListener(this);

            // Tapping anywhere in the surrounding layout opens the spinner's choices.
            rlSpinnerSize.setOnClickListener(view -> {
                spnrSize.performClick();
            });
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

           // This records the value just chosen at this.pos for the comparison below.
           newValue.put(this.pos, outfittings.get(this.pos).getCboSize().get(pos).getValue());
           // Here pos is the spinner index, distinct from the holder field this.pos.
           int key =outfittings.get(this.pos).getCboSize().get(pos).getKey();
           txtSelectedSize.setText(outfittings.get(this.pos).getCboSize().get(pos).getValue());
            // The chosen key is written to the item only when it differs from the selected size,
            // so choosing the bound size again changes nothing.
            if (outfittings.get(this.pos).getSizeSelected().intValue()!=key) {

                LstOutfitting outfitting = outfittings.get(this.pos);
                outfitting.setSizeSelected(key);
                updatedOutfittings.add(outfitting);

                updatedOutfittings.remove(outfittings.get(this.pos));
            }

            // Compares the bound value with the latest choice. Example: a row bound with "M"
            // reports true when "L" is picked and false when "M" is picked again.
            if (oldValue.get(this.pos).equals(newValue.get(this.pos))) {
                fragment.setNewlyEdited(false);
            } else {
                fragment.setNewlyEdited(true);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }
}
