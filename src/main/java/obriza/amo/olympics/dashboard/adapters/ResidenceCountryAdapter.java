/*
 * Feeds countries to a spinner with email_type_single_row, the same row layout PhoneTypeAdapter
 * uses, showing each LstddlCountry's value. The country list stays in this class, so getCount
 * returns its size and getView reads from it, recycling a row by the holder kept in its tag.
 * getDropDownView returns getView's result, so open and closed spinner rows look alike.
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
import obriza.amo.olympics.domainmodels.responsemodel.GetResidenceAccrDetails.LstddlCountry;

public class ResidenceCountryAdapter extends ArrayAdapter {

    Context mContext;
    List<LstddlCountry> drpTypes;
    LayoutInflater layoutInflater;

    public ResidenceCountryAdapter(Context context, List<LstddlCountry> drpTypes) {
        // The superclass gets no items; getCount and getView work from drpTypes.
        super(context, R.layout.email_type_single_row);
        this.mContext = context;
        this.drpTypes = drpTypes;
        layoutInflater = LayoutInflater.from(mContext);
    }

    class ResidenceCountryViewHolder {
        TextView textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        ResidenceCountryViewHolder holder = null;
        // Inflates a row and tags it with a holder only when none is recycled; otherwise the tag
        // supplies the text view.
        if (convertView == null) {

            view = layoutInflater.inflate(R.layout.email_type_single_row, parent, false);

            holder = new ResidenceCountryViewHolder();
            holder.textView = view.findViewById(R.id.singleRowEmailType);

            view.setTag(holder);

        } else {

            view = convertView;
            holder = (ResidenceCountryViewHolder) view.getTag();
        }

        holder.textView.setText(drpTypes.get(position).getValue());

        return view;
    }

    @Override
    public int getCount() {
        return drpTypes.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
