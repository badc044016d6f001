/*
 * Plugin that gives players rain when they stand inside configured rectangles. On enable it parses
 * the config's "areas" string list into MyArea objects, looks up a Vault Permission provider and
 * starts a repeating task. Each run sets DOWNFALL weather for players who are inside any area,
 * hold WeatherRegion.see and have not opted out, and resets it when they no longer qualify. The
 * /wr command edits the same string list and calls loadConfig, which rebuilds the areas and saves
 * the file, so memory and disk stay in step.
 */
package us.garvafen.WeatherRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.WeatherType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class WeatherRegion extends JavaPlugin implements Listener {
	/**
	 * Set by setupPermissions and consulted by checkPlayers and every /wr subcommand.
	 */
	private Permission perms = null;
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Parsed form of the config "areas" list; cleared and refilled by each loadConfig call.
	 */
	private List<MyArea> Areas = new ArrayList<MyArea>();
	/**
	 * Names of players who ran /wr disable, held only in this list.
	 */
	private List<String> disabledPlayers = new ArrayList<String>();
	/**
	 * Names of players whose weather this plugin set to DOWNFALL, so weather is sent only on entry
	 * and exit rather than on every run.
	 */
	private List<String> insidePlayers = new ArrayList<String>();
	
	@Override
	public void onEnable(){
		PluginDescriptionFile pdfile = this.getDescription();
		logger.info("Weather Region version " + pdfile.getVersion() + " has been enabled");
		// Writes the bundled config only when no config file exists yet, so loadConfig has an
		// "areas" list to read on first start.
		this.saveDefaultConfig();
		loadConfig();
		// Must run before the scheduled task fires, because checkPlayers calls perms.has for every
		// online player.
		setupPermissions();
		// Re-check all online players every 10 ticks
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// At the normal 20 ticks per second this is twice a second, so entering or leaving
				// an area can take up to about half a second to show.
				checkPlayers();
			}
		}, 0L, 10L);
	}

	private boolean setupPermissions()
	{
		// The Permission service comes from Vault together with a permissions plugin.
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		perms = rsp.getProvider();
	    return perms != null;
	}
	
	private void checkPlayers(){
		// Collects this run's online names so retainAll below can drop entries for players who
		// have left.
		List<String> online = new ArrayList<String>();
		for(Player p : Bukkit.getOnlinePlayers()){
			online.add(p.getName());
			// All three must hold; a player who disables the plugin or loses the permission falls
			// into the else branch and gets their weather reset.
			if(playerInArea(p) && !disabledPlayers.contains(p.getName()) && perms.has(p, "WeatherRegion.see")){
				if(!insidePlayers.contains(p.getName())){
					p.setPlayerWeather(WeatherType.DOWNFALL);
					insidePlayers.add(p.getName());
				}
				
			}
			else{
				// Only players this plugin changed are reset, so personal weather set by anything
				// else is left alone.
				if(insidePlayers.contains(p.getName()))
				{
					p.resetPlayerWeather();
					insidePlayers.remove(p.getName());
				}
			}
		}
		// Forget players who logged out.
		insidePlayers.retainAll(online);
	}

	/**
	 * Returns true at the first area that contains the location; overlapping areas are fine.
	 */
	private boolean playerInArea(Player p)
	{
		Location loc = p.getLocation();
		for(int i=0;i<Areas.size();i++)
		{		
			if(Areas.get(i).inRegion(loc))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Each entry reads X1,Z1,X2,Z2,world; "10,-5,0,20,world" gives X 0 to 10 and Z -5 to 20. Parts
	 * are not trimmed, so "10, -5" fails to parse; a bad number throws NumberFormatException and
	 * fewer than five parts throw ArrayIndexOutOfBoundsException, ending the load with earlier
	 * entries already added. Parts after the fifth are ignored.
	 */
	public void loadConfig(){
		Areas.clear();
		List<String> stringList = getConfig().getStringList("areas");
		for(int i=0; i < stringList.size(); i++)
		{
			String[] splitText = stringList.get(i).split(",");
			int Xone = Integer.parseInt(splitText[0]);
			int Zone = Integer.parseInt(splitText[1]);
			int Xtwo = Integer.parseInt(splitText[2]);
			int Ztwo = Integer.parseInt(splitText[3]);
			String world = splitText[4];
			Areas.add(new MyArea(Xone, Zone, Xtwo, Ztwo, world));
		}
		// Writes the in-memory config to disk, which is how add and remove, having called
		// getConfig().set, persist their changes.
		this.saveConfig();
	}
	
	@Override
	 public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Null for the console, which the five-argument add and remove check before using the
		// player's world.
		Player p = (sender instanceof Player) ? (Player) sender : null;
			// Any other label, or an unmatched argument count, falls through to return true with
			// no reply.
			if (commandLabel.equalsIgnoreCase("wr")) {	
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("info")){
						if(perms.has(sender, "WeatherRegion.info")){
							sender.sendMessage("Weather Region version " + this.getDescription().getVersion());
							// Counts entries in the config, not the parsed Areas list.
							List<String> areasList = getConfig().getStringList("areas");
							sender.sendMessage("Number of areas: " + areasList.size());
						}
						else{
							sender.sendMessage("You don't have permission to use that command");
						}
		            }
					if(args[0].equalsIgnoreCase("list")){
						if(perms.has(sender, "WeatherRegion.list")){
							sender.sendMessage("Areas:");
							List<String> areasList = getConfig().getStringList("areas");
							for(int i=0; i < areasList.size(); i++)
							{
			                    // Numbers start at 0.
			                    sender.sendMessage("Area number " + i + ": " + areasList.get(i));
							}
						}
						else{
							sender.sendMessage("You don't have permission to use that command");
						}
		            }
					// Unlike info and list these use equals, so "OFF" or "D" does not match.
					if(args[0].equals("d") || args[0].equals("disable") || args[0].equals("off")){
						if(perms.has(sender, "WeatherRegion.disable")){
							// Keeping one entry per name lets the single remove in enable clear it
							// fully.
							if(!disabledPlayers.contains(sender.getName())){
								disabledPlayers.add(sender.getName());
							}
							sender.sendMessage("Weather Region has been disabled for you.");
						}
						else{
							sender.sendMessage("You don't have permission to use that command");
						}
					}
					if(args[0].equals("e") || args[0].equals("enable") || args[0].equals("on")){
						if(perms.has(sender, "WeatherRegion.enable")){
							// Removing an absent name is harmless; the next checkPlayers run
							// restores rain if the player is still inside an area.
							disabledPlayers.remove(sender.getName());
							sender.sendMessage("Weather Region has been enabled for you.");
						}
						else{
							sender.sendMessage("You don't have permission to use that command");
						}
					}
					// "r" is case-insensitive but "reload" must be lowercase.
					if(args[0].equalsIgnoreCase("r") || args[0].equals("reload")){
						if(perms.has(sender, "WeatherRegion.reload")){
							// Rereads the file from disk first, discarding in-memory config
							// changes, then loadConfig rebuilds the areas from it.
							reloadConfig();
							loadConfig();
	                     sender.sendMessage("You reloaded Weather Region");
	                     sender.sendMessage("Number of areas: " + Areas.size());
						}
						else{
							sender.sendMessage("You don't have permission to use that command");
						}
		              }
					}
					// Four coordinates; the world is the player's current world, which the console
					// lacks.
					if(args.length == 5 && args[0].equalsIgnoreCase("add")){
						if(p == null){
							sender.sendMessage("The console must name the world");
						}
						else if(perms.has(sender, "WeatherRegion.add")){
							String newArea = args[1] + "," + args[2] + "," + args[3] + "," + args[4] + "," + p.getWorld().getName();
							List<String> list = getConfig().getStringList("areas");
							// Duplicate check is textual, so "0,0,5,5,world" and "5,5,0,0,world"
							// are both stored though they cover the same blocks.
							if(list.contains(newArea))
		                    {
		                     sender.sendMessage("Area is already added!");
		                    }
		                    else{
		                    list.add(newArea);
		                    getConfig().set("areas", list);
							loadConfig();
							sender.sendMessage("Added area: " + newArea); 
		                    }
						}
						else{
							sender.sendMessage("You don't have permission to use that command");
						}		
						}
					// Naming the world as the sixth argument lets the console add areas; the name
					// is not checked against loaded worlds.
					if(args.length == 6 && args[0].equalsIgnoreCase("add")){
						if(perms.has(sender, "WeatherRegion.add")){
							String newArea = args[1] + "," + args[2] + "," + args[3] + "," + args[4] + "," + args[5];
							List<String> list = getConfig().getStringList("areas");
							if(list.contains(newArea))
		                    {
		                     sender.sendMessage("Area is already added!");
		                    }
		                    else{
		                    list.add(newArea);
		                    getConfig().set("areas", list);
							loadConfig();
							sender.sendMessage("Added area: " + newArea); 
		                    }
						}
						else{
							sender.sendMessage("You don't have permission to use that command");
						}		
						}
					if(args.length == 5 && (args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("del"))){
						if(p == null){
							sender.sendMessage("The console must name the world");
						}
						else if(perms.has(sender, "WeatherRegion.del")){
							String newArea = args[1] + "," + args[2] + "," + args[3] + "," + args[4] + "," + p.getWorld().getName();
							List<String> list = getConfig().getStringList("areas");
							// Removal needs the exact stored text, including corner order and
							// world name.
							if(list.contains(newArea))
		                    {
		                     list.remove(newArea);
		                     getConfig().set("areas", list);
		                     sender.sendMessage("Area: " + newArea + " has been removed"); 
		                     // Rebuilds Areas without the removed entry and saves the file.
		                     loadConfig();
		                    }
		                    else{
		                     sender.sendMessage("Area: " + newArea + " does not exist"); 
		                    }
						}
						else{
							sender.sendMessage("You don't have permission to use that command");
						}
		             }
					if(args.length == 6 && (args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("del"))){
						if(perms.has(sender, "WeatherRegion.del")){
							String newArea = args[1] + "," + args[2] + "," + args[3] + "," + args[4] + "," + args[5];
							List<String> list = getConfig().getStringList("areas");
							if(list.contains(newArea))
		                    {
		                     list.remove(newArea);
		                     getConfig().set("areas", list);
		                     sender.sendMessage("Area: " + newArea + " has been removed"); 
		                     loadConfig();
		                    }
		                    else{
		                     sender.sendMessage("Area: " + newArea + " does not exist"); 
		                    }
						}
						else{
							sender.sendMessage("You don't have permission to use that command");
						}
			         }
			}
			// Always returning true keeps Bukkit from printing the command's usage text.
			return true;
		}
}
