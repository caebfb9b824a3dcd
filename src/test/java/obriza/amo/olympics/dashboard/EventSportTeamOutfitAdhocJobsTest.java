/*
 * Runs the personal-details sections end to end against the test backend: event entries, sports,
 * teams, outfitting and an ad-hoc question group, each reached from the section overview behind
 * the dashboard's first tile. Most checks read both the screen and backend.state for user 1001, so
 * a save must reach the server as well as redraw the list. The helpers share one flow: openSection
 * or tapHeader leads into a section, openedList, openOutfitting or openAdhoc wait for its views,
 * and settle advances the main looper by 200 ms so adapters, spinners, dialogs and scrolled rows
 * catch up. The failure tests send requests to a dead socket or hold the backend, leave the screen
 * while the call is pending, then point the host back at the backend and expect only the generic
 * error dialog.
 */
package obriza.amo.olympics.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.fragments.AddEventFragment;
import obriza.amo.olympics.dashboard.fragments.AddTeamMemberFragment;
import obriza.amo.olympics.dashboard.fragments.EventFragment;
import obriza.amo.olympics.dashboard.fragments.MaintainSportFragment;
import obriza.amo.olympics.dashboard.fragments.PersonalInfoFragment;

/**
 * J36-J38 events, J39-J40 sports, J41-J42 teams, J46 outfitting, J47 an ad-hoc group. Robolectric's spinners report a
 * selection inside setSelection; here, as on a device, after the next layout.
 */
public class EventSportTeamOutfitAdhocJobsTest extends JobTest {

    @Before
    public void selectAfterLayout() {
        // Set before each test so every spinner in it reports its selection at layout time, which
        // is why choose() settles after setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void restoreSelection() {
        // Cleared after each test so the setting does not carry over to other test classes run in
        // the same process.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void eventsShowTheEntriesAndAddOneOfTheRemainingTypes() {
        DashBoardActivity dashboard = signIn();
        View events = openList(dashboard, "EVENTS", R.id.lstEvent);
        // rowText joins every shown TextView of the row in layout order, so the expected string is
        // the row's visible labels, with hidden ones dropped.
        assertEquals("100m Form submitted Field: 64 Position: 5 Official ,Diploma . Note: Personal best 11.02", rowText(row(events, R.id.lstEvent, 0)));

        tap(dashboard, events.findViewById(R.id.linAddEvent));
        waitFor(() -> current(dashboard) instanceof AddEventFragment);
        View form = screen(dashboard);
        assertEquals("Add new event", text(form, R.id.screenName));
        Spinner types = form.findViewById(R.id.spnrEventType);
        // The spinner gets its adapter only once the event types have loaded.
        waitFor(() -> types.getAdapter() != null);
        // Position 0 is the prompt, as choosing it below shows the "Select event type." error, so
        // 5 entries are the prompt and four types.
        assertEquals(5, types.getAdapter().getCount());
        // Choosing a type fills the field-size box from that type; the type at position 2 gives
        // "32".
        choose(types, 2);
        waitFor(() -> "32".equals(text(form, R.id.edtAddField)));
        // Going back to the prompt both shows the error and makes the save button unclickable.
        choose(types, 0);
        assertEquals("Select event type.", text(form, R.id.txt_error));
        assertFalse(form.findViewById(R.id.actionButton).isClickable());
        // The type is chosen again so the form is valid before the other fields are filled.
        choose(types, 2);
        type(dashboard, R.id.edtAddPosition, "3");
        type(dashboard, R.id.edtAddNote, "Qualified at nationals");
        ((CheckBox) form.findViewById(R.id.checkEntryFrmSubmitted)).setChecked(true);
        // Saving returns to the list screen, which is awaited again below.
        tap(dashboard, form.findViewById(R.id.actionButton));

        assertEquals("Successfully added", dialogText());
        View list = openedList(dashboard, R.id.lstEvent);
        // The list grows from the two stored entries to 3, the new one last.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.lstEvent)).getAdapter().getItemCount() == 3);
        assertEquals("Long jump Form submitted Field: 32 Position: 3 Note: Qualified at nationals", rowText(row(list, R.id.lstEvent, 2)));
        // The stored entry carries EventId 203, the id of the type chosen at position 2.
        assertEquals(203, entries("eventEntries").get(2).getAsJsonObject().get("EventId").getAsInt());
    }

