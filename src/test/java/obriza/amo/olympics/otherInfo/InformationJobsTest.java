/*
 * Covers the dashboard's information section: the topic list with its category drawer and title
 * search, a topic's detail page, and the browser screen its documents, videos and links open.
 * Tests enter through openInformation, which signs in, taps the first middle tile and waits until
 * OtherinfoFragment has list rows. Screens are read back through small helpers: titles reads the
 * adapter's items, rowTexts reads the rows below the description, and corner reads a drawn pixel.
 * filter and search drive the drawer and the search field. Both idle the main looper, so the list
 * has updated before it is read.
 */
package obriza.amo.olympics.otherInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.BrowserActivity;
import obriza.amo.olympics.dashboard.DashBoardActivity;

/** J48 browse, filter and search information topics, J49 view a topic, J50 open its documents, videos and links. */
public class InformationJobsTest extends JobTest {

    @Test
    public void topicsListFilterByCategoryAndSearchByTitle() throws Exception {
        DashBoardActivity dashboard = openInformation();
        // With no filter, all five topics are listed in this order.
        assertEquals(List.of("Arrival and accreditation", "Village dining hours", "Anti-doping whereabouts", "Team travel insurance", "Media interviews"), titles(dashboard));
        screenshot(dashboard, "information");

        // Category position 1 leaves two topics. The search then narrows within that filtered set,
        // and the upper-case INSUR still matches insurance, so case is ignored.
        filter(dashboard, 1);
        assertEquals(List.of("Arrival and accreditation", "Team travel insurance"), titles(dashboard));
        search(dashboard, "INSUR");
        assertEquals(List.of("Team travel insurance"), titles(dashboard));

        // Leaving search restores the two filtered topics, not all five. Choosing position 0
        // afterwards brings all five back.
        tap(dashboard, R.id.backButton);
        assertEquals(2, titles(dashboard).size());
        filter(dashboard, 0);
        assertEquals(5, titles(dashboard).size());
        // The search bar was closed by the back button, so search reopens it first.
        search(dashboard, "dining");
        assertEquals(List.of("Village dining hours"), titles(dashboard));
    }

    @Test
    public void searchWithoutMatchSaysNoResultAndBackRestoresTheList() {
        DashBoardActivity dashboard = openInformation();
        search(dashboard, "marathon");
        assertTrue(titles(dashboard).isEmpty());
        // A search with no match shows the blank layout with the no-result string, and titles
        // reads the hidden list as empty.
        assertTrue(visible(dashboard, R.id.layout_blank));
        assertEquals(dashboard.getString(R.string.txt_no_result_found), ((TextView) dashboard.findViewById(R.id.label_blank)).getText().toString());

        tap(dashboard, R.id.backButton);
        // Back hides the search bar and restores the full list.
        assertFalse(visible(dashboard, R.id.llSearch));
        assertEquals(5, titles(dashboard).size());
    }

