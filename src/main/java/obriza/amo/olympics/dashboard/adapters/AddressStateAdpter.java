/*
 * Supplies state names from a list of DrpState values to a spinner, with one email_type_single_row
 * view per entry. ArrayAdapter's own list stays empty, so the overridden getCount and getView work
 * from the list given to the constructor.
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
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.DrpState;

public class AddressStateAdpter extends ArrayAdapter {
    Context mContext;
    LayoutInflater layoutInflater;
    List<DrpState> drpTypes;

    public AddressStateAdpter(Context context, List<DrpState> dropdownTypes) {
        // Only the layout goes to the parent, not the items, so the parent would report no rows
        // without the getCount override.
        super(context, R.layout.email_type_single_row);

        this.mContext = context;
        this.drpTypes = dropdownTypes;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressStateViewHolder holder;
        View view;
        // A recycled view already carries its holder as a tag, so only new rows need inflating and
        // a lookup of the text view.
        if (convertView == null) {

            view = layoutInflater.inflate(R.layout.email_type_single_row, parent, false);
            holder = new AddressStateViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.singleRowEmailType);
            view.setTag(holder);

        } else {
            holder = (AddressStateViewHolder) convertView.getTag();
            view = convertView;

        }


        // Each row shows only the entry's value text.
        holder.textView.setText(drpTypes.get(position).getValue());

        return view;
    }

    @Override
    public int getCount() {
        return drpTypes.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down entries are drawn exactly like the selected item.
        return getView(position, convertView, parent);
    }

    class AddressStateViewHolder {
        TextView textView;
    }

}
