/*
 * Supplies size choices from a list of CboSize values to a spinner, drawing each one with the
 * email_type_single_row layout. The sizes are kept in a field, and getCount and getView read them
 * directly because ArrayAdapter itself is given no items.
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
import obriza.amo.olympics.domainmodels.responsemodel.GetOutfittingAccrDetails.CboSize;

public class CboSIzeAdapter extends ArrayAdapter {
    Context mContext;
    List<CboSize> cboSizes;
    LayoutInflater inflater;

    public CboSIzeAdapter(Context context, List<CboSize> cboSize) {
        // No items are passed to the parent, so its own count would be zero; getCount is
        // overridden for that reason.
        super(context, R.layout.email_type_single_row);
        this.mContext = context;
        this.cboSizes = cboSize;
        this.inflater = LayoutInflater.from(mContext);


    }

    @Override
    public int getCount() {
        // For an empty size list this is 0 and nothing is listed.
        return cboSizes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CboSizeViewHolder holder;
        View view;
        // Rows are inflated only when there is no view to recycle, and the holder saved as the tag
        // avoids repeated lookups.
        if (convertView == null) {
            view = inflater.inflate(R.layout.email_type_single_row, parent, false);
            holder = new CboSizeViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.singleRowEmailType);
            view.setTag(holder);
        } else {
            holder = (CboSizeViewHolder) convertView.getTag();
            view = convertView;

        }
        holder.textView.setText(cboSizes.get(position).getValue());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Drop-down rows look the same as the selected row.
        return getView(position, convertView, parent);
    }

    class CboSizeViewHolder {
        TextView textView;

    }
}
