/*
 * Supplies spinner rows for the filter dialog, showing the value text of each DrpCategory. A
 * recycled row is reused when given, with its TextView cached in a holder stored as the view's
 * tag. The open list uses the same row as the closed spinner. The number of rows comes from the
 * category list passed in, not from ArrayAdapter's own storage.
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
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.DrpCategory;

public class FilterDialogSpinnerAdapter extends ArrayAdapter {
    Context mContext;
    List<DrpCategory> drpCategories;
    LayoutInflater layoutInflater;

    public FilterDialogSpinnerAdapter(Context context, List<DrpCategory> drpCategories) {
        // ArrayAdapter gets only the row layout; the items live in drpCategories, which getCount
        // and getView read.
        super(context, R.layout.email_type_single_row);
        this.mContext = context;
        this.drpCategories = drpCategories;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherInfoDropDownViewHolder viewHolder;
        // First use of a row: inflate it, find its TextView once and keep the holder as the view's
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.email_type_single_row, parent, false);
            viewHolder = new OtherInfoDropDownViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.singleRowEmailType);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already has a holder in its tag from when it was created.
            viewHolder = (OtherInfoDropDownViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(drpCategories.get(position).getValue());

        return convertView;
    }

    @Override
    public int getCount() {
        // Without this override ArrayAdapter would report zero items, since nothing was added to
        // it.
        return drpCategories.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    class OtherInfoDropDownViewHolder {
        TextView textView;
    }
}
