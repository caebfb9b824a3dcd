/*
 * Supplies country names from a list of DrpCountry values to a spinner, drawing each entry with
 * the email_type_single_row layout. The list is kept in a field instead of being given to
 * ArrayAdapter, so getCount reports its size and getView reads each entry's value from it
 * directly.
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
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.DrpCountry;

public class AddressCountryAdapter extends ArrayAdapter {
    Context mContext;
    LayoutInflater layoutInflater;
    List<DrpCountry> drpTypes;

    public AddressCountryAdapter(Context context, List<DrpCountry> dropdownTypes) {
        // The parent gets no items, so its own count would be zero; that is why getCount is
        // overridden below.
        super(context, R.layout.email_type_single_row);
        this.mContext = context;
        this.drpTypes = dropdownTypes;
        this.layoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressCountryViewHolder holder;
        View view;

        // A row is inflated only when no recycled view is offered. The holder stored as its tag
        // saves the findViewById lookup when the view is reused.
        if (convertView == null) {

            view = layoutInflater.inflate(R.layout.email_type_single_row, parent, false);
            holder = new AddressCountryViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.singleRowEmailType);
            view.setTag(holder);

        } else {
            holder = (AddressCountryViewHolder) convertView.getTag();
            view = convertView;

        }


        holder.textView.setText(drpTypes.get(position).getValue());

        return view;
    }



    @Override
    public int getCount() {

        // For an empty list this returns 0, and the spinner shows no entries.
        return drpTypes.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open drop-down list reuses the same row drawing as the closed spinner.
        return getView(position, convertView, parent);
    }

    class AddressCountryViewHolder {
        TextView textView;
    }

}
