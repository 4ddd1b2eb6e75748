/*
 * Holds one player's lobby settings, three visibility flags and the Flugfeder flag, and registers
 * itself in the plugin's player map, keyed by the player's UUID string, as soon as it is built.
 */
package de.welmedex.craftlobby.lobbyplayer;

import de.welmedex.craftlobby.CraftLobby;

import org.bukkit.entity.Player;

public class LobbyPlayer {

    /**
     * Everyone starts visible; each setter changes only its own flag, so keeping just one of the
     * three true is left to the callers.
     */
    private boolean seeAll = true;
    private boolean seeTeam = false;
    private boolean seeNoone = false;

    private boolean isFlugfeder = false;

    private Player p;

    public LobbyPlayer(Player p){
        this.p = p;
        CraftLobby.getInstance().getPlayers().put(p.getUniqueId().toString(),this);
    }

    public boolean isSeeAll() {
        return seeAll;
    }

    public void setSeeAll(boolean seeAll) {
        this.seeAll = seeAll;
    }

    public boolean isSeeTeam() {
        return seeTeam;
    }

    public void setSeeTeam(boolean seeTeam) {
        this.seeTeam = seeTeam;
    }

    public boolean isSeeNoone() {
        return seeNoone;
    }

    public void setSeeNoone(boolean seeNoone) {
        this.seeNoone = seeNoone;
    }

    public Player getPlayer(){return this.p;}

    public boolean isFlugfeder(){return this.isFlugfeder;}

    public void setFlugfeder(boolean flugfeder){this.isFlugfeder = flugfeder;}

}
