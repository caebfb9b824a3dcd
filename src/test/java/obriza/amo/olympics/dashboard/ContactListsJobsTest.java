/*
 * Drives the address, e-mail, phone and next-of-kin screens against the stub backend as a user
 * would. It checks both the rows drawn on screen and the JSON the backend then stores for user
 * 1001. Each test first opens its section through open(), which sets the shared dashboard field
 * every helper reads. Row texts are compared through seen(), which joins a row's visible texts
 * with " | ". The last tests hold the backend's answers or send requests to dead-end sockets, so
 * answers arrive after the screen that asked has been left.
 */
package obriza.amo.olympics.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;

/** J19-J27 and J43-J45: addresses, e-mail addresses, phone numbers and next of kin, and their forms' messages. */
public class ContactListsJobsTest extends JobTest {

    /**
     * Set by open(), or by signIn in the scrolling test; every helper below reads it.
     */
    private DashBoardActivity dashboard;

    /** J19. */
    @Test
    public void addressesShowAndAnAddedPrimaryAddressBecomesTheOnlyPrimary() {
        // Waits until the adapter and the laid-out children both number 2, so each row has a view
        // holder seen can read.
        RecyclerView list = open("ADDRESS", R.id.lstAddress, 2);
        // Only the primary row carries the Primary label; a hidden or empty label drops out of the
        // joined text.
        assertEquals("Home | Primary | 14 Harbour View Road", seen(list, 0));
        assertEquals("Work | 3 Stadium Drive", seen(list, 1));

        add(R.id.linAddAdress, R.id.edtAddAddress);
        // Padded on purpose: the stored JSON below holds the address without the spaces, so the
        // form trims before sending.
        type(dashboard, R.id.edtAddAddress, " 22 Queen Street ");
        type(dashboard, R.id.edtAddCity, "Dunedin");
        // Spinner positions match stored ids here: type position 3 is stored as AddressTypeId 3
        // and shown as Postal, state position 4 as StateId 4; position 0 is the prompt entry.
        select(R.id.spnrAddAddresType, 3);
        select(R.id.spnrAddState, 4);
        // Ticking primary on the new row takes the label off the Home row, as the last check
        // shows.
        tap(dashboard, R.id.checkBoxAddAddressPrimary);
        list = save(R.string.txt_successfully_added, R.id.lstAddress, 3);

        JsonObject added = rows("addresses").get(2).getAsJsonObject();
        // Compared as a string, so key order counts: the backend gave the next id 104, the untyped
        // post code is stored empty and the unpicked country as null.
        assertEquals("{\"AddressId\":104,\"AddressTypeId\":3,\"Address\":\"22 Queen Street\",\"City\":\"Dunedin\",\"PostCode\":\"\","
                + "\"StateId\":4,\"CountryId\":null,\"IsPrimary\":true}", added.toString());
        assertEquals("Postal | Primary | 22 Queen Street", seen(list, 2));
        assertEquals("Home | 14 Harbour View Road", seen(list, 0));
    }

    /** J20. */
    @Test
    public void anAddressOpensForEditAndIsSavedOverTheSameRow() {
        // Swipes row 1, the Work address, and taps its edit button.
        swipe(open("ADDRESS", R.id.lstAddress, 2), 1, R.id.frmEdit);
        // The form fills from the server after it opens, so its fields are empty until the city
        // arrives.
        waitFor(() -> "Wellington".equals(text(R.id.edtAddCity)));
        assertEquals(dashboard.getString(R.string.txt_edit_address), text(R.id.screenName));
        assertEquals("3 Stadium Drive", text(R.id.edtAddAddress));
        assertEquals("Work", text(R.id.txtSpnrAddAddresType));
        type(dashboard, R.id.edtAddAddress, "5 Stadium Drive");
        // Still two rows: the edit overwrote row 1 instead of adding one.
        RecyclerView list = save(R.string.txt_successfully_updated, R.id.lstAddress, 2);

        assertEquals("5 Stadium Drive", rows("addresses").get(1).getAsJsonObject().get("Address").getAsString());
        // The state, left alone, keeps its stored id 2.
        assertEquals(2, rows("addresses").get(1).getAsJsonObject().get("StateId").getAsInt());
        assertEquals("Work | 5 Stadium Drive", seen(list, 1));
    }

