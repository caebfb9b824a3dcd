/*
 * Shows agreements as tappable tiles, each with its title and a tick when it has been agreed to.
 * Tapping a tile opens a fragment for that single agreement in the activity's container, passing
 * the agreement and the header text given to the adapter. Each holder's click handler is set once
 * and finds its item through the position that onBindViewHolder last stored.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.customUi.OlymapicTextView;
import obriza.amo.olympics.dashboard.fragments.SingleAgreementTileFragment;
import obriza.amo.olympics.domainmodels.responsemodel.GetAgreementAccrDetails.LstSingleAgreement;
import obriza.amo.olympics.utility.Tools;

public class TeamAgreementTileAdapter extends RecyclerView.Adapter<TeamAgreementTileAdapter.TeamAgreementTileViewHolder> {

    Context mContext;
    LayoutInflater layoutInflater;
    List<LstSingleAgreement> agreements;
    /**
     * The same header goes to every detail fragment this adapter opens.
     */
    String header;


    public TeamAgreementTileAdapter(Context context, List<LstSingleAgreement> agreements, String headTxt) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.agreements = agreements;
        this.header = headTxt;
    }

    @Override
    public TeamAgreementTileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.single_row_new_team_agreement_tile, parent, false);
        return new TeamAgreementTileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamAgreementTileViewHolder holder, int position) {

        // Storing the position lets the click handler, which is set in the constructor before any
        // binding, read the item the holder currently shows after recycling.
        holder.posn = position;
        holder.linTop1Text.setText(agreements.get(position).getAgreementTitle());
        // When the agreement is not checked, the tick is removed from the layout, not just hidden.
        holder.isFilled.setVisibility(agreements.get(position).getChkAgree() ? View.VISIBLE : View.GONE);


    }

    @Override
    public int getItemCount() {
        return agreements.size();
    }

    class TeamAgreementTileViewHolder extends RecyclerView.ViewHolder {
        RippleView linTop1;
        OlymapicTextView txtHeadIcon;
        TextView linTop1Text;
        ImageView isFilled;

        int posn;

        public TeamAgreementTileViewHolder(View itemView) {
            super(itemView);
            linTop1 = (RippleView) itemView.findViewById(R.id.linTop1);
            linTop1Text = (TextView) itemView.findViewById(R.id.linHeadText);
            isFilled = (ImageView) itemView.findViewById(R.id.imgTeamAgreementTick);

            Tools.setAfterRippleClick(linTop1, (v2) -> {

                // posn is read at tap time, so the tile opens whichever agreement was bound to it
                // most recently.
                LstSingleAgreement singleAgreement = agreements.get(posn);

                SingleAgreementTileFragment fragment = new SingleAgreementTileFragment();
                Bundle bundle = new Bundle();
                // The agreement is passed whole as a Serializable under "singleAgreement", and the
                // header under "header".
                bundle.putSerializable("singleAgreement", singleAgreement);
                bundle.putString("header", header);
                fragment.setArguments(bundle);
                ((BaseActivity) mContext).loadFragment(R.id.frmContainer, fragment, SingleAgreementTileFragment.class.getName(), false);
            });
        }
    }
}
