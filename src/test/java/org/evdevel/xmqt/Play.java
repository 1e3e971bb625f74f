package org.evdevel.xmqt;

import android.os.Process;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * The game's start here: the game in Robolectric against the server at xmqt.server (default
 * 127.0.0.1) and xmqt.port (7609), played from standard input, one command a line:
 * tap X Y | drag X1 Y1 X2 Y2 | text WORDS | back | pause | resume | wait N | quit. After each it
 * prints what the screen shows; it ends when the game has exited.
 */
public class Play {
	public static void main(String[] args) throws Exception {
		// The game's own prints go to target/play.log; the player sees the screen.
		PrintStream log = new PrintStream(new FileOutputStream("target/play.log"), true, "UTF-8");
		System.setOut(log);
		System.setErr(log);
		Result result = new JUnitCore().run(Game.class);
		for (Failure f : result.getFailures()) {
			screen().println(f.getTrace());
		}
		// MINA's threads would keep the JVM alive.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Standard output (a class loader of Robolectric's has its own Play). */
	static PrintStream screen() throws Exception {
		return new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Game {
		@Test
		public void play() throws Exception {
			PrintStream out = screen();
			final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
			Thread reader = new Thread(new Runnable() {
				public void run() {
					try {
						BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
						for (String line; (line = in.readLine()) != null;) {
							lines.add(line);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					lines.add("quit");
				}
			});
			reader.setDaemon(true);
			reader.start();
			GameDriver game = GameDriver.start(System.getProperty("xmqt.server", "127.0.0.1"), Integer.getInteger("xmqt.port", 7609));
			while (game.screen() == null) {
				game.frames(1);
			}
			game.frames(30);
			out.print(game.describe());
			while (true) {
				if (game.activity.isFinishing() || ShadowProcess.wasKilled(Process.myPid())) {
					out.println("the game has exited");
					return;
				}
				String line = lines.poll();
				if (line == null) {
					game.frames(1); // the game goes on between commands
					continue;
				}
				String[] w = line.trim().split("\\s+", 2);
				try {
					if (w[0].equals("quit")) {
						return;
					} else if (w[0].equals("tap")) {
						String[] xy = w[1].split("\\s+");
						game.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
						game.frames(30);
					} else if (w[0].equals("drag")) {
						String[] xy = w[1].split("\\s+");
						game.drag(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(xy[2]), Float.parseFloat(xy[3]));
						game.frames(30);
					} else if (w[0].equals("text")) {
						game.type(w.length > 1 ? w[1] : "");
						game.frames(30);
					} else if (w[0].equals("back")) {
						game.back();
						game.frames(30);
					} else if (w[0].equals("pause")) {
						game.pause();
						game.frames(30);
					} else if (w[0].equals("resume")) {
						game.resume();
						game.frames(30);
					} else if (w[0].equals("wait")) {
						game.frames(Integer.parseInt(w[1]));
					} else if (!w[0].isEmpty()) {
						out.println("commands: tap X Y | drag X1 Y1 X2 Y2 | text WORDS | back | pause | resume | wait N | quit");
						continue;
					}
				} catch (RuntimeException e) {
					out.println("? " + e);
					continue;
				}
				out.println("> " + line);
				out.print(game.describe());
			}
		}
	}
}
