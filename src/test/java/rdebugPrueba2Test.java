/*
 * Tests a Processing sketch by starting it in present mode before each test and disposing it and
 * its frame after. The sketch draws on its own animation thread, so the helpers poll frameCount
 * until frames pass before tests read its ball list, flags and screen pixels. Keys and mouse
 * presses go through postEvent. still and redraw stop the loop and draw single frames, so
 * positions and pixels can be compared between known frames.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import processing.core.PApplet;
import processing.event.Event;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * Starts the sketch with the arguments of its main, on the display, and sends it keys and mouse
 * presses as events that it handles on its own animation thread.
 */
public class rdebugPrueba2Test {

	static final int WHITE = 0xffffffff;

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	rdebugPrueba2 sketch = new rdebugPrueba2();

	@Before
	public void start() throws Exception {
		PApplet.runSketch(new String[] { "--present", "--bgcolor=#666666", "--stop-color=#cccccc", "rdebugPrueba2" }, sketch);
		frames(2);
	}

	@After
	public void stop() {
		sketch.dispose();
		sketch.frame.dispose();
	}

	void frames(int n) throws InterruptedException {
		// Polls every 5 ms until n more frames are drawn; the 60-second Timeout rule ends the test
		// if the sketch stalls.
		for (int end = sketch.frameCount + n; sketch.frameCount < end;)
			Thread.sleep(5);
	}

	/** Posts e and waits until it is handled and a frame is drawn after it. */
	void post(Event e) throws InterruptedException {
		sketch.postEvent(e);
		frames(3);
	}

	void key(char k) throws InterruptedException {
		post(new KeyEvent(null, 0, KeyEvent.PRESS, 0, k, k));
	}

	rdebugPrueba2.Ball ball(int i) {
		return (rdebugPrueba2.Ball) sketch.bolas.get(i);
	}

	/** Stops the loop once the running frame has ended. */
	void still() throws InterruptedException {
		sketch.noLoop();
		Thread.sleep(200);
	}

	/** Draws one frame while the loop is stopped. */
	void redraw() throws InterruptedException {
		int frame = sketch.frameCount;
		sketch.redraw();
		// redraw only asks for a frame, so this waits until the animation thread has drawn it.
		while (sketch.frameCount == frame)
			Thread.sleep(5);
	}

	@Test
	public void startsWithTwentyBallsRoundTheCentreOnWhite() {
		assertEquals(20, sketch.bolas.size());
		for (int i = 0; i < 20; i++) {
			assertEquals(300, ball(i).offsetX);
			assertEquals(300, ball(i).offsetY);
			// Orbit radii must lie in [0, 300), so every orbit stays within 300 pixels of the
			// centre.
			assertTrue(ball(i).radioDeGiro >= 0 && ball(i).radioDeGiro < 300);
		}
		assertEquals(WHITE, sketch.get(0, 0));
	}

	@Test
	public void eachFrameMovesEveryBallAlongItsOrbitAndRepaintsIt() throws Exception {
		still();
		float[] before = new float[20];
		for (int i = 0; i < 20; i++)
			before[i] = ball(i).anguloActual;
		redraw();
		for (int i = 0; i < 20; i++) {
			rdebugPrueba2.Ball b = ball(i);
			// The delta is zero because the new angle must be exactly the old angle plus the
			// speed.
			assertEquals(before[i] + b.velocidad, b.anguloActual, 0);
			// x and y are ints, so up to one pixel of rounding is allowed. For example, radius 200
			// at angle 0 gives x = 500.
			assertEquals(b.radioDeGiro * Math.cos(b.anguloActual), b.x - 300, 1);
			assertEquals(b.radioDeGiro * Math.sin(b.anguloActual), b.y - 300, 1);
		}
		assertEquals(ball(19).frente, sketch.get(ball(19).x, ball(19).y));
	}

	@Test
	public void canvasIsClearedEachFrameUnlessTTurnsTrailsOn() throws Exception {
		still();
		// Only ball 0 is kept so that no other ball paints the spots checked below.
		sketch.bolas.subList(1, 20).clear();
		rdebugPrueba2.Ball b = ball(0);
		// At radius 200 and 1 radian per frame, the ball's centre moves about 192 pixels in one
		// frame. Its old spot is then well clear of a ball whose radius is under 24.
		b.radioDeGiro = 200;
		b.setVelocidad(1);
		int x = b.x, y = b.y;
		redraw();
		assertEquals(WHITE, sketch.get(x, y));
		// The flag is read right after posting, with no frames waited for, while the loop is
		// stopped.
		sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, 'T', 'T'));
		assertFalse(sketch.clearScreen);
		x = b.x;
		y = b.y;
		redraw();
		assertEquals(b.frente, sketch.get(x, y));
	}

	interface Value {
		double of(rdebugPrueba2.Ball b);
	}

	/** Presses k and checks that the balls' values change, each to one in [min, max). */
	void randomizes(char k, Value v, double min, double max) throws Exception {
		double[] before = new double[20];
		for (int i = 0; i < 20; i++)
			before[i] = v.of(ball(i));
		key(k);
		boolean changed = false;
		for (int i = 0; i < 20; i++) {
			double now = v.of(ball(i));
			assertTrue(k + " gave " + now, now >= min && now < max);
			// Only one value has to differ, since a random draw can repeat an old value.
			changed |= now != before[i];
		}
		assertTrue(k + " changed nothing", changed);
	}

	@Test
	public void keysGiveRandomColoursSpeedsOrbitsAndSizes() throws Exception {
		// Ints in [-0x1000000, 0) are exactly the ARGB colours whose alpha byte is 0xff, meaning
		// opaque colours.
		randomizes('C', b -> b.frente, -0x1000000, 0);
		randomizes('V', b -> b.velocidad, -0.1, 0.1);
		int backwards = 0;
		for (int i = 0; i < 20; i++)
			backwards += ball(i).velocidad < 0 ? 1 : 0;
		// Random speeds in [-0.1, 0.1) should send some balls backwards and some forwards, not all
		// one way.
		assertTrue(backwards > 0 && backwards < 20);
		randomizes('G', b -> b.radioDeGiro, 0, 300);
		randomizes('R', b -> b.radio, 0, 24);
	}

	@Test
	public void aAddsARandomBallRoundTheCentre() throws Exception {
		key('A');
		assertEquals(21, sketch.bolas.size());
		rdebugPrueba2.Ball b = ball(20);
		assertEquals(300, b.offsetX);
		assertEquals(300, b.offsetY);
	}

	@Test
	public void zDropsTheOldestBallButKeepsTheLastOne() throws Exception {
		rdebugPrueba2.Ball oldest = ball(0);
		key('Z');
		assertEquals(19, sketch.bolas.size());
		assertFalse(sketch.bolas.contains(oldest));
		// Twenty more presses starting from 19 balls would remove more balls than remain, so the
		// count must stop at one.
		for (int i = 0; i < 20; i++)
			key('Z');
		assertEquals(1, sketch.bolas.size());
	}

	@Test
	public void bPaintsARandomBackgroundAndAMousePressBringsWhiteBack() throws Exception {
		key('B');
		assertNotEquals(WHITE, sketch.fondo);
		assertEquals(sketch.fondo, sketch.get(0, 0));
		// This is a left-button press at (10, 10) with a click count of one.
		post(new MouseEvent(null, 0, MouseEvent.PRESS, 0, 10, 10, PApplet.LEFT, 1));
		assertEquals(WHITE, sketch.fondo);
		assertEquals(WHITE, sketch.get(0, 0));
	}
}
