/*
 * One game entry that Gson parses: an Integer id, its name, two template path strings and a boxed
 * Commonwealth flag; there are getters only.
 */
package obriza.amo.olympics.domainmodels.responsemodel.gameListing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameList {

    @SerializedName("GameID")
    @Expose
    private Integer gameID;
    @SerializedName("Game")
    @Expose
    private String game;
    @SerializedName("TemplatePath")
    @Expose
    private String templatePath;
    @SerializedName("GamesTypeTemplatePath")
    @Expose
    private String gamesTypeTemplatePath;
    /**
     * Boxed Boolean, so it is null when the key is absent, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("Commonwealth")
    @Expose
    private Boolean commonwealth;

    public Integer getGameID() {
        return gameID;
    }

    public String getGame() {
        return game;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public String getGamesTypeTemplatePath() {
        return gamesTypeTemplatePath;
    }

    public Boolean getCommonwealth() {
        return commonwealth;
    }

}