    /** J21. */
    @Test
    public void addressesAreDeletedAfterConfirmingUntilTheBlankTextShows() {
        RecyclerView list = open("ADDRESS", R.id.lstAddress, 2);
        swipe(list, 0, R.id.frmDelete);
        // Answering No closes the dialog and sends nothing, so the row stays.
        confirm("Are you sure you want to delete 14 Harbour View Road ?", R.id.btn_no);
        waitFor(() -> seen(list, 0).equals("Home | Primary | 14 Harbour View Road"));
        delete(list, 0, "Are you sure you want to delete 14 Harbour View Road ?");
        // list() waits for the count to drop to one before the row is read.
        assertEquals("Work | 3 Stadium Drive", seen(list(R.id.lstAddress, 1), 0));
        // The remaining row is the Work address, id 102.
        assertEquals(102, rows("addresses").get(0).getAsJsonObject().get("AddressId").getAsInt());

        delete(list, 0, "Are you sure you want to delete 3 Stadium Drive ?");
        // With no rows left, the list gives way to the blank text.
        blank(dashboard, R.string.txt_no_address);
        assertEquals(0, rows("addresses").size());
    }

    /** J19, J20: bad input. */
    @Test
    public void theAddressFormSaysWhatIsMissing() {
        open("ADDRESS", R.id.lstAddress, 2);
        add(R.id.linAddAdress, R.id.edtAddAddress);
        // Empties the address and moves focus from it to the city, which raises the error under
        // the field.
        leaveBlank(R.id.edtAddAddress, R.id.edtAddCity, R.id.til, "Address can not be blank.");
        type(dashboard, R.id.edtAddAddress, "22 Queen Street");
        // Position 0 is the prompt entry: it shows the inline error and leaves save unclickable.
        select(R.id.spnrAddAddresType, 0);
        assertEquals("Select address type.", text(R.id.txt_error));
        assertFalse(dashboard.findViewById(R.id.actionButton).isClickable());
    }

    /** J22. */
    @Test
    public void emailAddressesShowAndOneIsAdded() {
        RecyclerView list = open("EMAIL", R.id.lstEmail, 2);
        assertEquals("Personal | Primary | jane.walker@mail.example", seen(list, 0));
        assertEquals("Work | j.walker@athletics.example", seen(list, 1));

        add(R.id.linAddEmail, R.id.txtAddEmail);
        type(dashboard, R.id.txtAddEmail, "jane@club.example");
        select(R.id.spnrEmailType, 3);
        list = save(R.string.txt_successfully_added, R.id.lstEmail, 3);

        // The next id is 204, and the unticked box stores IsPrimary false.
        assertEquals("{\"EmailId\":204,\"EmailTypeId\":3,\"Email\":\"jane@club.example\",\"IsPrimary\":false}", rows("emails").get(2).toString());
        // Type position 3 shows as Other.
        assertEquals("Other | jane@club.example", seen(list, 2));
    }

    /** J23. */
    @Test
    public void anEmailAddressOpensForEditAndBecomesPrimary() {
        swipe(open("EMAIL", R.id.lstEmail, 2), 1, R.id.frmEdit);
        waitFor(() -> "j.walker@athletics.example".equals(text(R.id.txtAddEmail)));
        assertEquals(dashboard.getString(R.string.txt_edit_email), text(R.id.screenName));
        // The e-mail form shows its chosen type through a separate text view.
        assertEquals("Work", text(R.id.txt_selected_spinner_item));
        type(dashboard, R.id.txtAddEmail, "jane.walker@athletics.example");
        // Ticking primary on row 1 moves the label off row 0, as the last check shows.
        tap(dashboard, R.id.checkBoxPrimary);
        RecyclerView list = save(R.string.txt_successfully_updated, R.id.lstEmail, 2);

        assertEquals("jane.walker@athletics.example", rows("emails").get(1).getAsJsonObject().get("Email").getAsString());
        assertEquals("Work | Primary | jane.walker@athletics.example", seen(list, 1));
        assertEquals("Personal | jane.walker@mail.example", seen(list, 0));
    }

