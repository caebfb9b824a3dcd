/*
 * Lists sports as swipeable rows that reveal a delete action, and deletes a sport on the server
 * after the user confirms. Each bound row is keyed to its sport's text in one shared
 * ViewBinderHelper, which keeps at most one row open. Tapping the delete area opens a confirmation
 * dialog. Choosing "yes" sends the contact id, user id and discipline key; a successful reply goes
 * to the host through the callback, then the matching row is dropped from the shared list and the
 * list is redrawn. Choosing "no" closes the swiped row again.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.dashboard.SportDeleteCallback;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteSportsDetails;
import obriza.amo.olympics.domainmodels.responsemodel.sports.DeleteSportsResponse;
import obriza.amo.olympics.domainmodels.responsemodel.sports.LstGridSport;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.DeleteSwipeListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportsAdapter extends RecyclerView.Adapter<SportsAdapter.SportHolder> {
    List<LstGridSport> gridSports;
    Context mContext;
    SportDeleteCallback sportDeleteCallback;
    private LayoutInflater inflater;
    /**
     * One helper serves every row, so it keeps each swipe layout's open or closed state by key
     * across view recycling.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public SportsAdapter(List<LstGridSport> lstGridSports, Context context, SportDeleteCallback sportDeleteCallback) {
        this.gridSports = lstGridSports;
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.sportDeleteCallback = sportDeleteCallback;
    }

    @Override
    public SportHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.sports_single_row, parent, false);
        // Only one row can be swiped open at a time; opening another closes the previous one.
        viewBinderHelper.setOpenOnlyOne(true);
        return new SportHolder(view);
    }

    @Override
    public void onBindViewHolder(SportHolder holder, final int position) {
        final LstGridSport sports = gridSports.get(position);


        // The sport's text is the swipe key here and in closeLayout below, so both calls must keep
        // using the same value.
        viewBinderHelper.bind(holder.swipeRevealLayout, sports.getStrVal());

        holder.txtSports.setText(gridSports.get(position).getStrVal());
        // The listener captures the bound position, which deleteOnClick uses to read the row from
        // gridSports.
        holder.frmDelete.setOnClickListener(v -> {
            holder.deleteOnClick(v, position);
        });

    }

    @Override
    public int getItemCount() {
        return gridSports.size();
    }

    class SportHolder extends RecyclerView.ViewHolder implements DeleteSwipeListener {
        LinearLayout linSwipe, frmDelete;
        TextView txtSports;
        SwipeRevealLayout swipeRevealLayout;

        public SportHolder(View itemView) {
            super(itemView);
            linSwipe = (LinearLayout) itemView.findViewById(R.id.linSwipe);
            frmDelete = (LinearLayout) itemView.findViewById(R.id.frmDelete);
            txtSports = (TextView) itemView.findViewById(R.id.txtSports);
            swipeRevealLayout = itemView.findViewById(R.id.swipe);
        }

        @Override
        public void deleteOnClick(View v, int position) {
            final LstGridSport sports = gridSports.get(position);

            Tools.getAlertDialog((Activity) mContext, "Delete", "Are you sure you want to delete " + gridSports.get(position).getStrVal() + " ?", mContext.getResources().getString(R.string.txt_yes), (view1) -> {
                IWebServices services = ApiService.getInstance().call();
                DeleteSportsDetails sportsDetails = new DeleteSportsDetails();
                // The ids are read from stored preferences under these exact keys; the discipline
                // id is the row's key, not its shown text.
                sportsDetails.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
                sportsDetails.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
                sportsDetails.setSportDisplineId(gridSports.get(position).getStrKey());
                Tools.showProgress(mContext);
                services.getDeleteSportsResponseCall(sportsDetails).enqueue(new Callback<DeleteSportsResponse>() {
                    @Override
                    public void onResponse(Call<DeleteSportsResponse> call, Response<DeleteSportsResponse> response) {
                        Tools.hideProgress();
                        // Success needs an HTTP success, a body and a true status; anything else
                        // falls through to the error dialog.
                        if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                            sportDeleteCallback.deletedSport(response.body());
                            String sportDisId = response.body().getSportDisciplineId();
                            // The row to drop is found by the discipline id the server returns,
                            // compared without case, so "ab12" matches a row keyed "AB12".
                            for (LstGridSport gridSport : gridSports) {
                                if (gridSport.getStrKey().equalsIgnoreCase(sportDisId)) {
                                    gridSports.remove(gridSport);
                                    SportsAdapter.this.notifyDataSetChanged();
                                    // Leaving the loop right after the removal matters, because
                                    // advancing the for-each over the list that remove just
                                    // changed would throw ConcurrentModificationException.
                                    break;
                                }
                            }
                        } else {
                            // Without a body there is no server message, so the generic error is shown
                            String message = response.body() != null && response.body().getErrorMessage() != null
                                    ? response.body().getErrorMessage().toString()
                                    : mContext.getString(R.string.error_masg);
                            Tools.showCustomDialog((Activity) mContext, message, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteSportsResponse> call, Throwable t) {
                        Tools.hideProgress();
                        // A call that fails outright gets only the generic error message.
                        Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.error_masg), false);
                    }
                });
            }, mContext.getResources().getString(R.string.txt_no), (view) -> {
                // Choosing "no" swipes the row closed again using the same key it was bound with.
                viewBinderHelper.closeLayout(sports.getStrVal());
            }, false, true);
        }
    }
}