    @Test
    public void eventEntryOpensForEditAndSavesItsChanges() {
        DashBoardActivity dashboard = signIn();
        View events = openList(dashboard, "EVENTS", R.id.lstEvent);
        // The edit button sits behind the row and is reached only after the swipe layout is
        // opened.
        swipeAndTap(dashboard, row(events, R.id.lstEvent, 1), R.id.frmEdit);
        waitFor(() -> current(dashboard) instanceof AddEventFragment);
        View form = screen(dashboard);
        assertEquals("Edit event", text(form, R.id.screenName));
        // The form fills its fields after loading the entry, so the test waits for the stored
        // field size "16" before typing.
        waitFor(() -> "16".equals(text(form, R.id.edtAddField)));
        type(dashboard, R.id.edtAddPosition, "2");
        ((CheckBox) form.findViewById(R.id.checkMedal)).setChecked(true);
        tap(dashboard, form.findViewById(R.id.actionButton));

        assertEquals("Successfully updated", dialogText());
        View list = openedList(dashboard, R.id.lstEvent);
        // Ticking the medal box adds "Medals ." to the row, and the new position 2 replaces the
        // old one.
        assertEquals("4 x 100m relay Form pending Field: 16 Position: 2 Medals .", rowText(row(list, R.id.lstEvent, 1)));
        // PositionInField is stored as a string, so it is read with getAsString.
        assertEquals("2", entries("eventEntries").get(1).getAsJsonObject().get("PositionInField").getAsString());
    }

    @Test
    public void eventEntryIsDeletedAfterConfirming() {
        DashBoardActivity dashboard = signIn();
        View events = openList(dashboard, "EVENTS", R.id.lstEvent);
        swipeAndTap(dashboard, row(events, R.id.lstEvent, 0), R.id.frmDelete);
        // The confirmation names the event of the swiped row.
        assertEquals("Are you sure you want to delete 100m ?", dialogText());
        yes();

        RecyclerView list = events.findViewById(R.id.lstEvent);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Settling lets the list lay row 0 out again with the remaining entry before its title is
        // read.
        settle();
        assertEquals("4 x 100m relay", text(row(events, R.id.lstEvent, 0), R.id.txtEventTitle));
        // The remaining stored entry is the second one, id 3002.
        assertEquals(3002, entries("eventEntries").get(0).getAsJsonObject().get("EventEntryID").getAsInt());
        assertEquals(1, entries("eventEntries").size());

        swipeAndTap(dashboard, row(events, R.id.lstEvent, 0), R.id.frmDelete);
        yes();
        // With the last entry gone the list is replaced by the no-event text.
        blank(dashboard, R.string.txt_no_event);
        assertEquals(0, entries("eventEntries").size());
    }

    @Test
    public void sportsShowTheChosenAndATickedSportIsAdded() {
        DashBoardActivity dashboard = signIn();
        View sports = openList(dashboard, "SPORT", R.id.lstSport);
        assertEquals("Athletics - Relays", text(row(sports, R.id.lstSport, 1), R.id.txtSports));
        tap(dashboard, sports.findViewById(R.id.linAddSports));
        waitFor(() -> current(dashboard) instanceof MaintainSportFragment);
        View form = screen(dashboard);
        ListView boxes = form.findViewById(R.id.gridView);
        // The ListView only creates children during layout, so the test waits for all six sport
        // rows rather than for the adapter.
        waitFor(() -> boxes.getChildCount() == 6);
        // Row 0 is an already chosen sport that the form shows ticked and cannot untick.
        CheckBox locked = boxes.getChildAt(0).findViewById(R.id.maintain_checkbox);
        assertTrue(locked.isChecked());
        assertFalse(locked.isEnabled());
        assertEquals("Athletics - Jumps", text(boxes.getChildAt(2), R.id.txt_sport));
        // Clicking the box ticks it, the same as a user tap.
        boxes.getChildAt(2).findViewById(R.id.maintain_checkbox).performClick();
        tap(dashboard, form.findViewById(R.id.actionButton));

        // The new sport shows as the third row of the list.
        assertEquals("Athletics - Jumps", text(row(openedList(dashboard, R.id.lstSport), R.id.lstSport, 2), R.id.txtSports));
        // StrKey "13" is the stored key of the jumps sport.
        assertEquals("13", entries("contactSports").get(2).getAsJsonObject().get("StrKey").getAsString());
    }

    @Test
    public void sportIsDeletedAfterConfirmingUnlessTheServerLocksIt() {
        DashBoardActivity dashboard = signIn();
        View sports = openList(dashboard, "SPORT", R.id.lstSport);
        swipeAndTap(dashboard, row(sports, R.id.lstSport, 0), R.id.frmDelete);
        yes();
        // The first sport passes the confirmation, but the server refuses the delete and the app
        // reports it by name.
        assertEquals("Athletics - Sprints can not be deleted.", dialogText());

        swipeAndTap(dashboard, row(sports, R.id.lstSport, 1), R.id.frmDelete);
        assertEquals("Are you sure you want to delete Athletics - Relays ?", dialogText());
        yes();
        RecyclerView list = sports.findViewById(R.id.lstSport);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Only the second sport is removed on the server; the locked one stays.
        assertEquals(1, entries("contactSports").size());
    }

