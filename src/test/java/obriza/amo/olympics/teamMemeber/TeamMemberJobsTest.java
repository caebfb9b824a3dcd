/*
 * Covers the team members section: the member list, its filter drawer of spinners, name search,
 * and a member's personal pages with editable ad hoc answers and a photo. openTeam signs in and
 * waits for TeamMemberFragment to show rows. filter and search drive the drawer and the search
 * field. shown turns the visible rows into one comparable string, or returns the blank-state
 * message. The drawer slides only while frames are drawn, so drawUntil renders the decor view
 * inside each wait. overview, labels, header and open walk the RecyclerView of section headers on
 * a member's personal page.
 */
package obriza.amo.olympics.teamMemeber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.fragments.PersonalInfoFragment;

/** J51 finding team members (list, filter drawer, search), J52 a member's personal details. */
public class TeamMemberJobsTest extends JobTest {

    /**
     * Each constant is a member row exactly as shown reads it: the row's visible texts joined by
     * single spaces.
     */
    private static final String TOM = "Tom Reid Rowing - Sculling Selected Athlete", MIA = "Mia Chen Cycling - Road Nominated Travelling reserve";

    @Test
    public void listFilterAndSearchFindMembers() {
        DashBoardActivity dashboard = openTeam();
        assertEquals(TOM + ", " + MIA, shown(dashboard));
        // Every filter call clears the drawer first, so only one spinner narrows the list at a
        // time. Team officials matches nobody, and All functions matches both members.
        assertEquals(MIA, filter(dashboard, R.id.teamSports, "Cycling - Road"));
        assertEquals(TOM, filter(dashboard, R.id.teamTeam, "Quad sculls crew"));
        assertEquals(TOM, filter(dashboard, R.id.teamSelectionStatus, "Selected"));
        assertEquals("No result found", filter(dashboard, R.id.teamGroup, "Team officials"));
        assertEquals(MIA, filter(dashboard, R.id.teamFunction, "Travelling reserve"));
        assertEquals(TOM + ", " + MIA, filter(dashboard, R.id.teamFunction, "All functions"));

        tap(dashboard, R.id.actionButton1);
        // Opening search swaps the screen title for the search field.
        assertTrue(visible(dashboard, R.id.etSearch) && !visible(dashboard, R.id.screenName));
        // The query has a leading space and still finds Tom, so surrounding spaces do not prevent
        // a match.
        type(dashboard, R.id.etSearch, " reid");
        dashboard.findViewById(R.id.imgSearch).performClick();
        assertEquals(TOM, shown(dashboard));
    }

