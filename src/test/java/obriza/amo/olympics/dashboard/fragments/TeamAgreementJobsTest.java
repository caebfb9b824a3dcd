/*
 * Robolectric tests that drive the team agreement screens of the dashboard against a test backend,
 * whose JSON state they both seed and inspect. Each test signs in, either to the consent gate or
 * through the dashboard's second top tile, waits for the tile list, opens one agreement, answers
 * its questions and accepts it. It then checks the screen, the dialog text and what the backend
 * stored. Shared helpers wait for the right fragment, read tile titles and tick marks, and find
 * answer fields by walking the view tree. A system property set before each test and cleared after
 * it changes how spinners report selections.
 */
package obriza.amo.olympics.dashboard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.BrowserActivity;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.utility.PreferenceManager;

/** J11 the consent gate, J12 the agreement tiles, J13 accepting one with its questions, J14 its PDF. */
public class TeamAgreementJobsTest extends JobTest {

    /** Spinners report a selection on their next layout, as on a device, not inside setSelection. */
    @Before
    public void realSpinnerSelection() {
        // Because this is a JVM-wide system property, it is cleared after each test so it does not
        // leak into other test classes that run in the same process.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void fakeSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void tilesShowTheInstructionAndTickTheAcceptedAgreements() {
        // Reached from the dashboard rather than the consent gate, the list shows three tiles with
        // the first two already accepted, and the agree button stays hidden.
        DashBoardActivity dashboard = openAgreements();
        assertEquals(Arrays.asList("Team Member Agreement ✓", "Anti-Doping Declaration ✓", "Social Media Policy"), tiles(dashboard, 3));
        assertFalse(visible(dashboard, R.id.agreeBtn));

        WebView instruction = dashboard.findViewById(R.id.headerWebViewTeamAgreement);
        assertTrue(shadowOf(instruction).getLastLoadDataWithBaseURL().data.contains("team handbook"));
        // A link tapped inside the instruction is passed to the WebView's client, which is
        // expected to start an ACTION_VIEW intent for the same URI instead of loading it in place.
        shadowOf(instruction).getWebViewClient().shouldOverrideUrlLoading(instruction, "https://www.example.org/team-handbook");
        Intent link = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://www.example.org/team-handbook"), link.getData());
    }

    @Test
    public void acceptingAnAgreementNeedsItsRequiredAnswersAndIsStored() {
        DashBoardActivity dashboard = openAgreements();
        openTile(dashboard, 3, 2);
        // Views are gathered depth first from the agreement's expandable list, so texts[0] is the
        // first text question on the screen and texts[1] is the next one.
        List<View> fields = views(dashboard.findViewById(R.id.expAdhocSingleAgreement), new ArrayList<>());
        EditText[] texts = fields.stream().filter(view -> view instanceof EditText).toArray(EditText[]::new);
        // Moving focus from the first field to the second leaves the first one blank, which is
        // what should make its layout show the blank-field error.
        assertTrue(texts[0].requestFocus() && texts[1].requestFocus());
        assertEquals("Field can not be blank.", String.valueOf(((TextInputLayout) dashboard.findViewById(R.id.til)).getError()));
        // Tapping the agreement text ticks the box, but the agree control stays disabled while
        // required answers are still missing.
        tap(dashboard, R.id.txtAgreement);
        assertTrue(((CheckBox) dashboard.findViewById(R.id.isAgreementCheck)).isChecked());
        assertFalse(dashboard.findViewById(R.id.rippleAgree).isEnabled());

        texts[0].setText("@janewalker");
        ((Spinner) dashboard.findViewById(R.id.spinner)).setSelection(2);
        // This fails the test through get() if no tick box labelled Instagram exists.
        fields.stream().filter(view -> view instanceof CheckBox && "Instagram".equals(((CheckBox) view).getText().toString())).findFirst().get().performClick();
        waitFor(() -> dashboard.findViewById(R.id.rippleAgree).isEnabled());
        tap(dashboard, R.id.rippleAgree);
        assertEquals("Social Media Policy ✓", tiles(dashboard, 3).get(2));
        assertEquals(dashboard.getString(R.string.txt_successfully_updated), dialogText());

        // Signed agreements are stored per user id, and index 2 here matches the tile opened at
        // position 2.
        JsonObject stored = backend.state.getAsJsonObject("signedAgreements").getAsJsonArray("1001").get(2).getAsJsonObject();
        assertEquals(403, stored.get("AgreementId").getAsInt());
        assertEquals("[@janewalker, 2, 1]", answers(stored, "Answer", "AHOptionId", "MultiSelectedOptions"));
    }

