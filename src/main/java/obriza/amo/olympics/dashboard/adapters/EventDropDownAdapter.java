/*
 * Supplies spinner rows for a list of event dropdown entries, showing each entry's value text.
 * getView reuses a recycled row when given one and keeps its TextView in a holder stored as the
 * view's tag. getDropDownView returns the same row for the open list. The count comes from the
 * list passed in, not from ArrayAdapter's own storage.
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
import obriza.amo.olympics.domainmodels.responsemodel.GetEventDropdownDetails.LstEventDropdown;

public class EventDropDownAdapter extends ArrayAdapter {

    Context mContext;
    List<LstEventDropdown> eventDropdowns;
    LayoutInflater inflater;

    public EventDropDownAdapter(Context context, List<LstEventDropdown> lstEventDropdowns) {
        // Only the layout goes to ArrayAdapter; the items stay in this class's list, which is why
        // getCount is overridden.
        super(context, R.layout.email_type_single_row);
        this.mContext = context;
        this.eventDropdowns = lstEventDropdowns;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventDropDownViewHolder viewHolder;
        // A fresh view is inflated and its TextView looked up once, then cached in the tag for
        // later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.email_type_single_row, parent, false);
            viewHolder = new EventDropDownViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.singleRowEmailType);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder, so no findViewById call is needed.
            viewHolder = (EventDropDownViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(eventDropdowns.get(position).getValue());

        return convertView;
    }

    @Override
    public int getCount() {
        // Without this override the spinner would see ArrayAdapter's empty internal list and show
        // nothing.
        return eventDropdowns.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    class EventDropDownViewHolder {
        TextView textView;
    }
}