    @Test
    public void searchWithoutMatchSaysNoResultAndBackClosesTheSearch() {
        DashBoardActivity dashboard = openTeam();
        tap(dashboard, R.id.actionButton1);
        type(dashboard, R.id.etSearch, "Zoe");
        ((EditText) dashboard.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("No result found", shown(dashboard));

        // Back with an open search closes it and restores both members without leaving the
        // fragment.
        pressBack(dashboard);
        assertTrue(current(dashboard) instanceof TeamMemberFragment);
        assertFalse(visible(dashboard, R.id.llSearch));
        assertEquals(TOM + ", " + MIA, shown(dashboard));
    }

    @Test
    public void memberDetailsShowTheMembersOwnDataAndKeepTheirEdits() throws Exception {
        DashBoardActivity dashboard = openTeam();
        filter(dashboard, R.id.teamTeam, "Quad sculls crew");
        // After the team filter only Tom is left, so row 0 is his.
        tap(dashboard, ((ListView) dashboard.findViewById(R.id.teamMemberLst)).getChildAt(0));
        RecyclerView grid = overview(dashboard);
        assertEquals("Tom Reid", ((TextView) dashboard.findViewById(R.id.headerName)).getText().toString());
        // The overview must list six headers in this order. labels reads either of each row's two
        // label views.
        assertEquals("[PERSONAL, MEASUREMENT, GAMES, OUTFITTING, PHOTO, ATHLETE BIO]", labels(grid).toString());

        // Each entry gives a header, a text that must appear on that page, and a text that must
        // not appear, so the page shows Tom's data and not another person's.
        String[][] sections = {{"PERSONAL", "Reid", "Walker"}, {"MEASUREMENT", "191 cm", "172 cm"}, {"GAMES", "2088", "1042"},
            {"OUTFITTING", "Narrow fit", "Wide fit please"}, {"ATHLETE BIO", "Tommo", "Lightning"}};
        for (String[] section : sections) {
            open(dashboard, overview(dashboard), section[0]);
            waitFor(() -> texts(current(dashboard).getView()).contains(section[1]));
            assertFalse(section[0], texts(current(dashboard).getView()).contains(section[2]));
            // ATHLETE BIO is left open because its question list is edited next.
            if (!section[0].equals("ATHLETE BIO")) {
                pressBack(dashboard);
            }
        }
        // The first question's answer is replaced on the ATHLETE BIO page, then saved through
        // actionButton.
        ListView questions = dashboard.findViewById(R.id.expAdhoc);
        ((EditText) questions.getChildAt(0).findViewById(R.id.editText)).setText("Rowdy");
        tap(dashboard, R.id.actionButton);
        assertEquals(" Data updated successfully", dialogText());
        // The backend must now hold Rowdy under 1002, the id whose profile image is fetched below,
        // while Lightning under 1001 stays unchanged, so the save touches only the viewed member.
        assertEquals("Rowdy", backend.state.getAsJsonObject("adhocAnswers").getAsJsonArray("1002").get(0).getAsJsonObject().get("Answer").getAsString());
        assertEquals("Lightning", backend.state.getAsJsonObject("adhocAnswers").getAsJsonArray("1001").get(0).getAsJsonObject().get("Answer").getAsString());

        open(dashboard, overview(dashboard), "PHOTO");
        // The expected photo is downloaded from the backend so its centre pixel can be compared
        // with what the preview draws.
        Bitmap photo = BitmapFactory.decodeStream(new URL(backend.mediaUrl("profile-1002.png")).openStream());
        View preview = dashboard.findViewById(R.id.imgProfile);
        // The preview loads later, so the wait ends once its centre colour matches the image's
        // centre.
        waitFor(() -> centre(preview) == photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));

        // Back from the photo returns to the overview, and back again returns to the list, which
        // still holds the team filter and so shows only Tom.
        pressBack(dashboard);
        overview(dashboard);
        pressBack(dashboard);
        waitFor(() -> current(dashboard) instanceof TeamMemberFragment && TOM.equals(shown(dashboard)));
    }

    @Test
    public void filtersSetBackByHandThenSearchSearchEveryMember() {
        DashBoardActivity dashboard = openTeam();
        assertEquals(MIA, filter(dashboard, R.id.teamSports, "Cycling - Road"));
        // Here the sport spinner is set back to position 0 by hand, without clearFilter, and
        // applied, so both members must return.
        DrawerLayout drawer = dashboard.findViewById(R.id.TeamSearchDrawerLayout);
        tap(dashboard, R.id.actionButton);
        drawUntil(dashboard, () -> drawer.isDrawerOpen(Gravity.END));
        ((Spinner) dashboard.findViewById(R.id.teamSports)).setSelection(0);
        dashboard.findViewById(R.id.applyButton).performClick();
        drawUntil(dashboard, () -> !drawer.isDrawerVisible(Gravity.END));
        assertEquals(TOM + ", " + MIA, shown(dashboard));

        // A search after that covers every member, and back restores both.
        tap(dashboard, R.id.actionButton1);
        type(dashboard, R.id.etSearch, "reid");
        dashboard.findViewById(R.id.imgSearch).performClick();
        assertEquals(TOM, shown(dashboard));
        pressBack(dashboard);
        assertEquals(TOM + ", " + MIA, shown(dashboard));
    }

    @Test
    public void answersArrivingAfterTheScreenWasLeftAreDropped() throws Exception {
        DashBoardActivity dashboard = signIn();
        for (String answer : new String[]{"answered", "refused", "failed"}) {
            waitFor(() -> !loading());
            // Each answer kind is tried in turn. After leave returns, TeamMemberFragment must not
            // be current.
            leave(dashboard, answer, () -> tap(dashboard, R.id.LinMid2));
            assertFalse(current(dashboard) instanceof TeamMemberFragment);
        }
    }

    private DashBoardActivity openTeam() {
        DashBoardActivity dashboard = signIn();
        // The second tile's label is expected on two lines.
        assertEquals("MY TEAM\nMEMBERS", ((TextView) dashboard.findViewById(R.id.linMid2Text)).getText().toString().trim());
        tap(dashboard, R.id.LinMid2);
        waitFor(() -> current(dashboard) instanceof TeamMemberFragment && ((ListView) dashboard.findViewById(R.id.teamMemberLst)).getChildCount() > 0);
        return dashboard;
    }

