/*
 * Delete-only callback: the tapped view and the item's position, nothing else.
 */
package obriza.amo.olympics.utility;

import android.view.View;

public interface DeleteSwipeListener {

    void deleteOnClick(View view, int position);
}
