/*
 * Supplies disability types from a list of LstDisabilityType values to a spinner, drawing each one
 * with the email_type_single_row layout. The adapter is typed on LstDisabilityType, but the items
 * are kept in a field and not in ArrayAdapter's storage, so getCount and getView read that field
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
import obriza.amo.olympics.domainmodels.responsemodel.GetDisabilityAccrDetails.LstDisabilityType;

public class DisabilityTypeAdapter extends ArrayAdapter<LstDisabilityType> {
    Context mContext;
    LayoutInflater layoutInflater;
    List<LstDisabilityType> disabilityTypes;

    public DisabilityTypeAdapter(Context context, List<LstDisabilityType> disabilityTypes) {
        // Only the layout goes to the parent; without the getCount override the parent would
        // report zero rows.
        super(context, R.layout.email_type_single_row);
        this.mContext = context;
        this.disabilityTypes = disabilityTypes;
        this.layoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DisabilityTypeViewHolder holder;
        View view;
        // A fresh view is inflated and tagged with its holder only when no recycled view is given,
        // and a reused view takes its holder back from the tag.
        if (convertView == null) {
            holder = new DisabilityTypeViewHolder();
            view = layoutInflater.inflate(R.layout.email_type_single_row, parent, false);
            holder.textView = (TextView) view.findViewById(R.id.singleRowEmailType);
            view.setTag(holder);

        } else {
            holder = (DisabilityTypeViewHolder) convertView.getTag();
            view = convertView;
        }

        // Each row displays the value of the disability type at that position.
        holder.textView.setText(disabilityTypes.get(position).getValue());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // The open list draws its entries the same way as the closed spinner.
        return getView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // This is the number of disability types passed in, which is 0 for an empty list.
        return disabilityTypes.size();
    }

    class DisabilityTypeViewHolder {
        TextView textView;
    }

}
