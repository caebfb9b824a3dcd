/*
 * Supplies the rows of a drop-down of email types from a list of DrpEmailType entries, showing
 * each entry's value in a one-line TextView and reusing recycled rows through a view holder kept
 * in the tag.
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
import obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails.DrpEmailType;

public class EmailTypeAdapter extends ArrayAdapter {


    Context mContext;
    List<DrpEmailType> emailTypes;
    LayoutInflater inflater;

    public EmailTypeAdapter(Context context, List<DrpEmailType> emailTypes) {
        // The list is not handed to ArrayAdapter, so getCount and getView below read emailTypes
        // directly.
        super(context, R.layout.email_type_single_row);
        this.mContext = context;
        this.emailTypes = emailTypes;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return emailTypes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EmailTypeViewHolder emailTypeViewHolder;
        // A null convertView means no recycled row exists; a new one is inflated and its holder
        // stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.email_type_single_row, parent, false);
            emailTypeViewHolder = new EmailTypeViewHolder();
            emailTypeViewHolder.textView = (TextView) convertView.findViewById(R.id.singleRowEmailType);
            convertView.setTag(emailTypeViewHolder);
        } else {
            emailTypeViewHolder = (EmailTypeViewHolder) convertView.getTag();
        }
        emailTypeViewHolder.textView.setText(emailTypes.get(position).getValue());

        return convertView;
    }

    class EmailTypeViewHolder {
        TextView textView;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open drop-down uses the same row layout and binding as the closed view.
        return getView(position, convertView, parent);
    }
}
