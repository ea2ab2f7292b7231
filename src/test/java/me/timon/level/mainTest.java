/*
 * Drives the Level plug-in end to end through the console server: each test types joins, op
 * grants, prefixes, chats, deaths and slash commands, then checks the captured output and the
 * saved config.yml together. Player replies print as "[NAME] text", console replies as bare lines.
 */
package me.timon.level;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import console.ConsoleServer;

public class mainTest {
	/**
	 * A and B join but only A is made operator, so B fails permission checks.
	 */
	static final String AB = "join A\njoin B\nop A\n";

	/**
	 * A new folder for each test, so no stored levels carry over from one test to the next.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	// The console server's output for these lines, then config.yml.
	private String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// UTF-8 both ways keeps the § colour codes intact.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		ConsoleServer.run(dir.getRoot(), new BufferedReader(new StringReader(lines)));
		System.setOut(console);
		// The config text comes last, so a pattern can anchor on the end of the file.
		return out.toString("UTF-8") + Files.readString(dir.getRoot().toPath().resolve("plugins/Level/config.yml"));
	}

	@Test
	public void enableWritesConfigAndStopDisables() throws Exception {
		// With no level commands the saved config is the empty map, which SnakeYAML writes as
		// "{}".
		assertTrue(run("stop").matches("(?s).*now active.*von.*=\n\\{}\n"));
	}

	@Test
	public void levelShowsOwnStoredLevel() throws Exception {
		String out = run(AB + "A /levelset B 5\nB /level\nA /level\nconsole /level");
		// The leading newline shows that the console reply has no "[NAME] " prefix.
		assertTrue(out.contains("[B] §cYour Level: §a5") && out.contains("[A] §cYour Level: §a0") && out.contains("\n§cOnly for players!"));
	}

	@Test
	public void levelsetNeedsOperatorAndTwoArguments() throws Exception {
		// Z never joined, yet its level is still stored.
		String out = run(AB + "A /levelset\nA /levelset B\nA /levelset B 5\nA /levelset Z 7\nB /levelset A 1");
		assertTrue(out.contains("§c/levelset") && out.contains("§f/levelset") && out.contains("from B to 5 !")
				&& out.contains("[B] §cNo Permission!") && out.contains("Level: {B: 5, Z: 7}"));
	}

	@Test
	public void leveladdAddsToStoredLevel() throws Exception {
		String out = run("join A\nop A\nA /leveladd A 3\nA /leveladd A -1\nA /leveladd Z 2");
		assertTrue(out.contains("gave A -1 level !") && out.contains("{A: 2, Z: 2}"));
	}

	@Test
	public void leveltopListsTenHighestFirst() throws Exception {
		String lines = "join P0\nop P0\n";
		for (int i = 1; i <= 10; i++) {
			lines += "join P" + i + "\nP0 /levelset P" + i + " " + i + "\n";
		}
		String out = run(lines + "P0 /leveltop");
		// Ranks pad to seven columns and levels right-align in six, as in "#10" plus four spaces;
		// the space after P1 keeps P10 from matching.
		assertTrue(out.contains("#1     §b    10 §bP10") && out.contains("#10    §b     1 §bP1 ") && !out.contains("#11"));
	}

	@Test
	public void chatShowsLevelAndPrefix() throws Exception {
		String out = run("join A\nop A\nA /levelset A 3\nprefix A &c[Admin]\nchat A hi");
		assertTrue(out.contains("<§2Lv.§a3§7 §c[Admin] A> hi"));
	}

	@Test
	public void killMovesOneLevelFromVictimAtOneOrMore() throws Exception {
		String out = run(AB + "A /levelset B 1\ndeath B A\ndeath B A\ndeath A");
		assertTrue(out.contains("killing B !") && out.contains("by A Your lost one") && out.contains("lost no level!") && out.contains("{B: 0, A: 2}"));
	}

	@Test
	public void loginRecordsNameAndLevel() throws Exception {
		assertTrue(run(AB + "A /levelset B 4\njoin B\nA /leveladd A 0").contains("Players: [B4]"));
	}
}