    /** J24. */
    @Test
    public void emailAddressesAreDeletedAfterConfirmingUntilTheBlankTextShows() {
        RecyclerView list = open("EMAIL", R.id.lstEmail, 2);
        // Deletes the second row first; list() then waits for one row before the remaining one,
        // now at position 0, is deleted.
        delete(list, 1, "Are you sure you want to delete j.walker@athletics.example ?");
        list(R.id.lstEmail, 1);
        delete(list, 0, "Are you sure you want to delete jane.walker@mail.example ?");
        blank(dashboard, R.string.txt_no_email);
        assertEquals(0, rows("emails").size());
    }

    /** J22, J23: bad input. */
    @Test
    public void theEmailFormRefusesABadAddressAndAMissingType() {
        open("EMAIL", R.id.lstEmail, 2);
        add(R.id.linAddEmail, R.id.txtAddEmail);
        type(dashboard, R.id.txtAddEmail, "jane at club");
        select(R.id.spnrEmailType, 1);
        // A badly formed address is refused before sending: the error shows on the field and the
        // backend still has two rows.
        tap(dashboard, R.id.actionButton);
        assertEquals("Not Proper format", ((TextInputLayout) dashboard.findViewById(R.id.til)).getError().toString());
        assertEquals(2, rows("emails").size());
        select(R.id.spnrEmailType, 0);
        assertEquals("Select email type.", text(R.id.txt_error));
        assertFalse(dashboard.findViewById(R.id.actionButton).isClickable());
    }

    /** J25. */
    @Test
    public void phoneNumbersShowWithTheirCodesAndOneIsAdded() {
        RecyclerView list = open("PHONE NUMBER", R.id.lstPhone, 2);
        assertEquals("Mobile | Primary | +64 21 555 0101", seen(list, 0));
        assertEquals("Home | +64 9 555 0199", seen(list, 1));

        add(R.id.linAddPhone, R.id.edtAddPhone);
        type(dashboard, R.id.edtAddCountryCode, "+61");
        type(dashboard, R.id.edtAddAreaCode, "2");
        type(dashboard, R.id.edtAddPhone, "9999 0000");
        select(R.id.spnrPhoneType, 3);
        list = save(R.string.txt_successfully_added, R.id.lstPhone, 3);

        // The next id is 304, and the country code, area code and number are stored as typed
        // strings.
        assertEquals("{\"PhoneNumberID\":304,\"PhoneTypeId\":3,\"CountryCode\":\"+61\",\"AreaCode\":\"2\",\"PhoneNumber\":\"9999 0000\",\"IsPrimary\":false}",
                rows("phones").get(2).toString());
        // The row joins country code, area code and number with spaces.
        assertEquals("Work | +61 2 9999 0000", seen(list, 2));
    }

    /** J26. */
    @Test
    public void aPhoneNumberOpensForEditAndBecomesPrimary() {
        swipe(open("PHONE NUMBER", R.id.lstPhone, 2), 1, R.id.frmEdit);
        waitFor(() -> "555 0199".equals(text(R.id.edtAddPhone)));
        assertEquals(dashboard.getString(R.string.txt_edit_phone), text(R.id.screenName));
        // The area code is split out of the stored row shown as +64 9 555 0199.
        assertEquals("9", text(R.id.edtAddAreaCode));
        assertEquals("Home", text(R.id.txt_selected_spinner_item));
        // Padded on purpose; the stored number is trimmed.
        type(dashboard, R.id.edtAddPhone, " 555 0177 ");
        tap(dashboard, R.id.checkAddPrimary);
        RecyclerView list = save(R.string.txt_successfully_updated, R.id.lstPhone, 2);

        assertEquals("555 0177", rows("phones").get(1).getAsJsonObject().get("PhoneNumber").getAsString());
        assertEquals("Home | Primary | +64 9 555 0177", seen(list, 1));
        assertEquals("Mobile | +64 21 555 0101", seen(list, 0));
    }

