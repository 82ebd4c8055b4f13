/*
 * Shows a logo while loading: the constructor synchronously loads every image and sound into
 * Assets, stores frame counts and durations for each animation in Consts, and computes button
 * positions from image and screen sizes. update then sums elapsed time and, once it passes 3,
 * replaces itself with a GameScreen that relies on all of these values. init ends by selecting the
 * idle BLINK animation, so GameScreen starts from it.
 */
package com.belvalix.billy;

import android.app.Activity;

import com.badlogic.gdx.audio.transform.SoundTouch;
import com.belvalix.framework.Game;
import com.belvalix.framework.Graphics;
import com.belvalix.framework.Screen;

public class LoadingScreen extends Screen
{
	/**
	 * init runs here, so all loading finishes before the first update or present.
	 */
	public LoadingScreen(Game game, Activity context)
	{
		super(game);
		this.context = context;
		init();
	}

	Activity context;
	float logoTime;

	public void init() {
		Graphics g = game.getGraphics();
		loadBg(g);
		Assets.logo = game.getGraphics().newPixmap("logo.png",
				Graphics.PixmapFormat.RGB565);
		Assets.bScenceSwitch = g.newPixmap("buttons/scenceSwitch.png",
				Graphics.PixmapFormat.RGB565);
		Assets.bScenceSwitchPressed = g.newPixmap(
				"buttons/scenceSwitchPressed.png", Graphics.PixmapFormat.RGB565);
		Assets.bScenceBg = g.newPixmap("buttons/scenceBg.png",
				Graphics.PixmapFormat.RGB565);

		Assets.bHelp = g.newPixmap("buttons/helpB.png",
				Graphics.PixmapFormat.RGB565);
		Assets.imgHelp = g.newPixmap("help.png",
				Graphics.PixmapFormat.RGB565);
		Assets.bQuit = g.newPixmap("buttons/quit.png",
				Graphics.PixmapFormat.RGB565);

		loadAnimButton(g);

		loadArrayData(Consts.BLINK, Consts.blinkNum);
		loadArrayData(Consts.CHIN_DOUBLE, Consts.chinDoubleNum);
		loadArrayData(Consts.CHIN, Consts.chinNum);
		loadArrayData(Consts.MOUTH, Consts.mouthNum);
		loadArrayData(Consts.LEFT_EYE, Consts.leftEyeNum);
		loadArrayData(Consts.RIGHT_EYE, Consts.rightEyeNum);
		loadArrayData(Consts.LEFT_FACE, Consts.leftFaceNum);
		loadArrayData(Consts.RIGHT_FACE, Consts.rightFaceNum);
		loadArrayData(Consts.MOUTH_CORNER, Consts.mouthCornerNum);
		loadArrayData(Consts.WATER, Consts.waterNum);
		loadArrayData(Consts.LIGHTING, Consts.lightingNum);
		loadArrayData(Consts.RANDOM, Consts.randomNum);
		loadArrayData(Consts.HAPPY, Consts.happyNum);

		loadArrayData(Consts.TALK1, Consts.talk1Num);
		loadArrayData(Consts.TALK2, Consts.talk2Num);
		loadArrayData(Consts.TALK3, Consts.talk3Num);
		loadArrayData(Consts.START_LISTEN, Consts.startListenNum);
		loadArrayData(Consts.LISTENING, Consts.listeningNum);
		loadArrayData(Consts.END_LISTEN, Consts.endListenNum);
		loadArrayData(Consts.RANDOM2, Consts.random2Num);

		Assets.chinSound = game.getAudio()
				.newMusic("sounds/chin.wav");
		Assets.chinDoubleSound = game.getAudio().newMusic(
				"sounds/chinDouble.wav");
		Assets.eyeSound = game.getAudio().newMusic("sounds/eye.wav");
		Assets.faceSound = game.getAudio().newMusic(
				"sounds/face.wav");
		Assets.happySound = game.getAudio().newMusic(
				"sounds/happy.wav");
		Assets.lightingSound = game.getAudio().newMusic(
				"sounds/lighting.wav");
		Assets.mouthSound = game.getAudio().newMusic(
				"sounds/mouth.wav");
		Assets.randomSound = game.getAudio().newMusic(
				"sounds/random.wav");
		Assets.waterSound = game.getAudio().newMusic(
				"sounds/water.wav");

		Assets.device = game.getAudio().newAudioDevice(44100, true);
		Assets.recorder = game.getAudio().newAudioRecorder(44100, true);
		Assets.soundTouch = new SoundTouch();

		System.loadLibrary("gdx");

		// Right-aligned 15 px from the edge and 5 px from the top; e.g. a 320-wide screen and a
		// 60-wide button give x = 245. Width and height form the box GameScreen hit-tests.
		Consts.bScenceSwitchX = g.getWidth() - Assets.bScenceSwitch.getWidth()
				- 15;
		Consts.bScenceSwitchY = 5;
		Consts.bScenceSwitchW = Assets.bScenceSwitch.getWidth();
		Consts.bScenceSwitchH = Assets.bScenceSwitch.getHeight();

		Consts.bScenceBgX = g.getWidth() - Assets.bScenceBg.getWidth();
		// The scene background sits directly below the switch.
		Consts.bScenceBgY = Consts.bScenceSwitchY + Consts.bScenceSwitchH;

		Consts.bHelpW = Assets.bHelp.getWidth();
		Consts.bHelpH = Assets.bHelp.getHeight();

		Consts.bQuitW = Assets.bQuit.getWidth();
		Consts.bQuitH = Assets.bQuit.getHeight();
		// The quit button sits in the top-right corner with a 5 px margin.
		Consts.bQuitX = g.getWidth() - Consts.bQuitW - 5;
		Consts.bQuitY = 5;

		// Static, so this idle animation is what the GameScreen made later begins with.
		GameScreen.setCurrAnimId(Consts.BLINK);
	}

