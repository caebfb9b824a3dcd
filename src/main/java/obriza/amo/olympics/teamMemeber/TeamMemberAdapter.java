/*
 * Shows team members as list rows. When a row is tapped, it stores that member's details through
 * PreferenceManager and opens PersonalInfoFragment on the dashboard. getView inflates a row, keeps
 * its text views in a holder attached as the view tag, and fillValues reads that holder back to
 * fill in the row and set the tap handler. The adapter holds the list passed to it, and taps work
 * only when the context is a DashBoardActivity.
 */
package obriza.amo.olympics.teamMemeber;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.fragments.PersonalInfoFragment;
import obriza.amo.olympics.domainmodels.responsemodel.teamMember.LstMyTeamList;
import obriza.amo.olympics.utility.PreferenceManager;

public class TeamMemberAdapter extends BaseAdapter {

    private ArrayList<LstMyTeamList> myTeamLists;
    private Context mContext;
    private LayoutInflater inflater;

    public TeamMemberAdapter(Context context, List<LstMyTeamList> myTeamLists) {
        mContext = context;
        // Because of this cast the caller must pass an ArrayList, since any other List type throws
        // ClassCastException here; the list is kept, not copied.
        this.myTeamLists = (ArrayList<LstMyTeamList>) myTeamLists;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds a row's views so that fillValues can reach them through the view tag without looking
     * them up again.
     */
    static class TeamMemberHolder {
        AppCompatTextView memberName;
        AppCompatTextView memberSport;
        AppCompatTextView memberSelectionStatus;
        AppCompatTextView memberFunction;
        ConstraintLayout linRoot;
    }

    @Override
    public int getCount() {
        return myTeamLists.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, whatever view is passed in. The holder must be set
        // as the tag before fillValues runs, because fillValues reads it back.
        view = inflater.inflate(R.layout.row_new_team_member, viewGroup, false);
        TeamMemberHolder holder = new TeamMemberHolder();
        holder.memberName = view.findViewById(R.id.tv_member_name);
        holder.memberSport = view.findViewById(R.id.tv_member_sports);
        holder.memberSelectionStatus = view.findViewById(R.id.tv_member_selection_status);
        holder.memberFunction = view.findViewById(R.id.tv_member_function);
        holder.linRoot = view.findViewById(R.id.linRoot);
        view.setTag(holder);
        fillValues(position, view);
        return view;
    }

    public void fillValues(final int position, View view) {
        TeamMemberHolder holder = (TeamMemberHolder) view.getTag();
        // position is captured by the click handler below, which reads the list again at tap time.
        final LstMyTeamList member = myTeamLists.get(position);
        holder.memberName.setText(member.getName());
        holder.memberSport.setText(member.getSport());
        holder.memberSelectionStatus.setText(member.getSelectionStatus());
        holder.memberFunction.setText(member.getFunction());

        holder.linRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped member's contact id, name, email, phone, sport and both profile
                // images are saved under these keys before the fragment opens, replacing whatever
                // an earlier tap stored.
                PreferenceManager.getInstance().saveIntegerValue("contact_id", myTeamLists.get(position).getContactID());
                PreferenceManager.getInstance().saveStringValue("userName", myTeamLists.get(position).getName());
                PreferenceManager.getInstance().saveStringValue("emailId", myTeamLists.get(position).getEmail());
                PreferenceManager.getInstance().saveStringValue("PHONE_NUMBER", myTeamLists.get(position).getPhone());
                PreferenceManager.getInstance().saveStringValue("displineName", myTeamLists.get(position).getSport());
                PreferenceManager.getInstance().saveStringValue("TeamThumbnailProfileImage", myTeamLists.get(position).getThumbnailProfileImage());
                PreferenceManager.getInstance().saveStringValue("TeamFullSizeProfileImage", myTeamLists.get(position).getFullSizeProfileImage());
                // The cast below requires the adapter's context to be a DashBoardActivity; the
                // fragment goes into frmContainer, tagged with its class name.
                PersonalInfoFragment fragment = new PersonalInfoFragment();
                Bundle bundle = new Bundle();
                // Tells PersonalInfoFragment that it was opened from the team member list.
                bundle.putBoolean("isFrmTeamMember", true);
                fragment.setArguments(bundle);
                ((DashBoardActivity) mContext).loadFragment(R.id.frmContainer, fragment, PersonalInfoFragment.class.getName(), false);
            }
        });
    }
}
