package obriza.amo.olympics;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command (not part of `mvn verify`): the stub server and the launcher under
 * Robolectric; prints the activity reached and saves target/start.png.
 */
public class StartApp extends JobTest {

    @Test
    public void start() throws Exception {
        Activity reached = launch();
        System.out.println("Reached: " + reached.getClass().getSimpleName());
        screenshot(reached, "start");
    }
}