    /** J27. */
    @Test
    public void phoneNumbersAreDeletedAfterConfirmingUntilTheBlankTextShows() {
        RecyclerView list = open("PHONE NUMBER", R.id.lstPhone, 2);
        // The confirmation quotes the number without its codes.
        delete(list, 0, "Are you sure you want to delete 555 0101 ?");
        list(R.id.lstPhone, 1);
        delete(list, 0, "Are you sure you want to delete 555 0199 ?");
        blank(dashboard, R.string.txt_no_phone);
        assertEquals(0, rows("phones").size());
    }

    /** J25, J26: bad input. */
    @Test
    public void thePhoneFormSaysWhatIsMissing() {
        open("PHONE NUMBER", R.id.lstPhone, 2);
        add(R.id.linAddPhone, R.id.edtAddPhone);
        // Empties the number and moves focus to the area code, which raises the error on the
        // form's layout.
        leaveBlank(R.id.edtAddPhone, R.id.edtAddAreaCode, R.id.til, "Phone number can not be blank.");
        type(dashboard, R.id.edtAddPhone, "555 0100");
        select(R.id.spnrPhoneType, 0);
        assertEquals("Select phone type.", text(R.id.txt_error));
        assertFalse(dashboard.findViewById(R.id.actionButton).isClickable());
    }

    /** J43. */
    @Test
    public void nextOfKinShowAndOneIsAdded() {
        RecyclerView list = open("NEXT OF KIN", R.id.lstNextToKin, 2);
        assertEquals("Robert Walker | Father | +64 21 555 0142", seen(list, 0));
        assertEquals("Emma Walker | Sister", seen(list, 1));

        add(R.id.linNextOfKin, R.id.edtFirstName);
        type(dashboard, R.id.edtFirstName, "Lena");
        type(dashboard, R.id.edtLastName, "Ortiz");
        // Only the names are typed; the other fields are stored as empty strings.
        list = save(R.string.txt_successfully_added, R.id.lstNextToKin, 3);

        assertEquals("{\"NextOfKinId\":403,\"FirstName\":\"Lena\",\"LastName\":\"Ortiz\",\"Relationship\":\"\",\"ContactDetails\":\"\",\"Note\":\"\"}",
                rows("nextOfKin").get(2).toString());
        // With neither relationship nor contact, the row shows a fallback text.
        assertEquals("Lena Ortiz | Details not available", seen(list, 2));
    }

    /** J44. */
    @Test
    public void aNextOfKinOpensForEditAndIsSavedOverTheSameRow() {
        swipe(open("NEXT OF KIN", R.id.lstNextToKin, 2), 0, R.id.frmEdit);
        // Waits for the note to arrive from the server before the form is read.
        waitFor(() -> "Call after 6pm".equals(text(R.id.edtNote)));
        assertEquals(dashboard.getString(R.string.edit_next_of_kin), text(R.id.screenName));
        assertEquals("Walker", text(R.id.edtLastName));
        type(dashboard, R.id.edtContactDetails, "robert.walker@mail.example");
        save(R.string.txt_successfully_updated, R.id.lstNextToKin, 2);

        JsonObject kin = rows("nextOfKin").get(0).getAsJsonObject();
        assertEquals("robert.walker@mail.example", kin.get("ContactDetails").getAsString());
        // The note, untouched, survives the save.
        assertEquals("Call after 6pm", kin.get("Note").getAsString());
        assertEquals("Robert Walker | Father | robert.walker@mail.example", seen(list(R.id.lstNextToKin, 2), 0));
    }

