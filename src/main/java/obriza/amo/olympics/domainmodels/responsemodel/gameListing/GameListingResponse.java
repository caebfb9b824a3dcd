/*
 * Holds a parsed game-listing reply: Gson fills each field from the JSON key named in its
 * @SerializedName, and the getters return those values unchanged.
 */
package obriza.amo.olympics.domainmodels.responsemodel.gameListing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameListingResponse {

    /**
     * Starts as an empty list, so a reply without this key gives callers an empty list rather than
     * null.
     */
    @SerializedName("gameList")
    @Expose
    private List<GameList> gameList = new ArrayList<>();
    @SerializedName("TotalNotificationCount")
    @Expose
    private Integer totalNotificationCount;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public List<GameList> getGameList() {
        return gameList;
    }

    public Integer getTotalNotificationCount() {
        return totalNotificationCount;
    }

    public Boolean getStatus() {
        return status;
    }

}
