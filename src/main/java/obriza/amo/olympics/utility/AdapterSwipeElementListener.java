/*
 * Receives edit and delete taps, each with the tapped view and item position.
 */
package obriza.amo.olympics.utility;

import android.view.View;

public interface AdapterSwipeElementListener {

    void editOnClick(View view, int position);

    void deleteOnClick(View view, int position);
}
