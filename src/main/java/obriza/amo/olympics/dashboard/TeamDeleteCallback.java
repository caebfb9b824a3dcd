package obriza.amo.olympics.dashboard;

import obriza.amo.olympics.domainmodels.responsemodel.team.DeleteTeamResponse;

/**
 * Single-method interface, so a lambda can implement it; deletedTeam receives a
 * DeleteTeamResponse.
 */
public interface TeamDeleteCallback {

    public void deletedTeam(DeleteTeamResponse deleteTeamResponse);
}