    @Test
    public void deletingTheLastSportShowsTheBlankText() {
        // The other account has a single sport, so deleting it empties the list.
        DashBoardActivity dashboard = signIn("tom.reid", "Rowing#88", 0);
        View sports = openList(dashboard, "SPORT", R.id.lstSport);
        swipeAndTap(dashboard, row(sports, R.id.lstSport, 0), R.id.frmDelete);
        assertEquals("Are you sure you want to delete Rowing - Sculling ?", dialogText());
        yes();
        blank(dashboard, R.string.txt_no_sport);
    }

    @Test
    public void teamsShowTheChosenAndATickedTeamIsAdded() {
        DashBoardActivity dashboard = signIn();
        View teams = openList(dashboard, "TEAM", R.id.lstTeam);
        assertEquals("Sprint squad", text(row(teams, R.id.lstTeam, 1), R.id.txtSports));
        // openAddTeam opens the add screen and waits for its five team rows.
        ListView boxes = openAddTeam(dashboard, teams);
        // Row 1 is the jumps team, headed by its sport's name; ticking it adds "Jumps squad".
        assertEquals("Athletics - Jumps", text(boxes.getChildAt(1), R.id.teamHeader));
        boxes.getChildAt(1).findViewById(R.id.team).performClick();
        tap(dashboard, screen(dashboard).findViewById(R.id.actionButton));

        assertEquals("Jumps squad", text(row(openedList(dashboard, R.id.lstTeam), R.id.lstTeam, 1), R.id.txtSports));
        assertEquals(3, entries("contactTeams").size());
        // contactTeams holds plain team ids, so contains compares against a JsonPrimitive.
        assertTrue(entries("contactTeams").contains(new JsonPrimitive(402)));
    }

    @Test
    public void teamIsDeletedAfterConfirmingAndShowsUntickedWhenAdding() {
        DashBoardActivity dashboard = signIn();
        View teams = openList(dashboard, "TEAM", R.id.lstTeam);
        swipeAndTap(dashboard, row(teams, R.id.lstTeam, 0), R.id.frmDelete);
        assertEquals("Are you sure you want to delete Sprint relay squad ?", dialogText());
        yes();
        RecyclerView list = teams.findViewById(R.id.lstTeam);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Team 401 is gone from the server after the confirmed delete.
        assertFalse(entries("contactTeams").contains(new JsonPrimitive(401)));

        // The deleted team then shows unticked in row 0 of the add screen.
        assertFalse(((CheckBox) openAddTeam(dashboard, teams).getChildAt(0).findViewById(R.id.team)).isChecked());
    }