    @Test
    public void topicShowsDescriptionImagePagerAndItsDocumentsVideosAndLinks() throws Exception {
        DashBoardActivity dashboard = openInformation();
        View topic = openTopic(dashboard, 0).getView();
        assertEquals("Arrival and accreditation", text(topic, R.id.topic_title));
        assertEquals("What to bring and where to go when you land.", text(topic, R.id.topic_blurb));
        assertEquals("Travel", text(topic, R.id.category_title));
        // The description is loaded as HTML data with a base URL, and its bold markup must reach
        // the WebView unchanged.
        assertTrue(shadowOf((WebView) dashboard.findViewById(R.id.topicDescription)).getLastLoadDataWithBaseURL().data.contains("<b>passport</b>"));
        assertTrue(visible(dashboard, R.id.rl_pager));
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        // Topic 0 has two pager pages and, to match, two tabs.
        assertEquals(2, pager.getAdapter().getCount());
        // Pages draw their images later, so the wait ends only once the first page shows the
        // expected corner colour.
        waitFor(() -> pager.getChildCount() > 0 && corner(pager.getChildAt(0)) == 0xFFEF6C00);
        assertEquals(2, ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabCount());
        // Each section header is followed by its rows, in the order documents, videos, links.
        assertEquals(List.of("Documents", "Arrival guide", "Videos", "Arrival walkthrough", "Links", "https://airport.example.org/transfers"), rowTexts(dashboard));
        screenshot(dashboard, "information-topic");

        // The back button is looked up inside the topic's own view, not the activity, so the
        // detail page's button is the one tapped.
        tap(dashboard, topic.findViewById(R.id.backButton));
        waitFor(() -> current(dashboard) instanceof OtherinfoFragment);
        assertEquals("Village dining hours", text(openTopic(dashboard, 1).getView(), R.id.topic_title));
        // For topic 1 the pager is hidden, and the category image is shown instead and drawn in
        // its own colour.
        assertFalse(visible(dashboard, R.id.rl_pager));
        assertTrue(visible(dashboard, R.id.ll_category_image));
        waitFor(() -> corner(dashboard.findViewById(R.id.category_image)) == 0xFF3F51B5);
        assertEquals(List.of("Links", "This week's menus"), rowTexts(dashboard));
    }

    @Test
    public void backKeyOnATopicClosesItAndKeepsTheListsFilterAndSearch() {
        DashBoardActivity dashboard = openInformation();
        filter(dashboard, 1);
        search(dashboard, "INSUR");
        openTopic(dashboard, 0);
        // The first back closes the topic and keeps both filter and search. The second back closes
        // search but keeps the filter. The third leaves for the dashboard page.
        pressBack(dashboard);
        waitFor(() -> current(dashboard) instanceof OtherinfoFragment);
        assertTrue(visible(dashboard, R.id.llSearch));
        assertEquals(List.of("Team travel insurance"), titles(dashboard));

        pressBack(dashboard);
        assertFalse(visible(dashboard, R.id.llSearch));
        assertEquals(List.of("Arrival and accreditation", "Team travel insurance"), titles(dashboard));
        pressBack(dashboard);
        waitFor(() -> visible(dashboard, R.id.dashBoardPage));
    }