    @Test
    public void agreementPdfOpensInTheBrowser() {
        DashBoardActivity dashboard = openAgreements();
        openTile(dashboard, 3, 0);
        CheckBox accepted = dashboard.findViewById(R.id.isAgreementCheck);
        // An agreement that is already accepted reopens with its box ticked and locked.
        assertTrue(accepted.isChecked() && !accepted.isEnabled());

        tap(dashboard, R.id.txtPdficon);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The PDF path on the backend is wrapped in the document viewer URL and handed to
        // BrowserActivity as the "url" extra.
        assertEquals("https://docs.google.com/viewer?url=" + backend.url() + "/media/agreement-401.pdf", intent.getStringExtra("url"));
    }

    @Test
    public void consentGateHoldsTheDashboardUntilEveryAgreementIsAccepted() {
        DashBoardActivity dashboard = signInToTheConsentGate();
        assertEquals(Arrays.asList("Team Member Agreement", "Anti-Doping Declaration ✓"), tiles(dashboard, 2));
        assertTrue(visible(dashboard, R.id.agreeBtn));

        tap(dashboard, R.id.agreeBtn);
        assertEquals("You have not accepted all agreements, you will not be able to continue until you Read/Accept all agreements.", dialogText());
        // Confirming the dialog keeps the user on the tile list instead of letting them through.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(current(dashboard) instanceof TeamAgreementTileFragment);

        openTile(dashboard, 2, 0);
        answerField(dashboard, "Name to show").setText("Mia Chen");
        tap(dashboard, R.id.txtAgreement);
        // A name alone is not enough, because the departure city and bag count are required as
        // well.
        assertFalse(dashboard.findViewById(R.id.rippleAgree).isEnabled());
        answerField(dashboard, "Departure city").setText("Christchurch");
        answerField(dashboard, "Bags you will check in").setText("2");
        tap(dashboard, R.id.rippleAgree);
        waitFor(() -> current(dashboard) instanceof TeamAgreementTileFragment);
        assertEquals(Arrays.asList("Team Member Agreement ✓", "Anti-Doping Declaration ✓"), tiles(dashboard, 2));
        JsonObject stored = backend.state.getAsJsonObject("signedAgreements").getAsJsonArray("1003").get(1).getAsJsonObject();
        assertEquals("[Mia Chen, 2]", answers(stored, "Answer", "AHAValue"));
        assertTrue(stored.toString().contains("\"Answer\":\"Christchurch\""));
        // Once every agreement is signed, the backend's menu entry for this user no longer asks
        // for consent.
        assertFalse(backend.state.getAsJsonObject("menu").getAsJsonObject("1003").get("IsConsent").getAsBoolean());

        tap(dashboard, R.id.agreeBtn);
        // With no pending agreements left, the agree button leads to the dashboard page with the
        // game list hidden, and game 33 is stored as the selected game.
        waitFor(() -> current(dashboard) instanceof DashBoardFragment && visible(dashboard, R.id.dashBoardPage) && !visible(dashboard, R.id.gameList));
        assertEquals("33", PreferenceManager.getInstance().getStringValue("selectedGameId"));
        assertEquals("PERSONAL DETAILS", ((TextView) dashboard.findViewById(R.id.linTop1Text)).getText().toString().replace('\n', ' '));
    }

