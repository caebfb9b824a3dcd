/*
 * Exercises the single-form sections of the personal area against a fake backend, whose per-user
 * JSON is read back after each save. A typical test signs in, opens a section from the dashboard
 * and waits for loaded values. It then edits by tapping, typing, picking spinner rows and
 * answering date or gallery requests. Next, save() taps the action button, acknowledges the
 * success message and waits for the overview, and stored() and reopen() prove that the change was
 * kept and is shown again. Other tests seed awkward data before sign-in, make the backend refuse
 * by changing the user's auth id, or leave a screen before each kind of answer arrives.
 */
package obriza.amo.olympics.dashboard.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.DashBoardActivity;

/** J28 residence, J29-J30 passport and its scan, J31 financial, J32 disability, J33-J34 measurements and size chart, J35 games details. */
public class SingleFormJobsTest extends JobTest {

    @Test
    public void residenceShowsTheStoredPlaceSavesAChangeAndShowsItAgain() {
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "RESIDENCE");
        // Spinner labels fill in after the lists and stored values load, so the state label is
        // polled before the other fields are read.
        waitFor(() -> "Auckland".equals(text(dashboard, R.id.txtSpnrResidanceState)));
        assertEquals("Auckland Ponsonby 1011 New Zealand", text(dashboard, R.id.edtCity, R.id.edtPlace, R.id.edtPostCode, R.id.txtSpnrResidanceCountry));
        type(dashboard, R.id.edtCity, "Dunedin");
        // The surrounding spaces are typed on purpose; the stored Place below has them trimmed.
        type(dashboard, R.id.edtPlace, " North East Valley ");
        type(dashboard, R.id.edtPostCode, "9010");
        // Row 6 of the state spinner is saved as StateId 6.
        pick(dashboard, R.id.spnrResidanceState, 6, R.id.txtSpnrResidanceState, "Otago");
        save(dashboard, R.string.txt_successfully_updated);
        // The country was not touched, so its stored id comes back unchanged next to the edited
        // fields. The whole string also fixes the key order.
        assertEquals("{\"City\":\"Dunedin\",\"Place\":\"North East Valley\",\"PostCode\":\"9010\",\"StateId\":6,\"CountryId\":554}",
                stored("residence").toString());