    @Test
    public void outfittingKeepsSizesQuantitiesWithinTheirLimitAndNotes() {
        DashBoardActivity dashboard = signIn();
        // openOutfitting waits for two wardrobe groups, each with its own list.
        LinearLayout wardrobes = openOutfitting(dashboard);
        assertEquals("Opening ceremony", text(wardrobes.getChildAt(0), R.id.txtHeader));
        View blazer = row(wardrobes.getChildAt(0), R.id.lstOutfitting, 0);
        View shoes = row(wardrobes.getChildAt(0), R.id.lstOutfitting, 2);
        // The blazer row shows its code, the stored size M and the allowed quantity 1.
        assertEquals("Blazer Ceremony OC-BLZ-24 M Allowed quantity 1", rowText(blazer));
        assertEquals("Scarf Ceremony One size Allowed quantity 1", rowText(row(wardrobes.getChildAt(0), R.id.lstOutfitting, 1)));
        // Notes already stored on the server are filled into the row's note box.
        assertEquals("Wide fit please", text(shoes, R.id.edtNotes));
        // Size position 3 reads "L" for the blazer.
        choose(blazer.findViewById(R.id.spnrSize), 3);
        assertEquals("L", text(blazer, R.id.txtSelectedSize));
        View shirt = row(wardrobes.getChildAt(1), R.id.lstOutfitting, 0);
        View bottle = row(wardrobes.getChildAt(1), R.id.lstOutfitting, 1);
        EditText shirts = shirt.findViewById(R.id.edtAllowedQuantity);
        // 3 is the shirt's limit, so 5 sets the "not exceed 3" error on the box while typing.
        shirts.setText("5");
        assertEquals("not exceed 3", shirts.getError().toString());
        // Back within the limit the shirt quantity is accepted.
        shirts.setText("3");
        ((EditText) bottle.findViewById(R.id.edtAllowedQuantity)).setText("2");
        ((EditText) bottle.findViewById(R.id.edtNotes)).setText("Blue lid");
        View socks = row(wardrobes.getChildAt(1), R.id.lstOutfitting, 2);
        ((EditText) socks.findViewById(R.id.edtAllowedQuantity)).setText("4");
        choose(socks.findViewById(R.id.spnrSize), 3);
        tap(dashboard, screen(dashboard).findViewById(R.id.actionButton));

        assertEquals("Successfully updated", dialogText());
        // Ids 601 to 603 are the first wardrobe's rows and 604 to 606 the second's, so the
        // blazer's and the socks' size position 3 show as 601=3 and 606=3 while the rest keep
        // their stored sizes.
        assertEquals("{601=3, 602=0, 603=39, 604=2, 605=0, 606=3}", outfits("SizeSelected"));
        assertEquals("{601=1, 602=1, 603=1, 604=3, 605=2, 606=4}", outfits("NumberAllowed"));
        // Rows with no note are stored with an empty string, not left out.
        assertEquals("{601=, 602=, 603=Wide fit please, 604=, 605=Blue lid, 606=}", outfits("NoteText"));
        // A saved form goes back to the overview, which toDashboard expects before leaving it.
        toDashboard(dashboard);
        wardrobes = openOutfitting(dashboard);
        // Reopening reads everything back from the server, so these rows prove the save, not the
        // old views.
        assertEquals("L", text(row(wardrobes.getChildAt(0), R.id.lstOutfitting, 0), R.id.txtSelectedSize));
        assertEquals("3", text(row(wardrobes.getChildAt(1), R.id.lstOutfitting, 0), R.id.edtAllowedQuantity));
        assertEquals("L 4", text(row(wardrobes.getChildAt(1), R.id.lstOutfitting, 2), R.id.txtSelectedSize) + " " + text(row(wardrobes.getChildAt(1), R.id.lstOutfitting, 2), R.id.edtAllowedQuantity));
    }

