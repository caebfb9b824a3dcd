/*
 * Binds a list of personal-profile headers to RecyclerView rows and, when a row is tapped, opens
 * the matching detail fragment in the dashboard. Each row holds two alternative layouts: a plain
 * one with a text glyph and a label, and an adhoc one with a remotely loaded icon.
 * onBindViewHolder shows exactly one of them, chosen by isAdhoc. Both layouts carry the bound
 * header as their view tag and send clicks to the holder, whose onClick maps the header label to a
 * fragment. The team-member flag and image ratio given at construction pass unchanged into the
 * arguments of the opened fragments, and the context must be the DashBoardActivity that holds the
 * fragment container.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.customUi.OlymapicTextView;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.fragments.AccreditationFragment;
import obriza.amo.olympics.dashboard.fragments.AddressFragment;
import obriza.amo.olympics.dashboard.fragments.AdhocFragment;
import obriza.amo.olympics.dashboard.fragments.DisabilityFragment;
import obriza.amo.olympics.dashboard.fragments.EmailFragment;
import obriza.amo.olympics.dashboard.fragments.EventFragment;
import obriza.amo.olympics.dashboard.fragments.FinancialFragment;
import obriza.amo.olympics.dashboard.fragments.GamesFragment;
import obriza.amo.olympics.dashboard.fragments.MeasurementFragment;
import obriza.amo.olympics.dashboard.fragments.NextOfKinFragment;
import obriza.amo.olympics.dashboard.fragments.OutfitFragment;
import obriza.amo.olympics.dashboard.fragments.PassportFragment;
import obriza.amo.olympics.dashboard.fragments.PersonalDetailsFragment;
import obriza.amo.olympics.dashboard.fragments.PhoneFragment;
import obriza.amo.olympics.dashboard.fragments.ResidenceFragment;
import obriza.amo.olympics.dashboard.fragments.SportFragment;
import obriza.amo.olympics.dashboard.fragments.TeamFragment;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalHeaderDetails.LstPersonalHeader;
import obriza.amo.olympics.utility.Tools;

/**
 * Adapter class to display the headers
 */
public class GetPersonalHeadersAdapter extends RecyclerView.Adapter<GetPersonalHeadersAdapter.GetPersonalHeaderViewHolder> {

    /**
     * Used for colours, strings and Glide, and cast to DashBoardActivity on click, so it must be
     * that activity and not an application context.
     */
    Context mContext;
    /**
     * Read by position in binding, clicks and getItemCount, so it must be non-null, and it is
     * never copied.
     */
    List<LstPersonalHeader> lstPersonalHeaders;
    /**
     * Built once from the context so that every row inflation reuses it.
     */
    LayoutInflater layoutInflater;
    /**
     * Passed as-is under the key "isMyTeamMember" to every fragment that gets arguments, including
     * AdhocFragment.
     */
    boolean isMyTeamMember = false;
    /**
     * Boxed ratio that putDouble unboxes on every click, so it must be non-null before a header is
     * tapped.
     */
    Double accredImageRatio;


