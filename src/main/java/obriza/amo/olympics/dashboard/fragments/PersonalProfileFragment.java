/*
 * Shows a person's name and full-size profile picture, with the picture as a square as wide as the
 * screen. The name is read once from the screenName preference and then cleared, so a later view
 * shows an empty name unless PersonalInfoFragment stores it again. The image URL comes from the
 * fullSizeImage argument.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import obriza.amo.olympics.R;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

public class PersonalProfileFragment extends Fragment {

    Toolbar toolbar;
    ImageView profileImage;
    TextView screenName;
    LinearLayout layout;
    int size = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_profile, container, false);
        // Square sizing from display width, e.g. a 1080-pixel-wide screen gives a 1080 by 1080
        // image view.
        size = getActivity().getResources().getDisplayMetrics().widthPixels;
        profileImage = view.findViewById(R.id.img_profile);
        profileImage.getLayoutParams().height = size;
        profileImage.getLayoutParams().width = size;
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        screenName = view.findViewById(R.id.screenName);
        layout = view.findViewById(R.id.topView);
        layout.setPadding(0, getStatusBarHeight(), 0, 0);

        // Read then clear: the name stored by PersonalInfoFragment is shown once and reset to an
        // empty string.
        screenName.setText(PreferenceManager.getInstance().getStringValue("screenName"));
        PreferenceManager.getInstance().saveStringValue("screenName", "");

        RippleView back = toolbar.findViewById(R.id.backButton);
        Tools.setAfterRippleClick(back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).callBackPressed();
                }
            }
        });

        // Without arguments no image request is made; fitCenter scales the picture to fit inside
        // the square without cropping, and the placeholder shows until it loads.
        if (getArguments() != null) {

            Glide.with(getActivity())
                    .load(getArguments().getString("fullSizeImage"))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_personal_profile)
                            .dontAnimate().fitCenter())
                    .into(profileImage);

        }

    }


    /**
     * Same lookup as in PersonalInfoFragment: the status_bar_height dimension in pixels, or 0 if
     * it is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
