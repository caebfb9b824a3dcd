package obriza.amo.olympics.dashboard;

import obriza.amo.olympics.domainmodels.responsemodel.team.DeleteTeamResponse;

/**
 * Single-method interface, so a lambda can implement it; deletedUser receives a
 * DeleteTeamResponse.
 */
public interface TeamDeleteCallback {

    public void deletedUser(DeleteTeamResponse deleteTeamResponse);
}
