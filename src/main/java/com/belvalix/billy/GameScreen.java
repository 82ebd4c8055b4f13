/*
 * Runs the main interactive screen: each update reads touch events and dispatches on the shared
 * state (Running, Help or BgSelect), and present draws the matching view. In Running, taps on face
 * regions, the four animation buttons, help and the scene switch pick an animation through
 * setCurrAnimId, start its sound with Assets.playMusic and toggle recording on AudioThread. After
 * input, a switch on the current animation moves it on, sending finished ones back to the idle
 * BLINK loop and sometimes starting random ones. The animation id, its clock, the finish flag, the
 * state and the scene are static, so other classes read and change them directly.
 */
package com.belvalix.billy;

import android.content.res.AssetManager;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.belvalix.framework.Game;
import com.belvalix.framework.Graphics;
import com.belvalix.framework.Input;
import com.belvalix.framework.Pixmap;
import com.belvalix.framework.Screen;

import java.util.List;
import java.util.Random;

public class GameScreen extends Screen
{
	/**
	 * Selects which update and draw routines run each frame; Help shows the help image with a quit
	 * button, BgSelect shows the scene picker.
	 */
	enum GameState
	{
		Running, Paused, Help, BgSelect
	}

	public static int specAnimId;
	/**
	 * Id of the animation now shown; change it through setCurrAnimId so the clock and finish flag
	 * reset with it.
	 */
	private static int currAnimId = 0;
	/**
	 * Time since the current animation started, grown in updateRunning and handed to the frame
	 * cache to choose a frame.
	 */
	private static float animTime;

	/**
	 * Graphics used by drawAnimButtons and getFrame; each constructor call sets it again.
	 */
	public static Graphics g;
	/**
	 * Its length serves as the count of animation buttons drawn here and laid out in
	 * LoadingScreen.
	 */
	public static boolean[] animButtonSwitch = new boolean[4];
	public static boolean isPlayingSpecAnim = false;

	/**
	 * Index into Assets.bg for the backdrop and into Consts.selectedX for the picker marker.
	 */
	public static int scenceId = Consts.BG_BLUE;
	/**
	 * Cleared by setCurrAnimId; updateRunning waits for it to become true before leaving a finite
	 * animation.
	 */
	public static boolean isCurrAnimFinished = false;
	/**
	 * Static, so the count carries over to a new GameScreen, but it goes back to zero when the
	 * catalog opens.
	 */
	private static float adTime = 0;

	AssetManager assets;
	public static GameState state = GameState.Running;

	public static AudioThread audioThread;
	public static FrameCache frameCache;

	public static boolean isScenceSwitchOpen;
	private Random random;

	public static ScrollView scrollView;
	/**
	 * Per instance: once cleared, adTime stops growing and this screen does not open the catalog
	 * again.
	 */
	private boolean isAdShow = true;

	public static ViewGroup contentView;
	public static ImageButton imageButton0;
	public static ImageButton imageButton1;
	public static ImageButton imageButton2;
	public static ImageButton imageButton3;
	public static ImageButton imageButton4;
	private boolean isLeftFace = false;

	/**
	 * Starts the audio thread at once; dispose is the matching call that stops it.
	 */
	public GameScreen(Game game)
	{
		super(game);
		g = game.getGraphics();
		audioThread = new AudioThread();
		audioThread.startThread();

		frameCache = FrameCache.getInstance();
		random = new Random();
	}

	@Override
	public void update(float deltaTime)
	{
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are fetched and their result dropped; this screen reacts only to touches.
		game.getInput().getKeyEvents();

		// Independent ifs: when updateRunning switches into Help or BgSelect, that state's handler
		// runs on the same touch list in this same call.
		if (state == GameState.Running)
			updateRunning(touchEvents, deltaTime);
		if (state == GameState.Help)
			updatePaused(touchEvents);
		if (state == GameState.BgSelect)
			updateBg(touchEvents);

	}

