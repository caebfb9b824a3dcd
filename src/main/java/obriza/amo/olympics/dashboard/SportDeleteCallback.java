package obriza.amo.olympics.dashboard;

import obriza.amo.olympics.domainmodels.responsemodel.sports.DeleteSportsResponse;

/**
 * Single-method interface, so a lambda can implement it; deletedSport receives a
 * DeleteSportsResponse.
 */
public interface SportDeleteCallback {

    public void deletedSport(DeleteSportsResponse deleteSportsResponse);
}
