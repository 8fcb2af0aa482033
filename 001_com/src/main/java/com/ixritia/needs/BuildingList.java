/*
 * Ordered list of buildings that is written as a count followed by each building's fields. Load
 * reads the same layout back and replaces any current contents, and a separate pass drops expired
 * buildings.
 */
package com.ixritia.needs;

import com.game.Point;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class BuildingList extends Vector {
    public final void addBuilding(Building building) {
        super.addElement(building);
    }
    
    public final Building getBuilding(int i) {
        return (Building) elementAt(i);
    }

    public final void load(DataInputStream stream) throws IOException {
        removeAllElements();
        // Runs once per saved building, so a count of zero or less leaves the list empty.
        for(int i = stream.readInt() - 1; i >= 0; i--) {
            Building building = new Building(
                    new Point(0,0), 0, 0);
            building.load(stream);
            super.addElement(building);
        }
    }
    
    public final void save(DataOutputStream stream) throws IOException {
        stream.writeInt(size());
        for(int i = 0; i < size(); i++)
            getBuilding(i).save(stream);
    }
    
    public final void removeExpired() {
        for(int i = 0; i < size(); i++)
            if(getBuilding(i).isExpired()) {
                removeElementAt(i);
                // Steps back so the element that shifted into index i is also checked.
                i--;
            }
    }
}
