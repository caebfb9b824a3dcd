/*
 * Feeds phone types to a spinner, one text row per LstddlPhoneType showing its value. The list is
 * kept in this class rather than passed to ArrayAdapter, so getCount reports its size and getView
 * reads from it directly, reusing a recycled row through the holder stored in its tag. The
 * drop-down rows use the same view as the closed spinner.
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
import obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails.LstddlPhoneType;

public class PhoneTypeAdapter extends ArrayAdapter {

    List<LstddlPhoneType> phoneTypes;
    Context mContext;
    LayoutInflater layoutInflater;

    public PhoneTypeAdapter(Context context, List<LstddlPhoneType> lstddlPhoneTypes) {
        // No items are passed to the superclass; getCount and getView work from phoneTypes
        // instead.
        super(context, R.layout.email_type_single_row);

        this.phoneTypes = lstddlPhoneTypes;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    class PhoneTypeViewHolder {
        TextView textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        PhoneTypeViewHolder holder = null;
        // A new view gets its holder stored as its tag; a recycled view gives that holder back,
        // which skips the findViewById lookup.
        if (convertView == null) {

            holder = new PhoneTypeViewHolder();
            view = layoutInflater.inflate(R.layout.email_type_single_row, parent, false);
            holder.textView = view.findViewById(R.id.singleRowEmailType);

            view.setTag(holder);

        } else {

            view = convertView;
            holder = (PhoneTypeViewHolder) view.getTag();
        }

        holder.textView.setText(phoneTypes.get(position).getValue());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return phoneTypes.size();
    }
}