    /** J45. */
    @Test
    public void nextOfKinAreDeletedAfterConfirmingUntilTheBlankTextShows() {
        RecyclerView list = open("NEXT OF KIN", R.id.lstNextToKin, 2);
        // The next-of-kin confirmation names only the first name, with Delete capitalised.
        delete(list, 0, "Are you sure you want to Delete Robert ?");
        list(R.id.lstNextToKin, 1);
        delete(list, 0, "Are you sure you want to Delete Emma ?");
        blank(dashboard, R.string.txt_no_next_of_kin);
        assertEquals(0, rows("nextOfKin").size());
    }

    /** J43, J44: bad input. */
    @Test
    public void theNextOfKinFormSaysANameIsMissing() {
        open("NEXT OF KIN", R.id.lstNextToKin, 2);
        add(R.id.linNextOfKin, R.id.edtFirstName);
        // Second check: emptying the last name and moving focus on to the relationship.
        leaveBlank(R.id.edtFirstName, R.id.edtLastName, R.id.tilFirstName, "First name can not be blank.");
        leaveBlank(R.id.edtLastName, R.id.edtRelationship, R.id.tilLastName, "Last name can not be blank.");
        assertFalse(dashboard.findViewById(R.id.actionButton).isClickable());
    }

    /** J43: a list longer than the screen, scrolled to its end, shows each next of kin's own details only. */
    @Test
    public void nextOfKinScrolledIntoViewShowNoContactOfAnother() {
        // Ten more rows go into the backend before sign-in, so the list loads twelve: Kin0 to Kin4
        // with a phone number, Kin5 to Kin9 with none.
        for (int i = 0; i < 10; i++) {
            JsonObject kin = new JsonObject();
            kin.addProperty("NextOfKinId", 410 + i);
            kin.addProperty("FirstName", "Kin" + i);
            kin.addProperty("LastName", "Walker");
            kin.addProperty("Relationship", "Cousin");
            kin.addProperty("ContactDetails", i < 5 ? "+64 21 555 020" + i : "");
            kin.addProperty("Note", "");
            rows("nextOfKin").add(kin);
        }
        dashboard = signIn();
        openSection(dashboard, "NEXT OF KIN");
        RecyclerView list = dashboard.findViewById(R.id.lstNextToKin);
        // Needs only some children laid out, since twelve rows do not all fit; list() would wait
        // for all twelve.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12 && list.getChildCount() > 0);
        // Twenty steps of 100 pixels, idling after each so rows are recycled and rebound on the
        // way down.
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Positions 9 to 11 hold Kin7 to Kin9, shifted by the two seeded rows; none has a contact,
        // so a row reused from one with a phone must not show that phone.
        for (int position = 9; position < 12; position++) {
            assertEquals("Kin" + (position - 2) + " Walker | Cousin", seen(list, position));
        }
    }

    /** J20: an address whose stored type, state and country are in none of the lists takes the ones picked. */
    @Test
    public void anAddressWhoseTypeStateAndCountryAreNotListedTakesTheOnesPicked() {
        RecyclerView list = open("ADDRESS", R.id.lstAddress, 2);
        // Changed in the backend after the list loaded, so only the edit form's load sees ids that
        // no list contains.
        JsonObject work = rows("addresses").get(1).getAsJsonObject();
        work.addProperty("AddressTypeId", 9);
        work.addProperty("StateId", 9);
        work.addProperty("CountryId", 9);
        swipe(list, 1, R.id.frmEdit);
        waitFor(() -> "Wellington".equals(text(R.id.edtAddCity)));
        // Picks type 2, state 4 (Otago) and country 2 (Australia), then waits for the shown names
        // before saving.
        select(R.id.spnrAddAddresType, 2);
        select(R.id.spnrAddState, 4);
        select(R.id.spnrAddCountry, 2);
        waitFor(() -> "Otago".equals(text(R.id.txtSpnrAddState)) && "Australia".equals(text(R.id.txtSpnrAddCountry)));
        save(R.string.txt_successfully_updated, R.id.lstAddress, 2);

        work = rows("addresses").get(1).getAsJsonObject();
        // The picked positions are stored as the ids.
        assertEquals(2, work.get("AddressTypeId").getAsInt());
        assertEquals(4, work.get("StateId").getAsInt());
        assertEquals(2, work.get("CountryId").getAsInt());
    }

