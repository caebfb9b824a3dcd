/*
 * Shows one information topic passed in from the list screen: title, blurb, category, an HTML
 * description, images, and rows of documents, videos and links. initializeViews reads the topic
 * from the fragment arguments and fills the fixed header views, then setUpUi builds the rest.
 * setUpUi picks either an image pager or a single category image, then appends a section for each
 * non-empty list. Each section is a header, then one row per item, then a separator line. Tapping
 * a row opens the item in BrowserActivity, and document URLs are routed through an online document
 * viewer first.
 */
package obriza.amo.olympics.otherInfo;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.BrowserActivity;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.LstDocument;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.LstExternalLink;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.LstGridInformation;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.LstKeyword;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.LstVideo;

public class OtherInfoDetailFragment extends BaseFragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout pager;
    /**
     * The topic being shown, read once from the arguments; setUpUi reads images through this field
     * too, not only through its parameter.
     */
    private LstGridInformation info;
    private WebView webView;
    private LinearLayout parentView;
    private LayoutInflater inflater;
    private OtherInfoDetailAdapter otherInfoDetailAdapter;
    private LinearLayout categoryImage;
    private LinearLayout llRoot;
    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_team_other_information;
    }

    @Override
    protected void initializeViews() {
        // The caller must put a serialized LstGridInformation under the "Response" key, as
        // OtherinfoFragment's item click does; without it this cast gets null and the setText
        // calls below fail.
        info = (LstGridInformation) getArguments().getSerializable("Response");
        // The base screen's two header action buttons are hidden here, so this detail screen
        // offers no search or filter action.
        getRootLayoutView().findViewById(R.id.actionButton).setVisibility(View.GONE);
        getRootLayoutView().findViewById(R.id.actionButton1).setVisibility(View.GONE);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pager = (RelativeLayout) findViewById(R.id.rl_pager);
        categoryImage = (LinearLayout) findViewById(R.id.ll_category_image);
        webView = (WebView) findViewById(R.id.topicDescription);
        ((TextView) findViewById(R.id.topic_title)).setText(info.getTopicTitle());
        ((TextView) findViewById(R.id.topic_blurb)).setText(info.getTopicBlurb());
        ((TextView) findViewById(R.id.category_title)).setText(info.getCategoryTitle());
        parentView = (LinearLayout) findViewById(R.id.parentView);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        // The description is HTML text, not a URL; it is rendered as given, so a % or # in it stays
        // as it is.
        webView.loadDataWithBaseURL(null, info.getTopicDescription(), "text/html", "UTF-8", null);
        // Runs last because setUpUi needs the pager, tab and parentView fields found above.
        setUpUi(info);
    }

    private void setUpUi(LstGridInformation info) {
        // Kept in a field because addWebViewContent and setHeaderText inflate their rows with it;
        // it must be set before parentView is filled.
        inflater = LayoutInflater.from(getActivity());
        otherInfoDetailAdapter = new OtherInfoDetailAdapter(getActivity(), info.getLstImage());
        viewPager.setAdapter(otherInfoDetailAdapter);
        // Passing true lets the tabs follow adapter changes, so they work as page dots for the
        // images.
        tabLayout.setupWithViewPager(viewPager, true);

        // The pager is used when the image list is null or holds two or more images; an empty or
        // one-item list takes the single-image branch instead.
        if (info.getLstImage() == null || (info.getLstImage() != null && info.getLstImage().size() > 1)) {
            pager.setVisibility(View.VISIBLE);
            categoryImage.setVisibility(View.GONE);
        } else {
            pager.setVisibility(View.GONE);
            categoryImage.setVisibility(View.VISIBLE);
            // One image loads straight from its document path and shows the default drawable while
            // it loads; an empty list falls to the else branch and shows the default drawable
            // alone.
            if (info.getLstImage().size() == 1) {
                Glide.with(getActivity()).load(this.info.getLstImage().get(0).getDocumentPath()).apply(new RequestOptions().placeholder(R.drawable.image)).into((ImageView) findViewById(R.id.category_image));
            } else {
                Glide.with(getActivity()).load(R.drawable.image).into((ImageView) findViewById(R.id.category_image));
            }
        }

        // A separator goes first, and each non-empty section adds its own closing separator, so
        // sections never run into each other.
        parentView.addView(addLineView());
        if (info.getLstDocument() != null && info.getLstDocument().size() > 0) {
            parentView.addView(setHeaderText("Documents"));
            for (LstDocument lstDocument : info.getLstDocument()) {
                // Spaces become %20 because the path is appended to the viewer URL as is; for
                // example "a b.pdf" becomes "a%20b.pdf". Documents pass false, so they open
                // through the viewer.
                parentView.addView(addWebViewContent(lstDocument.getDocumentPath().replaceAll(" ","%20"), lstDocument.getText(), OtherInfoValue.DOCUMENT_LINK, "DOCUMENT", false ));
            }
            parentView.addView(addLineView());
        }
        if (info.getLstVideo() != null && info.getLstVideo().size() > 0) {
            parentView.addView(setHeaderText("Videos"));
            // Videos and links pass true, so their path opens unchanged.
            for (LstVideo lstVideo : info.getLstVideo()) {
                parentView.addView(addWebViewContent(lstVideo.getDocumentPath(), lstVideo.getText(), OtherInfoValue.VIEDO_LINK, "VIDEO", true));
            }
            parentView.addView(addLineView());
        }
        if (info.getLstExternalLink() != null && info.getLstExternalLink().size() > 0) {
            parentView.addView(setHeaderText("Links"));
            for (LstExternalLink lstExternalLink : info.getLstExternalLink()) {
                parentView.addView(addWebViewContent(lstExternalLink.getDocumentPath(), lstExternalLink.getText(), OtherInfoValue.EXTERNAL_LINK, "LINK",true));
            }
            parentView.addView(addLineView());
        }
    }

    private View addWebViewContent(String url, String text, OtherInfoValue otherInfoValue, String type, Boolean isDirect) {
        View view = inflater.inflate(R.layout.add_row_web_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.documentIconWebView);
        // When an item has no caption, its raw URL is shown as the row text.
        if (text != null)
            ((TextView)view.findViewById(R.id.value)).setText(text);
        else
            ((TextView)view.findViewById(R.id.value)).setText(url);

        // The icon is picked by the type string; any value other than the three cases gets the
        // document icon.
        switch (type) {
            case "DOCUMENT":
                imageView.setImageResource(R.drawable.ic_document);
                break;
            case "LINK":
                imageView.setImageResource(R.drawable.ic_external_link);
                break;
            case "VIDEO":
                imageView.setImageResource(R.drawable.ic_play_button);
                break;
            default:
                imageView.setImageResource(R.drawable.ic_document);
                break;
        }

        // The listener is set on the row's ll_root, found inside the inflated row, so the whole
        // row is the tap target.
        view.findViewById(R.id.ll_root).setOnClickListener((v)->{
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            // The browser screen gets this screen's header color to use for its toolbar.
            intent.putExtra("toolbarColor", getActivity().getResources().getColor(R.color.dashboard_team_other_information));
            if (!isDirect)
                intent.putExtra("url", "https://docs.google.com/viewer?url=" + url);
            else
                intent.putExtra("url", url);
            getActivity().startActivity(intent);
        });

        return view;
    }

    private View setHeaderText(String title) {
        View view = inflater.inflate(R.layout.row_header_text_info, null, false);
        ((TextView)view.findViewById(R.id.textView)).setText(title);
        return view;
    }


    private View addLineView() {
        View line = new View(getActivity());
        // Converts 1dp to pixels and truncates the result: at a density of 2.0 the line is 2 px
        // high, and at 1.5 it is 1 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
        // These margins are raw pixels, not dp, so the gap around the line looks smaller on denser
        // screens.
        layoutParams.setMargins(0,60,0,60);
        line.setLayoutParams(layoutParams);
        line.setBackgroundResource(R.color.grey2);
        return line;
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.icon_information);
    }

    @Override
    protected String getHeaderName() {
        return getString(R.string.txt_information);
    }

    @Override
    protected void onSaveButtonClick() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Parses and formats with the same pattern, so a parsed value comes back with a two-digit day
     * and month. If parsing fails, the input string is returned unchanged.
     */
    private String convertDateInfoProperFormat(String string) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = simpleDateFormat.parse(string);
            SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yyyy");
            return newFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return string;
        }
    }

    /**
     * Builds one TextView holding every keyword, upper-cased. Padding, margins and text size are
     * set in code because the view is not inflated.
     */
    private View setTextView(List<LstKeyword> keywordList) {
        TextView textView = new TextView(getActivity());
        textView.setPadding(15,10,15,10);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(25,5,25,5);
        textView.setLayoutParams(layoutParams);
        List<String> strings = new ArrayList<>();
        for (LstKeyword keyword : keywordList) {
            strings.add(keyword.getKeyword().toUpperCase());
        }
        // The keywords are joined with a bare comma, so "run" and "swim" display as "RUN,SWIM".
        String joinedKeyword = TextUtils.join(",",strings);
        textView.setText(joinedKeyword);
        Log.e("KeyWord",joinedKeyword);
        return textView;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_other_info_detail;
    }
}
