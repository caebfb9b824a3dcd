/*
 * Lists teams as swipeable rows with a delete action, and removes a team on the server once the
 * user confirms. Rows are bound in a shared ViewBinderHelper under each team's id as text, and
 * only one row may be open at a time. On "yes" a request with the contact id, user id and team id
 * is queued. A successful reply is passed to the host's callback, then the team with the returned
 * id is taken out of the shared list and the view is refreshed. On "no" the row closes again.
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
import obriza.amo.olympics.dashboard.TeamDeleteCallback;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteTeamRequest;
import obriza.amo.olympics.domainmodels.responsemodel.GetTeamAccrDetails.LstTeamList;
import obriza.amo.olympics.domainmodels.responsemodel.team.DeleteTeamResponse;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.DeleteSwipeListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamHolder> {

    List<LstTeamList> teams;
    Context mContext;
    TeamDeleteCallback teamDeleteCallback;
    private LayoutInflater inflater;
    /**
     * Shared by every row, so swipe state follows each team id rather than the recycled view.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public TeamAdapter(List<LstTeamList> teams, Context context, TeamDeleteCallback teamDeleteCallback) {
        this.teams = teams;
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.teamDeleteCallback = teamDeleteCallback;
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.team_single_row, parent, false);
        // Opening one row closes any other row that is open.
        viewBinderHelper.setOpenOnlyOne(true);
        return new TeamHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamHolder holder, final int position) {
        final LstTeamList lstTeamList = teams.get(position);
        // The id's string form is the swipe key, and closeLayout below must use the same form to
        // close this row.
        viewBinderHelper.bind(holder.swipeRevealLayout, lstTeamList.getTeamId().toString());

        holder.txtSports.setText(teams.get(position).getTeam());
        // The bound position is captured here and used by deleteOnClick to look up the team.
        holder.frmDelete.setOnClickListener(v -> {
            holder.deleteOnClick(v, position);
        });


    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    class TeamHolder extends RecyclerView.ViewHolder implements DeleteSwipeListener {
        LinearLayout linSwipe, frmDelete;
        TextView txtSports;
        SwipeRevealLayout swipeRevealLayout;

        public TeamHolder(View itemView) {
            super(itemView);
            linSwipe = (LinearLayout) itemView.findViewById(R.id.linSwipe);
            frmDelete = (LinearLayout) itemView.findViewById(R.id.frmDelete);
            txtSports = (TextView) itemView.findViewById(R.id.txtSports);
            swipeRevealLayout = itemView.findViewById(R.id.swipe);
        }

        @Override
        public void deleteOnClick(View v, int position) {
            final LstTeamList lstTeamList = teams.get(position);
            Tools.getAlertDialog((Activity) mContext, "Delete", "Are you sure you want to delete " + teams.get(position).getTeam() + " ?", mContext.getResources().getString(R.string.txt_yes), (view1) -> {

                IWebServices services = ApiService.getInstance().call();
                DeleteTeamRequest deleteRequest = new DeleteTeamRequest();
                deleteRequest.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
                deleteRequest.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
                // The request carries the team's numeric id, not the name shown in the row.
                deleteRequest.setTeamId(teams.get(position).getTeamId());

                Tools.showProgress(mContext);

                services.deleteTeamRequest(deleteRequest).enqueue(new Callback<DeleteTeamResponse>() {
                    @Override
                    public void onResponse(Call<DeleteTeamResponse> call, Response<DeleteTeamResponse> response) {
                        Tools.hideProgress();

                        // Only an HTTP success with a body whose status is true counts as a
                        // deletion.
                        if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {

                            // The row is matched on the id the server sends back, not on the id
                            // that was sent.
                            int deletedTeam = response.body().getTeamId();
                            teamDeleteCallback.deletedTeam(response.body());

                            for (LstTeamList team : teams) {
                                if (team.getTeamId() == deletedTeam) {
                                    teams.remove(team);
                                    TeamAdapter.this.notifyDataSetChanged();
                                    // Stopping right after remove keeps the for-each from
                                    // advancing over the list it just changed, which would throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }

                        } else {
                            // Every rejected reply, with or without a body, shows the same generic
                            // error text.
                            Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.error_masg), false);

                        }

                    }

                    @Override
                    public void onFailure(Call<DeleteTeamResponse> call, Throwable t) {
                        Tools.hideProgress();
                        // As with a rejection, the progress indicator is hidden before the generic
                        // error appears.
                        Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.error_masg), false);

                    }
                });
            }, mContext.getResources().getString(R.string.txt_no), (view) -> {
                // "No" closes the swiped row using the same id key it was bound under.
                viewBinderHelper.closeLayout(lstTeamList.getTeamId().toString());
            }, false, true);
        }

    }
}
