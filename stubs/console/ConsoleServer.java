// Host stand-in, not a real Minecraft server: runs the plug-in that plugin.yml names and turns
// typed lines (see README.md) into logins, chat, deaths and commands until "stop".
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class ConsoleServer {
	public static void main(String[] args) throws Exception {
		run(new File("."), new BufferedReader(new InputStreamReader(System.in)));
	}

	public static void run(File workingDirectory, BufferedReader in) throws Exception {
		Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		Server server = new Server();
		Bukkit.setServer(server);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.setDataFolder(new File(workingDirectory, "plugins/" + description.get("name")));
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] words = line.split(" ", 3);
			try {
				Player player = server.getPlayer(words[1]);
				switch (words[0]) {
				case "join":
					server.addPlayer(player = new Player(words[1]));
					server.getPluginManager().callEvent(new PlayerLoginEvent(player));
					break;
				case "op":
					player.op = true;
					break;
				case "prefix":
					PermissionsEx.getUser(player).setPrefix(words[2]);
					break;
				case "chat":
					server.getPluginManager().callEvent(new AsyncPlayerChatEvent(player));
					// Prints the display name after the listeners run, rather than formatting the
					// line through the event as Bukkit does.
					System.out.println("<" + player.displayName + "> " + words[2]);
					break;
				case "death":
					player.killer = words.length > 2 ? server.getPlayer(words[2]) : null;
					server.getPluginManager().callEvent(new PlayerDeathEvent(player));
					break;
				default:
					String label = words[1].substring(1);
					if (((Map<?, ?>) description.get("commands")).containsKey(label)) {
						// The return value of onCommand is ignored, whereas Bukkit sends the
						// command's plugin.yml usage text when it returns false.
						plugin.onCommand(words[0].equals("console") ? System.out::println : server.getPlayer(words[0]),
								new Command(label), label, words.length > 2 ? words[2].split(" ") : new String[0]);
					} else {
						System.out.println("Unknown command");
					}
				}
			} catch (Exception e) {
				System.out.println("An internal error occurred while attempting to perform this command: " + e);
			}
		}
		plugin.onDisable();
	}
}