        // reopen() pops back to the dashboard and opens the section fresh, so the values shown
        // come from a new load.
        reopen(dashboard, "RESIDENCE");
        waitFor(() -> "Otago".equals(text(dashboard, R.id.txtSpnrResidanceState)));
        assertEquals("Dunedin North East Valley", text(dashboard, R.id.edtCity, R.id.edtPlace));
    }

    @Test
    public void passportNeedsADocumentTypeWarnsOfAnExpiryWithinSixMonthsOfTheOpeningThenSaves() {
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "PASSPORT");
        waitFor(() -> "Passport".equals(text(dashboard, R.id.txtpassportType)));
        assertEquals("LA123456 Jane Walker Auckland Wellington 18/03/2019 18/03/2029 New Zealand New Zealand",
                text(dashboard, R.id.edtPassportNumber, R.id.edtPassportGivenName, R.id.edtFamilyName, R.id.edtPlaceOfBirth, R.id.edtPlaceOfIssue,
                        R.id.edtPassportIssued, R.id.edtPassportExpired, R.id.txtCountryAsPerPassport, R.id.txtCountryOfIssue));
        // Row 0 is the empty choice. It shows an error and disables the action button, so the
        // following tap leaves the passport form open.
        pick(dashboard, R.id.passportType, 0, R.id.txtpassportType, "Not Selected");
        assertEquals("Select Document Type", text(dashboard, R.id.txt_error));
        assertFalse(dashboard.findViewById(R.id.actionButton).isEnabled());
        tap(dashboard, R.id.actionButton);
        assertTrue(current(dashboard) instanceof PassportFragment);
        // Choosing a real document type hides the error again.
        pick(dashboard, R.id.passportType, 1, R.id.txtpassportType, "Passport");
        assertFalse(visible(dashboard, R.id.txt_error));
        type(dashboard, R.id.edtPassportNumber, "LB765432");
        // Spinner row 6 is saved as CountryOfIssueId 826, as checked below.
        pick(dashboard, R.id.countryOfIssue, 6, R.id.txtCountryOfIssue, "United Kingdom");
        tap(dashboard, R.id.edtPassportExpired);
        // The zero-based month 10 is saved as month 11. This expiry is close enough to the opening
        // to bring up the warning.
        pickDate(dashboard, 2024, 10, 1);
        tap(dashboard, R.id.actionButton);
        assertEquals("Your passport will expire within 6 months of the opening ceremony.", dialogText());
        // While the warning is open nothing has been saved, and the backend still holds the old
        // number.
        assertEquals("LA123456", stored("passports").get("PassportNo").getAsString());
        // The save goes ahead only after OK, so saved() checks the message without tapping the
        // action button again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        saved(dashboard, R.string.txt_successfully_updated);
        JsonObject passport = stored("passports");
        // PassportID and CountryOfIssueId are numbers, so get() prints them without quotes, and
        // the scan image name is carried through unchanged.
        assertEquals("4001 LB765432 01/11/2024 826 passport-1001.png", passport.get("PassportID") + " " + passport.get("PassportNo").getAsString() + " "
                + passport.get("PassportExpiry").getAsString() + " " + passport.get("CountryOfIssueId") + " " + passport.get("PassportScanImage").getAsString());

        reopen(dashboard, "PASSPORT");
        waitFor(() -> "United Kingdom".equals(text(dashboard, R.id.txtCountryOfIssue)));
        assertEquals("LB765432 01/11/2024", text(dashboard, R.id.edtPassportNumber, R.id.edtPassportExpired));
    }

    @Test
    public void passportScanIsRemovedThenAPickedImageIsUploadedAndServedBack() throws Exception {
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "PASSPORT");
        waitFor(() -> visible(dashboard, R.id.txtRemovePassport));
        // Removing the scan hides its remove link at once. After the save, the stored resource id
        // becomes 0 and the image name an empty string.
        tap(dashboard, R.id.txtRemovePassport);
        assertFalse(visible(dashboard, R.id.txtRemovePassport));
        save(dashboard, R.string.txt_successfully_updated);
        assertEquals("0 \"\"", stored("passports").get("PassportScanResourceID") + " " + stored("passports").get("PassportScanImage"));

        reopen(dashboard, "PASSPORT");
        waitFor(() -> "Passport".equals(text(dashboard, R.id.txtpassportType)));
        assertFalse(visible(dashboard, R.id.txtRemovePassport));
        // The upload needs storage permissions, granted here so the tap goes straight to the
        // gallery pick.
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(dashboard, R.id.txtUploadPassport);
        // gallery() writes a PNG and answers the pick with a media uri whose provider gives that
        // file's path, then returns the file's bytes.
        byte[] scan = gallery(dashboard, "scan.png");
        assertTrue(visible(dashboard, R.id.txtRemovePassport));
        save(dashboard, R.string.txt_successfully_updated);
        JsonObject passport = stored("passports");
        // The stored file name is the picked file's own name, and the backend serves back exactly
        // the bytes that were written.
        assertEquals("scan.png", passport.get("PassportScanFileName").getAsString());
        try (InputStream served = new URL(backend.mediaUrl(passport.get("PassportScanImage"))).openStream()) {
            assertArrayEquals(scan, served.readAllBytes());
        }

        reopen(dashboard, "PASSPORT");
        waitFor(() -> visible(dashboard, R.id.txtRemovePassport));
    }

    @Test
    public void financialDetailsAreShownSavedAndShownAgain() {
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "FINANCIAL");
        waitFor(() -> "Harbour Bank".equals(text(dashboard, R.id.edtInstitutionName)));
        // Fields left untouched, such as the BSB number, must be saved with their loaded values.
        assertEquals("012-345 HRBKNZ22 J Walker 01-0123-0456789-00 51 824 753 556",
                text(dashboard, R.id.edtBsbNumber, R.id.edtSwiftCode, R.id.edtAccountName, R.id.edtAccountNumber, R.id.edtAbn));
        type(dashboard, R.id.edtInstitutionName, "Southern Cross Bank");
        type(dashboard, R.id.edtAccountNumber, "02-0500-0123456-01");
        save(dashboard, R.string.txt_successfully_updated);
        assertEquals("Southern Cross Bank 012-345", stored("financials").get("InstitutionName").getAsString() + " " + stored("financials").get("BsbNo").getAsString());

        reopen(dashboard, "FINANCIAL");
        waitFor(() -> "Southern Cross Bank 02-0500-0123456-01".equals(text(dashboard, R.id.edtInstitutionName, R.id.edtAccountNumber)));
    }

    @Test
    public void disabilityTypeAndAidsAreShownSavedAndShownAgain() {
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "DISABILITY");
        waitFor(() -> "Vision impairment".equals(text(dashboard, R.id.txtSpinner)));
        // aids() reports the wheelchair box first and the guide dog box second.
        assertEquals("false true", aids(dashboard));
        pick(dashboard, R.id.spinner, 3, R.id.txtSpinner, "Physical impairment");
        // Each tap flips one box, so the loaded false/true pair becomes true/false.
        tap(dashboard, R.id.dailyWheelChairUser);
        tap(dashboard, R.id.guide_Dog);
        save(dashboard, R.string.txt_successfully_updated);
        // The spinner row number is saved as the disability type id.
        assertEquals("{\"DisabilityTypeId\":3,\"ChkWheelChair\":true,\"ChkGuideDog\":false}", stored("disability").toString());

        reopen(dashboard, "DISABILITY");
        waitFor(() -> "Physical impairment".equals(text(dashboard, R.id.txtSpinner)));
        assertEquals("true false", aids(dashboard));
    }

    @Test
    public void measurementsRefuseANonNumberThenSaveADecimalDatedToday() {
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "MEASUREMENT");
        // rows() waits for the adapter and at least two laid-out rows, since rows 0 and 1 are
        // read.
        RecyclerView rows = rows(dashboard);
        assertEquals("Height Last measured On 14/02/2024 172 cm", row(rows, 0));
        EditText height = rows.getChildAt(0).findViewById(R.id.edtSize);
        height.setText("tall");
        // A value that is not a number is refused with a dialog at save time, and the backend
        // keeps 172.
        tap(dashboard, R.id.actionButton);
        assertEquals("Height must be a number.", dialogText());
        assertEquals("172", stored("measurements").getAsJsonObject("1").get("MeasurementValue").getAsString());

        // The row reformats its text when focus moves away, turning 174.5cm into 174.5 cm.
        height.requestFocus();
        height.setText("174.5cm");
        rows.getChildAt(1).findViewById(R.id.edtSize).requestFocus();
        assertEquals("174.5 cm", height.getText().toString());
        save(dashboard, R.string.txt_successfully_updated);
        // The changed row is saved as the bare number with the day of the save, in the same
        // day/month/year form. Row 2 was not edited and keeps its old date.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals("{\"MeasurementValue\":\"174.5\",\"DateMeasured\":\"" + today + "\"} 14/02/2024",
                stored("measurements").get("1") + " " + stored("measurements").getAsJsonObject("2").get("DateMeasured").getAsString());

        reopen(dashboard, "MEASUREMENT");
        // rows() is called again because the reopened section builds a new list.
        assertEquals("Height Last measured On " + today + " 174.5 cm", row(rows(dashboard), 0));
    }

    @Test
    public void sizeChartOpensFullScreenFromTheMeasurementsAndBackClosesIt() {
        DashBoardActivity dashboard = signIn();
        Fragment measurements = openSection(dashboard, "MEASUREMENT");
        // Both the size-chart link and the ruler image must show before the link is tapped.
        waitFor(() -> visible(dashboard, R.id.txtCheckSize) && visible(dashboard, R.id.imgRuler));
        tap(dashboard, R.id.txtCheckSize);
        // The chart opens as a popup window rather than a fragment, and its image loads after the
        // popup shows.
        PopupWindow chart = shadowOf(dashboard.getApplication()).getLatestPopupWindow();
        assertTrue(chart.isShowing());
        ImageView image = chart.getContentView().findViewById(R.id.img_size_chart);
        waitFor(() -> image.getDrawable() != null);

        // Back closes the popup and keeps the same measurements fragment instance on screen.
        tap(dashboard, R.id.backButton);
        assertFalse(chart.isShowing());
        assertSame(measurements, current(dashboard));
    }

    @Test
    public void gamesFormShowsEachControlTypeFlagsABlankCompulsoryFieldSavesAndShowsTheChanges() {
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "GAMES");
        LinearLayout form = form(dashboard);
        // values() joins what the six views show, in form order.
        assertEquals("Jane Walker Athletes' Village No 12/07/2024 1042 Right", values(form));
        // This field gets no view, yet it reappears in the saved object below.
        assertNull(form.findViewWithTag("RegistrationNo"));

        // Clearing the name and then moving focus raises the blank-field error on the first row's
        // TextInputLayout.
        EditText name = field(form, "AccreditationName");
        name.requestFocus();
        name.setText("");
        field(form, "CompetitorNumber").requestFocus();
        assertEquals("Name on accreditation card can not be blank.", String.valueOf(((TextInputLayout) form.getChildAt(0).findViewById(R.id.til)).getError()));
        // With the error showing, the save tap leaves the games form open.
        tap(dashboard, R.id.actionButton);
        assertTrue(current(dashboard) instanceof GamesFragment);

        name.setText("Jane M Walker");
        ((Spinner) form.findViewWithTag("AccommodationTypeId")).setSelection(2);
        // choose() taps the button with this label and then checks that it became the checked one.
        choose(dashboard, form, "FirstGamesId", "Yes");
        field(form, "ArrivalDate").performClick();
        // The zero-based month 6 is stored as month 07.
        pickDate(dashboard, 2024, 6, 20);
        field(form, "CompetitorNumber").setText("2042");
        choose(dashboard, form, "DominantHand", "Left");
        save(dashboard, R.string.txt_successfully_updated);
        // Choices are saved by their keys, Yes as 1 and Left as L. MediaConsent and RegistrationNo
        // have no view, yet they come back with their loaded values.
        assertEquals("{\"AccreditationName\":\"Jane M Walker\",\"AccommodationTypeId\":2,\"FirstGamesId\":1,\"ArrivalDate\":\"20/07/2024\","
                + "\"MediaConsent\":true,\"CompetitorNumber\":\"2042\",\"DominantHand\":\"L\",\"RegistrationNo\":\"NZL-ATH-0117\"}",
                stored("gamesDetails").toString());

        reopen(dashboard, "GAMES");
        assertEquals("Jane M Walker Team hotel Yes 20/07/2024 2042 Left", values(form(dashboard)));
    }

    /** J33: a list longer than the screen, scrolled down and back, keeps and saves every value as it was. */
    @Test
    public void measurementsScrolledDownAndBackKeepTheirValues() {
        // Adds five types with ids 6 to 10 and values 90 to 94 before sign-in, so the list runs
        // past the screen and its rows get recycled.
        String[] more = {"Hips", "Neck", "Sleeve", "Head", "Shoulders"};
        for (int i = 0; i < more.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("MeasurementId", 6 + i);
            type.addProperty("MeasurementName", more[i]);
            type.addProperty("Units", "cm");
            backend.state.getAsJsonArray("measurementTypes").add(type);
            JsonObject value = new JsonObject();
            value.addProperty("MeasurementValue", String.valueOf(90 + i));
            value.addProperty("DateMeasured", "14/02/2024");
            stored("measurements").add(String.valueOf(6 + i), value);
        }
        // A snapshot of the stored measurements, compared after the save to prove that no value
        // moved between recycled rows.
        String before = stored("measurements").toString();
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "MEASUREMENT");
        RecyclerView rows = rows(dashboard);
        // Scrolls down 100 pixels twenty times and then back up twenty times, idling after each
        // step so binding and recycling run.
        for (int dy : new int[]{100, -100}) {
            for (int i = 0; i < 20; i++) {
                rows.scrollBy(0, dy);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // row() reads child views, so checking child 0 is only valid because the list is back at
        // the top.
        assertEquals("Height Last measured On 14/02/2024 172 cm", row(rows, 0));
        save(dashboard, R.string.txt_successfully_updated);
        assertEquals(before, stored("measurements").toString());
    }

    /** J33: a measurement that has no units shows, keeps and saves its bare value. */
    @Test
    public void aMeasurementWithoutUnitsShowsAndSavesItsBareValue() {
        // Removes the units from the second type, Weight.
        backend.state.getAsJsonArray("measurementTypes").get(1).getAsJsonObject().remove("Units");
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "MEASUREMENT");
        RecyclerView rows = rows(dashboard);
        // With no units the value is shown bare, with no space or suffix after it.
        assertEquals("Weight Last measured On 14/02/2024 61", row(rows, 1));
        EditText weight = rows.getChildAt(1).findViewById(R.id.edtSize);
        weight.requestFocus();
        weight.setText("63");
        // Moving focus away is when a unit would be appended, and none is.
        rows.getChildAt(0).findViewById(R.id.edtSize).requestFocus();
        assertEquals("63", weight.getText().toString());
        save(dashboard, R.string.txt_successfully_updated);
        assertEquals("63", stored("measurements").getAsJsonObject("2").get("MeasurementValue").getAsString());
    }

    @Test
    public void gamesFormOfStringOptionsShowsTheStoredChoicesComparesEachGroupWithItsOwnAndSaves() {
        DashBoardActivity dashboard = signIn("tom.reid", "Rowing#88", 0);
        openSection(dashboard, "GAMES");
        // The second user's games form builds eight views, including room and meals, whose options
        // use string keys.
        LinearLayout form = stringOptionsForm(dashboard);
        assertEquals("Yes Left Twin share Vegetarian", checked(form, "FirstGamesId") + " " + checked(form, "DominantHand") + " "
                + checked(form, "RoomType") + " " + checked(form, "Meals"));
        // Switching each group away and back restores its loaded choice. Each group is compared
        // with its own loaded value, so back returns to the overview with no prompt.
        choose(dashboard, form, "RoomType", "Single room");
        choose(dashboard, form, "RoomType", "Twin share");
        choose(dashboard, form, "DominantHand", "Right");
        choose(dashboard, form, "DominantHand", "Left");
        pressBack(dashboard);
        waitFor(() -> current(dashboard) instanceof PersonalInfoFragment);

        // Changing only the room then saves its key S, while meals keep V.
        reopen(dashboard, "GAMES");
        form = stringOptionsForm(dashboard);
        choose(dashboard, form, "RoomType", "Single room");
        save(dashboard, R.string.txt_successfully_updated);
        assertEquals("S V", backend.state.getAsJsonObject("gamesDetails").getAsJsonObject("1002").get("RoomType").getAsString() + " "
                + backend.state.getAsJsonObject("gamesDetails").getAsJsonObject("1002").get("Meals").getAsString());
    }

    @Test
    public void residenceWhoseStoredStateIsNoLongerListedOpensAndSaves() {
        // Seeds a state id that the state list does not offer.
        stored("residence").addProperty("StateId", 9);
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "RESIDENCE");
        // An id that is not listed shows the empty choice and the load still completes.
        waitFor(() -> "New Zealand Not Selected".equals(text(dashboard, R.id.txtSpnrResidanceCountry, R.id.txtSpnrResidanceState)));
        pick(dashboard, R.id.spnrResidanceState, 6, R.id.txtSpnrResidanceState, "Otago");
        save(dashboard, R.string.txt_successfully_updated);
        assertEquals(6, stored("residence").get("StateId").getAsInt());
    }

    @Test
    public void passportWhoseStoredCountryOfIssueIsNoLongerListedOpensAndSaves() {
        // Seeds a country of issue that the country list does not offer.
        stored("passports").addProperty("CountryOfIssueId", 276);
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "PASSPORT");
        waitFor(() -> "Passport New Zealand Not Selected".equals(text(dashboard, R.id.txtpassportType, R.id.txtCountryAsPerPassport, R.id.txtCountryOfIssue)));
        pick(dashboard, R.id.countryOfIssue, 6, R.id.txtCountryOfIssue, "United Kingdom");
        save(dashboard, R.string.txt_successfully_updated);
        assertEquals(826, stored("passports").get("CountryOfIssueId").getAsInt());
    }

    @Test
    public void passportScanFromAProviderWithoutAFilePathIsUploaded() throws Exception {
        DashBoardActivity dashboard = signIn();
        openSection(dashboard, "PASSPORT");
        // The existing scan is removed first, so the new upload is the only scan.
        waitFor(() -> visible(dashboard, R.id.txtRemovePassport));
        tap(dashboard, R.id.txtRemovePassport);
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(dashboard, R.id.txtUploadPassport);
        // The provider's path query gives null, so the image must reach the upload through its
        // content stream.
        byte[] scan = pathlessGallery(dashboard);
        assertTrue(visible(dashboard, R.id.txtRemovePassport));
        save(dashboard, R.string.txt_successfully_updated);
        try (InputStream served = new URL(backend.mediaUrl(stored("passports").get("PassportScanImage"))).openStream()) {
            assertArrayEquals(scan, served.readAllBytes());
        }
    }

    @Test
    public void financialShowsTheErrorWhenTheServerRefusesItsLoad() {
        DashBoardActivity dashboard = signIn();
        // The tile opens the overview, and overview() waits for its headers before the backend is
        // changed.
        tap(dashboard, R.id.linTop1);
        overview(dashboard);
        // Changing the user's auth id in the backend makes the following requests get refused.
        backend.user(1001).addProperty("BasicAuthUid", "revoked");
        openFromOverview(dashboard, "FINANCIAL");
        // The financial load is refused, and its error message must be acknowledged.
        assertEquals(dashboard.getString(R.string.error_masg), acknowledge());
    }

    @Test
    public void disabilityShowsTheErrorWhenTheServerRefusesItsSaveOrLoad() {
        DashBoardActivity dashboard = signIn();
        // Kept so the auth can be restored after the first refusal.
        String uid = backend.user(1001).get("BasicAuthUid").getAsString();
        openSection(dashboard, "DISABILITY");
        waitFor(() -> "Vision impairment".equals(text(dashboard, R.id.txtSpinner)));
        // Revoked after the load has finished, so only the save is refused and the form stays
        // open.
        backend.user(1001).addProperty("BasicAuthUid", "revoked");
        tap(dashboard, R.id.actionButton);
        assertEquals(dashboard.getString(R.string.error_masg), acknowledge());
        assertTrue(current(dashboard) instanceof DisabilityFragment);

        // Restored so the form can be left and the overview loaded, then revoked again so that the
        // next load is refused.
        backend.user(1001).addProperty("BasicAuthUid", uid);
        pressBack(dashboard);
        overview(dashboard);
        backend.user(1001).addProperty("BasicAuthUid", "revoked");
        openFromOverview(dashboard, "DISABILITY");
        assertEquals(dashboard.getString(R.string.error_masg), acknowledge());
    }

    @Test
    public void residenceAnswersArrivingAfterTheUserLeftShowNothing() throws IOException {
        leaveBeforeEachAnswer("RESIDENCE");
    }

    @Test
    public void passportAnswersArrivingAfterTheUserLeftShowNothing() throws IOException {
        leaveBeforeEachAnswer("PASSPORT");
    }

    @Test
    public void financialAnswersArrivingAfterTheUserLeftShowNothing() throws IOException {
        leaveBeforeEachAnswer("FINANCIAL");
    }

    @Test
    public void disabilityAnswersArrivingAfterTheUserLeftShowNothing() throws IOException {
        leaveBeforeEachAnswer("DISABILITY");
    }

    @Test
    public void gamesAnswersArrivingAfterTheUserLeftShowNothing() throws IOException {
        leaveBeforeEachAnswer("GAMES");
    }

    /** Plays the gallery the screen opened: a PNG the user picks, whose path the media provider gives. */
    private byte[] gallery(Activity activity, String name) throws IOException {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The PNG is written to the cache dir under the given name, so the path the provider gives
        // points at a real, readable file.
        File file = new File(activity.getCacheDir(), name);
        Bitmap image = Bitmap.createBitmap(40, 28, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(30, 90, 160));
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The provider, registered for the uri's authority, answers queries with one row holding
        // that path. The row has a single value, so the projection must have exactly one column or
        // addRow throws.
        ShadowContentResolver.registerProviderInternal(picked.getAuthority(), new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{file.getPath()});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
        // Idling lets the screen handle the result before the caller checks the remove link.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the file's bytes, to be compared with what the backend serves.
        return Files.readAllBytes(file.toPath());
    }

    /** Plays the date picker the form opened: a day chosen, then OK. */
    private void pickDate(Activity activity, int year, int month, int day) {
        // Runs the pending transaction that adds the picker, so the lookup by tag finds it.
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        // Hands the chosen day to the form's listener without the OK button, then closes the
        // dialog.
        picker.notifyOnDateListener();
        picker.dismiss();
    }

    /** Whether the wheelchair and guide dog boxes are checked. */
    private String aids(Activity activity) {
        return ((CheckBox) activity.findViewById(R.id.dailyWheelChairUser)).isChecked() + " " + ((CheckBox) activity.findViewById(R.id.guide_Dog)).isChecked();
    }

    private String row(RecyclerView rows, int position) {
        // Uses child order rather than adapter position, so it is correct only while the list sits
        // at the top.
        View row = rows.getChildAt(position);
        return ((TextView) row.findViewById(R.id.txtBodyPartName)).getText() + " " + ((TextView) row.findViewById(R.id.txtLastMeasured)).getText()
                + " " + ((TextView) row.findViewById(R.id.edtSize)).getText();
    }

    /** The measurement rows, once loaded. */
    private RecyclerView rows(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.rvMeasurementItems);
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 1);
        return rows;
    }

    /** The games form, once built: six of its eight visible fields get a view. */
    private LinearLayout form(Activity activity) {
        LinearLayout form = activity.findViewById(R.id.parentView);
        // Waits for exactly six children, so the wait continues at any other count.
        waitFor(() -> form.getChildCount() == 6);
        return form;
    }

    /** What the games form shows, in order. */
    private String values(LinearLayout form) {
        return field(form, "AccreditationName").getText() + " " + ((Spinner) form.findViewWithTag("AccommodationTypeId")).getSelectedItem() + " "
                + checked(form, "FirstGamesId") + " " + field(form, "ArrivalDate").getText() + " " + field(form, "CompetitorNumber").getText() + " "
                + checked(form, "DominantHand");
    }

    private EditText field(LinearLayout form, String fieldIdName) {
        return form.findViewWithTag(fieldIdName);
    }

    private String checked(LinearLayout form, String fieldIdName) {
        RadioGroup group = form.findViewWithTag(fieldIdName);
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    private void choose(Activity activity, LinearLayout form, String fieldIdName, String option) {
        RadioGroup group = form.findViewWithTag(fieldIdName);
        // Taps every button carrying the label and then asserts it is checked, so a label that is
        // not there fails here.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (option.equals(((RadioButton) group.getChildAt(i)).getText().toString())) {
                tap(activity, group.getChildAt(i));
            }
        }
        assertEquals(option, checked(form, fieldIdName));
    }

    /** A user's pick of the spinner row at position, shown as label. */
    private void pick(Activity activity, int spinner, int position, int shown, String label) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // The label changes only after the selection is handled, so it is polled.
        waitFor(() -> label.equals(text(activity, shown)));
    }

    private void save(DashBoardActivity dashboard, int message) {
        tap(dashboard, R.id.actionButton);
        // Kept apart from save() for flows where the save was already sent, such as after the
        // passport warning.
        saved(dashboard, message);
    }

    /** Reads the form's message, taps its OK and waits for the overview the form goes back to. */
    private void saved(DashBoardActivity dashboard, int message) {
        assertEquals(dashboard.getString(message), acknowledge());
        waitFor(() -> current(dashboard) instanceof PersonalInfoFragment);
    }

    /** Back to the dashboard (the back key) and into the section again. */
    private Fragment reopen(DashBoardActivity dashboard, String header) {
        // Pops the back stack at once, so openSection() starts from the dashboard.
        dashboard.getFragmentManager().popBackStackImmediate();
        return openSection(dashboard, header);
    }

    private JsonObject stored(String key) {
        // Covers user 1001 only; tests for the second user read 1002 directly.
        return backend.state.getAsJsonObject(key).getAsJsonObject("1001");
    }

    /** The texts the views show, joined by spaces. */
    private String text(Activity activity, int... ids) {
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            // Each id must name a TextView on screen; a missing one makes this line throw.
            joined.append(joined.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return joined.toString();
    }

    /** Tom's games form, once built: it also asks him his room (two options of string keys) and meals. */
    private LinearLayout stringOptionsForm(Activity activity) {
        LinearLayout form = activity.findViewById(R.id.parentView);
        // Eight children rather than six, because room and meals are added.
        waitFor(() -> form.getChildCount() == 8);
        return form;
    }

    /** Plays a gallery whose provider gives no file path for the picked PNG (as cloud and document providers do), only its content. */
    private byte[] pathlessGallery(Activity activity) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Bitmap image = Bitmap.createBitmap(40, 28, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(160, 90, 30));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://drive/scans/3");
        // Registers only a stream and a cursor whose every string is null, so the uri has content
        // but no path.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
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
                return null;
            }

            @Override
            public void close() {
            }
        });
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the same encoded bytes that the stream supplies.
        return png.toByteArray();
    }

    /** Waits for the overview on screen to load its rows. */
    private RecyclerView overview(DashBoardActivity dashboard) {
        // Checks the adapter as well, because the fragment appears before its headers load.
        waitFor(() -> current(dashboard) instanceof PersonalInfoFragment
                && ((RecyclerView) dashboard.findViewById(R.id.relGetPersonalHeadersDetails)).getAdapter() != null);
        return dashboard.findViewById(R.id.relGetPersonalHeadersDetails);
    }

    /** Taps header's row on the loaded overview (openSection starts from the dashboard tile). */
    private void openFromOverview(DashBoardActivity dashboard, String header) {
        RecyclerView grid = overview(dashboard);
        // Scrolls to each row and idles so its holder exists, then compares its label and taps its
        // header. If no row matches, the AssertionError below is thrown.
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            grid.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = grid.findViewHolderForAdapterPosition(position).itemView;
            if (header.equals(((TextView) row.findViewById(R.id.txtRowPersonalHeader)).getText().toString())) {
                tap(dashboard, row.findViewById(R.id.relRowPersonalHeader));
                return;
            }
        }
        throw new AssertionError("no header " + header);
    }

    /**
     * Leaves the form before each of its answers, its load's and then its save's: the server's own,
     * a refusal (no body) and a failure. Each time back on the dashboard, its own requests are let
     * finish first (the loader hides), so that their answers hide no later loader.
     */
    private void leaveBeforeEachAnswer(String header) throws IOException {
        DashBoardActivity dashboard = signIn();
        for (String answer : new String[]{"answered", "refused", "failed"}) {
            // Each round starts with no request still running.
            waitFor(() -> !loading());
            tap(dashboard, R.id.linTop1);
            overview(dashboard);
            // First the section's load, left before its answer arrives.
            leave(dashboard, answer, () -> openFromOverview(dashboard, header));
            pressBack(dashboard);
            waitFor(() -> !loading());
            // Opens the section again from the dashboard. The next line waits for the load and a
            // clickable action button, so the leave can happen during the save.
            openSection(dashboard, header);
            waitFor(() -> !loading() && dashboard.findViewById(R.id.actionButton).isClickable());
            leave(dashboard, answer, () -> tap(dashboard, R.id.actionButton));
            pressBack(dashboard);
        }
        // The final round's requests finish before the test ends.
        waitFor(() -> !loading());
    }
}