    /** J11, J13: a yes/no question not answered yet shows no choice, and the choice then tapped is stored. */
    @Test
    public void aYesNoQuestionNotAnsweredYetShowsNoChoiceAndStoresTheOneTapped() {
        DashBoardActivity dashboard = signInToTheConsentGate();
        openTile(dashboard, 2, 0);
        RadioGroup share = dashboard.findViewById(R.id.radioGroup);
        // -1 is RadioGroup's value for no checked button, so an unanswered yes/no question must
        // not default to either choice.
        assertEquals(-1, share.getCheckedRadioButtonId());
        share.getChildAt(0).performClick();
        answerField(dashboard, "Name to show").setText("Mia Chen");
        answerField(dashboard, "Departure city").setText("Christchurch");
        answerField(dashboard, "Bags you will check in").setText("2");
        tap(dashboard, R.id.txtAgreement);
        tap(dashboard, R.id.rippleAgree);
        waitFor(() -> current(dashboard) instanceof TeamAgreementTileFragment);

        JsonObject stored = backend.state.getAsJsonObject("signedAgreements").getAsJsonArray("1003").get(1).getAsJsonObject();
        assertEquals("[true, true]", answers(stored, "AHAYesNo", "IsYesNoSelected"));
    }

    /** J13: an accepted agreement whose required tick-box question is answered can be sent again at once. */
    @Test
    public void anAcceptedAgreementWhoseRequiredBoxIsTickedCanBeSentAgainAtOnce() {
        JsonParser json = new JsonParser();
        // Adds a required group to agreement 1 holding one question of format 6 with a single
        // option, id 5.
        backend.state.getAsJsonArray("agreements").get(1).getAsJsonObject().getAsJsonArray("lstGroupQuestionAnswer").add(json.parse(
                "{\"GroupHeader\": \"Whereabouts\", \"lstGroupQuestionAnswer\": [{\"GroupId\": 44, \"QuestionId\": 4041, \"QuestionHeader\": \"Where testers can find you\","
                        + " \"QuestionFormatId\": 6, \"IsRequired\": 1, \"IncludeNote\": 0, \"IncludeDate\": 0, \"lstMultiChoiceOption\": [{\"AHOptionID\": 5, \"AHOption\": \"At the team hotel\"}]}]}"));
        // Stores an answer to that question selecting option 5 for user 1001, so the box loads
        // ticked and agree is enabled without any input.
        backend.state.getAsJsonObject("signedAgreements").getAsJsonArray("1001").get(1).getAsJsonObject().getAsJsonArray("answers").add(json.parse(
                "{\"QuestionId\": 4041, \"AHAnswerID\": 9, \"MultiSelectedOptions\": \"5\"}"));
        DashBoardActivity dashboard = openAgreements();
        openTile(dashboard, 3, 1);
        assertTrue(((CheckBox) ((ViewGroup) dashboard.findViewById(R.id.linCheckBoxParent)).getChildAt(0)).isChecked());
        assertTrue(dashboard.findViewById(R.id.rippleAgree).isEnabled());
        tap(dashboard, R.id.rippleAgree);

        assertEquals(dashboard.getString(R.string.txt_successfully_updated), dialogText());
    }

    @Test
    public void agreementsLeftBeforeTheirListFailsShowNothing() throws Exception {
        DashBoardActivity dashboard = signIn();
        // Requests made while this socket is open are expected to fail; the back press leaves the
        // tile list before its load fails.
        ServerSocket dead = deadEnd();
        tap(dashboard, R.id.linTop2);
        waitFor(() -> current(dashboard) instanceof TeamAgreementTileFragment);
        pressBack(dashboard);
        dead.close();
        waitFor(() -> !loading());
        // Points amo.api.host back at the working backend so that later requests reach it again.
        System.setProperty("amo.api.host", backend.url());
        assertEquals(dashboard.getString(R.string.error_masg), acknowledge());
    }

