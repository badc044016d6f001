/*
 * Checks MyArea.inRegion on one box built with its corners in both orders: both corners count as
 * inside, and a point one block past any edge, or in another world, does not.
 */
package us.garvafen.WeatherRegion;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class MyAreaTest {
	@Test
	void boundsAreInclusiveInEitherCornerOrderAndInOneWorld() {
		World world = new World("world");
		// The expected results fit a box spanning X from -20 to 10 and Z from -5 to 30.
		for (MyArea area : new MyArea[] { new MyArea(10, -5, -20, 30, "world"), new MyArea(-20, 30, 10, -5, "world") }) {
			assertTrue(area.inRegion(new Location(world, -20, -5)));
			assertTrue(area.inRegion(new Location(world, 10, 30)));
			assertFalse(area.inRegion(new Location(world, 11, 0)));
			assertFalse(area.inRegion(new Location(world, -21, 0)));
			assertFalse(area.inRegion(new Location(world, 0, 31)));
			assertFalse(area.inRegion(new Location(world, 0, -6)));
			assertFalse(area.inRegion(new Location(new World("nether"), 0, 0)));
		}
	}
}