    @Test
    public void documentVideoAndLinkOpenInTheBrowser() {
        DashBoardActivity dashboard = openInformation();
        openTopic(dashboard, 0);
        List<Intent> opened = new ArrayList<>();
        LinearLayout rows = dashboard.findViewById(R.id.parentView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only rows with id ll_root are opened; section headers are skipped.
            if (rows.getChildAt(i).getId() == R.id.ll_root) {
                tap(dashboard, rows.getChildAt(i));
                opened.add(shadowOf(dashboard).getNextStartedActivity());
            }
        }
        // Documents open through the Google Docs viewer with the backend's media URL appended.
        // Videos and links open their own URLs unchanged.
        String document = "https://docs.google.com/viewer?url=" + backend.url() + "/media/Arrival%20guide.pdf";
        assertEquals(List.of(document, "https://video.example.org/arrival-walkthrough", "https://airport.example.org/transfers"),
                opened.stream().map(intent -> intent.getStringExtra("url")).collect(Collectors.toList()));
        for (Intent intent : opened) {
            assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
            // Each intent must target BrowserActivity and carry the section's toolbar colour; 0 is
            // only the fallback if the extra is missing.
            assertEquals(dashboard.getResources().getColor(R.color.dashboard_team_other_information), intent.getIntExtra("toolbarColor", 0));
        }

        // The document intent is replayed into a real BrowserActivity to check its title and the
        // URL the WebView loaded.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened.get(0)).setup().get();
        assertEquals(document, ((TextView) browser.findViewById(R.id.screenName)).getText().toString());
        assertEquals(document, shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(browser, R.id.backButton);
        // The browser's back button finishes the activity.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void answersArrivingAfterTheListWasLeftAreDropped() throws Exception {
        DashBoardActivity dashboard = signIn();
        // Each answer kind is tried in turn, and each waits for the previous load to end. After
        // leave returns, OtherinfoFragment must not be current.
        for (String answer : new String[]{"answered", "refused", "failed"}) {
            waitFor(() -> !loading());
            leave(dashboard, answer, () -> tap(dashboard, R.id.linMid1));
            assertFalse(current(dashboard) instanceof OtherinfoFragment);
        }
    }

    private void search(DashBoardActivity dashboard, String text) {
        // actionButton1 opens search, so it is tapped only while the bar is hidden.
        if (!visible(dashboard, R.id.llSearch)) {
            tap(dashboard, R.id.actionButton1);
        }
        type(dashboard, R.id.etSearch, text);
        ((EditText) dashboard.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The IME search action submits the query. Idling the looper lets the list refresh before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the category at position in the filter drawer and applies it. */
    private void filter(DashBoardActivity dashboard, int position) {
        tap(dashboard, R.id.actionButton);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawerOtherInfo);
        // The drawer slides in, so the spinner is used only once the drawer is open at the end
        // edge.
        waitFor(() -> drawer.isDrawerOpen(Gravity.END));
        AppCompatSpinner categories = dashboard.findViewById(R.id.spnrSearchOtherInfo);
        // The spinner must hold five categories; position 0 is what the tests use to clear the
        // category.
        assertEquals(5, categories.getAdapter().getCount());
        categories.setSelection(position);
        // Idling lets the selection settle before the search button applies it.
        shadowOf(Looper.getMainLooper()).idle();
        tap(dashboard, R.id.searchButtonOtherInfo);
        // Applying the filter must close the drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.END));
    }

    private DashBoardActivity openInformation() {
        DashBoardActivity dashboard = signIn();
        // The first middle tile must be labelled INFORMATION before it is tapped.
        assertEquals("INFORMATION", ((TextView) dashboard.findViewById(R.id.linMid1Text)).getText().toString().trim());
        tap(dashboard, R.id.linMid1);
        // The wait needs both the fragment and at least one list row, because rows appear only
        // after the topics load.
        waitFor(() -> current(dashboard) instanceof OtherinfoFragment && ((ListView) dashboard.findViewById(R.id.otherInfoList)).getChildCount() > 0);
        return dashboard;
    }

    private OtherInfoDetailFragment openTopic(DashBoardActivity dashboard, int position) {
        ListView list = dashboard.findViewById(R.id.otherInfoList);
        // performItemClick needs the on-screen child, so the adapter position is offset by the
        // first visible position; position also serves as the row id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        waitFor(() -> current(dashboard) instanceof OtherInfoDetailFragment);
        return (OtherInfoDetailFragment) current(dashboard);
    }

    /** A pixel near the top left corner of what the view shows (the seed images' background colours). */
    private int corner(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        // Pixel (4, 4) sits just inside the top left corner.
        return bitmap.getPixel(4, 4);
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Section headers and row labels below the description. */
    private List<String> rowTexts(DashBoardActivity dashboard) {
        LinearLayout rows = dashboard.findViewById(R.id.parentView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Headers are plain TextViews, and rows hold their label in the value child. Children
            // with neither are skipped.
            TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.value);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private List<String> titles(DashBoardActivity dashboard) {
        ListView list = dashboard.findViewById(R.id.otherInfoList);
        List<String> titles = new ArrayList<>();
        // A hidden list counts as empty. Otherwise titles come from the adapter rather than the
        // visible rows, so topics scrolled off screen are included.
        for (int i = 0; list.isShown() && i < list.getAdapter().getCount(); i++) {
            titles.add(((OtherInfoAdapter) list.getAdapter()).getItem(i).getTopicTitle());
        }
        return titles;
    }
}