    /** Opens the filter drawer, clears it, picks value in one spinner and applies; answers what the list shows. */
    private String filter(DashBoardActivity dashboard, int spinnerId, String value) {
        DrawerLayout drawer = dashboard.findViewById(R.id.TeamSearchDrawerLayout);
        tap(dashboard, R.id.actionButton);
        drawUntil(dashboard, () -> drawer.isDrawerOpen(Gravity.END));
        dashboard.findViewById(R.id.clearFilter).performClick();
        Spinner spinner = dashboard.findViewById(spinnerId);
        int position = 0;
        // The position is found by scanning the adapter's items. The value must be present,
        // because the loop has no other stop.
        while (!value.equals(spinner.getAdapter().getItem(position))) {
            position++;
        }
        spinner.setSelection(position);
        dashboard.findViewById(R.id.applyButton).performClick();
        // isDrawerVisible waits until no part of the drawer is still on screen, not just until it
        // starts closing.
        drawUntil(dashboard, () -> !drawer.isDrawerVisible(Gravity.END));
        return shown(dashboard);
    }

    /** Waits for condition while drawing frames, which run the drawer's slide. */
    private void drawUntil(DashBoardActivity dashboard, BooleanSupplier condition) {
        View root = dashboard.getWindow().getDecorView();
        // One bitmap is allocated once and redrawn on every poll, and condition is read right
        // after each draw.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            root.draw(new Canvas(frame));
            return condition.getAsBoolean();
        });
    }

    /** The member rows as "name sport status function", or the blank-state message. */
    private String shown(DashBoardActivity dashboard) {
        // Idling first lets pending list updates land before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        if (visible(dashboard, R.id.layout_blank)) {
            return ((TextView) dashboard.findViewById(R.id.label_blank)).getText().toString();
        }
        ListView list = dashboard.findViewById(R.id.teamMemberLst);
        List<String> rows = new ArrayList<>();
        // Only rows currently laid out as children are read, one string per row.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return String.join(", ", rows);
    }

    /** The texts of the shown TextViews under view, joined by spaces. */
    private String texts(View view) {
        if (view instanceof TextView) {
            // A hidden TextView gives an empty string, and the parent drops it, so hidden fields
            // leave no double spaces.
            return view.isShown() ? ((TextView) view).getText().toString().trim() : "";
        }
        List<String> texts = new ArrayList<>();
        // A view that is neither a TextView nor a ViewGroup adds nothing, because the loop guard
        // fails at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join(" ", texts);
    }

    private RecyclerView overview(DashBoardActivity dashboard) {
        // The overview is ready only when PersonalInfoFragment is current and its header grid has
        // an adapter.
        waitFor(() -> current(dashboard) instanceof PersonalInfoFragment && ((RecyclerView) dashboard.findViewById(R.id.relGetPersonalHeadersDetails)).getAdapter() != null);
        return dashboard.findViewById(R.id.relGetPersonalHeadersDetails);
    }

    /** The labels of the overview's header rows, in order. */
    private List<String> labels(RecyclerView grid) {
        List<String> labels = new ArrayList<>();
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            View row = header(grid, position);
            TextView label = row.findViewById(R.id.txtRowPersonalHeader);
            // Each row shows one of two labels; when the main one is hidden, the ad hoc label is
            // read instead.
            labels.add((label.isShown() ? label : (TextView) row.findViewById(R.id.txtRowPersonalHeaderAdhoc)).getText().toString());
        }
        return labels;
    }

    private View header(RecyclerView grid, int position) {
        // Scrolling and idling make sure the holder exists, because
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the overview's header row labelled label, as openSection does for the user's own overview. */
    private void open(DashBoardActivity dashboard, RecyclerView grid, String label) {
        List<String> labels = labels(grid);
        // label must be among the labels, since indexOf gives -1 otherwise.
        View row = header(grid, labels.indexOf(label));
        // The tap goes to whichever of the two row containers is shown.
        View ripple = row.findViewById(row.findViewById(R.id.relRowPersonalHeader).isShown() ? R.id.relRowPersonalHeader : R.id.relRowPersonalHeaderAdhoc);
        tap(dashboard, ripple);
        // Returns once a section page has replaced the overview.
        waitFor(() -> !(current(dashboard) instanceof PersonalInfoFragment));
    }

    /** The colour drawn at the centre of view. */
    private int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The centre is read at width / 2 and height / 2, so a 200 by 101 view is read at (100,
        // 50).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