    public GetPersonalHeadersAdapter(Context context, List<LstPersonalHeader> lstPersonalHeaders, boolean isMyTeamMember, Double accredImageRatio) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.lstPersonalHeaders = lstPersonalHeaders;
        this.isMyTeamMember = isMyTeamMember;
        this.accredImageRatio = accredImageRatio;
    }

    @Override
    public GetPersonalHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.get_personal_header_single_row, parent, false);
        return new GetPersonalHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GetPersonalHeaderViewHolder holder, int position) {
        // getIsFilled drives both row backgrounds and the isFilled marker, so a filled header
        // looks the same whichever layout is showing.
        holder.relRowPersonalHeader.setBackgroundColor(ContextCompat.getColor(mContext, lstPersonalHeaders.get(position).getIsFilled() ? R.color.personal_header_selected_color : R.color.personal_header_unselected_color));
        holder.relRowPersonalHeaderAdhoc.setBackgroundColor(ContextCompat.getColor(mContext, lstPersonalHeaders.get(position).getIsFilled() ? R.color.personal_header_selected_color : R.color.personal_header_unselected_color));
        holder.isFilled.setVisibility(lstPersonalHeaders.get(position).getIsFilled() ? View.VISIBLE : View.GONE);
        // The header itself is stored as the tag on both clickable views, and onClick reads it
        // back from whichever view was tapped.
        holder.relRowPersonalHeader.setTag(lstPersonalHeaders.get(position));
        holder.relRowPersonalHeaderAdhoc.setTag(lstPersonalHeaders.get(position));

        // Exactly one layout is visible afterwards, and both branches set both visibilities, so a
        // recycled holder never keeps the other layout showing.
        if (lstPersonalHeaders.get(position).isAdhoc()) {
            holder.relRowPersonalHeaderAdhoc.setVisibility(View.VISIBLE);
            holder.relRowPersonalHeader.setVisibility(View.GONE);
            // Tints the loaded icon white whatever colours the remote image has.
            holder.imgRowPersonalHeaderAdhoc.setColorFilter(Color.WHITE);
            // While the icon path is loading, or if it fails to load, the not_found drawable is
            // shown, and the image is scaled to fit inside the view.
            Glide.with(mContext).load(lstPersonalHeaders.get(position).getAhGroupIconPath()).apply(new RequestOptions().placeholder(R.drawable.not_found).fitCenter()).into(holder.imgRowPersonalHeaderAdhoc);
            // The adhoc group text must be non-null, because toUpperCase is called on it directly.
            holder.txtRowPersonalHeaderAdhoc.setText(lstPersonalHeaders.get(position).getLblAppAhGroupText().toUpperCase());
        } else {
            holder.relRowPersonalHeaderAdhoc.setVisibility(View.GONE);
            holder.relRowPersonalHeader.setVisibility(View.VISIBLE);
            holder.txtRowPersonalHeader.setText(lstPersonalHeaders.get(position).getLblText());
            // The icon is text, not an image: the label picks a string resource through
            // getLblImage, for example "EMAIL" gives R.string.email_icon.
            holder.imgRowPersonalHeader.setText(mContext.getString(getLblImage(lstPersonalHeaders.get(position).getLblText())));
        }
    }

    //get text view images
    private Integer getLblImage(String text) {
        // Matching is exact and case-sensitive, and a null label throws NullPointerException
        // because the switch is on a String.
        switch (text) {
            case "PERSONAL":
                return R.string.tool_bar_personal_info;
            case "ADDRESS":
                return R.string.map_icon;
            // Both "PHONE NUMBER" and "PHONE" resolve to the same glyph, matching the two labels
            // onClick maps to PhoneFragment.
            case "PHONE NUMBER":
                return R.string.phone_icon;
            case "PHONE":
                return R.string.phone_icon;
            case "RESIDENCE":
                return R.string.residence_icon;
            case "PASSPORT":
                return R.string.passport_icon;
            case "EMAIL":
                return R.string.email_icon;
            case "EVENTS":
                return R.string.event_icon;
            case "SPORT":
                return R.string.sport_icon;
            case "GAMES":
                return R.string.games_icon;
            case "TEAM":
                return R.string.my_team;
            case "MEASUREMENT":
                return R.string.measurement_icon;
            case "OUTFITTING":
                return R.string.outfitting_icon;
            case "DISABILITY":
                return R.string.disability_icon;
            case "FINANCIAL":
                return R.string.financial_icon;
            case "NEXT OF KIN":
                return R.string.icon_members;
            case "PHOTO":
                return R.string.icon_camera;
            case "BIO":
                return R.string.icon_astrick;
            default:
                // Any label not listed, such as "Phone" in mixed case, falls back to the adhoc
                // glyph instead of failing.
                return R.string.adhoc_icon;
        }


    }

    @Override
    public int getItemCount() {
        // This count is what the RecyclerView asks for, so positions 0 to size-1 are the only ones
        // passed to onBindViewHolder.
        return lstPersonalHeaders.size();
    }

    /**
     * Inner (non-static) class, so its click handler can read the adapter's list, flag, ratio and
     * context.
     */
    class GetPersonalHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OlymapicTextView imgRowPersonalHeader;
        ImageView imgRowPersonalHeaderAdhoc, isFilled;
        TextView txtRowPersonalHeader, txtRowPersonalHeaderAdhoc;
        /**
         * The two ripple containers are the click targets and the views that carry the header tag.
         */
        RippleView relRowPersonalHeader, relRowPersonalHeaderAdhoc;

        public GetPersonalHeaderViewHolder(View itemView) {
            super(itemView);

            imgRowPersonalHeader = (OlymapicTextView) itemView.findViewById(R.id.imgRowPersonalHeader);
            txtRowPersonalHeader = (TextView) itemView.findViewById(R.id.txtRowPersonalHeader);
            relRowPersonalHeader = (RippleView) itemView.findViewById(R.id.relRowPersonalHeader);

            imgRowPersonalHeaderAdhoc = (ImageView) itemView.findViewById(R.id.imgRowPersonalHeaderAdhoc);
            txtRowPersonalHeaderAdhoc = (TextView) itemView.findViewById(R.id.txtRowPersonalHeaderAdhoc);
            relRowPersonalHeaderAdhoc = (RippleView) itemView.findViewById(R.id.relRowPersonalHeaderAdhoc);
            isFilled = (ImageView) itemView.findViewById(R.id.isFilled);

            // Both layouts use this holder as their click listener, so a single onClick handles
            // plain and adhoc rows.
            Tools.setAfterRippleClick(relRowPersonalHeader, this);
            Tools.setAfterRippleClick(relRowPersonalHeaderAdhoc, this);
        }

        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder, so it is the header this holder was most recently
            // bound to.
            LstPersonalHeader lstPersonalHeader = (LstPersonalHeader) v.getTag();
            // Logs the label at error level, and throws if the label is null because Log rejects a
            // null message.
            Log.e("Tag", lstPersonalHeader.getLblText());
            String headerType = "";

            // The adhoc check reads the list at the holder's current adapter position, not the
            // tag. Any adhoc header is routed under "BIO", whatever its label.
            if (lstPersonalHeaders.get(getAdapterPosition()).isAdhoc()) {
                headerType = "BIO";
            } else {
                // A plain header's own label becomes the switch key, so a plain header labelled
                // "BIO" also opens AdhocFragment.
                headerType = lstPersonalHeader.getLblText();
            }

            //bundle to pass team member flag and aspect ratio
            Bundle bundle = new Bundle();
            // This shared bundle goes only to the PERSONAL, MEASUREMENT, GAMES, OUTFITTING and
            // PHOTO fragments. The other cases create their fragments without arguments.
            bundle.putBoolean("isMyTeamMember", isMyTeamMember);
            bundle.putDouble("aspectRatio", accredImageRatio);

            //Bundle for pass Adhoc details to AdhocFragment
            Bundle adhocFragBundle = new Bundle();
            adhocFragBundle.putBoolean("isMyTeamMember", isMyTeamMember);
            // Built on every click, even for plain headers, so getFieldSectionId is unboxed each
            // time and must be non-null.
            adhocFragBundle.putInt("fieldSectionId", lstPersonalHeaders.get(getAdapterPosition()).getFieldSectionId());
            adhocFragBundle.putString("lblText", lstPersonalHeaders.get(getAdapterPosition()).getLblAppAhGroupText());
            adhocFragBundle.putString("toolbarImage", lstPersonalHeaders.get(getAdapterPosition()).getAhGroupIconPath());

            //pick the fragment for the clicked header
            Fragment newFragment = null;
            String tag = null;
            // Same exact, case-sensitive matching as getLblImage. A label with no case here leaves
            // newFragment null, so nothing is opened.
            switch (headerType) {
                case "PERSONAL": //personal details fragment
                    newFragment = new PersonalDetailsFragment();
                    newFragment.setArguments(bundle);
                    tag = PersonalDetailsFragment.class.getName();
                    break;

                case "ADDRESS": //address details fragment
                    newFragment = new AddressFragment();
                    tag = AddressFragment.class.getName();
                    break;
                case "MEASUREMENT": //measurements fragment
                    newFragment = new MeasurementFragment();
                    newFragment.setArguments(bundle);
                    tag = MeasurementFragment.class.getName();
                    break;

                case "EMAIL": //email  details fragment
                    newFragment = new EmailFragment();
                    tag = EmailFragment.class.getName();
                    break;

                case "PHONE NUMBER": //phone  details fragment
                    newFragment = new PhoneFragment();
                    tag = PhoneFragment.class.getName();
                    break;
                case "PHONE": //phone  details fragment
                    newFragment = new PhoneFragment();
                    tag = PhoneFragment.class.getName();
                    break;

                case "RESIDENCE": //residence  details fragment
                    newFragment = new ResidenceFragment();
                    tag = ResidenceFragment.class.getName();
                    break;
                case "GAMES": //game details fragment
                    newFragment = new GamesFragment();
                    newFragment.setArguments(bundle);
                    tag = GamesFragment.class.getName();
                    break;
                case "FINANCIAL": //Financial details fragment
                    newFragment = new FinancialFragment();
                    tag = FinancialFragment.class.getName();
                    break;
                case "DISABILITY": //Disability fragment
                    newFragment = new DisabilityFragment();
                    tag = DisabilityFragment.class.getName();
                    break;
                case "PASSPORT": //Passport fragment
                    newFragment = new PassportFragment();
                    tag = PassportFragment.class.getName();
                    break;
                case "SPORT": //SPORT fragment
                    newFragment = new SportFragment();
                    tag = SportFragment.class.getName();
                    break;
                case "EVENTS": //EVENTS fragment
                    newFragment = new EventFragment();
                    tag = EventFragment.class.getName();
                    break;
                case "NEXT OF KIN": //NextOfKin details fragment
                    newFragment = new NextOfKinFragment();
                    tag = NextOfKinFragment.class.getName();
                    break;
                case "TEAM":
                    newFragment = new TeamFragment();
                    tag = TeamFragment.class.getName();
                    break;
                case "OUTFITTING":
                    newFragment = new OutfitFragment();
                    newFragment.setArguments(bundle);
                    tag = OutfitFragment.class.getName();
                    break;
                case "BIO":
                    // Adhoc headers reach this case with their section id, group text and icon
                    // path, which the fragment needs to show that group.
                    newFragment = new AdhocFragment();
                    newFragment.setArguments(adhocFragBundle);
                    tag = AdhocFragment.class.getName();
                    break;
                case "PHOTO":
                    newFragment = new AccreditationFragment();
                    newFragment.setArguments(bundle);
                    tag = AccreditationFragment.class.getName();
                    break;
            }

            // Loads into R.id.frmContainer using the fragment's class name as its tag. Unmatched
            // labels are skipped silently.
            if (newFragment != null) {
                ((DashBoardActivity) mContext).loadFragment(R.id.frmContainer, newFragment, tag, false);
            }

        }
    }
}
