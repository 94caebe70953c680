/*
 * Starts TISGrawMIDlet once in the headless host and gives static helpers that drive it through
 * its own screens. Screen changes land on the host's event thread, so current() waits for that
 * thread before reading the display, and command() waits the same way before acting. newGame picks
 * the type through the Options form and swaps TISGrawStack.theRandom for a dealer, so every board
 * is known before New Game draws it. All test classes in the JVM share the one app, its record
 * stores and whatever game the last test left.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.IntBinaryOperator;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;

/**
 * Starts TISGrawMIDlet once per JVM in MicroEmulator's headless host, and drives it as the host
 * does: taps, keys and menu commands.
 */
public class TISGrawHost
{
	/**
	 * Indexes of the type choice in Options, which also serve as the keys of getScoreList and
	 * getActiveGameType.
	 */
	public static final int STAGED = 0;
	public static final int SLIDE = 1;

	/** One vertical group, stack 0, in a checkerboard: one move, then no move is left. */
	public static final IntBinaryOperator ONE_MOVE = (s, t) -> s == 0 ? 2 : (s + t) % 2;

	@BeforeClass
	public static synchronized void start() throws Exception {
		// Only the first test class to run launches the host; later ones find the app and reuse
		// it. The loop waits up to 300 × 100 ms for the app and its canvas, then returns either
		// way.
		if (TISGrawMIDlet.getApp() == null) {
			System.setProperty("java.awt.headless", "true");
			// With the system class loader, the MIDlet's statics, such as getApp and theRandom,
			// are the same ones these helpers use.
			Thread host = new Thread(() -> org.microemu.app.Headless.main(new String[] {
					"--rms", "memory", "--appclassloader", "system", "TISGrawMIDlet" }));
			// A daemon thread does not keep the JVM alive once the tests end.
			host.setDaemon(true);
			host.start();
			for (int i = 0; i < 300 && (TISGrawMIDlet.getApp() == null || canvas() == null); i++) {
				Thread.sleep(100);
			}
		}
	}

	public static TISGrawCanvas canvas() {
		return (TISGrawCanvas) TISGrawMIDlet.getApp().getCanvas();
	}

	public static TISGrawDoc doc() throws Exception {
		Field theDoc = TISGrawCanvas.class.getDeclaredField("theDoc");
		theDoc.setAccessible(true);
		return (TISGrawDoc) theDoc.get(canvas());
	}

	/** The current screen, once the host has carried out the screen changes asked for so far. */
	public static Displayable current() throws Exception {
		Display display = Display.getDisplay(TISGrawMIDlet.getApp());
		CountDownLatch done = new CountDownLatch(1);
		// The latch opens when the host's event thread reaches this call; after 5 s the display is
		// read anyway.
		display.callSerially(done::countDown);
		done.await(5, TimeUnit.SECONDS);
		return display.getCurrent();
	}

	/** The command with this label on the screen, or null. */
	public static Command findCommand(Displayable screen, String label) throws Exception {
		// getCommands is not public, so it is reached by reflection; the first command with a
		// matching label wins.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		for (Object command : (Vector) getCommands.invoke(screen)) {
			if (((Command) command).getLabel().equals(label)) {
				return (Command) command;
			}
		}
		return null;
	}

	/**
	 * Chooses a command from the screen's menu, once the screen is up, as a user does. Every
	 * screen of the game is its own listener.
	 */
	public static void command(Displayable screen, String label) throws Exception {
		// Called only for its wait; the result is dropped.
		current();
		((CommandListener) screen).commandAction(findCommand(screen, label), screen);
	}

	/** Chooses the game type in Options, deals a known board and starts a New Game on it. */
	public static TISGrawDoc newGame(int gameType, IntBinaryOperator typeAt) throws Exception {
		command(canvas(), "Options");
		TISGrawParamForm options = (TISGrawParamForm) current();
		((ChoiceGroup) options.get(0)).setSelectedIndex(gameType, true);
		command(options, "Save");
		// Set after Save and before New Game, so the new board draws from deal; later tiles keep
		// drawing from it until the next newGame.
		TISGrawStack.theRandom = deal(typeAt);
		command(canvas(), "New Game");
		current();
		return doc();
	}

	/** Deals typeAt(stack, tile) for each new tile, stack after stack from the bottom tile up. */
	public static Random deal(final IntBinaryOperator typeAt) {
		return new Random() {
			private int dealt;

			public int nextInt() {
				// dealt counts every tile dealt so far: with height 10, dealt 23 gives stack 2,
				// tile 3. Tiles dealt after the first board continue the count, so dealt 100 reads
				// as stack 10.
				int height = TISGrawDoc.getGameGrawCount();
				long type = typeAt.applyAsInt(dealt / height, dealt % height);
				dealt++;
				// The inverse of the scaling in TISGrawStack: tile values run from 0 to 4 + level.
				long levels = 4 + TISGrawDoc.nGameLevel;
				// This is the ceiling of type * Integer.MAX_VALUE / levels, worked in long because
				// type 2 and up overflow int. At level 1 (levels 5), type 2 gives 4294967298 / 5 =
				// 858993459.
				return (int) ((type * Integer.MAX_VALUE + levels - 1) / levels);
			}
		};
	}

	/** Taps the top left pixel of a tile, as the board is drawn. */
	public static void tap(int stack, int tile) {
		TISGrawCanvas canvas = canvas();
		int count = TISGrawDoc.getGameGrawCount();
		// The status bar, one line of the small system font, takes the bottom of the canvas, and
		// the board splits the rest.
		int barHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
		int tileWidth = canvas.getWidth() / count;
		int tileHeight = (canvas.getHeight() - barHeight) / count;
		// Stacks run right to left and tiles bottom up, and the pixels left over from integer
		// division are split as a margin: width 240 and count 10 put stack 0 at x = 216.
		int x = (canvas.getWidth() - tileWidth * count) / 2 + (count - stack - 1) * tileWidth;
		int y = (canvas.getHeight() - barHeight - tileHeight * count) / 2 + (count - tile - 1) * tileHeight;
		canvas.pointerPressed(x, y);
	}

	public static void key(int gameAction) {
		canvas().keyReleased(canvas().getKeyCode(gameAction));
	}

	/** Reads the settings back from the record store, as a new start does. */
	public static TISGrawParam stored() throws Exception {
		return new TISGrawParam(open("dbTISGrawMe"));
	}

	/** Opens a record store; the store that TWRecordStore shares is this one from then on. */
	public static TWRecordStore open(String name) throws Exception {
		TWRecordStore rs = new TWRecordStore();
		rs.openRecordStore(name, true);
		return rs;
	}
}
