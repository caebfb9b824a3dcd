/*
 * Lets the user pick a gallery photo, crop it to an aspect ratio from the fragment arguments,
 * preview it, and upload it on save. Tapping txtUploadPhoto checks storage permissions, asking for
 * them if needed, and opens the image picker. The picked URI goes through setPickedImage and
 * setImage into the crop activity. A successful crop stores the result in the shared file field
 * and shows it in imgProfile. onSaveButtonClick then uploads that file together with text fields
 * read from PreferenceManager, saves the returned image data and navigates back.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.domainmodels.AccreditationResponseModel;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccreditationFragment extends BaseFragment {

    TextView txtUploadPhoto;
    RippleView saveButton;
    ImageView iconUpload, imgProfile;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * prompt started in openGallery(View).
     */
    private static final int REQ_STORAGE = 222;
    /**
     * Set only by a successful crop in onActivityResult; while it is null or missing on disk,
     * saving uploads nothing.
     */
    File file;

    @Override
    protected void onSaveButtonClick() {
        // With no cropped file, the else branch shows the same success dialog and navigation as a
        // successful upload, without sending any request.
        if (file != null && file.exists()) {
            IWebServices api = ApiService.getInstance().call();

            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);

            MultipartBody.Part filename = MultipartBody.Part.createFormData("filename", file.getName(), requestBody);
            Tools.showProgress(getActivity());
            // The stored PersonalResourceID must be a decimal integer string, because parseInt
            // throws otherwise.
            int photoId = Integer.parseInt(PreferenceManager.getInstance().getStringValue("PersonalResourceID"));
            // Each remaining argument is a plain-text part, bound by position to uploadFile's
            // parameters, so their order must match that interface.
            api.uploadFile(filename, RequestBody.create(MediaType.parse("text/plain"), photoId + ""), RequestBody.create(MediaType.parse("text/plain"), "1"),
                    RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getInstance().getIntValue("contact_id") + ""),
                    RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getInstance().getIntValue("User Id ") + ""),
                    RequestBody.create(MediaType.parse("text/plain"), "1"),
                    RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getInstance().getStringValue("selectedGameId")),
                    RequestBody.create(MediaType.parse("text/plain"), file.getName()),
                    RequestBody.create(MediaType.parse("text/plain"), "AMO")).enqueue(new Callback<AccreditationResponseModel>() {
                @Override
                public void onResponse(Call<AccreditationResponseModel> call, Response<AccreditationResponseModel> response) {
                    Tools.hideProgress();
                    // Retrofit gives a null body for non-2xx responses, so both an HTTP error and
                    // a false status end in the error dialog.
                    if (response.body() != null && response.body().getStatus()) {

                        // The returned resource ID and both image paths are stored under these
                        // keys, replacing any earlier values.
                        PreferenceManager.getInstance().saveIntegerValue("ResourceID", response.body().getResourceID());
                        PreferenceManager.getInstance().saveStringValue("ThumbnailProfileImage", response.body().getThumbnailProfileImage());
                        PreferenceManager.getInstance().saveStringValue("FullSizeProfileImage", response.body().getFullSizeProfileImage());

                        Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
                        // The callback can arrive after the fragment has left its activity, so
                        // navigation back is done only while one is attached.
                        if (getActivity() != null)
                            ((BaseActivity) getActivity()).callBackPressed();
                    } else {
                        Tools.showCustomDialog(getActivity(), getString(R.string.txt_something_went_wrong), false);
                    }
                }

                @Override
                public void onFailure(Call<AccreditationResponseModel> call, Throwable t) {
                    // A network failure only logs and hides the progress indicator; the user sees
                    // no dialog.
                    Log.e("ERROR", t.getLocalizedMessage());
                    Tools.hideProgress();

                }
            });
        } else {
            Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated), false);
            if (getActivity() != null)
                ((BaseActivity) getActivity()).callBackPressed();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accreditation, container, false);
    }

    @Override
    protected void initializeViews() {
        txtUploadPhoto = findViewById(R.id.btnCapture);
        imgProfile = findViewById(R.id.imgProfile);
        saveButton = findViewById(R.id.actionButton);
        iconUpload = findViewById(R.id.img_photo);
        // Caching is disabled in both memory and disk, so an image replaced at the same stored
        // path is fetched again rather than shown stale.
        Glide.with(getActivity()).load(PreferenceManager.getInstance().getStringValue("FullSizeImage"))
                .apply(new RequestOptions().placeholder(R.drawable.ic_user_passport).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(imgProfile);
    }

    @Override
    protected void setListeners() {
        // Uses txtUploadPhoto, so initializeViews must have assigned it before this runs.
        txtUploadPhoto.setOnClickListener(view -> openGallery(view));
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.icon_camera);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }


    private void openGallery(View view) {

        // Below API 23 nothing is requested here, since such permissions are granted at install
        // time.
        if (checkStoragePermission()) {
            openGallery();

        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQ_STORAGE);
            }

        }


    }

    private void openGallery() {
        // Request code 504 is matched in onActivityResult to tell a gallery pick from a crop
        // result.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 504);
    }

    public boolean checkStoragePermission() {
        int readPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The gallery opens only when both read and write access are granted, not either one
        // alone.
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQ_STORAGE) {
            // An interrupted permission request delivers an empty result
            boolean readAccepted = grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            // Indexes follow the order requested in openGallery(View): read at 0, write at 1.
            boolean writeAccepted = grantResults.length > 1 && (grantResults[1] == PackageManager.PERMISSION_GRANTED);

            if (readAccepted && writeAccepted) {
                openGallery();
            } else {
                Toast.makeText(getActivity(), "Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_accreditation;
    }

    @Override
    protected String getHeaderName() {
        return "Photo";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The two checks are independent, so one callback handles both a gallery pick (504) and
        // the crop activity's result.
        if (resultCode == Activity.RESULT_OK && requestCode == 504) {
            setPickedImage(data);
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked, so it is fetched for both
            // success and error outcomes.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();

                Log.e("CROPPED", resultUri.getPath());

                // The file is only recorded here, and nothing is sent until the save button is
                // pressed.
                file = new File(resultUri.getPath());
                Log.e("FIle exists", file.exists() + "");

                // The preview loads the cropped file directly, bypassing caches, so a new crop at
                // a reused path still shows.
                Glide.with(getActivity()).load(resultUri.getPath())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_user_passport).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(imgProfile);


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }


    }

    private void setPickedImage(Intent data) {
        Uri filePath = data.getData();
        if (filePath == null) {
            Log.e("URI", "NULL");
            return;
        }
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Looks up the picked URI's DATA column through the content resolver, but setImage
        // receives the original URI, not that path.
        Cursor cursor = getActivity().getContentResolver().query(filePath, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        // Bundle.getDouble returns 0.0 when "aspectRatio" is absent, which makes setImage fall
        // back to its default ratio.
        setImage(filePath, getArguments().getDouble("aspectRatio"));
        cursor.close();
    }

    private void setImage(Uri resource, Double aspectRatio) {

        // Default crop ratio is 7:9, used when aspectRatio is null or zero.
        String width = "7", height = "9";
        if (aspectRatio != null && aspectRatio != 0) {
            // The fraction is split at "/"; for example, a returned "3/4" gives width "3" and
            // height "4", so the crop is set to 3:4.
            String ratio = Tools.getFractionFromDouble(aspectRatio);
            int index = ratio.indexOf("/");
            width = ratio.substring(0, index);
            height = ratio.substring(index + 1, ratio.length());
        }

        // Passing this fragment routes the crop result back to onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(resource).setAspectRatio(Integer.parseInt(width), Integer.parseInt(height)).start(getActivity(), this);
    }
}
