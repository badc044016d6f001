// Stand-in for Bukkit's Command: the plug-in reads only the label it is handed with it.
package org.bukkit.command;

public class Command {
}
