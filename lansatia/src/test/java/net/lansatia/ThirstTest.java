/*
 * Tests the Thirst plugin end to end: run feeds console lines to the stub Server.main and returns
 * what it printed, and each test compares that with expected text and sometimes with the written
 * config file. The expected numbers imply one thirst drop on the first tick and then one every 600
 * ticks at the default delay of 30.
 */
package net.lansatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Test;

public class ThirstTest {

	private static final File CONFIG = new File("plugins/Thirst/config.yml");
	private static final String ENABLE = "enable target/classes";

	/**
	 * Runs before each test so that a config written by an earlier test cannot carry over; a
	 * missing file is fine, since the result of delete is ignored.
	 */
	@Before
	public void deleteConfig() {
		CONFIG.delete();
	}

	// Types the lines into the stand-in server's console and returns what it printed, less the enabling line and display names.
	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// No stop line is sent, so the console loop ends when the input runs out and then calls
		// onDisable on each plugin.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(printed));
		try {
			Server.main(new String[0]);
		}
		finally {
			System.setOut(out);
		}
		return printed.toString().replace("Enabled Thirst\n", "").replaceAll(" \\S+Thirst \\S+", "");
	}

	@Test
	public void startWritesConfigAndFillsPlayersOnline() throws Exception {
		// alice joins before the plugin is enabled and still gets the indicator, so enabling has
		// to cover players who are already online.
		assertEquals("alice: health 20.0, slot 8: 1 STAINED_CLAY:5 [99/100]\n",
				run("join alice", ENABLE, "tick 1", "show alice"));
		assertEquals(Arrays.asList("delayForThirstDecrease: 30", "damageTaken: 1", "amountReplenished: 30"), Files.readAllLines(CONFIG.toPath()));
	}

	@Test
	public void thirstFallsEachPeriodAndSlot8ShowsIt() throws Exception {
		// Trace: tick 1 gives 99. 21000 more ticks reach tick 21001, with 35 more drops at
		// 600-tick steps, giving 64. 38400 more reach tick 59401, the hundredth drop, giving 0.
		// bob's bread in slot 8 is left alone.
		assertEquals("alice: health 20.0, slot 8: 1 STAINED_CLAY:5 [99/100]\n"
				+ "alice: health 20.0, slot 8: 64 STAINED_CLAY:3 [64/100]\nalice: health 20.0, slot 8: 1 STAINED_CLAY:14 [0/100]\nbob: health 20.0, slot 8: 1 BREAD:0 null null\n",
				run(ENABLE, "join alice", "join bob", "give bob 8", "tick 1", "show alice", "tick 21000", "show alice", "tick 38400", "show alice", "show bob"));
	}

	@Test
	public void atZeroDamageEachPeriodAndThirstStaysZero() throws Exception {
		// 59401 ticks empty the bar. The next 1800 ticks hold three periods at 1 damage each,
		// giving 17.0. Water then adds 30, and one more period leaves 29.
		assertEquals("alice: health 20.0, slot 8: 1 STAINED_CLAY:14 [0/100]\nalice: health 17.0, slot 8: 29 STAINED_CLAY:3 [29/100]\n",
				run(ENABLE, "join alice", "tick 59401", "show alice", "tick 1800", "drink alice WATER", "tick 600", "show alice"));
	}

	@Test
	public void onlyWaterReplenishesUpTo100() throws Exception {
		// Neither the awkward potion nor the bread changes thirst, so 600 ticks take 99 to 98.
		// Water adds 30 but is capped at 100, and one period then leaves 99.
		assertEquals("alice: health 20.0, slot 8: 1 STAINED_CLAY:5 [98/100]\nalice: health 20.0, slot 8: 1 STAINED_CLAY:5 [99/100]\n",
				run(ENABLE, "join alice", "tick 1", "drink alice AWKWARD", "eat alice", "tick 600", "show alice", "drink alice WATER", "tick 600", "show alice"));
	}

	@Test
	public void joinAndRespawnStartAt100DeathAndQuitStopTheCount() throws Exception {
		// 30001 ticks give 51 drops, leaving 49. The next 6000 ticks change neither the dead alice
		// nor bob, who quit. Respawning and rejoining reset both players to 100 before one more
		// drop.
		assertEquals("alice: health 0.0, slot 8: 49 STAINED_CLAY:3 [49/100]\nbob: health 20.0, slot 8: 49 STAINED_CLAY:3 [49/100]\n"
				+ "alice: health 20.0, slot 8: 1 STAINED_CLAY:5 [99/100]\nbob: health 20.0, slot 8: 1 STAINED_CLAY:5 [99/100]\n",
				run(ENABLE, "join alice", "join bob", "tick 30001", "die alice", "quit bob", "tick 6000", "show alice", "show bob",
						"respawn alice", "join bob", "tick 600", "show alice", "show bob"));
	}

	@Test
	public void indicatorCannotBePlacedDroppedOrClicked() throws Exception {
		assertEquals("cancelled: false\ncancelled: false\ncancelled: false\ncancelled: true\ncancelled: true\ncancelled: true\n",
				run(ENABLE, "join alice", "tick 1", "place alice", "drop alice", "click alice 0", "hold alice 8", "place alice", "drop alice", "click alice 8"));
		InventoryClickEvent click = new InventoryClickEvent();
		click.item = new ItemStack(Material.POTION, 1, (short) 0);
		ItemMeta meta = click.item.getItemMeta();
		meta.setDisplayName("Water");
		click.item.setItemMeta(meta);
		new Thirst().onInvClick(click);
		assertFalse(click.cancelled);
	}

	@Test
	public void editedConfigHoldsAtNextStart() throws Exception {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), Arrays.asList("delayForThirstDecrease: 1", "damageTaken: 2.5"));
		// A delay of 1 gives a drop every 20 ticks: ticks 1 to 1981 make 100 drops, and tick 2001
		// deals 2.5 damage, giving 17.5.
		assertEquals("alice: health 17.5, slot 8: 1 STAINED_CLAY:14 [0/100]\n", run(ENABLE, "join alice", "tick 2001", "show alice"));
		assertEquals(Arrays.asList("delayForThirstDecrease: 1", "damageTaken: 2.5", "amountReplenished: 30"), Files.readAllLines(CONFIG.toPath()));
	}
}