    /** J23: an e-mail address whose stored type is not in the list takes the one picked. */
    @Test
    public void anEmailAddressWhoseTypeIsNotListedTakesTheOnePicked() {
        RecyclerView list = open("EMAIL", R.id.lstEmail, 2);
        // The unknown type reaches only the form's load, as in the address test.
        rows("emails").get(1).getAsJsonObject().addProperty("EmailTypeId", 9);
        swipe(list, 1, R.id.frmEdit);
        waitFor(() -> "j.walker@athletics.example".equals(text(R.id.txtAddEmail)));
        select(R.id.spnrEmailType, 3);
        save(R.string.txt_successfully_updated, R.id.lstEmail, 2);

        assertEquals(3, rows("emails").get(1).getAsJsonObject().get("EmailTypeId").getAsInt());
    }

    /** J22: the list reloads after the session has ended and says something went wrong. */
    @Test
    public void theEmailListSaysSomethingWentWrongWhenTheServerRefusesIt() {
        open("EMAIL", R.id.lstEmail, 2);
        add(R.id.linAddEmail, R.id.txtAddEmail);
        // With the backend's uid changed, the reload that going back starts is refused; the
        // generic error shows and is left open.
        backend.user(1001).addProperty("BasicAuthUid", "revoked");
        pressBack(dashboard);
        assertEquals(dashboard.getString(R.string.error_masg), dialogText());
    }

    /** J26: a phone number deleted elsewhere shows the server's message, and the loader goes. */
    @Test
    public void aPhoneNumberDeletedElsewhereShowsTheServersMessageWithoutTheLoader() {
        RecyclerView list = open("PHONE NUMBER", R.id.lstPhone, 2);
        // Removed on the server while the list still shows it, so the form's load fails with the
        // server's own message.
        rows("phones").remove(1);
        swipe(list, 1, R.id.frmEdit);
        assertEquals("Phone number not found", dialogText());
        // That failure must also have hidden the loader.
        assertFalse(loading());
    }

    /** J19-J20: answers that come after the edit form and then the list are left. */
    @Test
    public void theAddressScreensTakeAnswersThatComeAfterTheyAreLeft() throws IOException {
        RecyclerView list = open("ADDRESS", R.id.lstAddress, 2);
        // The form is left before it loads; list() then waits for the list's reload to bring back
        // both rows.
        leaveTheFormBeforeItLoads(list, 1);
        list = list(R.id.lstAddress, 2);

        swipe(list, 1, R.id.frmEdit);
        waitFor(() -> "Wellington".equals(text(R.id.edtAddCity)));
        // The save goes to a socket that never answers.
        ServerSocket saving = deadEnd();
        tap(dashboard, R.id.actionButton);
        // A second dead end, set before going back, so the list's reload waits there while the
        // save still hangs on the first.
        ServerSocket reloading = deadEnd();
        pressBack(dashboard);
        // Dropping the save makes it fail after its form is gone; the loader must go before the
        // list is left in turn.
        saving.close();
        waitFor(() -> !loading());
        leaveTheListBeforeItFails(reloading);
    }

