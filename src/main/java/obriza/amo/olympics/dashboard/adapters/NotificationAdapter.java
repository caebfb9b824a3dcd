/*
 * Fills a swipeable list of notifications for a list view: each row shows the title and how long
 * ago it was published, with a colour that depends on read state. A delete button revealed by the
 * swipe asks for confirmation and then calls the web service with the message id. On success the
 * row is closed and the entry is removed from the list given to the constructor, which is not
 * copied, and the list is redrawn.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.domainmodels.NotificationDeleteRequest;
import obriza.amo.olympics.domainmodels.responsemodel.notification.LstGridNotification;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapter extends BaseSwipeAdapter {
    Context mContext;
    List<LstGridNotification> mNotificationList;
    private LayoutInflater mInflater;

    public NotificationAdapter(Context mContext, List<LstGridNotification> mNotificationList) {
        this.mContext = mContext;
        this.mNotificationList = mNotificationList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mNotificationList.size();
    }

    /**
     * Returns null rather than the notification; the rows read from the list directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Tells the swipe library which view in each row is the swipe layout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Only inflates the row; fillValues supplies the data, so a reused view is filled again for
     * its new position.
     */
    @Override
    public View generateView(final int i, ViewGroup viewGroup) {

        return mInflater.inflate(R.layout.row_notification, viewGroup, false);
    }

    @Override
    public void fillValues(int i, View view) {
        ((TextView) view.findViewById(R.id.headerText)).setText(mNotificationList.get(i).getMsgTitle());
        ((TextView) view.findViewById(R.id.subHeader)).setText(mNotificationList.get(i).getPublishedAgo());
        Resources resources = mContext.getResources();
        ((TextView) view.findViewById(R.id.headerText)).setTextColor(mNotificationList.get(i).isRead() ? resources.getColor(R.color.read_header_color_text) : resources.getColor(R.color.color_dark_gray));
        view.findViewById(R.id.frmDelete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tools.getAlertDialog((Activity) mContext, "Delete",
                        "Are you sure you want to delete this notification?",
                        mContext.getResources().getString(R.string.txt_yes), view1 -> {

                            NotificationDeleteRequest request = new NotificationDeleteRequest();
                            // Only the message id is sent, taken from the row at index i when the
                            // user confirms.
                            request.setMsgId(mNotificationList.get(i).getMsgID());
                            IWebServices services = ApiService.getInstance().call();
                            Tools.showProgress(mContext);
                            services.deleteNotification(request).enqueue(new Callback<LstGridNotification>() {
                                @Override
                                public void onResponse(Call<LstGridNotification> call, Response<LstGridNotification> response) {
                                    // Only a reply whose status is true removes the row; a missing
                                    // body or a false status leaves the list as it was.
                                    if (response != null && response.body() != null && response.body().getStatus()) {
                                        // Swiped rows are closed before the removal so that no
                                        // open state remains on the position the next entry moves
                                        // into.
                                        closeItem(i);
                                        closeAllItems();
                                        mNotificationList.remove(i);
                                        notifyDataSetChanged();
                                    }
                                    // Progress is hidden on every response, whether or not the
                                    // delete succeeded; a failure shows no message.
                                    Tools.hideProgress();
                                }

                                @Override
                                public void onFailure(Call<LstGridNotification> call, Throwable t) {
                                    Tools.hideProgress();
                                }
                            });
                        }, mContext.getResources().getString(R.string.txt_no),
                        view12 -> closeAllItems(), false, true);
            }
        });
    }
}