    @Test
    public void acceptingThatFailsShowsTheError() throws Exception {
        DashBoardActivity dashboard = openAgreements();
        openTile(dashboard, 3, 1);
        ServerSocket dead = deadEnd();
        tap(dashboard, R.id.rippleAgree);
        dead.close();
        waitFor(() -> !loading());
        assertEquals(dashboard.getString(R.string.error_masg), dialogText());
        // A failed accept leaves the user on the single agreement screen.
        assertTrue(current(dashboard) instanceof SingleAgreementTileFragment);
    }

    /** Signs in Mia, whose agreements are pending, so the consent gate shows its agreement tiles. */
    private DashBoardActivity signInToTheConsentGate() {
        return (DashBoardActivity) next(pinSet("mia.chen", "Cycle$2026"));
    }

    private DashBoardActivity openAgreements() {
        DashBoardActivity dashboard = signIn();
        // Checks that the second top tile is the agreements entry; line breaks in the wrapped
        // label are turned into spaces before comparing.
        assertEquals("TEAM AGREEMENTS", ((TextView) dashboard.findViewById(R.id.linTop2Text)).getText().toString().replace('\n', ' '));
        tap(dashboard, R.id.linTop2);
        return dashboard;
    }

    /** Waits for the agreement list to hold count tiles; each is its title, with a tick mark when accepted. */
    private List<String> tiles(DashBoardActivity dashboard, int count) {
        // Both the adapter count and the laid-out child count must equal count, otherwise
        // findViewHolderForAdapterPosition below may return null for a row that is not bound yet.
        waitFor(() -> current(dashboard) instanceof TeamAgreementTileFragment && list(dashboard).getAdapter() != null
                && list(dashboard).getAdapter().getItemCount() == count && list(dashboard).getChildCount() == count);
        List<String> tiles = new ArrayList<>();
        for (int position = 0; position < count; position++) {
            View row = list(dashboard).findViewHolderForAdapterPosition(position).itemView;
            // isShown is true only when the tick and all of its ancestors are visible, so a hidden
            // parent also yields no tick mark.
            tiles.add(((TextView) row.findViewById(R.id.linHeadText)).getText() + (row.findViewById(R.id.imgTeamAgreementTick).isShown() ? " ✓" : ""));
        }
        return tiles;
    }

    private RecyclerView list(DashBoardActivity dashboard) {
        return dashboard.findViewById(R.id.reclTile);
    }

    private void openTile(DashBoardActivity dashboard, int count, int position) {
        tiles(dashboard, count);
        // The tap goes to the row's linTop1 child rather than to the row itself.
        tap(dashboard, list(dashboard).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linTop1));
        waitFor(() -> current(dashboard) instanceof SingleAgreementTileFragment);
    }

    /** The answer field of the agreement question whose header starts with question, in whichever group it stands. */
    private EditText answerField(DashBoardActivity dashboard, String question) {
        for (View view : views(dashboard.findViewById(R.id.expAdhocSingleAgreement), new ArrayList<>())) {
            // Matching by prefix lets a header with extra trailing text still match. The field is
            // looked up in the hint's parent, so the hint and its edit text must share one parent.
            if (view.getId() == R.id.hint && ((TextView) view).getText().toString().startsWith(question)) {
                return ((View) view.getParent()).findViewById(R.id.editText);
            }
        }
        // A question that is not found fails the test instead of returning null.
        throw new AssertionError("no question " + question);
    }

    private static List<View> views(View view, List<View> found) {
        // Pre-order walk that adds the root first; for a view that is not a group, the loop never
        // runs.
        found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** For each key, the first stored answer holding it. */
    private static String answers(JsonObject agreement, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            // Only the first answer holding a key counts. A key that no answer holds adds nothing,
            // so the result can be shorter than keys; for "Answer", "AHAValue" in the consent test
            // it gives "[Mia Chen, 2]".
            for (JsonElement answer : agreement.getAsJsonArray("answers")) {
                if (answer.getAsJsonObject().has(key)) {
                    values.add(answer.getAsJsonObject().get(key).getAsString());
                    break;
                }
            }
        }
        // List.toString joins the values as "[a, b]", which is the format the assertions compare
        // against.
        return values.toString();
    }
}