	private void loadAnimButton(Graphics g) {
		for (int i = 0; i < 4; i++) {
			Assets.animButton[i] = g.newPixmap("buttons/animB" + i + ".png",
					Graphics.PixmapFormat.RGB565);
		}
		// Hit-testing uses the first button's size for all four.
		Consts.animButtonW = Assets.animButton[0].getWidth();
		Consts.animButtonH = Assets.animButton[0].getHeight();

		Assets.buttonBg0 = g.newPixmap("buttons/bg0.png",
				Graphics.PixmapFormat.RGB565);
		Assets.buttonBg1 = g.newPixmap("buttons/bg1.png",
				Graphics.PixmapFormat.RGB565);

		Consts.buttonBg0X = 0;
		Consts.buttonBg0Y = g.getHeight() - Assets.buttonBg0.getHeight() - Consts.BUTTON_BG_H;

		Consts.buttonBg1X = 0;
		Consts.buttonBg1Y = g.getHeight() - Assets.buttonBg1.getHeight() - Consts.BUTTON_BG_H;

		// Buttons are spaced by width plus Consts.bInterval from a 6 px left margin; e.g. width 70
		// and interval 8 give x = 6, 84, 162, 240, all in one row above a band of height
		// BUTTON_BG_H.
		for (int i = 0; i < GameScreen.animButtonSwitch.length; i++) {
			Consts.animButtonX[i] = (Consts.animButtonW + Consts.bInterval)
					* i + 6;
			Consts.animButtonY[i] = g.getHeight() - Consts.animButtonH - Consts.BUTTON_BG_H
					- 15;
		}
	}

	private void loadBg(Graphics g) {
		Assets.bgSelect = g.newPixmap("animations/bg/bgSelect.png",
				Graphics.PixmapFormat.RGB565);
		Assets.selected = g.newPixmap("animations/bg/selected.png",
				Graphics.PixmapFormat.RGB565);

		Consts.selectedW = Assets.selected.getWidth();
		Consts.selectedH = Assets.selected.getHeight();
		// Subtraction binds tighter than >>, so this is (height − selectedH) / 2, centring the
		// marker; e.g. (480 − 100) >> 1 = 190.
		Consts.selectedY = g.getHeight() - Consts.selectedH >> 1;
		// 108 px apart, matching the strip widths GameScreen.updateBg tests.
		Consts.selectedX[0] = -5;
		Consts.selectedX[1] = 103;
		Consts.selectedX[2] = 211;

		// scenceId indexes this array, so scene ids must stay below BG_NUM.
		for (int i = 0; i < Consts.BG_NUM; i++) {
			Assets.bg[i] = g.newPixmap("animations/bg/bg" + i + ".png",
					Graphics.PixmapFormat.RGB565);
		}
	}

	/**
	 * Stores a frame count and its total length; e.g. 10 frames at a FRAME_DURATION of 0.1 give
	 * 1.0.
	 */
	private void loadArrayData(int animId, int frameNum) {
		Consts.frameNum[animId] = frameNum;
		Consts.time[animId] = frameNum * Consts.FRAME_DURATION;
	}

	@Override
	public void update(float deltaTime)
	{
		logoTime += deltaTime;
		// The return leaves this screen's update at once after handing control to the new
		// GameScreen.
		if (logoTime > 3)
		{
			game.setScreen(new GameScreen(game));
			return;
		}
	}

	@Override
	public void present(float deltaTime)
	{
		Graphics g = game.getGraphics();
		if (Assets.logo != null)
			g.drawPixmap(Assets.logo, 0, 0);
	}

	@Override
	public void pause()
	{

	}

	@Override
	public void resume()
	{

	}

	@Override
	public void dispose()
	{
	}
}
