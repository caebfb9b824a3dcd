/*
 * Single callback asking a listener to refresh after its data changed.
 */
package obriza.amo.olympics.utility;

public interface DataChangeListener {

    void notifyDataSetChanged();
}
