/*
 * Keeps a per-player level in the plugin config under keys of the form "Level.<name>", read with
 * getInt so a missing entry counts as 0. The command handler shows, sets, adds to and ranks these
 * levels, the death listener moves one level from victim to killer, and the chat listener puts the
 * level into the display name. Every level change goes through the shared FileConfiguration and is
 * followed by saveConfig so the file matches memory. onEnable must run first: it sets the static
 * instance that showRanking reads and registers the listeners.
 */
package me.timon.level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class main extends JavaPlugin implements Listener {

	/**
	 * Set in onEnable; showRanking reads the config through it, so it is null until the plugin is
	 * enabled.
	 */
	public static main instance;

	// Enable
	public void onEnable() {
		System.out.println("============================");
		System.out.println("=                          =");
		System.out.println("=   Jorin's Levelsystem    =");
		System.out.println("=   from xJorin42          =");
		System.out.println("=  Copyright (c) 2015      =");
		System.out.println("=        is now active!    =");
		System.out.println("=                          =");
		System.out.println("============================");
		instance = this;
		// Registers this class as its own listener so the chat, death and login handlers fire.
		Bukkit.getPluginManager().registerEvents(this, this);
		// Copies defaults from the bundled config and writes them, so the file exists before any
		// command stores a level.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();

	}

	// Disable
	public void onDisable() {
		System.out.println("============================");
		System.out.println("=                          =");
		System.out.println("=   Jorin's Levelsystem    =");
		System.out.println("=   von xJorin42           =");
		System.out.println("=  Copyright (c) 2015      =");
		System.out.println("=                          =");
		System.out.println("============================");

	}

	String prefix = "§8" + "[§b" + "System" + "§8]";

	// Commands

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Config
		FileConfiguration config = getConfig();
		// Player
		if (!(sender instanceof Player)) {
			// Every command messages p, so a console sender gets only this reply and no command
			// runs.
			sender.sendMessage("§c" + "Only for players!");
			return true;
		}
		Player p = (Player) sender;
		// Level Command
		if (cmd.getName().equalsIgnoreCase("level")) {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&',
					"&8=========[§aLevel]§8========"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					"&cYour Level: &a" + config.getInt("Level." + p.getName())));
		}
		// Level Set Command

		if (cmd.getName().equalsIgnoreCase("levelset")) {
			if (p.hasPermission("level.*")) {

				if (args.length == 0) {

					p.sendMessage("§c" + "/levelset <player> <ammount>");
				}

				// One argument only repeats the usage; two or more apply the change, and anything
				// after the amount is ignored.
				if (args.length == 1) {

					sender.sendMessage(ChatColor.WHITE
							+ "/levelset <player> <ammount>");
				} else if (args.length > 1) {

					OfflinePlayer target = sender.getServer().getOfflinePlayer(args[0]);
					String target1 = target.getName();
					// A non-numeric amount makes Integer.parseInt throw before the config is
					// changed or saved.
					config.set("Level." + target1, Integer.parseInt(args[1]));
					this.saveConfig();

					p.sendMessage("§8§o[§a§oLevel§8§o]§b"
							+ "You just set the level from " + target1 + " to "
							+ Integer.parseInt(args[1]) + " !");
				}

			} else {
				p.sendMessage("§c" + "No Permission!");
			}

		}
		// Level Add Command

		if (cmd.getName().equalsIgnoreCase("leveladd")) {

			if (p.hasPermission("level.*")) {
				if (args.length == 0) {

					p.sendMessage("§c" + "/leveladd <player> <ammount>");
				}

				if (args.length == 1) {

					sender.sendMessage(ChatColor.WHITE
							+ "/leveladd <player> <ammount>");
				} else if (args.length > 1) {

					OfflinePlayer target = sender.getServer().getOfflinePlayer(args[0]);

					// Adds to the stored level, or to 0 if none is stored; negative amounts parse
					// too, so level 4 with an amount of -2 stores 2.
					config.set("Level." + target.getName(),
							config.getInt("Level." + target.getName())
									+ Integer.parseInt(args[1]));
					this.saveConfig();

					p.sendMessage("§8§o[§a§oLevel§8§o]§b"
							+ "You just gave " + target.getName() + " "
							+ Integer.parseInt(args[1]) + " level !");
				}

			} else {
				p.sendMessage("§c" + "No Permission!");
			}
		}

		if (cmd.getName().equalsIgnoreCase("leveltop")) {
			showRanking(p, 10);

		}
		return true;
	}

	/**
	 * Builds parallel arrays of names and levels for every offline player the server knows, sorts
	 * them by level descending and sends at most max rows.
	 */
	public void showRanking(Player pl, int max) {
		String[] SpielerName = new String[Bukkit.getOfflinePlayers().length];
		int[] Levels = new int[Bukkit.getOfflinePlayers().length];
		int AnzahlSpieler = 0;
		OfflinePlayer[] OfflinePlayers = Bukkit.getServer()
				.getOfflinePlayers();
		// AnzahlSpieler always equals i here, so both arrays are filled in order with one entry
		// per offline player.
		for (int i = 0; i < OfflinePlayers.length; i++) {
			Levels[AnzahlSpieler] = instance.getConfig().getInt(
					"Level." + OfflinePlayers[i].getName());
			SpielerName[AnzahlSpieler] = OfflinePlayers[i].getName();
			AnzahlSpieler++;
		}

		// Sort descending by level
		int i;
		for (i = 0; i < AnzahlSpieler - 1; i++) {
			for (int j = i + 1; j < AnzahlSpieler; j++) {
				// Using <= also swaps equal levels: for levels 3,5,5 the first pass leaves 5,3,5
				// and the second gives 5,5,3, with names moved alongside.
				if (Levels[i] <= Levels[j]) {
					int h = Levels[j];
					Levels[j] = Levels[i];
					Levels[i] = h;
					String s = SpielerName[j];
					SpielerName[j] = SpielerName[i];
					SpielerName[i] = s;
				}
			}
		}

		char f = '+';
		pl.sendMessage("§b[§6" + f + "§b]===========[ §6§lRanking §b]===========[§6"
				+ f + "§b]");
		String s = String.format("§6%-5s  §6%6s   §6%-16s", "Rank",
				"Level", "Name");
		pl.sendMessage(s);
		// Stops at max or the player count, whichever comes first; ranks are shown starting at 1.
		for (i = 0; i < AnzahlSpieler && i < max; i++) {
			s = String.format("§b#%-5d §b%6d §b%-16s", i + 1,
					Levels[i], SpielerName[i]);
			pl.sendMessage(s);
		}
		pl.sendMessage("§b[§6" + f + "§b]================================[§6"
				+ f + "§b]");
	}

	@EventHandler
	public void chat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();

		// getInt gives 0 for a player with no stored level.
		int lvl = getConfig().getInt("Level." + p.getName());
		String s = "&2Lv.&a";
		String sc = "&7";
		String pref = PermissionsEx.getUser(p).getPrefix();

		// Placeholders are replaced one at a time; with level 7 the template becomes "&2Lv.&a7&7
		// <prefix> <name>" before the & codes are turned into colours.
		String ChatStyle = "[LVL] {PREFIX} {PlayerName}";
		String repl = ChatStyle.replace("{PlayerName}", p.getName());
		String repl1 = repl.replace("[LVL]", s + lvl + sc);
		String repl2 = repl1.replace("{PREFIX}", pref);
		p.setDisplayName(ChatColor.translateAlternateColorCodes('&', repl2));

	}

	@EventHandler
	public void onKill(PlayerDeathEvent e) {
		Player killed = e.getEntity();
		Player killer = killed.getKiller();
		// Deaths without a player killer don't change levels
		if (killer == null) {
			return;
		}
		FileConfiguration c = getConfig();
		int l = c.getInt("Level." + killed.getName());
		int lk = c.getInt("Level." + killer.getName());
		int plus = lk + 1;
		int minus = l - 1;
		// A victim at 0 keeps 0 and only the killer gains, so deaths never push a level below 0; a
		// victim at 3 drops to 2. A negative stored level matches neither branch, so nothing
		// changes.
		if (l == 0) {
			c.set("Level." + killer.getName(), plus);
			saveConfig();
			killer.sendMessage("§7§o[§a§oLevel§7§o]§a You get one Level because of killing " + killed.getName() + " !");
			killed.sendMessage("§7§o[§a§oLevel§7§o]§c" + "You was killed by "
					+ killer.getName() + " Your lost no level!");
		} else if (l >= 1) {
			c.set("Level." + killer.getName(), plus);
			c.set("Level." + killed.getName(), minus);
			saveConfig();
			killer.sendMessage("§7§o[§a§oLevel§7§o]§a You get one Level because of killing " + killed.getName() + " !");
			killed.sendMessage("§7§o[§a§oLevel§7§o]§c" + "You was killed by "
					+ killer.getName() + " Your lost one level!");
		}

	}

	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		Player pl = e.getPlayer();
		FileConfiguration c = getConfig();
		// String concatenation turns a missing level into the text null; the list holds only this
		// player's entry and replaces whatever Players held before.
		String[] list = { pl.getName() + c.get("Level." + pl.getName()) };
		c.set("Players", list);

	}

}
