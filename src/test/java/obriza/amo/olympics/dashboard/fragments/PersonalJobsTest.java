/*
 * Drives the dashboard's personal section through Robolectric as a signed-in user would, then
 * checks both the screens and the backend's stored JSON. Each test signs in and reaches the
 * overview grid through the dashboard tile. It then opens a row, edits views found by their
 * field-key tags and saves with the action button, after which the form returns to the overview
 * and its success message must be acknowledged. The helpers find views, read spinner and radio
 * choices, compare drawn pixels with expected colours, and answer the permission, gallery and crop
 * activities the screen starts for a result. Idling the main looper between steps lets posted work
 * such as focus handling and fragment transactions run before the next check.
 */
package obriza.amo.olympics.dashboard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.DashBoardActivity;

/** J15 the personal overview, J16 the photo full size, J17 the personal form, J18 the accreditation photo, J57 the discard prompt. */
public class PersonalJobsTest extends JobTest {

    /**
     * The first is the colour the profile photo shows right after sign-in, and the second is the
     * colour of the image playGallery() hands back as the pick. Keeping them far apart lets
     * shows() tell a screen still showing the first photo from one showing the upload.
     */
    private static final int SEED_PHOTO = Color.rgb(40, 120, 60), UPLOADED = Color.rgb(230, 90, 20);

    @Test
    public void overviewShowsNamePhotoAndFilledSections() {
        DashBoardActivity dashboard = signIn();
        // overview() taps the dashboard tile and waits for the grid's adapter, so the header name
        // and grid are already bound when they are read.
        RecyclerView grid = overview(dashboard);
        assertEquals("Jane Walker", ((TextView) dashboard.findViewById(R.id.headerName)).getText().toString());
        // The photo arrives after the grid, so its drawn centre is polled until it matches the
        // first colour.
        waitFor(() -> shows(dashboard.findViewById(R.id.civ_profile), SEED_PHOTO));
        // Seventeen rows; the positions 0, 4, 15 and 16 used below depend on this order, and
        // header() scrolls each one into view before reading it.
        assertEquals(17, grid.getAdapter().getItemCount());
        assertTrue(header(grid, 0, R.id.txtRowPersonalHeader, "PERSONAL").findViewById(R.id.isFilled).isShown());
        // A section with nothing stored keeps its filled mark hidden, unlike PERSONAL and PHOTO.
        assertFalse(header(grid, 4, R.id.txtRowPersonalHeader, "RESIDENCE").findViewById(R.id.isFilled).isShown());
        assertTrue(header(grid, 15, R.id.txtRowPersonalHeader, "PHOTO").findViewById(R.id.isFilled).isShown());
        // The last row uses a different layout, so its label is looked up by a different id.
        header(grid, 16, R.id.txtRowPersonalHeaderAdhoc, "ATHLETE BIO");
    }

    @Test
    public void profilePhotoOpensFullSizeWithTheName() {
        DashBoardActivity dashboard = signIn();
        overview(dashboard);
        // openPhoto() taps the profile image and waits until the full-size view draws the same
        // colour.
        openPhoto(dashboard, SEED_PHOTO);
        assertEquals("Jane Walker", ((TextView) dashboard.findViewById(R.id.screenName)).getText().toString());
    }

    @Test
    public void personalFormShowsTheStoredValuesAndSavesEdits() {
        DashBoardActivity dashboard = signIn();
        ViewGroup form = openForm(dashboard);
        // Spinners and radio groups are found by the field keys the form sets as view tags, and
        // radio values are compared by the checked button's label.
        assertEquals("Ms", ((Spinner) form.findViewWithTag("TitleId")).getSelectedItem());
        assertEquals("Jane", text(form, "FirstName"));
        assertEquals("Female", checked(form, "GenderId"));
        assertEquals("14/03/1996", text(form, "DateOfBirth"));
        assertEquals("New Zealand", ((Spinner) form.findViewWithTag("NationalityId")).getSelectedItem());
        assertEquals("9", text(form, "YearsInSport"));
        assertEquals("Right", checked(form, "Handed"));
        // No view carries this key, yet the saved object below still holds it, so a field without
        // a view comes through the save untouched.
        assertNull(form.findViewWithTag("AccreditationName"));

        ((Spinner) form.findViewWithTag("TitleId")).setSelection(4);
        ((EditText) form.findViewWithTag("LastName")).setText("Walker-Smith");
        ((RadioGroup) form.findViewWithTag("GenderId")).getChildAt(1).performClick();
        // Tapping the date field adds the picker as a fragment, and idling the looper commits that
        // transaction so the lookup by tag can find it.
        form.findViewWithTag("DateOfBirth").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) dashboard.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The picker counts months from zero, so month 6 comes back as 07 in the stored text.
        picker.onDayOfMonthSelected(1995, 6, 21);
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        ((Spinner) form.findViewWithTag("NationalityId")).setSelection(3);
        ((EditText) form.findViewWithTag("YearsInSport")).setText("10");
        ((RadioGroup) form.findViewWithTag("Handed")).getChildAt(0).performClick();
        // Lets the click and text listeners post their updates before the save reads the form.
        shadowOf(Looper.getMainLooper()).idle();
        // Saving returns to the overview first; the success message is then read and dismissed,
        // and the header name refreshes to include the new last name.
        tap(dashboard, R.id.actionButton);
        backToOverview(dashboard);
        assertEquals(dashboard.getString(R.string.txt_successfully_updated), acknowledge());
        waitFor(() -> "Jane Walker-Smith".equals(((TextView) dashboard.findViewById(R.id.headerName)).getText().toString()));

