/*
 * Supplies address type names from a list of DrpType values to a spinner, with one
 * email_type_single_row view per entry. Because the list lives in a field instead of
 * ArrayAdapter's storage, getCount and getView both read it directly.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.DrpType;

public class AddressTypeAdapter extends ArrayAdapter {

    Context mContext;
    LayoutInflater layoutInflater;
    List<DrpType> drpTypes;

    public AddressTypeAdapter(Context context, List<DrpType> dropdownTypes) {
        // The parent receives only the row layout, so the parent's item list is empty and getCount
        // has to be overridden.
        super(context, R.layout.email_type_single_row);
        this.mContext = context;
        this.drpTypes = dropdownTypes;
        this.layoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressTypeViewHolder holder;
        View view;
        // New rows are inflated and tagged with a holder. Recycled rows reuse the tagged holder
        // and skip the view lookup.
        if (convertView == null) {
            holder = new AddressTypeViewHolder();
            view = layoutInflater.inflate(R.layout.email_type_single_row, parent, false);
            holder.textView = (TextView) view.findViewById(R.id.singleRowEmailType);
            view.setTag(holder);

        } else {
            holder = (AddressTypeViewHolder) convertView.getTag();
            view = convertView;
        }

        // The displayed text is the entry's value at this position.
        holder.textView.setText(drpTypes.get(position).getValue());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // The open list and the closed spinner share one way of drawing a row.
        return getView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // The count comes from the constructor's list, so it is 0 when that list is empty.
        return drpTypes.size();
    }

    class AddressTypeViewHolder {
        TextView textView;
    }

}
