/*
 * Shows and edits the user's passport record for the selected games. initializeViews fetches the
 * stored details using ids kept in PreferenceManager, and setUpUi fills the text fields, three
 * dropdowns and scan preview before it attaches change listeners. Picking a gallery image, after
 * storage permission is granted, sets passportFile, and the remove action clears it along with the
 * stored scan resource id. Saving reads the form back, requires a document type, and warns when
 * the passport expires less than six months after the opening date. It then posts everything as
 * one multipart request and leaves the screen on success, while oldValues and newValues drive the
 * inherited isNewlyEdited flag for the dropdowns.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdatePassportRequest;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.DropdownDatum;
import obriza.amo.olympics.domainmodels.responsemodel.passport.GetPassportDetail;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the item-selected listener for all three spinners. onItemSelected tells them apart by
 * view id.
 */
public class PassportFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    private ImageView imgPassport;
    /**
     * Request code for the storage permission prompt, matched again in onRequestPermissionsResult.
     * The gallery pick uses the separate literal 504.
     */
    private static final int REQ_STORAGE = 111;
    private TextView btnUploadPassport;
    private TextView btnRemovePassport;
    private ImageView iconPassport;
    private AppCompatEditText edtPassportNumber;
    private AppCompatEditText edtPassportGivenName;
    private AppCompatEditText edtFamilyName;
    private AppCompatEditText edtPlaceOfBirth;
    private AppCompatEditText edtPlaceOfIssue;
    private AppCompatEditText edtPassportIssued;
    private AppCompatEditText edtPassportExpired;
    private Spinner countryAsPerPassport;
    private Spinner countryOfIssue;
    private Spinner passportType;
    /**
     * The three lists come from the details response in setUpUi. They fill the spinners and are
     * used again at save time to map the shown text back to a key.
     */
    private List<DropdownDatum> passportCountries;
    private List<DropdownDatum> issueCountries;
    private List<DropdownDatum> documentTypes;
    Button saveButton;
    RippleView actionButton;
    /**
     * Map keys shared by oldValues and newValues, one per spinner.
     */
    private static final String COUNTRY_PASSPORT = "country_passport";
    private static final String COUNTRY_ISSUE = "country_issue";
    private static final String DOCUMENT_TYPE = "document_type";
    private AppCompatTextView txtCountryAsPerPassport;
    private AppCompatTextView txtCountryOfIssue;
    private AppCompatTextView txtPassportType;
    private RelativeLayout rlCountryAsPerPassport;
    private RelativeLayout rlCountryOfIssue;
    private RelativeLayout rlPassportType;
    /**
     * Stays empty until the server sends an opening date. While it is empty, checkExpiryDate
     * returns false and no expiry warning is shown.
     */
    String gameOpeningDate = "";
    private RelativeLayout rlPassportScan;
    /**
     * Name of the scan already stored on the server. It is sent back when no new image was picked,
     * and the remove action sets it to empty.
     */
    private String passportScanFileName;
    /**
     * Image picked in this session. It is only uploaded if it is non-null and exists on disk when
     * saving.
     */
    File passportFile;
    /**
     * Server id of the passport record from the details response, echoed back on save. It stays
     * null until details load.
     */
    private Integer passportID;
    private AppCompatTextView txtError;
    private static final String FROM_SERVICE = "from_service";
    /**
     * oldValues holds each spinner's value as loaded and newValues the current one. checkIfEdited
     * compares them key by key.
     */
    Map<String, String> oldValues = new HashMap<>();
    Map<String, String> newValues = new HashMap<>();

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.passport_icon);
    }

    @Override
    protected String getHeaderName() {
        return getResources().getString(R.string.txt_passport);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_passport;
    }

    @Override
    protected void setListeners() {
        // The view argument is not used. The overload decides between asking for permission and
        // opening the picker.
        btnUploadPassport.setOnClickListener(view -> {
            openGallery(view);
        });
        btnRemovePassport.setOnClickListener(view -> {
            // Removing resets the resource id to 0 and the scan name to empty, so the next save
            // sends no reference to the old scan. The upload control becomes active again and the
            // placeholder image returns.
            passportFile = null;
            passportScanFileName = "";
            PreferenceManager.getInstance().saveIntegerValue("ResourceIDPassport", 0);
            btnRemovePassport.setVisibility(View.GONE);
            this.btnUploadPassport.setTextColor(getResources().getColor(R.color.red));
            btnUploadPassport.setClickable(true);
            iconPassport.setImageResource(R.drawable.ic_upload_red);
            Glide.with(getActivity()).load(R.drawable.ic_user_passport).into(imgPassport);
        });
    }

    @Override
    protected void onSaveButtonClick() {
        // Only logs the expiry check. The check that decides the warning runs again below.
        Log.e("check", "" + checkExpiryDate(gameOpeningDate, edtPassportExpired.getText().toString()));
        InsertUpdatePassportRequest insertUpdatePassportRequest = new InsertUpdatePassportRequest();
        // User, contact and game ids come from stored preferences, not from the form.
        insertUpdatePassportRequest.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        insertUpdatePassportRequest.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        insertUpdatePassportRequest.setGamesId(PreferenceManager.getInstance().getStringValue("selectedGameId"));
        insertUpdatePassportRequest.setPassportID(passportID);
        insertUpdatePassportRequest.setCountry(getSpinnerTextValue(countryAsPerPassport, passportCountries));
        insertUpdatePassportRequest.setCountryId(getSpinnerIdValue(countryAsPerPassport, passportCountries));
        insertUpdatePassportRequest.setPassportNo(edtPassportNumber.getText().toString().trim());
        insertUpdatePassportRequest.setGivenName(edtPassportGivenName.getText().toString());
        insertUpdatePassportRequest.setFamilyName(edtFamilyName.getText().toString());
        insertUpdatePassportRequest.setCountryOfIssue(getSpinnerTextValue(countryOfIssue, issueCountries));
        insertUpdatePassportRequest.setCountryOfIssueId(getSpinnerIdValue(countryOfIssue, issueCountries));
        insertUpdatePassportRequest.setPlaceOfBirth(edtPlaceOfBirth.getText().toString());
        insertUpdatePassportRequest.setPassportIssued(edtPassportIssued.getText().toString());
        insertUpdatePassportRequest.setPassportExpiry(edtPassportExpired.getText().toString());
        // These scan defaults are replaced in callSaveWebService, depending on whether a picked
        // file exists.
        insertUpdatePassportRequest.setPassportScan(0);
        insertUpdatePassportRequest.setPassportScanFileName("");
        insertUpdatePassportRequest.setDocumentType(getSpinnerTextValue(passportType, documentTypes));
        // A document type whose key is 0 blocks the save. The dialog appears and nothing is sent,
        // before any progress indicator is shown.
        if (getSpinnerIdValue(passportType, documentTypes) == 0) {
            Tools.showCustomDialog(getActivity(), "Please select Passport type", false);
            return;
        } else
            insertUpdatePassportRequest.setDocumentTypeId(getSpinnerIdValue(passportType, documentTypes));
        insertUpdatePassportRequest.setPlaceofIssue(edtPlaceOfIssue.getText().toString());
        Tools.showProgress(getActivity());

        // An expiry less than six months after the opening date needs the user to confirm with OK
        // before the request goes out. Otherwise it is sent at once.
        if (checkExpiryDate(gameOpeningDate, edtPassportExpired.getText().toString()))
            Tools.getAlertDialog(getActivity(), "",
                    "Your passport will expire within 6 months of the opening ceremony.", "OK", v -> {
                        callSaveWebService(insertUpdatePassportRequest);
                    }, null, null, false, false);
        else
            callSaveWebService(insertUpdatePassportRequest);
    }

    /**
     * Wraps every field as a text/plain part, plus an optional image part, and enqueues the save.
     * The result is reported through dialogs.
     */
    public void callSaveWebService(InsertUpdatePassportRequest insertUpdatePassportRequest) {
        IWebServices iWebServices = ApiService.getInstance().call();

        RequestBody requestForContactid =
                RequestBody.create(
                        MediaType.parse("text/plain"), "" + PreferenceManager.getInstance().getIntValue("contact_id"));


        RequestBody requestUserID =
                RequestBody.create(
                        MediaType.parse("text/plain"), "" + PreferenceManager.getInstance().getIntValue("User Id "));
        // Sends the scan resource id stored by the last details load, or 0 after the remove
        // action.
        RequestBody requestResourceID =
                RequestBody.create(
                        MediaType.parse("text/plain"), "" + PreferenceManager.getInstance().getIntValue("ResourceIDPassport"));
        // Both stay null unless a picked file exists. file is reused: it first holds the image
        // body for the part, and is then replaced by the file name as plain text.
        MultipartBody.Part fileName = null;
        RequestBody file = null;
        if (passportFile != null && passportFile.exists()) {
            file = RequestBody.create(MediaType.parse("image/*"), passportFile);
            fileName = MultipartBody.Part.createFormData("filename", passportFile.getName(), file);
            // From here on, file carries only the name. The image bytes travel in the fileName
            // part built just above.
            file = RequestBody.create(MediaType.parse("text/plain"), passportFile.getName());
            insertUpdatePassportRequest.setPassportScan(1);
        } else {
            // With no new image, the previous scan name is sent so the server can keep the
            // existing scan. A null name becomes empty text.
            if (passportScanFileName == null)
                file = RequestBody.create(MediaType.parse("text/plain"), "");
            else file = RequestBody.create(MediaType.parse("text/plain"), passportScanFileName);
            insertUpdatePassportRequest.setPassportScan(0);

        }
        Tools.showProgress(getActivity());
        // Arguments are positional and must follow the parameter order of
        // IWebServices.insertUpdatePassport. fileName is null when no new image was picked. A
        // passportID that is still null is sent as the text "null", because of string
        // concatenation.
        Call<GetPassportDetail> savePassportCall = iWebServices.insertUpdatePassport(
                fileName, requestResourceID, RequestBody.create(
                        MediaType.parse("text/plain"), "1"), requestForContactid, requestUserID, RequestBody.create(
                        MediaType.parse("text/plain"), "1"), RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getInstance().getStringValue("selectedGameId")),
                RequestBody.create(MediaType.parse("text/plain"), "AMO"),
                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getCountry()),
                RequestBody.create(MediaType.parse("text/plain"), "" + insertUpdatePassportRequest.getCountryId()),
                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getCountryOfIssue()),
                RequestBody.create(MediaType.parse("text/plain"), "" + insertUpdatePassportRequest.getCountryOfIssueId()),
                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getDocumentType()),
                RequestBody.create(MediaType.parse("text/plain"), "" + insertUpdatePassportRequest.getDocumentTypeId()),
                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getFamilyName()),
                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getGivenName()),
                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getPassportExpiry()),
                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getPassportID() + ""),

                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getPassportIssued()),
                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getPassportNo()),
                file,
                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getPlaceOfBirth()),
                RequestBody.create(MediaType.parse("text/plain"), insertUpdatePassportRequest.getPlaceofIssue())

        );

        savePassportCall.enqueue(new Callback<GetPassportDetail>() {
            @Override
            public void onResponse(Call<GetPassportDetail> call, Response<GetPassportDetail> response) {
                // Progress is hidden before any check, so it closes whether or not the save
                // succeeded.
                Tools.hideProgress();

                // A successful save closes the screen. Nothing is shown once the user has left
                // the screen.
                if (response.body() != null && response.body().getStatus()) {
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                        ((BaseActivity) getActivity()).callBackPressed();
                    }
                } else if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getResources().getString(R.string.txt_something_went_wrong), false);
                }
            }

            @Override
            public void onFailure(Call<GetPassportDetail> call, Throwable t) {
                // The empty-string append keeps a null localized message from being passed to Log
                // as null.
                Log.e("ERROR", t.getLocalizedMessage() + "");
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });
    }

    /**
     * Reads the text of the spinner's currently selected row view. The list argument is not used.
     */
    private String getSpinnerTextValue(Spinner spinner, List<DropdownDatum> list) {
        TextView textView = (TextView) spinner.getSelectedView();
        return textView.getText().toString();
    }

    /**
     * Maps the shown text back to a key by comparing it, ignoring case, with each datum's value.
     * It returns the first match's key, or null when nothing matches.
     */
    private Integer getSpinnerIdValue(Spinner spinner, List<DropdownDatum> list) {
        String spinnerTextValue = getSpinnerTextValue(spinner, list);
        for (DropdownDatum datum : list) {
            if (datum.getValue().equalsIgnoreCase(spinnerTextValue))
                return datum.getKey();
        }
        return null;
    }


    @Override
    protected void initializeViews() {
        imgPassport = (ImageView) findViewById(R.id.imgPassport);
        btnUploadPassport = (TextView) findViewById(R.id.txtUploadPassport);
        btnRemovePassport = (TextView) findViewById(R.id.txtRemovePassport);
        iconPassport = (ImageView) findViewById(R.id.img_passport);
        edtPassportNumber = (AppCompatEditText) findViewById(R.id.edtPassportNumber);
        edtPassportGivenName = (AppCompatEditText) findViewById(R.id.edtPassportGivenName);
        edtFamilyName = (AppCompatEditText) findViewById(R.id.edtFamilyName);
        edtPlaceOfBirth = (AppCompatEditText) findViewById(R.id.edtPlaceOfBirth);
        edtPlaceOfIssue = (AppCompatEditText) findViewById(R.id.edtPlaceOfIssue);
        edtPassportIssued = (AppCompatEditText) findViewById(R.id.edtPassportIssued);
        edtPassportExpired = (AppCompatEditText) findViewById(R.id.edtPassportExpired);
        countryAsPerPassport = (Spinner) findViewById(R.id.countryAsPerPassport);
        countryOfIssue = (Spinner) findViewById(R.id.countryOfIssue);
        passportType = (Spinner) findViewById(R.id.passportType);
        saveButton = (Button) findViewById(R.id.saveButton);
        actionButton = (RippleView) findViewById(R.id.actionButton);
        txtCountryAsPerPassport = (AppCompatTextView) findViewById(R.id.txtCountryAsPerPassport);
        txtCountryOfIssue = (AppCompatTextView) findViewById(R.id.txtCountryOfIssue);
        txtPassportType = (AppCompatTextView) findViewById(R.id.txtpassportType);
        rlCountryAsPerPassport = (RelativeLayout) findViewById(R.id.rlCountryAsPerPassport);
        rlCountryOfIssue = (RelativeLayout) findViewById(R.id.rlCountryOfIssue);
        rlPassportType = (RelativeLayout) findViewById(R.id.rlpassportType);
        txtError = (AppCompatTextView) findViewById(R.id.txt_error);
        rlPassportScan = (RelativeLayout) findViewById(R.id.rl_passport_scan);
        // The progress shown here is hidden in both callbacks below.
        Tools.showProgress(getActivity());
        IWebServices iWebServices = ApiService.getInstance().call();
        GetPersonalDataCommon getPersonalDataCommon = new GetPersonalDataCommon();
        // This details request uses the stored contact and user ids.
        getPersonalDataCommon.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        getPersonalDataCommon.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        Call<GetPassportDetail> getPassportDetailCall = iWebServices.getPassportDetailCall(getPersonalDataCommon);
        // The fields are filled asynchronously, so until this response arrives the form and the
        // three lists are still empty.
        getPassportDetailCall.enqueue(new Callback<GetPassportDetail>() {
            @Override
            public void onResponse(Call<GetPassportDetail> call, Response<GetPassportDetail> response) {
                Tools.hideProgress();
                // Nothing is shown once the user has left the screen.
                if (getActivity() != null && response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    // Keeps the server's scan resource id so a later save can send it back
                    // unchanged.
                    PreferenceManager.getInstance().saveIntegerValue("ResourceIDPassport", response.body().getPassportScanResourceID());
                    passportScanFileName = response.body().getPassportScanFileName();
                    setUpUi(response.body());
                } else if (getActivity() != null && response.body() != null) {
                    // A response with status false shows the server's own error message. A missing
                    // body falls through to the generic error.
                    Tools.showCustomDialog(getActivity(), response.body().getErrorMessage().toString(), false);
                } else if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<GetPassportDetail> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });

    }

    /**
     * Fills the form from the details response. Listeners are attached at the end, so the setText
     * and setSelection calls here run before any watcher or selection listener is added by this
     * method.
     */
    private void setUpUi(GetPassportDetail getPassportDetail) {
        // A null opening date leaves the previous value, which starts as empty and disables the
        // expiry warning.
        if (getPassportDetail.getGameOpeningDate() != null) {
            gameOpeningDate = getPassportDetail.getGameOpeningDate();
            Log.e("GameOpeningDate", getPassportDetail.getGameOpeningDate());
        }
        passportID = getPassportDetail.getPassportID();
        edtPassportNumber.setText(getPassportDetail.getPassportNo());
        edtPassportGivenName.setText(getPassportDetail.getGivenName());
        edtFamilyName.setText(getPassportDetail.getFamilyName());
        edtPlaceOfBirth.setText(getPassportDetail.getPlaceOfBirth());
        edtPlaceOfIssue.setText(getPassportDetail.getPlaceofIssue());
        edtPassportIssued.setText(getPassportDetail.getPassportIssued());
        edtPassportExpired.setText(getPassportDetail.getPassportExpiry());
        passportCountries = getPassportDetail.getLstddlPassportCountry();
        issueCountries = getPassportDetail.getLstddlCountryofIssue();
        documentTypes = getPassportDetail.getLstddlDocumentType();

        // Each spinner preselects the item whose key equals the stored id and records it as its
        // original value.
        setSpinner(countryAsPerPassport, passportCountries, getPassportDetail.getCountryId(), COUNTRY_PASSPORT);
        setSpinner(countryOfIssue, issueCountries, getPassportDetail.getCountryOfIssueId(), COUNTRY_ISSUE);
        setSpinner(passportType, documentTypes, getPassportDetail.getDocumentTypeId(), DOCUMENT_TYPE);
        // Opens a date picker starting at today and writes the chosen date as dd/MM/yyyy, the
        // pattern checkExpiryDate parses.
        edtPassportIssued.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = DatePickerDialog.newInstance(
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String date = "";
                        // monthOfYear is zero-based, so 1 is added before padding. For example,
                        // day 3 with monthOfYear 0 gives "03/01/" followed by the year, and day 12
                        // with monthOfYear 10 gives "12/11/" followed by the year.
                        if (monthOfYear + 1 <= 9)
                            date = dayOfMonth <= 9 ? "0" + dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year : dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year;
                        else
                            date = dayOfMonth <= 9 ? "0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year : dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        edtPassportIssued.setText(date);
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dialog.show(getFragmentManager(), "Datepickerdialog");
        });
        // Uses the same formatting as the issue date picker. The value written here is the one
        // checkExpiryDate compares against the opening date.
        edtPassportExpired.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();

            DatePickerDialog dialog = DatePickerDialog.newInstance(
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String date = "";
                        if (monthOfYear + 1 <= 9)
                            date = dayOfMonth <= 9 ? "0" + dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year : dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year;
                        else
                            date = dayOfMonth <= 9 ? "0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year : dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        edtPassportExpired.setText(date);
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dialog.show(getFragmentManager(), "Datepickerdialog");
        });
        // When the server hides the scan section, neither the upload nor the remove control is
        // shown. The picked-file state only matters while the section is visible.
        if (getPassportDetail.getPassportScanVisibility()) {
            rlPassportScan.setVisibility(View.VISIBLE);
            imgPassport.setVisibility(View.VISIBLE);
            // A non-empty image URL means a scan is already stored. Upload is greyed out and made
            // unclickable until the user removes the scan.
            if (!TextUtils.isEmpty(getPassportDetail.getPassportScanImage())) {
                iconPassport.setImageResource(R.drawable.ic_upload);
                btnUploadPassport.setTextColor(getResources().getColor(R.color.color_lightest_gray));
                btnUploadPassport.setClickable(false);
                btnRemovePassport.setVisibility(View.VISIBLE);
                // Disk and memory caches are skipped, so each load fetches the image again instead
                // of reusing a cached copy.
                Glide.with(getActivity()).load(getPassportDetail.getPassportScanImage()).apply(new RequestOptions()
                        .placeholder(R.drawable.ic_user_passport).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(imgPassport);
            } else {
                iconPassport.setImageResource(R.drawable.ic_upload_red);
                btnUploadPassport.setTextColor(getResources().getColor(R.color.red));
                btnUploadPassport.setClickable(true);
                btnRemovePassport.setVisibility(View.GONE);
                Glide.with(getActivity()).load(R.drawable.ic_user_passport).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(imgPassport);
            }
        } else {
            rlPassportScan.setVisibility(View.GONE);
            imgPassport.setVisibility(View.GONE);

        }
        // The fragment itself is the text watcher, which its base type makes possible. It is
        // attached only after the fields are filled, so loading the values does not fire it.
        edtPassportNumber.addTextChangedListener(this);
        edtPassportGivenName.addTextChangedListener(this);
        edtFamilyName.addTextChangedListener(this);
        edtPlaceOfBirth.addTextChangedListener(this);
        edtPlaceOfIssue.addTextChangedListener(this);
        edtPassportIssued.addTextChangedListener(this);
        edtPassportExpired.addTextChangedListener(this);
        passportType.setOnItemSelectedListener(this);
        countryOfIssue.setOnItemSelectedListener(this);
        countryAsPerPassport.setOnItemSelectedListener(this);
        // Taps anywhere on the surrounding row open the spinner's dropdown.
        rlPassportType.setOnClickListener(v -> passportType.performClick());
        rlCountryOfIssue.setOnClickListener(v -> countryOfIssue.performClick());
        rlCountryAsPerPassport.setOnClickListener(v -> countryAsPerPassport.performClick());
    }

    /**
     * Mirrors the chosen item into the visible label, records it in newValues and re-evaluates
     * isNewlyEdited for that spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.countryAsPerPassport:
                txtCountryAsPerPassport.setText(adapterView.getItemAtPosition(i).toString());
                newValues.put(COUNTRY_PASSPORT, txtCountryAsPerPassport.getText().toString());
                checkIfEdited(COUNTRY_PASSPORT);
                break;

            case R.id.countryOfIssue:
                txtCountryOfIssue.setText(adapterView.getItemAtPosition(i).toString());
                newValues.put(COUNTRY_ISSUE, txtCountryOfIssue.getText().toString());
                checkIfEdited(COUNTRY_ISSUE);
                break;
            case R.id.passportType:
                txtPassportType.setText(adapterView.getItemAtPosition(i).toString());
                newValues.put(DOCUMENT_TYPE, txtPassportType.getText().toString());
                checkIfEdited(DOCUMENT_TYPE);
                // Matches the literal item text. Choosing it disables the action button and shows
                // an inline error; any other type enables it and clears the error.
                if (adapterView.getItemAtPosition(i).equals("Not Selected")) {
                    txtError.setVisibility(View.VISIBLE);
                    txtError.setText("Select Document Type");
                    actionButton.setEnabled(false);
                    saveButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    txtError.setVisibility(View.GONE);
                    actionButton.setEnabled(true);
                    saveButton.setTextColor(getResources().getColor(R.color.red));
                }
        }
    }

    /**
     * newValues always holds this key. oldValues holds it only when setSpinner found the server's
     * key in the list; without it every selection counts as an edit.
     */
    private void checkIfEdited(String key) {
        // The flag reflects only the spinner that fired last. Because newValues.get(key) is the
        // receiver, the key must already be in newValues, which each case above ensures before
        // calling.
        if (newValues.get(key).equals(oldValues.get(key)))
            isNewlyEdited = false;
        else
            isNewlyEdited = true;
    }

    // Fills the spinner and, if an item with the given key exists, selects it and records it as the original value
    private void setSpinner(Spinner spinner, List<DropdownDatum> arrayList, int sel, String name) {
        // i counts the items before the first key match. For example, with keys [0, 5, 9] and sel
        // 5, i becomes 1 at key 0, then stops at key 5, so position 1 is selected.
        ArrayList<String> stringList = new ArrayList<>();
        int i = 0;
        boolean isSelected = true;
        // Every item is still added to stringList. isSelected only stops i from advancing once a
        // match is found.
        for (DropdownDatum datum : arrayList) {
            if (isSelected) {
                if (datum.getKey() == sel)
                    isSelected = false;
                else i++;
            }
            stringList.add(datum.getValue());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, stringList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(arrayAdapter);
        // With no match, no selection is set and no oldValues entry is made, so the spinner shows
        // its first item.
        if (!isSelected) {

            oldValues.put(name, arrayList.get(i).getValue());
            newValues.put(name, arrayList.get(i).getValue());
            spinner.setSelection(i);
        }
    }

    // True when the passport expires after the opening date but less than six months after it
    public boolean checkExpiryDate(String gameOpeningDate, String passportExpiryDate) {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing to parse.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        boolean check;
        // If either date is empty the result is false. A ParseException is logged and also gives
        // false.
        if (!TextUtils.isEmpty(gameOpeningDate) && !TextUtils.isEmpty(passportExpiryDate))
            try {
                Calendar openingDate = Calendar.getInstance();
                openingDate.setTime(myFormat.parse(gameOpeningDate));

                Calendar ceremonyPlusDate = Calendar.getInstance();
                ceremonyPlusDate.setTime(myFormat.parse(gameOpeningDate));
                // Calendar.add clamps to the target month's length, so day 31 plus six months
                // landing in a 30-day month becomes day 30.
                ceremonyPlusDate.add(Calendar.MONTH, 6);

                Calendar expiryDate = Calendar.getInstance();
                expiryDate.setTime(myFormat.parse(passportExpiryDate));
                // Both bounds are strict. An expiry on the opening date, or exactly six months
                // after it, returns false. An expiry three months after the opening date returns
                // true.
                check = expiryDate.after(openingDate) && expiryDate.before(ceremonyPlusDate);
                return check;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        else
            return false;
        return false;
    }

    /**
     * On versions below M, where permissions are granted at install time, nothing happens if the
     * check fails.
     */
    private void openGallery(View view) {
        if (checkStoragePermission()) {
            openGallery();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Read and write are requested in this order. onRequestPermissionsResult reads
            // grantResults by the same indexes.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQ_STORAGE);
        }

    }

    private void openGallery() {
        // Picks from external images. The result's data is a content URI, handled in
        // onActivityResult under request code 504.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 504);
    }

    /**
     * Returns true only when both read and write storage permissions are granted.
     */
    public boolean checkStoragePermission() {
        int permissionRead = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int permissionWrite = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return (permissionRead == PackageManager.PERMISSION_GRANTED &&
                permissionWrite == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_STORAGE) {
            // Index 0 is read and index 1 is write, following the array passed to
            // requestPermissions. The gallery opens only if both are granted.
            boolean readPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false;
            boolean writePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED ? true : false;

            if (readPermission && writePermission) {
                openGallery();
            } else {
                Toast.makeText(getActivity(), "Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or any other request code, leaves the current image and passportFile
        // unchanged.
        if (requestCode == 504 && resultCode == Activity.RESULT_OK) {
            setPickedImage(data);
        }
    }

    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column. That path
     * becomes passportFile for the upload. A provider without a path (cloud, documents) has its
     * content copied to a file in the cache instead.
     */
    private void setPickedImage(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            Log.e("URI", "NULL");
            return;
        }
        // Asks the content resolver for the file-system path column of the picked item.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        if (picturePath == null) {
            // A fixed cache file name is used, so each pick without a path overwrites the previous
            // copy.
            picturePath = new File(getActivity().getCacheDir(), "passport_scan").getPath();
            // try-with-resources closes both streams even when the copy throws.
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(picturePath)) {
                byte[] buffer = new byte[8192];
                // Copies the content in 8 KB chunks until read returns -1 at end of stream.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If the copy failed, the path may point to a missing or partial file. callSaveWebService
        // checks exists() and sends no image part when the file is missing.
        setImage(picturePath, uri);
        cursor.close();

    }

    private void setImage(String picturePath, Uri uri) {
        // This file becomes the upload source for the next save, replacing any earlier pick.
        passportFile = new File(picturePath);
        Log.e("set file exists", "" + passportFile.exists());
        Log.e("PATH", picturePath);
        Glide.with(getActivity()).load(picturePath).apply(new RequestOptions()
                .placeholder(R.drawable.ic_user_passport).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(imgPassport);
        // Switches to the scan-present state used by setUpUi: remove is shown, and upload is
        // greyed out and made unclickable.
        btnRemovePassport.setVisibility(View.VISIBLE);
        this.btnUploadPassport.setTextColor(getResources().getColor(R.color.color_lightest_gray));
        btnUploadPassport.setClickable(false);
        iconPassport.setImageResource(R.drawable.ic_upload);

    }
}
