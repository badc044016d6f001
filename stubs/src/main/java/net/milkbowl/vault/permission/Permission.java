// Stand-in for Vault's Permission: answered by the sender's own permissions.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;

public class Permission {
	public boolean has(CommandSender sender, String node) {
		return sender.hasPermission(node);
	}
}
