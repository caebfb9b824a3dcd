/*
 * Shows a list of address rows in a RecyclerView where each row can be swiped open to reveal edit
 * and delete actions. onCreateViewHolder inflates a row, and onBindViewHolder fills it from the
 * models list and wires both actions to the holder. Edit passes the whole fetched response and the
 * chosen row to AddAddressFragment through the hosting DashBoardActivity. Delete asks for
 * confirmation, sends a delete request, and on success removes the row from models and asks the
 * owning AddressFragment to refresh. The context must be an Activity, and a DashBoardActivity for
 * edit, because the code casts it to both.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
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
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.fragments.AddAddressFragment;
import obriza.amo.olympics.dashboard.fragments.AddressFragment;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteAddressAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.DeleteAddressAccrDetails.DeleteAddressAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.AddressGrid;
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.GetAddressAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.AdapterSwipeElementListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implemented ViewHolder and SwipeListener.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {


    //This is responsible for letting us hold a single address item of the list in swipe panel.
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    LayoutInflater inflater;
    /**
     * Rows shown by the adapter; this is the same list object the caller passed in, so removals
     * made here also change the caller's list.
     */
    List<AddressGrid> models;
    Context mContext;
    AddressFragment addressFragment;
    /**
     * Full response the rows came from; it is handed unchanged to AddAddressFragment under the key
     * add_address.
     */
    GetAddressAccrDetails responseModel;
    /**
     * A single request object reused for every delete; its three ids are overwritten just before
     * each call.
     */
    DeleteAddressAccrDetailsRequestModel deleteAddressAccrDetailsRequestModel;
    IWebServices services;

    /**
     * Keeps references to the given list, response and fragment, and builds the inflater, the
     * reusable delete request and the web-service interface once for the adapter's lifetime.
     */
    public AddressAdapter(AddressFragment addressFragment, Context mContext, List<AddressGrid> models, GetAddressAccrDetails responseModel) {
        this.models = models;
        this.mContext = mContext;
        this.responseModel = responseModel;
        this.addressFragment = addressFragment;
        inflater = LayoutInflater.from(mContext);
        deleteAddressAccrDetailsRequestModel = new DeleteAddressAccrDetailsRequestModel();
        //Initialized the Interface
        services = ApiService.getInstance().call();
    }

    @Override
    public AddressAdapter.AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row to the parent itself.
        View view = inflater.inflate(R.layout.address_single_row, viewGroup, false);

        //Set to open only one viewHolder at a time
        viewBinderHelper.setOpenOnlyOne(true);
        // The holder looks up all of the row's child views once, so binding only sets values.
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressAdapter.AddressViewHolder addressViewHolder, final int position) {


        AddressGrid curItem = models.get(position);
        // Each swipe panel is keyed by its address id as a string, for example id 42 becomes "42".
        // This lets the helper keep each address's open or closed state when holders are recycled,
        // and lets closeLayout find the panel by the same key.
        viewBinderHelper.bind(addressViewHolder.swipeRevealLayout, curItem.getAddressId() + "");

        //Show the primary label only for the primary address.
        if(models.get(position).isIsPrimary()){
            // INVISIBLE rather than GONE keeps the label's space, so primary and other rows line
            // up the same way.
            addressViewHolder.lblPrimary.setVisibility(View.VISIBLE);
        }else{
            addressViewHolder.lblPrimary.setVisibility(View.INVISIBLE);
        }

        addressViewHolder.txtAddressType.setText(models.get(position).getAddressType());
        addressViewHolder.txtAddress.setText(models.get(position).getAddress());
        // The position bound here is captured by both handlers, which read models at that index
        // when tapped.
        addressViewHolder.frmDelete.setOnClickListener((View v) -> addressViewHolder.deleteOnClick(v, position));
        addressViewHolder.frmEdit.setOnClickListener((View v) -> addressViewHolder.editOnClick(v, position));


    }

    @Override
    public int getItemCount() {
        // The row count follows the models list, so it drops by one after a successful delete.
        return models.size();
    }


    /**
     * Holds the child views of one row and carries out the edit and delete actions for the row's
     * position.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder implements AdapterSwipeElementListener {
        LinearLayout linSwipe,frmEdit,frmDelete;
        TextView txtAddressType,txtAddress;
        SwipeRevealLayout swipeRevealLayout;
        AppCompatTextView lblPrimary;

        public AddressViewHolder(View itemView) {
            super(itemView);
            linSwipe=(LinearLayout) itemView.findViewById(R.id.linSwipe);
            frmEdit=(LinearLayout) itemView.findViewById(R.id.frmEdit);
            frmDelete=(LinearLayout) itemView.findViewById(R.id.frmDelete);
            swipeRevealLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe);
            txtAddressType=(TextView)itemView.findViewById(R.id.txtAdrsTypeSingleRow);
            txtAddress=(TextView)itemView.findViewById(R.id.txtAddressSingleRow);
            lblPrimary=(AppCompatTextView) itemView.findViewById(R.id.lblPrimary);
        }

        /**
         * Opens AddAddressFragment in frmContainer with two Serializable arguments: the full
         * response under add_address and the selected AddressGrid under edit_address.
         */
        @Override
        public void editOnClick(View v, int position) {
            AddAddressFragment addAddressFragment= new AddAddressFragment();
            Bundle args = new Bundle();
            args.putSerializable("add_address", responseModel);
            args.putSerializable("edit_address",models.get(position));
            addAddressFragment.setArguments(args);
            ((DashBoardActivity) mContext).loadFragment(R.id.frmContainer, addAddressFragment, AddAddressFragment.class.getName(), false);
        }

        /**
         * Shows a Yes/No dialog that names the address. Yes sends the delete request, and No only
         * closes the row's swipe panel.
         */
        @Override
        public void deleteOnClick(View v, int position) {

            // Kept so the No handler can close this row's panel with the same id key used in
            // onBindViewHolder.
            AddressGrid curItem = models.get(position);
            Tools.getAlertDialog((Activity) mContext, "Delete", "Are you sure you want to delete " + models.get(position).getAddress() + " ?", mContext.getResources().getString(R.string.txt_yes), (View v1) -> {

                // The user and contact ids come from stored preferences, and the address id comes
                // from the tapped row.
                deleteAddressAccrDetailsRequestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
                deleteAddressAccrDetailsRequestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
                deleteAddressAccrDetailsRequestModel.setAddressId(models.get(position).getAddressId());
                // The progress indicator is shown before the call is queued, and each callback
                // path hides it first.
                Tools.showProgress(mContext);

                services.deleteAddressAccrDetails(deleteAddressAccrDetailsRequestModel).enqueue(new Callback<DeleteAddressAccrDetails>() {
                    @Override
                    public void onResponse(Call<DeleteAddressAccrDetails> call, Response<DeleteAddressAccrDetails> response) {
                        Tools.hideProgress();
                        // Success needs both a body and a true status. A null body shows the
                        // generic error text, and a body with a false status shows the server's
                        // error message.
                        if (response.body() != null && response.body().getStatus()) {
                            // The row is removed from the shared list, and the fragment is then
                            // told that the data changed.
                            models.remove(position);
                            addressFragment.notifyDataSetChanged();
                        } else if (response.body() == null) {
                            Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.error_masg), false);
                        } else {
                            Tools.showCustomDialog((Activity) mContext, response.body().getErrorMessage().toString(), false);
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteAddressAccrDetails> call, Throwable t) {
                        // Network or conversion failures show the same generic error as a response
                        // with no body.
                        Tools.hideProgress();
                        Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.error_masg), false);

                    }
                });

            }, mContext.getResources().getString(R.string.txt_no), (View v2) -> {

                // Declining the delete returns the row's swipe panel to its closed state.
                viewBinderHelper.closeLayout(curItem.getAddressId() + "");

            }, false, true);

        }
    }
}