    /** J22-J23: answers that come after the edit form and then the list are left. */
    @Test
    public void theEmailScreensTakeAnswersThatComeAfterTheyAreLeft() throws IOException {
        RecyclerView list = open("EMAIL", R.id.lstEmail, 2);
        leaveTheFormBeforeItLoads(list, 1);
        list = list(R.id.lstEmail, 2);

        swipe(list, 1, R.id.frmEdit);
        waitFor(() -> "j.walker@athletics.example".equals(text(R.id.txtAddEmail)));
        // Here the save's answer is held at the backend instead of failing.
        leaveTheFormBeforeItSaves();
    }

    /** J25-J26: answers that come after the edit form and then the list are left. */
    @Test
    public void thePhoneScreensTakeAnswersThatComeAfterTheyAreLeft() throws IOException {
        RecyclerView list = open("PHONE NUMBER", R.id.lstPhone, 2);
        leaveTheFormBeforeItLoads(list, 1);
        list = list(R.id.lstPhone, 2);

        swipe(list, 1, R.id.frmEdit);
        waitFor(() -> "555 0199".equals(text(R.id.edtAddPhone)));
        leaveTheFormBeforeItSaves();
    }

    /** J43-J44: answers that come after the edit form and then the list are left. */
    @Test
    public void theNextOfKinScreensTakeAnswersThatComeAfterTheyAreLeft() throws IOException {
        RecyclerView list = open("NEXT OF KIN", R.id.lstNextToKin, 2);
        leaveTheFormBeforeItLoads(list, 0);
        list = list(R.id.lstNextToKin, 2);

        swipe(list, 0, R.id.frmEdit);
        waitFor(() -> "Call after 6pm".equals(text(R.id.edtNote)));
        // The save is held while back starts the list's reload at a dead end; releasing lets the
        // save's answer reach the form after it is gone.
        backend.hold();
        tap(dashboard, R.id.actionButton);
        ServerSocket reloading = deadEnd();
        pressBack(dashboard);
        backend.release();
        waitFor(() -> !loading());
        // The host is restored before the reload is dropped, so later requests reach the backend;
        // the dropped reload shows the error, closed with OK.
        System.setProperty("amo.api.host", backend.url());
        reloading.close();
        assertEquals(dashboard.getString(R.string.error_masg), acknowledge());

        // Opens the add form and goes straight back while the backend holds answers, so the list's
        // reload waits there.
        backend.hold();
        tap(dashboard, R.id.linNextOfKin);
        pressBack(dashboard);
        // Set after the first back, so only the reload of PERSONAL DETAILS from the second back
        // goes to the dead end.
        ServerSocket overview = deadEnd();
        pressBack(dashboard);
        backend.release();
        waitFor(() -> !loading());
        System.setProperty("amo.api.host", backend.url());
        overview.close();
        // Dropping that reload makes the overview show the error, read here and left open.
        assertEquals(dashboard.getString(R.string.error_masg), dialogText());
    }

    /** Signs in, opens the section's row in PERSONAL DETAILS and waits for its list. */
    private RecyclerView open(String section, int listId, int count) {
        // Signs in as the default user, picking game 0.
        dashboard = signIn();
        openSection(dashboard, section);
        return list(listId, count);
    }

