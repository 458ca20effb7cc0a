/*
 * Checks the AntiAFK plugin against the stub server: each test enables it into a temporary folder
 * with alice joined, fakes idle time by back-dating her playerMap timestamp and running ticks,
 * then inspects playerMap, playerStrings, blacklist and the messages alice received.
 */
package net.valletix.antiafk;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AntiAFKTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Server server = new Server();
	private final Player alice = new Player("alice", null);
	private final UUID id = alice.getUniqueId();
	private AntiAFK plugin;

	@Before
	public void start() throws Exception {
		plugin = (AntiAFK) server.load(folder.getRoot());
		server.join(alice);
	}

	private void idle(long seconds) {
		// Timestamps are epoch milliseconds, and 20 ticks give any timer that falls due within
		// them at least one run.
		plugin.playerMap.put(id, System.currentTimeMillis() - seconds * 1000);
		for (int i = 0; i < 20; i++) {
			server.tick();
		}
	}

	private boolean tracked(Player player) {
		return plugin.playerMap.containsKey(player.getUniqueId()) || plugin.playerStrings.containsKey(player.getUniqueId());
	}

	@Test
	public void enableWritesDefaultConfigAndReadsEditsOnNextStart() throws Exception {
		// start() already created AntiAFK/, and this second load must keep the edited file.
		Files.writeString(folder.getRoot().toPath().resolve("AntiAFK/config.yml"), "Max AFK time: 60\nblacklisted: [abc]");
		plugin = (AntiAFK) new Server().load(folder.getRoot());
		assertEquals(60, plugin.getConfig().getInt("Max AFK time"));
		assertEquals(List.of("abc"), plugin.blacklist);
	}

	@Test
	public void joinGivesCodesOffTheBlacklistAndSkipsBypass() {
		// i = 0 gives 46656, which is 1000 in base 36, hence 000; the last, 92015, gives 1yzz,
		// hence yzz, so only codes starting with z stay free.
		for (int i = 0; i < 35 * 36 * 36; i++) {
			plugin.blacklist.add(Integer.toString(36 * 36 * 36 + i, 36).substring(1));
		}
		Player early = new Player("early", null);
		Player bob = new Player("bob", "antiafk.bypass");
		// early is online without a join event, so only the timer can start tracking it.
		server.players.add(early);
		server.join(bob);
		plugin.generatePlayerString(alice);
		assertTrue(plugin.playerStrings.get(id).matches("z[0-9a-z]{2}"));
		assertFalse(tracked(early) || tracked(bob));
		idle(0);
		assertTrue(tracked(early) && !tracked(bob));
	}

	@Test
	public void warningAndRemindersGiveCodeAndTimeLeft() {
		String code = plugin.playerStrings.get(id);
		// The warning comes once, at 240 s, and not again at 241 s; the reminder comes at 270 s.
		idle(240);
		idle(241);
		idle(270);
		assertEquals(List.of("\u00a7cAFK? Type " + code + " in chat within 1 minute.",
				"\u00a7cType " + code + " within 30 seconds or be kicked."), alice.messages);
	}

	@Test
	public void kickAtOrPastMaxTimeDropsTimerAndCode() {
		// Going past the limit at once gives only the kick message and no warnings.
		idle(301);
		assertFalse(server.players.contains(alice) || tracked(alice));
		assertEquals(List.of("\u00a7cKicked for being AFK."), alice.messages);
	}

	@Test
	public void typedCodeConfirmsAndOtherLinesAreSaid() {
		String code = plugin.playerStrings.get(id);
		plugin.playerMap.put(id, 0L);
		assertTrue(alice.chat("") && alice.chat("hello") && plugin.playerMap.get(id) == 0);
		// Blacklisting the old code forces a different new one, and the upper-case reply shows
		// that case is ignored.
		plugin.blacklist.add(code);
		assertFalse(alice.chat(code.toUpperCase()));
		assertTrue(plugin.playerMap.get(id) > 0 && !plugin.playerStrings.get(id).equals(code));
		assertEquals(List.of("\u00a7aWelcome back."), alice.messages);
	}

	@Test
	public void quitDropsTimerAndCodeAndReturnStartsAfresh() {
		plugin.playerMap.put(id, 0L);
		server.quit(alice);
		assertFalse(tracked(alice));
		server.join(alice);
		assertTrue(plugin.playerMap.get(id) > 0 && tracked(alice));
	}

	@Test
	public void formatTimeDropsDaysAndTrailingSpace() {
		// 90061 = 86400 + 3600 + 60 + 1, and the day is dropped.
		assertEquals("1 hour 1 minute 1 second", TimeUtils.formatTime(90061));
		assertEquals("2 hours 2 minutes 2 seconds", TimeUtils.formatTime(7322L));
		assertEquals("1 minute", TimeUtils.formatTime(60));
		assertEquals("", TimeUtils.formatTime(0) + TimeUtils.formatTime(-5));
	}
}
