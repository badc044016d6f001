/*
 * Holds an axis-aligned rectangle of block X and Z bounds in one named world and tests whether a
 * location falls inside it, ignoring height.
 */
package us.garvafen.WeatherRegion;

import org.bukkit.Location;

public class MyArea {
	private int Xmax;
	private int Zmax;
	private int Xmin;
	private int Zmin;	
	private String world;
	
	public MyArea(int X1, int Z1, int X2, int Z2, String worldName){
		world = worldName;
		// Corners are sorted so min never exceeds max; bounds are inclusive, so corners (2,0) and
		// (0,2) cover a 3 by 3 block square.
		if(X1 > X2)
		{
			Xmax = X1;
			Xmin = X2;
		}
		else
		{
			Xmin = X1;
			Xmax = X2;
		}
		if(Z1 > Z2)
		{
			Zmax = Z1;
			Zmin = Z2;
		}
		else
		{
			Zmin = Z1;
			Zmax = Z2;
		}
	}
		
	public boolean inRegion(Location loc){
		if(loc.getBlockX()>= Xmin && loc.getBlockX()<= Xmax
				&& loc.getBlockZ()>= Zmin && loc.getBlockZ()<= Zmax
				&& loc.getWorld().getName().equals(world))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}
