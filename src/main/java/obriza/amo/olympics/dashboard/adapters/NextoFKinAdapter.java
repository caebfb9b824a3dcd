/*
 * Shows the next-of-kin entries as swipeable rows, each with its own edit and delete actions. The
 * adapter works on the list handed to its constructor and does not copy it, so a delete removes
 * the entry from the caller's list as well. Edit opens the add-next-of-kin screen with the entry's
 * id. Delete first asks for confirmation, then calls the web service and asks the owning fragment
 * to refresh. Swipe state is kept per entry id, so recycled rows reopen or close correctly.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.fragments.AddNextOfKinFragment;
import obriza.amo.olympics.dashboard.fragments.NextOfKinFragment;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteNextOfKinAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.DeleteNextOfKinAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.nextOfKin.LstKinList;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.AdapterSwipeElementListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NextoFKinAdapter extends RecyclerView.Adapter<NextoFKinAdapter.NextOfKinViewHolder> {
    /**
     * Remembers whether each row is swiped open, using the string key given in bind, so a recycled
     * holder does not show another entry's open state.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    Context mContext;
    List<LstKinList> kinLists;
    LayoutInflater layoutInflater;
    IWebServices services;
    NextOfKinFragment fragment;
    View view;

    /**
     * The fragment is kept only so that it can be asked to refresh after a successful delete.
     */
    public NextoFKinAdapter(NextOfKinFragment nextOfKinFragment, List<LstKinList> kinLists, Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(this.mContext);
        this.kinLists = kinLists;
        this.fragment = nextOfKinFragment;
    }

    @Override
    public NextOfKinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.next_of_kin_single_row, parent, false);
        // Opening one row closes any other row that is open; setting this again for each new
        // holder changes nothing.
        viewBinderHelper.setOpenOnlyOne(true);
        return new NextOfKinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NextOfKinViewHolder holder, int position) {

        LstKinList item = kinLists.get(position);
        // The entry id is the swipe-state key, so ids must be unique; a null id would throw here.
        viewBinderHelper.bind(holder.swipeRevealLayout, item.getNextOfKinId().toString());
        holder.txtNextOfKinName.setText(kinLists.get(position).getKinName());
        // Four cases: the divider shows only when both relationship and contact exist. Otherwise
        // the one available value, or a placeholder, goes into the relation field, and the contact
        // field, which a recycled row may still fill, is emptied.
        holder.txtNextOfKinContact.setText("");
        if (TextUtils.isEmpty(kinLists.get(position).getRelationship()) && TextUtils.isEmpty(kinLists.get(position).getContactDetails()))
        {
            holder.divider.setVisibility(View.GONE);
            holder.txtNextOfKinRelation.setText("Details not available");
        }
        else if (TextUtils.isEmpty(kinLists.get(position).getRelationship())) {
            holder.divider.setVisibility(View.GONE);
            holder.txtNextOfKinRelation.setText(kinLists.get(position).getContactDetails());
        } else if (TextUtils.isEmpty(kinLists.get(position).getContactDetails())) {
            holder.divider.setVisibility(View.GONE);
            holder.txtNextOfKinRelation.setText(kinLists.get(position).getRelationship());
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.txtNextOfKinRelation.setText(kinLists.get(position).getRelationship());
            holder.txtNextOfKinContact.setText(kinLists.get(position).getContactDetails());
        }
        // The listeners are set again on each bind, so the position they capture belongs to the
        // current binding and not to the row's earlier use.
        holder.frmDelete.setOnClickListener(v -> holder.deleteOnClick(v,position));
        holder.frmEdit.setOnClickListener(v -> holder.editOnClick(v,position));

    }

    @Override
    public int getItemCount() {
        return kinLists.size();
    }

    /**
     * Holds the views of one row; its edit and delete handlers read the adapter's list and context
     * by position.
     */
    class NextOfKinViewHolder extends RecyclerView.ViewHolder implements AdapterSwipeElementListener {
        LinearLayout linSwipe,frmEdit,frmDelete;
        View divider;
        AppCompatTextView txtNextOfKinName, txtNextOfKinRelation, txtNextOfKinContact;
        ImageView nextOfKinIcon;
        SwipeRevealLayout swipeRevealLayout;

        public NextOfKinViewHolder(View view) {
            super(view);
            linSwipe = (LinearLayout) view.findViewById(R.id.linSwipe);
            frmEdit = (LinearLayout) view.findViewById(R.id.frmEdit);
            frmDelete = (LinearLayout) view.findViewById(R.id.frmDelete);
            divider = view.findViewById(R.id.view);
            txtNextOfKinName = (AppCompatTextView) view.findViewById(R.id.txtNextOfKinName);
            txtNextOfKinRelation = (AppCompatTextView) view.findViewById(R.id.txtNextofKinRelation);
            txtNextOfKinContact = (AppCompatTextView) view.findViewById(R.id.txtNextOfKinContact);
            nextOfKinIcon = (ImageView) view.findViewById(R.id.singleRowimg);
            swipeRevealLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe);

        }
        @Override
        public void editOnClick(View v, int position) {
            // The entry id goes under "edit_next_of_kin" so the add screen opens in edit mode; the
            // cast requires the context to be a DashBoardActivity, or it throws
            // ClassCastException.
            AddNextOfKinFragment fragment = new AddNextOfKinFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("edit_next_of_kin", kinLists.get(position).getNextOfKinId());
            fragment.setArguments(bundle);
            ((DashBoardActivity)mContext).loadFragment(R.id.frmContainer, fragment, AddNextOfKinFragment.class.getName(), false);
        }

        @Override
        public void deleteOnClick(View v,final int position) {
            // Captured so the No handler can close this row's swipe layout by the same id used in
            // bind.
            final LstKinList item = kinLists.get(position);
            Tools.getAlertDialog((Activity) mContext, "Delete",
                    "Are you sure you want to Delete " + kinLists.get(position).getFirstName() + " ?",
                    mContext.getResources().getString(R.string.txt_yes),
                    v1 -> {
                        DeleteNextOfKinAccrDetailsRequestModel model = new DeleteNextOfKinAccrDetailsRequestModel();
                        // A service client is fetched on each confirmed delete and stored in the
                        // shared field.
                        services = ApiService.getInstance().call();
                        // The request names the entry and also the user and contact ids stored in
                        // preferences under these keys.
                        model.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
                        model.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
                        model.setNextOfKinId(kinLists.get(position).getNextOfKinId());
                        // The progress indicator shows until the response arrives; each callback
                        // path below hides it first.
                        Tools.showProgress(mContext);
                        services.deleteNextOfKinAccrDetails(model).enqueue(new Callback<DeleteNextOfKinAccrDetails>() {
                            @Override
                            public void onResponse(Call<DeleteNextOfKinAccrDetails> call, Response<DeleteNextOfKinAccrDetails> response) {
                                Tools.hideProgress();
                                // A response with no body, such as an HTTP error, only hides the
                                // progress and shows no message.
                                if (response.body() != null) {
                                    if ((response.body()).getStatus() == true) {
                                        // The entry is removed from the shared list before the
                                        // refresh, and the refresh goes through the fragment
                                        // rather than this adapter.
                                        kinLists.remove(position);
                                        fragment.notifyDataSetChanged();
                                    } else
                                    {
                                        // When the server reports failure, its own error message
                                        // is shown and the list is not changed.
                                        Tools.showCustomDialog((Activity) mContext, (response.body()).getErrorMessage().toString(), false);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<DeleteNextOfKinAccrDetails> call, Throwable t) {
                                Tools.hideProgress();
                                // A network or parse failure shows the app's generic error text.
                                Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.error_masg), false);
                            }
                        });

                    }, mContext.getResources().getString(R.string.txt_no),
                    v1 -> viewBinderHelper.closeLayout(item.getNextOfKinId().toString())
                    , false, true);
        }
    }
}
