/*
 * Loads the outfitting items, asking with isPersonalDetail set to false when the screen is opened
 * for a team member, and lets them be edited and saved. initializeViews fetches the data. A
 * WardrobeGroupingTask groups the items by wardrobe id off the main thread. onCategoriesLoaded
 * then adds one section, a header plus a RecyclerView, per group to linOutFitting, each backed by
 * its own OutfittingAdapter. onSaveButtonClick gathers every adapter's updatedOutfittings into one
 * request, and on a true status shows a success message and goes back.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.adapters.OutfittingAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetOutfittingAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateOutfittingAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetOutfittingAccrDetails.GetOutfittingAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetOutfittingAccrDetails.LstOutfitting;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateOutfittingAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutfitFragment extends BaseFragment implements OutfittingAdapter.EditListener{

    String htmlString;
    LinearLayout linOutFitting;
    /**
     * Holds the latest fetched response. It starts as an empty object and is replaced on a
     * true-status answer; save reads isPersonalDetail back from it.
     */
    GetOutfittingAccrDetails getOutfittingAccrDetails;
    GetOutfittingAccrDetailsRequestModel getOutfittingRequestModel;
    /**
     * One adapter per wardrobe group, in the map's key order. It stays null until
     * onCategoriesLoaded runs, which is how onSaveButtonClick tells that nothing has loaded yet.
     */
    OutfittingAdapter[] outfittingAdapter;
    IWebServices services;
    /**
     * Holds the items of the current save request and is reused across saves.
     */
    List<LstOutfitting> updatedList;
    InsertUpdateOutfittingAccrDetailsRequestModel insertUpdateOutfittingReqModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getContentViewLayout names.
        return inflater.inflate(R.layout.fragment_outfit, container, false);
    }

    @Override
    protected void initializeViews() {
        updatedList = new ArrayList<>();
        linOutFitting = findViewById(R.id.linOutFitting);
        insertUpdateOutfittingReqModel = new InsertUpdateOutfittingAccrDetailsRequestModel();

        // The fragment must be created with arguments; a missing isMyTeamMember key reads as
        // false, which requests personal details.
        boolean isMyTeamMember = getArguments().getBoolean("isMyTeamMember");


        getOutfittingRequestModel = new GetOutfittingAccrDetailsRequestModel();

        getOutfittingRequestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        getOutfittingRequestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));

        // true asks for personal details; a team-member view asks with false.
        getOutfittingRequestModel.setIsPersonalDetail(!isMyTeamMember);
        getOutfittingAccrDetails = new GetOutfittingAccrDetails();
        services = ApiService.getInstance().call();

        // The first callback step hides this progress, and the grouping task then shows its own
        // while it runs.
        Tools.showProgress(getActivity());
        Log.e("reqGetOutfitting", new Gson().toJson(getOutfittingRequestModel));
        services.getOutfittingAccrDetails(getOutfittingRequestModel).enqueue(new Callback<GetOutfittingAccrDetails>() {
            @Override
            public void onResponse(Call<GetOutfittingAccrDetails> call, Response<GetOutfittingAccrDetails> response) {
                Tools.hideProgress();
                if (response.body() != null && response.body().getStatus()) {
                    getOutfittingAccrDetails = response.body();
                    htmlString = response.body().getOutfitHeaderHtml();
                    // An empty list shows a notice instead of sections, and outfittingAdapter then
                    // stays null, so save does nothing.
                    if (response.body().getLstOutfitting().size() > 0) {
                        // The grouping needs the activity for its progress and its views, so it
                        // runs only while the fragment is attached.
                        if (getActivity() != null) {
                            new WardrobeGroupingTask().execute(response.body());
                        }
                    }else{
                        if(getActivity()!=null)
                        Tools.showCustomDialog(getActivity(),"No Outfit added yet !",false);
                    }

                } else {
                    if(getActivity()!=null) {
                        // The server's message is used only when a body came back carrying one;
                        // otherwise the generic error string is shown.
                        Tools.showCustomDialog(getActivity(), response.body() != null && response.body().getErrorMessage() != null ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetOutfittingAccrDetails> call, Throwable t) {
                Log.e("Error", "Error" + t.getLocalizedMessage());
                if(getActivity()!=null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
                Tools.hideProgress();
            }
        });

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected String getHeaderIcon() {
        return getResources().getString(R.string.icon_clothesMeasurement3);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_outfit;
    }

    @Override
    protected String getHeaderName() {
        return getResources().getString(R.string.txt_outfitting);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected void onSaveButtonClick() {
        Log.e("save", "save");

        // A save before the groups are built has nothing to send, so it returns at once.
        if (outfittingAdapter == null) return;
        // A save after a failed one collects the items afresh.
        updatedList.clear();
        for (int i = 0; i < outfittingAdapter.length; i++) {
            for (int j = 0; j < outfittingAdapter[i].updatedOutfittings.size(); j++) {

                // The item is a copy of the adapter's own object, so clearing cboSize here leaves
                // the adapter's sizes in place. The request then carries no cboSize for it.
                if (outfittingAdapter[i].updatedOutfittings.get(j).getCboSize() != null) {

                    // The copy is made by a Gson round trip: the item is serialised to JSON and
                    // parsed back into a new LstOutfitting.
                    LstOutfitting updatedItem = new Gson().fromJson(new Gson().toJson(outfittingAdapter[i].updatedOutfittings.get(j)), LstOutfitting.class);

                    updatedItem.setCboSize(null);
                    updatedList.add(updatedItem);
                } else {
                    // Items without a cboSize go into the request as the adapter's own objects.
                    updatedList.add(outfittingAdapter[i].updatedOutfittings.get(j));
                }

            }

        }
        // The request lists items in reverse of collection order. With adapter A holding a1 and a2
        // and adapter B holding b1, the items are collected as a1, a2, b1 and sent as b1, a2, a1.
        Collections.reverse(updatedList);
        insertUpdateOutfittingReqModel.setLstOutfitting(updatedList);
        insertUpdateOutfittingReqModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        insertUpdateOutfittingReqModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        // By the time save can run, getOutfittingAccrDetails holds the successful response,
        // because outfittingAdapter is only ever built from it.
        insertUpdateOutfittingReqModel.setIsPersonalDetail(getOutfittingAccrDetails.getIsPersonalDetail());
        Tools.showProgress(getActivity());
        Log.e("REq", new Gson().toJson(insertUpdateOutfittingReqModel));
        services.insertUpdateOutfittingAccrDetails(insertUpdateOutfittingReqModel).enqueue(new Callback<InsertUpdateOutfittingAccrDetails>() {
            @Override
            public void onResponse(Call<InsertUpdateOutfittingAccrDetails> call, Response<InsertUpdateOutfittingAccrDetails> response) {

                Log.e("Response", new Gson().toJson(response.body()));
                // Progress hides before the body is checked, so every answer clears it.
                Tools.hideProgress();
                if (response.body() != null && response.body().getStatus()) {
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                        ((BaseActivity) getActivity()).callBackPressed();
                    }

                } else if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), response.body() != null && response.body().getErrorMessage() != null ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);


                }

            }

            @Override
            public void onFailure(Call<InsertUpdateOutfittingAccrDetails> call, Throwable t) {
                Tools.hideProgress();
                Log.e("Error", t.getMessage() + "");
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }

            }
        });
    }


    @Override
    public void setNewlyEdited(Boolean b) {
        // The adapters call this through OutfittingAdapter.EditListener; it stores their flag in
        // isNewlyEdited.
        isNewlyEdited = b;
    }


    /**
     * Groups the items off the main thread, then builds the views on it. The class is inner so
     * that onPostExecute can reach the fragment's getActivity and onCategoriesLoaded.
     */
    class WardrobeGroupingTask extends AsyncTask<GetOutfittingAccrDetails, Void, Void> {

        List<Integer> lstOutfittingCategory, lstFinalCat;
        HashMap<Integer, ArrayList<LstOutfitting>> maplstCatWiseLst;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a progress while grouping; onPostExecute hides it whether or not the fragment
            // is still attached.
            Tools.showProgress(getActivity());
        }

        // groups the outfits by wardrobe id
        @Override
        protected Void doInBackground(GetOutfittingAccrDetails... getOutfittingAccrDetails) {
            // The distinct wardrobe ids come from a HashSet, then each id scans the whole list, so
            // items keep the server's order within their group. For example, with ids 3, 1, 3 the
            // map gets 1 mapped to the second item and 3 mapped to the first and third.
            lstOutfittingCategory = new ArrayList<>();
            lstFinalCat = new ArrayList<>();
            maplstCatWiseLst = new HashMap<>();
            for (LstOutfitting lstOutfitting : getOutfittingAccrDetails[0].getLstOutfitting()) {
                lstOutfittingCategory.add(lstOutfitting.getWardrobeID());
            }
            HashSet<Integer> hashSet = new HashSet<>();
            hashSet.addAll(lstOutfittingCategory);
            for (Integer i : hashSet) {
                Log.e("Integers", i + "");
            }

            for (Integer i : hashSet) {

                ArrayList<LstOutfitting> lstCatWiseLst = new ArrayList<>();
                for (LstOutfitting lstOutfitting : getOutfittingAccrDetails[0].getLstOutfitting()) {
                    // intValue compares the ids as numbers; == on two Integer objects would
                    // compare references.
                    if (i.intValue() == lstOutfitting.getWardrobeID().intValue())
                        lstCatWiseLst.add(lstOutfitting);

                }
                maplstCatWiseLst.put(i, lstCatWiseLst);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Views are built only while the fragment is attached; if it has gone, the groups are
            // dropped and the progress still hides.
            if (getActivity() != null) {
                onCategoriesLoaded(maplstCatWiseLst);
            }
            Tools.hideProgress();
        }

    }

    public void onCategoriesLoaded(HashMap<Integer, ArrayList<LstOutfitting>> maplstCatWiseLst) {
        // The array is sized to the group count before the empty check, so an empty map leaves a
        // zero-length array and a later save sends an empty list.
        outfittingAdapter = new OutfittingAdapter[maplstCatWiseLst.size()];
        if (maplstCatWiseLst == null || maplstCatWiseLst.keySet().size() <= 0) return;
        int c = 0;
        // Sections appear in HashMap key order, not in the order of the server's items, and
        // adapter index c follows that same order.
        for (Integer i : maplstCatWiseLst.keySet()) {

            // Inflated with a null parent; addView below attaches the section to linOutFitting.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_outfitting, null);
            TextView txtHeader = view.findViewById(R.id.txtHeader);
            RecyclerView lstOutFit = view.findViewById(R.id.lstOutfitting);
            lstOutFit.setLayoutManager(new LinearLayoutManager(getActivity()));
            Log.e("check", maplstCatWiseLst.get(i).size() + "");
            outfittingAdapter[c] = new OutfittingAdapter(this, maplstCatWiseLst.get(i));
            lstOutFit.setAdapter(outfittingAdapter[c]);
            c++;
            // Every group holds at least one item, since its key came from an item, so get(0)
            // always exists; the header shows that first item's wardrobe name.
            txtHeader.setText(maplstCatWiseLst.get(i).get(0).getWardrobe());
            linOutFitting.addView(view);

        }

    }
}
