/*
 * Binds each LstGridInformation in the given list to a row_other_info view, filling three text
 * views and reusing recycled rows.
 */
package obriza.amo.olympics.otherInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.LstGridInformation;

/**
 * Rows of information topics. Each row's tag is its LstGridInformation, which the list's click
 * opens.
 */
public class OtherInfoAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged; getCount reads its size each time.
     */
    private final List<LstGridInformation> informations;

    public OtherInfoAdapter(Context context, List<LstGridInformation> informations) {
        this.context = context;
        this.informations = informations;
    }

    @Override
    public int getCount() {
        return informations.size();
    }

    @Override
    public LstGridInformation getItem(int position) {
        return informations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; because every text and the tag are set again below,
        // it shows nothing from its previous item.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.row_other_info, parent, false);
        LstGridInformation information = getItem(position);
        ((TextView) row.findViewById(R.id.topic_title)).setText(information.getTopicTitle());
        ((TextView) row.findViewById(R.id.topic_blurb)).setText(information.getTopicBlurb());
        ((TextView) row.findViewById(R.id.category_title)).setText(information.getCategoryTitle());
        row.setTag(information);
        return row;
    }
}
