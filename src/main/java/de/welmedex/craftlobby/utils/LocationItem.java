/*
 * Pairs a compass-menu slot with a location ID and display name, and registers itself in the
 * plugin's location item map keyed by that name, so items with equal names share one key.
 */
package de.welmedex.craftlobby.utils;

import de.welmedex.craftlobby.CraftLobby;

public class LocationItem {

    private int locationID;
    private int invSlot;
    private String name;

    public LocationItem(String name,int locationID,int invSlot) {
        this.name = name;
        this.locationID = locationID;
        this.invSlot = invSlot;

        CraftLobby.getInstance().getLocationItems().put(name,this);
    }

    public int getLocationID() {
        return locationID;
    }

    public int getInvSlot() {
        return invSlot;
    }

    public String getName() {
        return name;
    }
}