    /**
     * Looks the list up afresh on every poll and on return, since going back can rebuild the
     * screen with a new RecyclerView. Counting children too means every row must be laid out, so
     * it suits only lists that fit the screen.
     */
    private RecyclerView list(int id, int count) {
        waitFor(() -> {
            RecyclerView list = dashboard.findViewById(id);
            return list != null && list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        return dashboard.findViewById(id);
    }

    /**
     * Needs the row laid out; a row off screen has no holder here.
     */
    private View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts shown in a row, in layout order. */
    private String seen(RecyclerView list, int position) {
        List<String> texts = new ArrayList<>();
        collect(row(list, position), texts);
        return String.join(" | ", texts);
    }

    /**
     * Depth-first in layout order; EditTexts count as TextViews, and hidden or empty ones are
     * skipped, so an absent label leaves no empty part.
     */
    private void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Swipes the row open and taps its edit or delete button. */
    private void swipe(RecyclerView list, int position, int button) {
        ((SwipeRevealLayout) row(list, position).findViewById(R.id.swipe)).open(false);
        tap(dashboard, row(list, position).findViewById(button));
    }

    private void add(int addRow, int field) {
        tap(dashboard, addRow);
        waitFor(() -> visible(dashboard, field));
    }

    private void delete(RecyclerView list, int position, String message) {
        swipe(list, position, R.id.frmDelete);
        confirm(message, R.id.btn_yes);
    }

    /**
     * Reads the confirmation, then clicks Yes or No in the latest dialog.
     */
    private void confirm(String message, int button) {
        assertEquals(message, dialogText());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Picks an entry as the spinner's drop-down does. */
    private void select(int spinner, int position) {
        ((Spinner) dashboard.findViewById(spinner)).setSelection(position);
    }

    /** Taps save, checks the message and waits for the list the form goes back to. */
    private RecyclerView save(int message, int listId, int count) {
        tap(dashboard, R.id.actionButton);
        // A dialog once read is skipped by later reads, so this success dialog, left open, does
        // not hide the next.
        assertEquals(dashboard.getString(message), dialogText());
        return list(listId, count);
    }

    /** Empties a field, moves the focus on and checks the field's error. */
    private void leaveBlank(int field, int next, int layout, String error) {
        type(dashboard, field, "");
        // Focus must enter and then leave the field for the error to show.
        dashboard.findViewById(field).requestFocus();
        dashboard.findViewById(next).requestFocus();
        // String.valueOf turns a missing error into "null", failing the comparison instead of
        // throwing.
        assertEquals(error, String.valueOf(((TextInputLayout) dashboard.findViewById(layout)).getError()));
    }

    /** Opens a row's edit form and goes back before it loads; the list's own reload waits behind it at the server. */
    private void leaveTheFormBeforeItLoads(RecyclerView list, int position) {
        // Held before the swipe, so the form's load waits at the backend and, after back, the
        // list's reload too; release answers both after the form is gone.
        backend.hold();
        swipe(list, position, R.id.frmEdit);
        pressBack(dashboard);
        backend.release();
    }

    /** Saves the loaded form unchanged and goes back before the answer, then leaves the list before its reload fails. */
    private void leaveTheFormBeforeItSaves() throws IOException {
        // The save is held, then back starts the list's reload at the dead end; release lets the
        // save's answer reach the left form, and the loader must go before the list is left.
        backend.hold();
        tap(dashboard, R.id.actionButton);
        ServerSocket reloading = deadEnd();
        pressBack(dashboard);
        backend.release();
        waitFor(() -> !loading());
        leaveTheListBeforeItFails(reloading);
    }

    /**
     * Goes back from the list while its reload waits at the dead end reloading, then drops that
     * reload; PERSONAL DETAILS' own reload waits at the server meanwhile, so its loader shows until
     * the list's failure hides it.
     */
    private void leaveTheListBeforeItFails(ServerSocket reloading) throws IOException {
        // Back at the backend first, so the reload of PERSONAL DETAILS goes there and is held.
        System.setProperty("amo.api.host", backend.url());
        backend.hold();
        pressBack(dashboard);
        // Dropping the list's reload fails it after the list is gone; only then does the loader
        // hide.
        reloading.close();
        waitFor(() -> !loading());
        // Releases the overview's reload and waits for its rows.
        backend.release();
        waitFor(() -> {
            RecyclerView grid = dashboard.findViewById(R.id.relGetPersonalHeadersDetails);
            return grid != null && grid.isShown() && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
    }

    private JsonArray rows(String key) {
        // The array is the backend's own, keyed by section and then by the user id 1001, so tests
        // can change what the server serves and read what it stored.
        return backend.state.getAsJsonObject(key).getAsJsonArray("1001");
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }
}
