/*
 * Shows a list of residence states as single-line text rows for a spinner. getView inflates a row
 * only when there is none to recycle, caches its TextView in a holder kept as the view's tag, and
 * writes the state's value. getCount and getDropDownView work from the same list and the same row
 * layout.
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
import obriza.amo.olympics.domainmodels.responsemodel.GetResidenceAccrDetails.LstddlState;

public class ResidenceStateAdapter extends ArrayAdapter {

    List<LstddlState> drpTypes;
    Context mContext;
    LayoutInflater layoutInflater;

    public ResidenceStateAdapter(Context context, List<LstddlState> drpTypes) {
        // The base adapter gets only the layout and no items, so its own count would be zero;
        // getCount below reports the size of drpTypes instead.
        super(context, R.layout.email_type_single_row);
        this.mContext = context;
        this.drpTypes = drpTypes;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResidenceStateViewHolder viewHolder;

        // A reused row already carries its holder as its tag, so findViewById runs only for newly
        // inflated rows.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.email_type_single_row, parent, false);
            viewHolder = new ResidenceStateViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.singleRowEmailType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResidenceStateViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(drpTypes.get(position).getValue());

        return convertView;
    }

    @Override
    public int getCount() {
        return this.drpTypes.size();
    }

    /**
     * Drop-down rows reuse getView, so the open list looks like the closed spinner.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    class ResidenceStateViewHolder {
        TextView textView;
    }
}
