/*
 * Animates colored circles that orbit the window center in a Processing sketch. setup fills the
 * list with 20 balls that share the center as their offset. On each frame, draw advances every
 * ball's angle by its speed and repaints it, clearing the screen first unless trails are on. Key
 * presses randomize colors, speeds, orbit radii, sizes or the background color, add or drop a
 * ball, or toggle trails.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import processing.core.PApplet;

public class rdebugPrueba2 extends PApplet {

	/**
	 * Raw list of Ball objects, so every read casts back to Ball.
	 */
	ArrayList bolas = new ArrayList();
	int fondo = color(255, 255, 255);
	boolean clearScreen = true;

	public void setup() {
		size(600, 600);
		frameRate(60);
		smooth();
		noStroke();

		for (int i = 0; i < 20; i++) {
			// The orbit radius falls below width/2, so with a width of 600 a ball circles at most
			// 299 pixels from the center.
			Ball ball = new Ball((int) (random(width) / 2));
			ball.randSpeed();
			ball.randColor();
			ball.offsetX = width / 2;
			ball.offsetY = height / 2;
			bolas.add(ball);
		}

	}

	public void draw() {

		// With clearing off, earlier frames stay on screen, so each orbit leaves a trail.
		if (clearScreen) {
			background(fondo);
		}

		for (int i = 0; i < bolas.size(); i++) {
			Ball ball = (Ball) bolas.get(i);
			ball.actualizarPosicion();
			ball.dibujar();
		}
	}

	public void mousePressed() {
		fondo = color(255, 255, 255);
	}

	public void setRandColors() {

		for (int i = 0; i < bolas.size(); i++) {
			((Ball) bolas.get(i)).randColor();
		}
	}

	public void setRandRadiosGiro() {

		for (int i = 0; i < bolas.size(); i++) {
			((Ball) bolas.get(i)).randRadioGiro();
		}
	}

	public void setRandRadios() {

		for (int i = 0; i < bolas.size(); i++) {
			((Ball) bolas.get(i)).randRadio();
		}
	}

	public void setRandSpeeds() {

		for (int i = 0; i < bolas.size(); i++) {
			((Ball) bolas.get(i)).randSpeed();
		}
	}

	public void keyPressed() {

		if (keyCode == KeyEvent.VK_C) {
			setRandColors();
		} else if (keyCode == KeyEvent.VK_B) {
			fondo = color(random(255), random(255), random(255));
		} else if (keyCode == KeyEvent.VK_V) {
			setRandSpeeds();
		} else if (keyCode == KeyEvent.VK_A) {
			Ball ball = new Ball((int) (random(width) / 2));
			ball.offsetX = width / 2;
			ball.offsetY = height / 2;
			ball.randSpeed();
			ball.randColor();
			ball.randRadioGiro();
			ball.randRadio();
			bolas.add(ball);
		} else if (keyCode == KeyEvent.VK_Z) {
			// Drops the oldest ball but always keeps at least one.
			if (bolas.size() > 1)
				bolas.remove(bolas.get(0));
		} else if (keyCode == KeyEvent.VK_T) {
			clearScreen = !clearScreen;
		} else if (keyCode == KeyEvent.VK_G) {
			setRandRadiosGiro();
		} else if (keyCode == KeyEvent.VK_R) {
			setRandRadios();
		}

	}

	class Ball {

		float anguloActual = 0;
		float velocidad = 0.001f;
		int radio = 10;
		int radioDeGiro = 50;
		int x = 0, y = 0;
		int offsetX = 0, offsetY = 0;
		int frente;

		public void randRadioGiro() {
			radioDeGiro = (int) (random(width) / 2);
		}

		public void randRadio() {
			// The radius stays below width/25, which is 0 to 23 pixels for a width of 600.
			radio = (int) (random(width) / 25);
		}

		Ball(int radioDeGiro) {
			frente = color(125, 125, 125);
			this.radioDeGiro = radioDeGiro;
		}

		public void randColor() {
			frente = color(random(255), random(255), random(255));
		}

		public void randSpeed() {
			// pow(-1, random integer) picks a random direction of rotation
			setVelocidad(random(0.1f) * pow(-1, (int) random(100)));
		}

		public void setVelocidad(float f) {
			velocidad = f;
		}

		public void dibujar() {
			fill(frente);
			ellipse(x, y, radio * 2, radio * 2);
		}

		public void actualizarPosicion() {

			anguloActual += velocidad;

			// The position is recomputed from the angle alone, so with radioDeGiro 100 and angle 0
			// we get x = offsetX + 100 and y = offsetY.
			x = offsetX + parseInt(radioDeGiro * cos(anguloActual));
			y = offsetY + parseInt(radioDeGiro * sin(anguloActual));

		}
	}

	public static void main(String args[]) {
		PApplet.main(new String[] { "--present", "--bgcolor=#666666", "--stop-color=#cccccc", "rdebugPrueba2" });
	}
}