    @Test
    public void adhocGroupTakesAnAnswerInEveryQuestionFormat() {
        DashBoardActivity dashboard = signIn();
        ListView questions = openAdhoc(dashboard);
        assertEquals("Athlete bio", text(screen(dashboard), R.id.screenName));
        View actionButton = screen(dashboard).findViewById(R.id.actionButton);
        // question() scrolls each row into view first, since the ListView only holds children for
        // rows on screen.
        View first = question(questions, 0);
        EditText nickname = first.findViewById(R.id.editText);
        assertEquals("Lightning", nickname.getText().toString());
        // The blank check runs when the field loses focus, so it is focused, emptied and then
        // unfocused.
        nickname.requestFocus();
        nickname.setText("");
        nickname.clearFocus();
        // The error goes on the TextInputLayout around the field, not on the EditText.
        assertEquals("Field can not be blank.", ((TextInputLayout) first.findViewById(R.id.til)).getError().toString());
        assertFalse(actionButton.isClickable());
        nickname.setText("Flash");
        ((EditText) question(questions, 1).findViewById(R.id.editText)).setText("12");
        // Tapping the date field opens the picker as a fragment tagged "Datepickerdialog".
        tap(dashboard, question(questions, 2).findViewById(R.id.editText));
        DatePickerDialog picker = (DatePickerDialog) dashboard.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month argument counts from 0, so 6 is July and the field shows 14/07/2019.
        picker.onDayOfMonthSelected(2019, 6, 14);
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        assertEquals("14/07/2019", text(question(questions, 2), R.id.editText));
        ((RadioGroup) question(questions, 3).findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        Spinner hand = question(questions, 4).findViewById(R.id.spinner);
        // Position 0 of the dropdown is the prompt, which shows an error and disables saving.
        choose(hand, 0);
        assertEquals("Select option.", text(question(questions, 4), R.id.txt_error));
        assertFalse(actionButton.isClickable());
        choose(hand, 1);
        ((ViewGroup) question(questions, 5).findViewById(R.id.linCheckBoxParent)).getChildAt(0).performClick();
        ((ViewGroup) question(questions, 6).findViewById(R.id.linCheckBoxParent)).getChildAt(1).performClick();
        ((EditText) question(questions, 7).findViewById(R.id.editText)).setText("Relay gold 2022");
        // Scrolling back to the top makes the list build the lower rows again, and the check below
        // shows that row 5's tick survives that.
        question(questions, 0);
        assertTrue(((CheckBox) ((ViewGroup) question(questions, 5).findViewById(R.id.linCheckBoxParent)).getChildAt(0)).isChecked());
        tap(dashboard, actionButton);

        // The success message starts with a space, so the comparison includes it.
        assertEquals(" Data updated successfully", dialogText());
        // The second radio button stores false for question 704, and multi-select answers are
        // stored as comma-separated option ids.
        assertEquals("Flash 12 14/07/2019 false 1 31 41,42 Relay gold 2022", String.join(" ", answer(701, "Answer"), answer(702, "AHAValue"),
                answer(703, "AHADate"), answer(704, "AHAYesNo"), answer(705, "AHOptionId"), answer(706, "MultiSelectedOptions"),
                answer(707, "MultiSelectedOptions"), answer(708, "Answer")));
        toDashboard(dashboard);
        // Opening the group again loads the saved answers from the server.
        questions = openAdhoc(dashboard);
        assertEquals("Flash", text(question(questions, 0), R.id.editText));
        assertTrue(((CheckBox) ((ViewGroup) question(questions, 6).findViewById(R.id.linCheckBoxParent)).getChildAt(1)).isChecked());
    }

    /** J46: a quantity whose last digit is deleted is saved as it then reads. */
    @Test
    public void outfittingQuantityIsSavedAsItReadsAfterItsLastDigitIsDeleted() {
        DashBoardActivity dashboard = signIn();
        LinearLayout wardrobes = openOutfitting(dashboard);
        EditText socks = row(wardrobes.getChildAt(1), R.id.lstOutfitting, 2).findViewById(R.id.edtAllowedQuantity);
        socks.setText("34");
        // Deleting the last character through the Editable acts like a backspace and leaves "3"
        // rather than setting the whole text.
        socks.getText().delete(1, 2);
        tap(dashboard, screen(dashboard).findViewById(R.id.actionButton));

        assertEquals("Successfully updated", dialogText());
        // Only 606 changes, to 3; the other quantities keep their stored values.
        assertEquals("{601=1, 602=1, 603=1, 604=2, 605=1, 606=3}", outfits("NumberAllowed"));
    }

    /** J47: an edit stays an edit after the list builds the dropdown question's row again, so back asks before leaving. */
    @Test
    public void adhocEditIsStillAskedAboutAfterTheDropdownRowIsBuiltAgain() {
        DashBoardActivity dashboard = signIn();
        ListView questions = openAdhoc(dashboard);
        ((EditText) question(questions, 0).findViewById(R.id.editText)).setText("Flash");
        // Scrolling to 7, then 0, then 4 makes the list build the dropdown row at 4 again after
        // the edit to row 0.
        question(questions, 7);
        question(questions, 0);
        question(questions, 4);
        // Back must still find the edit and ask before discarding it.
        pressBack(dashboard);

        assertEquals("Are you sure you want to discard the changes?", dialogText());
    }

    /** J47: a required tick-box question answered before counts as answered, so the loaded form can be saved at once. */
    @Test
    public void adhocFormWhoseRequiredBoxIsTickedAlreadyCanBeSavedAtOnce() {
        // Question 706 is made required on the server before sign-in, so the form loads it as
        // required.
        adhocQuestion(706).addProperty("IsRequired", 1);
        // A stored answer with option 31 ticked is added, so the required question starts
        // answered.
        entries("adhocAnswers").add(new JsonParser().parse("{\"AHAnswerID\": 809, \"QuestionId\": 706, \"MultiSelectedOptions\": \"31\"}"));
        DashBoardActivity dashboard = signIn();
        ListView questions = openAdhoc(dashboard);
        assertTrue(((CheckBox) ((ViewGroup) question(questions, 5).findViewById(R.id.linCheckBoxParent)).getChildAt(0)).isChecked());
        View actionButton = screen(dashboard).findViewById(R.id.actionButton);
        // The save button is clickable without any change to the form.
        assertTrue(actionButton.isClickable());
        tap(dashboard, actionButton);

        assertEquals(" Data updated successfully", dialogText());
    }

    /** J47: a yes/no question not answered yet shows no choice, and the choice then tapped is saved. */
    @Test
    public void adhocYesNoQuestionNotAnsweredYetShowsNoChoiceAndSavesTheOneTapped() {
        // Removing the stored answer loads question 704 unanswered.
        entries("adhocAnswers").remove(adhocAnswer(704));
        DashBoardActivity dashboard = signIn();
        ListView questions = openAdhoc(dashboard);
        RadioGroup competed = question(questions, 3).findViewById(R.id.radioGroup);
        // -1 is RadioGroup's value when no button is checked.
        assertEquals(-1, competed.getCheckedRadioButtonId());
        competed.getChildAt(0).performClick();
        tap(dashboard, screen(dashboard).findViewById(R.id.actionButton));

        assertEquals(" Data updated successfully", dialogText());
        // Tapping the first button stores AHAYesNo true and marks the question as answered with
        // IsYesNoSelected true.
        assertEquals("true true", answer(704, "AHAYesNo") + " " + answer(704, "IsYesNoSelected"));
    }

    @Test
    public void outfittingSavedAgainAfterAFailedSaveStoresTheNewSize() throws Exception {
        DashBoardActivity dashboard = signIn();
        LinearLayout wardrobes = openOutfitting(dashboard);
        // The first save goes to the dead end and fails.
        ServerSocket dead = deadEnd();
        tap(dashboard, screen(dashboard).findViewById(R.id.actionButton));
        dead.close();
        waitFor(() -> !loading());
        // The host property is set back to the backend's url, so the save after the error reaches
        // it again.
        System.setProperty("amo.api.host", backend.url());
        assertEquals(dashboard.getString(R.string.error_masg), acknowledge());

        View blazer = row(wardrobes.getChildAt(0), R.id.lstOutfitting, 0);
        choose(blazer.findViewById(R.id.spnrSize), 3);
        assertEquals("L", text(blazer, R.id.txtSelectedSize));
        tap(dashboard, screen(dashboard).findViewById(R.id.actionButton));
        assertEquals("Successfully updated", dialogText());
        // The blazer gets the new size 3, while 606 keeps its stored 0 since the socks were not
        // touched here.
        assertEquals("{601=3, 602=0, 603=39, 604=2, 605=0, 606=0}", outfits("SizeSelected"));
    }

    @Test
    public void sectionsLeftBeforeTheirAnswerShowNothing() throws Exception {
        DashBoardActivity dashboard = signIn();
        // Each header is opened, left with back before its load answers, and then its failure must
        // show only the error dialog.
        for (String header : new String[]{"EVENTS", "SPORT", "TEAM", "Athlete bio"}) {
            overview(dashboard);
            ServerSocket dead = deadEnd();
            tapHeader(dashboard, header);
            // Back leaves the section while its request is still pending on the dead socket.
            pressBack(dashboard);
            dead.close();
            waitFor(() -> !loading());
            System.setProperty("amo.api.host", backend.url());
            assertEquals(dashboard.getString(R.string.error_masg), acknowledge());
            toDashboard(dashboard);
        }

        overview(dashboard);
        // The outfitting section is tested with a held backend instead, so its answer arrives as a
        // success after the screen is gone.
        backend.hold();
        tapHeader(dashboard, "OUTFITTING");
        pressBack(dashboard);
        backend.release();
        waitFor(() -> !loading());
        // After the late answer the overview is still current with its headers loaded.
        waitFor(() -> current(dashboard) instanceof PersonalInfoFragment && headers(dashboard).getAdapter() != null);
    }

    @Test
    public void formsLeftWhileSavingShowNothing() throws Exception {
        DashBoardActivity dashboard = signIn();
        View sports = openList(dashboard, "SPORT", R.id.lstSport);
        tap(dashboard, sports.findViewById(R.id.linAddSports));
        waitFor(() -> current(dashboard) instanceof MaintainSportFragment);
        leaveWhileSaving(dashboard);
        // After the failed save the screen beneath is left with its toolbar back button.
        tap(dashboard, R.id.backButton);
        toDashboard(dashboard);

        View teams = openList(dashboard, "TEAM", R.id.lstTeam);
        openAddTeam(dashboard, teams);
        // The session is kept so it can be put back after it is revoked below.
        String session = backend.user(1001).get("BasicAuthUid").getAsString();
        // The save is held, back is pressed, and the session revoked, so the released request
        // fails as unauthorised after the form is gone.
        backend.hold();
        tap(dashboard, screen(dashboard).findViewById(R.id.actionButton));
        pressBack(dashboard);
        backend.user(1001).addProperty("BasicAuthUid", "revoked");
        backend.release();
        waitFor(() -> !loading());
        assertEquals(dashboard.getString(R.string.error_masg), acknowledge());
        // The session is restored so the later sections load normally.
        backend.user(1001).addProperty("BasicAuthUid", session);
        tap(dashboard, R.id.backButton);
        toDashboard(dashboard);

        openAdhoc(dashboard);
        leaveWhileSaving(dashboard);
        toDashboard(dashboard);

        openOutfitting(dashboard);
        leaveWhileSaving(dashboard);
    }

    @Test
    public void eventsAndTeamsAfterAFailedLoadShowTheError() throws Exception {
        DashBoardActivity dashboard = signIn();
        overview(dashboard);
        String session = backend.user(1001).get("BasicAuthUid").getAsString();
        // Revoking the session makes the events load fail while the section still opens.
        backend.user(1001).addProperty("BasicAuthUid", "revoked");
        tapHeader(dashboard, "EVENTS");
        // The events screen is shown even though its load fails.
        waitFor(() -> current(dashboard) instanceof EventFragment);
        assertEquals(dashboard.getString(R.string.error_masg), acknowledge());
        backend.user(1001).addProperty("BasicAuthUid", session);
        tap(dashboard, R.id.backButton);

        // Back on the overview, the test waits for its headers before tapping the next one.
        waitFor(() -> current(dashboard) instanceof PersonalInfoFragment && headers(dashboard).getAdapter() != null);
        ServerSocket dead = deadEnd();
        tapHeader(dashboard, "TEAM");
        dead.close();
        waitFor(() -> !loading());
        System.setProperty("amo.api.host", backend.url());
        assertEquals(dashboard.getString(R.string.error_masg), acknowledge());
        // With no teams loaded, tapping the add button shows this dialog.
        tap(dashboard, screen(dashboard).findViewById(R.id.linAddTeam));
        assertEquals("No Team added yet !", dialogText());
    }

    private View screen(Activity activity) {
        // current() is the shown fragment; its view is null until created, which openedList checks
        // for.
        return current(activity).getView();
    }

    private View openList(DashBoardActivity dashboard, String header, int listId) {
        openSection(dashboard, header);
        return openedList(dashboard, listId);
    }

    private View openedList(DashBoardActivity dashboard, int listId) {
        // Waits until the view exists, the id is a RecyclerView and that list has its adapter.
        waitFor(() -> screen(dashboard) != null && screen(dashboard).findViewById(listId) instanceof RecyclerView
                && ((RecyclerView) screen(dashboard).findViewById(listId)).getAdapter() != null);
        // Settling lays out the view holders, without which row() finds no holder for a position.
        settle();
        return screen(dashboard);
    }

    private void swipeAndTap(DashBoardActivity dashboard, View row, int id) {
        ((SwipeRevealLayout) row.findViewById(R.id.swipe)).open(false);
        // open(false) reveals the row's buttons without animation, so the tap lands on a visible
        // button.
        tap(dashboard, row.findViewById(id));
    }

    private ListView openAddTeam(DashBoardActivity dashboard, View teams) {
        tap(dashboard, teams.findViewById(R.id.linAddTeam));
        waitFor(() -> current(dashboard) instanceof AddTeamMemberFragment);
        ListView boxes = screen(dashboard).findViewById(R.id.lstTeam);
        // Five rows are the teams offered on the add screen.
        waitFor(() -> boxes.getChildCount() == 5);
        return boxes;
    }

    private LinearLayout openOutfitting(DashBoardActivity dashboard) {
        openSection(dashboard, "OUTFITTING");
        LinearLayout wardrobes = screen(dashboard).findViewById(R.id.linOutFitting);
        // The outfitting screen has two wardrobe groups; the test waits for both.
        waitFor(() -> wardrobes.getChildCount() == 2);
        settle();
        return wardrobes;
    }

    private ListView openAdhoc(DashBoardActivity dashboard) {
        openSection(dashboard, "Athlete bio");
        ListView questions = screen(dashboard).findViewById(R.id.expAdhoc);
        waitFor(() -> questions.getAdapter() != null);
        return questions;
    }

    /** The row of the ad-hoc question at position, scrolled into view. */
    private View question(ListView questions, int position) {
        // setSelection scrolls the row on screen and settle lays it out; getChildAt then needs an
        // index among visible rows, so position 5 with first visible position 3 is child 2.
        questions.setSelection(position);
        settle();
        return questions.getChildAt(position - questions.getFirstVisiblePosition());
    }

    /** From the section overview (where a saved form returns) back to the dashboard. */
    private void toDashboard(DashBoardActivity dashboard) {
        // A saved form returns to the overview, so that screen is awaited before its back button.
        waitFor(() -> current(dashboard) instanceof PersonalInfoFragment);
        tap(dashboard, R.id.backButton);
        // The first tile's view existing again means the dashboard page is back.
        waitFor(() -> dashboard.findViewById(R.id.linTop1) != null);
    }

    /** Opens the section overview from the dashboard and waits for its header rows. */
    private void overview(DashBoardActivity dashboard) {
        tap(dashboard, R.id.linTop1);
        // Waits for at least one header row, since tapHeader walks the adapter's rows.
        waitFor(() -> headers(dashboard) != null && headers(dashboard).getAdapter() != null && headers(dashboard).getAdapter().getItemCount() > 0);
    }

    private RecyclerView headers(DashBoardActivity dashboard) {
        return dashboard.findViewById(R.id.relGetPersonalHeadersDetails);
    }

    /** Taps the overview's row for header, without waiting for its screen's answer. */
    private void tapHeader(DashBoardActivity dashboard, String header) {
        RecyclerView grid = headers(dashboard);
        // Each position is scrolled to and laid out first, because
        // findViewHolderForAdapterPosition finds no holder for rows not laid out.
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            grid.scrollToPosition(position);
            settle();
            View row = grid.findViewHolderForAdapterPosition(position).itemView;
            // Each row holds a plain header and an ad-hoc header; only the shown one counts, and
            // its paired container is what takes the tap.
            for (int[] ids : new int[][]{{R.id.txtRowPersonalHeader, R.id.relRowPersonalHeader}, {R.id.txtRowPersonalHeaderAdhoc, R.id.relRowPersonalHeaderAdhoc}}) {
                TextView text = row.findViewById(ids[0]);
                // The match ignores case, so "OUTFITTING" and "Athlete bio" match however the row
                // writes them.
                if (text.isShown() && header.equalsIgnoreCase(text.getText().toString())) {
                    tap(dashboard, row.findViewById(ids[1]));
                    return;
                }
            }
        }
        throw new AssertionError("no header " + header);
    }