	private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime)
	{
		game.getGraphics();
		// The clock advances before input, so a tap that calls setCurrAnimId leaves it at zero for
		// this frame's drawing.
		animTime += deltaTime;
		if (isAdShow)
			adTime += deltaTime;
		// show the ad catalog once, after 15 seconds
		if (adTime > Consts.AD_TIME)
		{
			adTime = 0;
			isAdShow = false;
			Billy.appCircle.openCatalog(Billy.context,
					"YOUR_APP_CIRCLE_CATALOG_ID");
		}

		int len = touchEvents.size();
		for (int i = 0; i < len; i++)
		{
			Input.TouchEvent event = touchEvents.get(i);
			// A double tap on the chin strip (x 36–306, y 270–320) plays the double-chin
			// animation; the same area on a plain TOUCH_DOWN plays CHIN in touchActor.
			if (event.type == Input.TouchEvent.TOUCH_DOUBLE)
			{
				if (event.x > 36
						&& event.x <= 306
						&& event.y > 270
						&& event.y <= 320)
				{
					Assets.playMusic(Consts.CHIN_DOUBLE);
					GameScreen.setCurrAnimId(Consts.CHIN_DOUBLE);
					AudioThread.setRecordSwitch(false);
				}
			}

			// Buttons are tested before face regions; where both match, the later setCurrAnimId
			// call, from touchActor, decides the animation.
			if (event.type == Input.TouchEvent.TOUCH_DOWN)
			{
				touchButton(event);
				touchActor(event);
			}

			// The scene switch sets BgSelect but the loop goes on, so later events in the list are
			// still handled as Running taps.
			if (event.type == Input.TouchEvent.TOUCH_DOWN
					&& event.x > Consts.bScenceSwitchX
					&& event.x <= Consts.bScenceSwitchX
							+ Consts.bScenceSwitchW
					&& event.y > Consts.bScenceSwitchY
					&& event.y <= Consts.bScenceSwitchY
							+ Consts.bScenceSwitchH)
			{
				state = GameState.BgSelect;
			}
		}

		// Runs after input, so it acts on any animation a tap chose this frame.
		switch (currAnimId)
		{
		case Consts.BLINK:
			// Rolled on every update while idle, so the odds are per frame: the abs of the
			// remainder lies in 0..PERSENT_LEVEL−1, giving about PERSENT/PERSENT_LEVEL; with, say,
			// 1000 and 5 that is about 0.5% a frame.
			if (Math.abs(random.nextInt() % Consts.PERSENT_LEVEL) < Consts.PERSENT)
			{
				Assets.playMusic(Consts.RANDOM);
				GameScreen.setCurrAnimId(Consts.RANDOM);
			}
			else if (Math.abs(random.nextInt() % Consts.PERSENT_LEVEL2) < Consts.PERSENT2)
			{
				GameScreen.setCurrAnimId(Consts.RANDOM2);
			}
			break;
		case Consts.LEFT_FACE:
		case Consts.RIGHT_FACE:
		case Consts.WATER:
		case Consts.LIGHTING:
		case Consts.HAPPY:
			// Button animations also clear isPlayingSpecAnim and turn recording back on when done.
			if (isCurrAnimFinished)
			{
				GameScreen.isPlayingSpecAnim = false;
				GameScreen.setCurrAnimId(Consts.BLINK);
				AudioThread.setRecordSwitch(true);
			}
			break;

		// These ids stay until another call changes them; this switch never moves them on.
		case Consts.TALK1:// talk动画
			break;

		case Consts.TALK2:// talk2动画
			break;

		case Consts.TALK3:// talk3动画
			break;

		case Consts.START_LISTEN:// startListen动画
			// When the intro finishes it hands over to LISTENING with recording on.
			if (isCurrAnimFinished)
			{
				GameScreen.isPlayingSpecAnim = false;
				GameScreen.setCurrAnimId(Consts.LISTENING);
				AudioThread.setRecordSwitch(true);
			}
			break;

		case Consts.LISTENING:// listening动画
			break;

		case Consts.END_LISTEN:// endListen动画
			break;

		default:
			// Covers the face-tap animations, CHIN_DOUBLE, RANDOM and RANDOM2; they return to
			// BLINK without touching isPlayingSpecAnim.
			if (isCurrAnimFinished)
			{
				GameScreen.setCurrAnimId(Consts.BLINK);
				AudioThread.setRecordSwitch(true);
			}
			break;
		}

	}

	/**
	 * Serves the Help state: a TOUCH_DOWN inside the quit button, whose box LoadingScreen derives
	 * from its image, returns to Running.
	 */
	private void updatePaused(List<Input.TouchEvent> touchEvents)
	{
		int len = touchEvents.size();
		for (int i = 0; i < len; i++)
		{
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x > Consts.bQuitX
					&& event.x <= Consts.bQuitX + Consts.bQuitW
					&& event.y > Consts.bQuitY
					&& event.y <= Consts.bQuitY + Consts.bQuitH)
			{
				state = GameState.Running;
			}
		}
	}

	/**
	 * The picker is three vertical strips about 108 px wide; e.g. a release at x = 150 picks
	 * BG_YELLOW. Any TOUCH_UP returns to Running, and one outside every strip keeps the old scene.
	 */
	private void updateBg(List<Input.TouchEvent> touchEvents)
	{
		int len = touchEvents.size();
		for (int i = 0; i < len; i++)
		{
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP)
			{
				if (event.x > 0 && event.x <= 108 && event.y > 0
						&& event.y <= 480)
				{
					scenceId = Consts.BG_BLUE;
				}
				if (event.x > 108 && event.x <= 215 && event.y > 0
						&& event.y <= 480)
				{
					scenceId = Consts.BG_YELLOW;
				}
				if (event.x > 216 && event.x <= 320 && event.y > 0
						&& event.y <= 480)
				{
					scenceId = Consts.BG_GREEN;
				}
				state = GameState.Running;
			}
		}
	}

	/**
	 * Mirrors update's dispatch and draws whatever state update left.
	 */
	@Override
	public void present(float deltaTime)
	{
		if (state == GameState.Running)
			drawRunningUI();
		if (state == GameState.Help)
			drawPausedUI();
		if (state == GameState.BgSelect)
			drawBgSelectUI();
	}

	/**
	 * Draw order sets layering: backdrop first, the character frame over it, then the buttons on
	 * top.
	 */
	private void drawRunningUI()
	{
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.bg[scenceId], 0, 0);
		Pixmap tmpPixmap = getFrame(currAnimId);
		g.drawPixmap(tmpPixmap, 0, 0);
		drawAnimButtons();
		g.drawPixmap(Assets.bScenceSwitch, Consts.bScenceSwitchX,
				Consts.bScenceSwitchY);
		g.drawPixmap(Assets.bScenceSwitch, Consts.bScenceSwitchX,
				Consts.bScenceSwitchY);
		g.drawPixmap(Assets.bHelp, Consts.bHelpX, Consts.bHelpY);
	}

	/**
	 * Uses the static g and the positions computed in LoadingScreen.loadAnimButton.
	 */
	private void drawAnimButtons()
	{
		g.drawPixmap(Assets.buttonBg1, Consts.buttonBg0X, Consts.buttonBg1Y);
		for (int i = 0; i < animButtonSwitch.length; i++)
		{
			g.drawPixmap(Assets.animButton[i], Consts.animButtonX[i],
					Consts.animButtonY[i]);
		}
	}

	private void drawPausedUI()
	{
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.imgHelp, 0, 0);
		g.drawPixmap(Assets.bQuit, Consts.bQuitX, Consts.bQuitY);
	}

	/**
	 * Marks the current scene by drawing the highlight at that scene's entry in Consts.selectedX.
	 */
	private void drawBgSelectUI()
	{
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.bgSelect, 0, 0);
		g.drawPixmap(Assets.selected, Consts.selectedX[scenceId],
				Consts.selectedY);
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
		audioThread.stopThread();
	}

	/**
	 * Maps each animation id to its asset folder name and asks the frame cache for the frame at
	 * animTime; ids with no case return null.
	 */
	private Pixmap getFrame(int animId)
	{
		Pixmap frame = null;
		switch (animId)
		{
		case Consts.BLINK:
			frame = frameCache.getFrame(g, "blink", animTime, Consts.FRAME_DURATION, currAnimId);
			break;
		case Consts.CHIN_DOUBLE:
			frame = frameCache.getFrame(g, "chinDouble", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.CHIN:
			frame = frameCache.getFrame(g, "chin", animTime, Consts.FRAME_DURATION, currAnimId);
			break;
		case Consts.MOUTH:
			frame = frameCache.getFrame(g, "mouth", animTime, Consts.FRAME_DURATION, currAnimId);
			break;
		case Consts.LEFT_EYE:
			frame = frameCache.getFrame(g, "leftEye", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.RIGHT_EYE:
			frame = frameCache.getFrame(g, "rightEye", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.LEFT_FACE:
			frame = frameCache.getFrame(g, "leftFace", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.RIGHT_FACE:
			frame = frameCache.getFrame(g, "rightFace", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.MOUTH_CORNER:
			frame = frameCache.getFrame(g, "mouthCorner", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.WATER:
			frame = frameCache.getFrame(g, "water", animTime, Consts.FRAME_DURATION, currAnimId);
			break;
		case Consts.LIGHTING:
			frame = frameCache.getFrame(g, "lighting", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.RANDOM:
			frame = frameCache.getFrame(g, "random", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.HAPPY:
			frame = frameCache.getFrame(g, "happy", animTime, Consts.FRAME_DURATION, currAnimId);
			break;
		case Consts.TALK1:
			frame = frameCache.getFrame(g, "talk1", animTime, Consts.FRAME_DURATION, currAnimId);
			break;
		case Consts.TALK2:
			frame = frameCache.getFrame(g, "talk2", animTime, Consts.FRAME_DURATION, currAnimId);
			break;
		case Consts.TALK3:
			frame = frameCache.getFrame(g, "talk3", animTime, Consts.FRAME_DURATION, currAnimId);
			break;
		case Consts.START_LISTEN:
			frame = frameCache.getFrame(g, "startListen", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.LISTENING:
			frame = frameCache.getFrame(g, "listening", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.END_LISTEN:
			frame = frameCache.getFrame(g, "endListen", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;
		case Consts.RANDOM2:
			frame = frameCache.getFrame(g, "random2", animTime, Consts.FRAME_DURATION,
					currAnimId);
			break;

		default:
			break;
		}

		return frame;
	}

	/**
	 * Every animation change passes through here so the clock and finish flag restart together;
	 * passing the current id restarts that animation from time zero.
	 */
	public static void setCurrAnimId(int animId)
	{
		currAnimId = animId;
		animTime = 0;
		isCurrAnimFinished = false;
	}

	public static int getCurrAnimId()
	{
		return currAnimId;
	}

	/**
	 * Buttons 0–3 start LIGHTING, a face animation, HAPPY and WATER with specAnimId 4 to 7 and
	 * recording off; the help box switches to Help.
	 */
	private void touchButton(Input.TouchEvent event)
	{
		if (event.x > Consts.animButtonX[0]
				&& event.x <= Consts.animButtonX[0] + Consts.animButtonW
				&& event.y > Consts.animButtonY[0]
				&& event.y <= Consts.animButtonY[0] + Consts.animButtonH)
		{
			isPlayingSpecAnim = true;
			specAnimId = 4;
			Assets.playMusic(Consts.LIGHTING);
			setCurrAnimId(Consts.LIGHTING);
			AudioThread.setRecordSwitch(false);
		}
		if (event.x > Consts.animButtonX[1]
				&& event.x <= Consts.animButtonX[1] + Consts.animButtonW
				&& event.y > Consts.animButtonY[1]
				&& event.y <= Consts.animButtonY[1] + Consts.animButtonH)
		{
			isPlayingSpecAnim = true;
			specAnimId = 5;
			// alternate between the left and right face animation
			isLeftFace = !isLeftFace;
			// isLeftFace starts false, so the first press plays LEFT_FACE and the next RIGHT_FACE.
			if (isLeftFace)
			{
				Assets.playMusic(Consts.LEFT_FACE);
				setCurrAnimId(Consts.LEFT_FACE);
			}
			else
			{
				Assets.playMusic(Consts.RIGHT_FACE);
				setCurrAnimId(Consts.RIGHT_FACE);
			}
			AudioThread.setRecordSwitch(false);
		}
		if (event.x > Consts.animButtonX[2]
				&& event.x <= Consts.animButtonX[2] + Consts.animButtonW
				&& event.y > Consts.animButtonY[2]
				&& event.y <= Consts.animButtonY[2] + Consts.animButtonH)
		{
			isPlayingSpecAnim = true;
			specAnimId = 6;
			Assets.playMusic(Consts.HAPPY);
			setCurrAnimId(Consts.HAPPY);
			AudioThread.setRecordSwitch(false);
		}
		if (event.x > Consts.animButtonX[3]
				&& event.x <= Consts.animButtonX[3] + Consts.animButtonW
				&& event.y > Consts.animButtonY[3]
				&& event.y <= Consts.animButtonY[3] + Consts.animButtonH)
		{
			isPlayingSpecAnim = true;
			specAnimId = 7;
			Assets.playMusic(Consts.WATER);
			setCurrAnimId(Consts.WATER);
			AudioThread.setRecordSwitch(false);
		}

		if (event.x > Consts.bHelpX
				&& event.x <= Consts.bHelpX + Consts.bHelpW
				&& event.y > Consts.bHelpY
				&& event.y <= Consts.bHelpY + Consts.bHelpH)
		{
			state = GameState.Help;
		}
	}

	/**
	 * Fixed pixel boxes over the face: mouth, both mouth corners, both eyes and chin. A match
	 * restarts that animation and turns recording off until updateRunning's default case turns it
	 * back on.
	 */
	private void touchActor(Input.TouchEvent event)
	{
		if (event.x > 128 && event.x <= 198 && event.y > 208 && event.y <= 268)
		{
			setCurrAnimId(Consts.MOUTH);
			Assets.playMusic(Consts.MOUTH);
			AudioThread.setRecordSwitch(false);
		}
		if (event.x > 18 && event.x <= 65 && event.y > 174 && event.y <= 230)
		{
			Assets.playMusic(Consts.MOUTH_CORNER);
			setCurrAnimId(Consts.MOUTH_CORNER);
			AudioThread.setRecordSwitch(false);
		}
		if (event.x > 270 && event.x <= 310 && event.y > 176 && event.y <= 220)
		{
			Assets.playMusic(Consts.MOUTH_CORNER);
			setCurrAnimId(Consts.MOUTH_CORNER);
			AudioThread.setRecordSwitch(false);
		}
		if (event.x > 47 && event.x <= 129 && event.y > 62 && event.y <= 140)
		{
			Assets.playMusic(Consts.LEFT_EYE);
			setCurrAnimId(Consts.LEFT_EYE);
			AudioThread.setRecordSwitch(false);
		}
		if (event.x > 196 && event.x <= 279 && event.y > 65 && event.y <= 141)
		{
			Assets.playMusic(Consts.RIGHT_EYE);
			setCurrAnimId(Consts.RIGHT_EYE);
			AudioThread.setRecordSwitch(false);
		}
		if (event.x > 36 && event.x <= 306 && event.y > 270 && event.y <= 320)
		{
			Assets.playMusic(Consts.CHIN);
			setCurrAnimId(Consts.CHIN);
			AudioThread.setRecordSwitch(false);
		}
	}
}