        // The backend keeps the personal fields under the user's id. The expected string fixes
        // both the keys and their order, and the chosen rows map straight onto stored values:
        // title 4, gender 2, nationality 3, handedness L.
        JsonObject stored = backend.state.getAsJsonObject("personalDetails").getAsJsonObject("1001");
        assertEquals("{\"TitleId\":4,\"GenderId\":2,\"DateOfBirth\":\"21/07/1995\",\"NationalityId\":3,\"YearsInSport\":\"10\","
                + "\"Handed\":\"L\",\"AccreditationName\":\"JANE WALKER\"}", stored.toString());
        // Back from the overview lands on the dashboard, whose tile must show before the form is
        // opened again to prove the values are reloaded.
        tap(dashboard, R.id.backButton);
        waitFor(() -> visible(dashboard, R.id.linTop1));
        form = openForm(dashboard);
        assertEquals("Dr", ((Spinner) form.findViewWithTag("TitleId")).getSelectedItem());
        assertEquals("Walker-Smith", text(form, "LastName"));
        assertEquals("Male", checked(form, "GenderId"));
        assertEquals("21/07/1995", text(form, "DateOfBirth"));
        assertEquals("Fiji", ((Spinner) form.findViewWithTag("NationalityId")).getSelectedItem());
        assertEquals("Left", checked(form, "Handed"));
    }

    @Test
    public void blankCompulsoryFieldIsFlaggedAndSaveStaysOff() {
        DashBoardActivity dashboard = signIn();
        ViewGroup form = openForm(dashboard);
        EditText firstName = form.findViewWithTag("FirstName");
        // Validation runs when focus leaves the field, so focus is taken first, then the text is
        // cleared, then focus moves on.
        firstName.requestFocus();
        firstName.setText("");
        form.findViewWithTag("LastName").requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // The error sits on the TextInputLayout two parents above the edit text.
        assertEquals("First name can not be blank.", ((TextInputLayout) firstName.getParent().getParent()).getError().toString());
        tap(dashboard, R.id.actionButton);
        // A form with an error neither sends anything nor shows a message, and it stays open.
        assertNull(messageDialog());
        assertTrue(current(dashboard) instanceof PersonalDetailsFragment);

        firstName.setText("Janet");
        // Giving the field text again is enough to make the action button clickable.
        assertTrue(dashboard.findViewById(R.id.actionButton).isClickable());
    }

    @Test
    public void accreditationPhotoIsPickedCroppedAndUploaded() throws Exception {
        DashBoardActivity dashboard = signIn();
        Fragment photo = openSection(dashboard, "PHOTO");
        assertTrue(photo instanceof AccreditationFragment);
        // Without storage permissions the capture tap starts the system permission request, which
        // is answered with every permission denied and must produce the toast.
        dashboard.findViewById(R.id.btnCapture).performClick();
        IntentForResult ask = shadowOf(dashboard).getNextStartedActivityForResult();
        shadowOf(dashboard).receiveResult(ask.intent, Activity.RESULT_OK, permissions(ask.intent, -1));
        assertEquals("Denied", ShadowToast.getTextOfLatestToast());

        // With the permissions granted, the same tap goes straight to the gallery pick.
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dashboard.findViewById(R.id.btnCapture).performClick();
        // A 300 by 180 image of the upload colour is picked, and the crop activity must then be
        // started on exactly that uri.
        Uri picked = playGallery(dashboard, 300, 180);
        IntentForResult crop = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        // The real crop activity is built and set up on the crop intent, and the result code and
        // intent it sets are fed back as if it had finished.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(dashboard).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> shows(dashboard.findViewById(R.id.imgProfile), UPLOADED));

        // The crop result only previews the photo; it reaches the backend when the action button
        // saves.
        tap(dashboard, R.id.actionButton);
        backToOverview(dashboard);
        assertEquals(dashboard.getString(R.string.txt_successfully_updated), acknowledge());
        // The stored full-size image is read back from the backend's media address. Since 7 * 180
        // / 9 is 140, the 300 by 180 pick must come back 140 wide and 180 high.
        String url = backend.mediaUrl(backend.user(1001).get("FullSizeProfileImage"));
        Bitmap stored = BitmapFactory.decodeStream(new URL(url).openStream());
        assertEquals(7 * 180 / 9, stored.getWidth());
        assertEquals(180, stored.getHeight());
        // After the save, both the dashboard's profile image and the full-size view switch to the
        // uploaded colour.
        waitFor(() -> shows(dashboard.findViewById(R.id.civ_profile), UPLOADED));
        openPhoto(dashboard, UPLOADED);
    }

    @Test
    public void backAfterAnEditAsksBeforeDiscarding() {
        DashBoardActivity dashboard = signIn();
        ViewGroup form = openForm(dashboard);
        ((EditText) form.findViewWithTag("FirstName")).setText("Janet");
        // With an unsaved edit, the back button asks before leaving.
        tap(dashboard, R.id.backButton);
        assertEquals("Are you sure you want to discard the changes?", dialogText());
        // Declining keeps the form open and the activity alive.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(dashboard) instanceof PersonalDetailsFragment);
        assertFalse(dashboard.isFinishing());

        // The device back key raises the same prompt. Accepting it returns to the overview without
        // saving, so the backend still has the old first name.
        pressBack(dashboard);
        assertEquals("Are you sure you want to discard the changes?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        backToOverview(dashboard);
        assertEquals("Jane", backend.user(1001).get("FirstName").getAsString());
    }

    @Test
    public void personalFormOfStringOptionsShowsTheStoredChoiceComparesItWithItsOwnAndSaves() {
        // The second user's form offers choices whose stored keys are strings rather than numbers.
        DashBoardActivity dashboard = signIn("tom.reid", "Rowing#88", 0);
        ViewGroup form = openForm(dashboard);
        assertEquals("Male Bow side", checked(form, "GenderId") + " " + checked(form, "BoatSide"));
        ((RadioGroup) form.findViewWithTag("BoatSide")).getChildAt(0).performClick();
        ((RadioGroup) form.findViewWithTag("BoatSide")).getChildAt(1).performClick();
        // Choosing the other boat side and then the original again leaves the form equal to what
        // was loaded. Back therefore goes straight to the overview, with no discard prompt.
        pressBack(dashboard);
        backToOverview(dashboard);

        tap(dashboard, R.id.backButton);
        waitFor(() -> visible(dashboard, R.id.linTop1));
        form = openForm(dashboard);
        ((RadioGroup) form.findViewWithTag("BoatSide")).getChildAt(0).performClick();
        // This time only the first option is chosen, and the save stores its string key under user
        // 1002.
        tap(dashboard, R.id.actionButton);
        backToOverview(dashboard);
        assertEquals(dashboard.getString(R.string.txt_successfully_updated), acknowledge());
        assertEquals("S", backend.state.getAsJsonObject("personalDetails").getAsJsonObject("1002").get("BoatSide").getAsString());
    }

    @Test
    public void overviewAnswersArrivingAfterTheUserLeftShowNothing() throws IOException {
        DashBoardActivity dashboard = signIn();
        // Each round waits until earlier requests have finished, so an answer from one round
        // cannot be taken for the next.
        for (String answer : new String[]{"answered", "refused", "failed"}) {
            waitFor(() -> !loading());
            // The tap starts the overview's load, and leave() is given the kind of answer to try
            // together with the action that sends the request.
            leave(dashboard, answer, () -> tap(dashboard, R.id.linTop1));
        }
    }

    @Test
    public void personalFormAnswersArrivingAfterTheUserLeftShowNothing() throws IOException {
        DashBoardActivity dashboard = signIn();
        for (String answer : new String[]{"answered", "refused", "failed"}) {
            waitFor(() -> !loading());
            RecyclerView grid = overview(dashboard);
            // First comes the form's load, sent by tapping the PERSONAL header.
            leave(dashboard, answer, () -> tap(dashboard, header(grid, 0, R.id.txtRowPersonalHeader, "PERSONAL").findViewById(R.id.relRowPersonalHeader)));
            pressBack(dashboard);
            waitFor(() -> !loading());
            openForm(dashboard);
            // A save can only be sent once the loaded form has made the action button clickable.
            waitFor(() -> dashboard.findViewById(R.id.actionButton).isClickable());
            // Then comes the form's save, with the same kind of answer.
            leave(dashboard, answer, () -> tap(dashboard, R.id.actionButton));
            pressBack(dashboard);
        }
        // The last round's requests must also finish before the test ends.
        waitFor(() -> !loading());
    }

    private RecyclerView overview(DashBoardActivity dashboard) {
        tap(dashboard, R.id.linTop1);
        // The grid belongs to the overview fragment the tile opens, and its adapter is set only
        // after the headers load.
        RecyclerView grid = dashboard.findViewById(R.id.relGetPersonalHeadersDetails);
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /** Waits until the screen has gone back to the overview and it has loaded. */
    private void backToOverview(DashBoardActivity dashboard) {
        // Checks the grid's adapter as well as the current fragment, because the fragment appears
        // before its headers arrive.
        waitFor(() -> current(dashboard) instanceof PersonalInfoFragment
                && ((RecyclerView) dashboard.findViewById(R.id.relGetPersonalHeadersDetails)).getAdapter() != null);
    }

    private ViewGroup openForm(DashBoardActivity dashboard) {
        // openSection() comes from the base class and returns the fragment it opened.
        assertTrue(openSection(dashboard, "PERSONAL") instanceof PersonalDetailsFragment);
        ViewGroup form = dashboard.findViewById(R.id.parentView);
        // The form builds its field views after its data loads. The final idle lets posted setup,
        // such as listeners and initial selections, finish.
        waitFor(() -> form.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private void openPhoto(DashBoardActivity dashboard, int colour) {
        tap(dashboard, R.id.ripple_profile);
        waitFor(() -> current(dashboard) instanceof PersonalProfileFragment);
        // Polls because the image loads after the fragment shows.
        waitFor(() -> shows(dashboard.findViewById(R.id.img_profile), colour));
    }

    /** The header row at position, checked to carry label. */
    private View header(RecyclerView grid, int position, int labelId, String label) {
        // Scrolling and then idling lays the row out, so a view holder exists for the position
        // before it is read.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = grid.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(label, ((TextView) row.findViewById(labelId)).getText().toString());
        return row;
    }

    private String text(ViewGroup form, String field) {
        return ((TextView) form.findViewWithTag(field)).getText().toString();
    }

    private String checked(ViewGroup form, String field) {
        RadioGroup group = form.findViewWithTag(field);
        // Reads the label of the checked button. With none checked the id is -1, the lookup
        // returns null and the call on it throws.
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    /** Whether the centre of the view, as drawn, has about the given colour. */
    private boolean shows(View view, int colour) {
        // The view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int pixel = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // Matches when the channel differences add up to less than 40. A drawn (45, 118, 62)
        // against (40, 120, 60) differs by 5 + 2 + 2 = 9 and matches, which leaves room for
        // scaling and filtering.
        return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40;
    }

    /** The system's answer to a permission request: every permission granted (0) or denied (-1). */
    private Intent permissions(Intent request, int result) {
        // Sends the same permission names back with one result each, in the extras a
        // request-permissions result is read from.
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        return new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
    }

    /** Plays the gallery: answers the pick with an image of the uploaded colour, served by the media provider. */
    private Uri playGallery(DashBoardActivity dashboard, int width, int height) throws Exception {
        IntentForResult pick = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // This uri gets both an encoded PNG and a one-row cursor, so opening it as a stream and
        // querying it for a path both succeed.
        Uri picked = Uri.parse("content://gallery/images/42");
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(UPLOADED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the colour reaches the screen exactly.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The supplier builds a new stream on each open, so the image can be read more than once.
        shadowOf(dashboard.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        // The cursor claims a first row and answers any column with the same file path, which
        // covers a query for the image's data column.
        shadowOf(dashboard.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return "/storage/emulated/0/DCIM/race.png";
            }

            @Override
            public void close() {
            }
        });
        // The caller then expects the crop request to be the next activity started for a result.
        shadowOf(dashboard).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return picked;
    }
}