    /** Saves the open form, leaves it before the save fails, then reads the failure of the screen beneath's own reload. */
    private void leaveWhileSaving(DashBoardActivity dashboard) throws IOException {
        // The save request goes to the dead end, and back is pressed before it fails.
        ServerSocket dead = deadEnd();
        tap(dashboard, screen(dashboard).findViewById(R.id.actionButton));
        pressBack(dashboard);
        dead.close();
        waitFor(() -> !loading());
        System.setProperty("amo.api.host", backend.url());
        // Only the error dialog is expected; the form that sent the save is gone by then.
        assertEquals(dashboard.getString(R.string.error_masg), acknowledge());
    }

    private View row(View screen, int listId, int position) {
        // The row must be laid out, which callers ensure by settling, or the holder lookup finds
        // nothing.
        return ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a row's shown TextViews, joined by spaces. */
    private String rowText(View view) {
        // A hidden view adds "", a shown TextView, EditTexts included, adds its trimmed text, and
        // a hidden ViewGroup skips all its children.
        if (!view.isShown() || view instanceof TextView) {
            return view.isShown() ? ((TextView) view).getText().toString().trim() : "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(' ').append(rowText(((ViewGroup) view).getChildAt(i)));
        }
        // Collapsing whitespace removes the gaps left by empty or hidden children.
        return text.toString().replaceAll("\\s+", " ").trim();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void choose(Spinner spinner, int position) {
        // Settling before lets a pending layout give the spinner its items; settling after lets
        // the selection be reported, which the property set in selectAfterLayout delays.
        settle();
        spinner.setSelection(position);
        settle();
    }

    private void settle() {
        // idleFor advances the main looper's clock by 200 ms and runs the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }

    private void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
    }

    /** The user's stored outfitting choices: OutfittingId to the value under key. */
    private String outfits(String key) {
        // A TreeMap keeps the ids in order, giving a fixed string such as "{601=3, 602=0, ...}".
        Map<Integer, String> values = new TreeMap<>();
        for (JsonElement choice : entries("contactOutfitting")) {
            values.put(choice.getAsJsonObject().get("OutfittingId").getAsInt(), choice.getAsJsonObject().get(key).getAsString());
        }
        return values.toString();
    }

    private String answer(int questionId, String key) {
        for (JsonElement answer : entries("adhocAnswers")) {
            if (answer.getAsJsonObject().get("QuestionId").getAsInt() == questionId) {
                return answer.getAsJsonObject().get(key).getAsString();
            }
        }
        // No answer gives null, which String.join writes as "null".
        return null;
    }

    private JsonArray entries(String key) {
        // Every section keeps each user's rows under the user id, here "1001".
        return backend.state.getAsJsonObject(key).getAsJsonArray("1001");
    }

    /** The server's question questionId of the ad-hoc group. */
    private JsonObject adhocQuestion(int questionId) {
        // The ad-hoc group used by these tests is stored under "101".
        for (JsonElement question : backend.state.getAsJsonObject("adhocGroups").getAsJsonObject("101").getAsJsonArray("lstGroupQuestionAnswer")) {
            if (question.getAsJsonObject().get("QuestionId").getAsInt() == questionId) {
                return question.getAsJsonObject();
            }
        }
        throw new AssertionError("no question " + questionId);
    }

    /** The user's stored answer to questionId. */
    private JsonElement adhocAnswer(int questionId) {
        for (JsonElement answer : entries("adhocAnswers")) {
            if (answer.getAsJsonObject().get("QuestionId").getAsInt() == questionId) {
                return answer;
            }
        }
        throw new AssertionError("no answer to " + questionId);
    }
}
