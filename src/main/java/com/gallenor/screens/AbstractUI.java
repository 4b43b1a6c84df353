package com.gallenor.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Config;
import com.gallenor.game.windows.elements.CoinPopup;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.enumComboLbl;
import com.selrotra.game.Combo;
import com.selrotra.game.UIAutomation;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.screens.AbstractGame;
import com.selrotra.scene2d.ProgressBarOfDeath;
import com.selrotra.scene2d.VerticalFillBar;

/**
 * The HUD stage of the game screen, both flavours: the touch areas over the pressdown buttons and
 * their hit effects, the top bar with score, song progress, coins, mania bar and pause button, the
 * star bar that starts special mode when full, the combo, the pause window with its resume
 * countdown, the coin offer (of type P, each flavour's own) and the tutorial popups.
 */
public abstract class AbstractUI<P extends Group> extends Stage implements UIAutomation {

	private static final float RESUME_SECONDS = 3;
	/**
	 * Mania at the start of a run, on the engine's 0..1 scale.
	 */
	private static final float START_MANIA = 0.5f;
	private static final int STRINGS = 3;
	private static final int POINTERS = 20;

	public Actor btnPause;
	public Image imgPauseBackground;
	public Image[] imgPressdown = new Image[STRINGS];
	public boolean[] hittingLargeNote = new boolean[STRINGS];
	public boolean[] isNoteHitRayFlipped = new boolean[STRINGS];
	public boolean[] pressingButton = new boolean[STRINGS];
	public boolean[] showEffect = new boolean[STRINGS];
	public boolean[] showHit = new boolean[STRINGS];
	public boolean[] showRay = new boolean[STRINGS];
	public boolean[] showStarHit = new boolean[STRINGS];
	public boolean[] showStarHitCont = new boolean[STRINGS];
	public ParticleEffect[] noteHit = new ParticleEffect[STRINGS];
	public ParticleEffect[] noteHitRay = new ParticleEffect[STRINGS];
	public ParticleEffect[] noteHitRayFlipped = new ParticleEffect[STRINGS];
	public ParticleEffect[] noteSpecialHit = new ParticleEffect[STRINGS];
	public ParticleEffect[] noteStarHit = new ParticleEffect[STRINGS];
	public Circle[] touchCircle = new Circle[STRINGS];
	/**
	 * True while the countdown after a pause runs; the song goes on when timeToPauseOff reaches 0.
	 */
	public boolean showingCounter;
	public float timeToPauseOff;
	public Group topBar;
	public Group pauseWindow;
	public ConsentPopup tutorialExitPopup;

	private final ParticleEffect[] noteHitLarge = new ParticleEffect[STRINGS];
	private final ParticleEffect[] noteSpecialHitLarge = new ParticleEffect[STRINGS];
	private final ParticleEffect[] noteStarHitCont = new ParticleEffect[STRINGS];

	protected final AbstractGame game;
	/**
	 * The game's own popup that sells going on for coins; back declines it.
	 */
	private final CoinPopup gamePopup;
	private final ResourcePackage resources;
	private final Texture pauseBackground;
	private final ProgressBarOfDeath maniaBar;
	private final VerticalFillBar starBar;
	private final Combo combo;
	private final Label lblScore;
	private final Label lblProgress;
	private final Label lblCoins;
	private final Label lblCounter;
	/**
	 * Made on first use by getCoinOfferPopup.
	 */
	protected P coinOfferPopup;
	private ConsentPopup tutorialEndPopup;

	private boolean updateEffects = true;
	private float specialModeLeft;
	private boolean specialModePaused;
	private final boolean[] pointerDown = new boolean[POINTERS];
	private final int[] pointerString = new int[POINTERS];
	private int shownScore = -1;
	private int shownProgress = -1;
	private int shownCombo = -1;
	private float shownMania = -1;
	private float shownStars = -1;

	/**
	 * pauseWindowTop is where the first pause window button sits, as a share of the screen height.
	 */
	protected AbstractUI(AbstractGame game, CoinPopup gamePopup, float pauseWindowTop) {
		super(BaseAssets.makeViewport());
		this.game = game;
		this.gamePopup = gamePopup;
		resources = Resources.getInstance().getPackage("GamePackage");
		float w = BaseConfig.screenWidth;
		float h = BaseConfig.screenHeight;

		topBar = new Group();
		Image bar = new Image(sprite("topBarBg"));
		bar.setBounds(0, h - bar.getHeight(), w, bar.getHeight());
		topBar.addActor(bar);
		lblScore = label("styleScore", 12, h - bar.getHeight() * 0.5f, topBar);
		lblProgress = label("styleProgress", w * 0.4f, h - bar.getHeight() * 0.5f, topBar);
		Image coin = new Image(sprite("coinIcon"));
		coin.setPosition(w * 0.58f, h - (bar.getHeight() + coin.getHeight()) * 0.5f);
		topBar.addActor(coin);
		lblCoins = label("styleCoinCounter", coin.getX() + coin.getWidth() + 6, h - bar.getHeight() * 0.5f, topBar);
		Image pause = new Image(sprite("btnPause"));
		pause.setPosition(w - pause.getWidth() - 6, h - (bar.getHeight() + pause.getHeight()) * 0.5f);
		pause.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				pressPauseButton();
			}
		});
		btnPause = pause;
		topBar.addActor(pause);
		maniaBar = new ProgressBarOfDeath(sprite("maniaBarBg"), sprite("maniaBarFill"));
		maniaBar.setSmoothMode(true);
		maniaBar.setPosition((w - maniaBar.getWidth()) * 0.5f, h - bar.getHeight() - maniaBar.getHeight() - 4);
		topBar.addActor(maniaBar);
		addActor(topBar);

		starBar = new VerticalFillBar(0, sprite("starBarBg"), sprite("starBarFill"), 2, 2, 0);
		starBar.setPosition(8, h * 0.45f);
		addActor(starBar);

		combo = new Combo();
		addActor(combo);

		lblCounter = new Label("", resources.get("styleCountdown", Label.LabelStyle.class));
		lblCounter.setAlignment(Align.center);
		lblCounter.setBounds(0, h * 0.5f, w, 60);
		lblCounter.setVisible(false);
		addActor(lblCounter);

		pauseBackground = BaseAssets.createTransparentBackground();
		imgPauseBackground = new Image(pauseBackground);
		imgPauseBackground.setBounds(0, 0, w, h);
		imgPauseBackground.setVisible(false);
		addActor(imgPauseBackground);

		pauseWindow = new Group();
		float y = h * pauseWindowTop;
		for (String name : new String[] { "btnResume", "btnRestart", "btnMenu" }) {
			Image button = new Image(sprite(name));
			button.setPosition((w - button.getWidth()) * 0.5f, y);
			button.setName(name);
			button.addListener(pauseWindowListener);
			pauseWindow.addActor(button);
			y -= button.getHeight() * 1.4f;
		}
		pauseWindow.setVisible(false);
		addActor(pauseWindow);

		LanguageManager lang = LanguageManager.getInstance();
		tutorialExitPopup = new ConsentPopup(lang.getString("tutorial-exit-msg"), lang.getString("yes"),
				lang.getString("no"));
		tutorialExitPopup.setOnConfirm(new Runnable() {
			@Override
			public void run() {
				BaseGame.getInstance().BackScreen();
			}
		});
		tutorialExitPopup.setOnCancel(new Runnable() {
			@Override
			public void run() {
				closePopup(tutorialExitPopup);
				AbstractUI.this.game.setPause();
			}
		});
		tutorialExitPopup.setVisible(false);

		ParticleFactory particles = ParticleFactory.getInstance();
		for (int i = 0; i < STRINGS; i++) {
			noteHitLarge[i] = particles.createParticle(particles.getButtonLargeParticlePaths()[game.getButtonEffectIndex(i)]);
			noteHit[i] = particles.createParticle(particles.getButtonParticlePaths()[game.getButtonEffectIndex(i)]);
			noteSpecialHit[i] = particles.createParticle(particles.particleSpecialModeBtnNormal);
			noteSpecialHitLarge[i] = particles.createParticle(particles.particleSpecialModeBtnLarge);
			noteStarHit[i] = particles.createParticle(particles.particleStarEffect);
			noteStarHitCont[i] = particles.createParticle(particles.particleStarEffectContinuos);
			noteHitRay[i] = particles.createParticle(particles.particleRay);
			noteHitRayFlipped[i] = particles.createParticle(particles.particleRay);
			for (ParticleEmitter emitter : noteHitRayFlipped[i].getEmitters()) {
				emitter.setFlip(true, false);
			}
		}
		reload();
	}

	private final ClickListener pauseWindowListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			String name = event.getListenerActor().getName();
			if (name.equals("btnResume")) {
				game.setPause();
			} else if (name.equals("btnRestart")) {
				game.restart();
			} else {
				BaseGame.getInstance().BackScreen();
			}
		}
	};

	private Sprite sprite(String name) {
		return resources.get(name, Sprite.class);
	}

	private Label label(String style, float x, float y, Group parent) {
		Label label = new Label("", resources.get(style, Label.LabelStyle.class));
		label.setPosition(x, y);
		parent.addActor(label);
		return label;
	}

	/**
	 * The pause button pauses a game that is not paused.
	 */
	public void pressPauseButton() {
		if (!game.isOnPause()) {
			game.setPause();
		}
	}

	/**
	 * Puts the invisible touch areas of the three strings behind everything else, so the pause
	 * background and the popups take the touches while they show. Each string's touch circle sits
	 * on the near end of its string, as wide as its button.
	 */
	public void putPressdowns() {
		Sprite[] buttons = game.getButtons();
		for (int i = STRINGS - 1; i >= 0; i--) {
			Sprite button = buttons[game.getButtonImageIndex(i)];
			imgPressdown[i] = new Image();
			imgPressdown[i].setBounds(BaseConfig.PressdownPosition[i], 0, button.getWidth(), button.getHeight());
			imgPressdown[i].addListener(new PressdownListener(i));
			getRoot().addActorAt(0, imgPressdown[i]);
			touchCircle[i] = new Circle(BaseConfig.StringVectors[i][1].x, BaseConfig.StringVectors[i][1].y,
					button.getWidth() * 0.5f);
		}
	}

	/**
	 * A finger goes down on a string, or slides onto it while down.
	 */
	private void press(int string, int pointer) {
		pointerDown[pointer] = true;
		pointerString[pointer] = string;
		pressingButton[string] = true;
		game.checkCollision(touchCircle[string], string);
		game.checkConnectedNoteCollision(touchCircle[string], string);
		game.getImagePressdown(string).addAction(Actions.scaleTo(0.9f, 0.9f, 0.05f));
	}

	private void release(int string) {
		pressingButton[string] = false;
		game.clearHittingLargeNote(string);
		game.setPressingConnectedNote(string);
		game.checkUnpressedNoteCollision(touchCircle[string], string);
		game.getImagePressdown(string).addAction(Actions.scaleTo(1, 1, 0.05f));
	}

	private class PressdownListener extends InputListener {
		private final int string;

		PressdownListener(int string) {
			this.string = string;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer >= POINTERS) {
				return false;
			}
			press(string, pointer);
			return true;
		}

		/**
		 * Comes to the area the finger went down on, wherever it is now.
		 */
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			pointerDown[pointer] = false;
			if (pointerString[pointer] >= 0) {
				release(pointerString[pointer]);
				pointerString[pointer] = -1;
			}
		}

		@Override
		public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
			if (pointer >= 0 && pointerString[pointer] == string) {
				release(string);
				pointerString[pointer] = -1;
			}
		}

		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			if (pointer >= 0 && pointerDown[pointer] && pointerString[pointer] < 0) {
				press(string, pointer);
			}
		}
	}

	@Override
	public Image getPressdown(int stringIndex) {
		return imgPressdown[stringIndex];
	}

	@Override
	public Circle getTouchCircle(int stringIndex) {
		return touchCircle[stringIndex];
	}

	@Override
	public void setPressingButton(int stringIndex, boolean value) {
		pressingButton[stringIndex] = value;
	}

	/**
	 * Runs every frame, paused or not: the resume countdown, the special mode timer, the HUD values
	 * and the hit effects.
	 */
	@Override
	public void act(float delta) {
		if (showingCounter) {
			timeToPauseOff -= delta;
			if (timeToPauseOff <= 0) {
				showingCounter = false;
				lblCounter.setVisible(false);
				specialModePaused = false;
				game.setPauseValue(false);
				game.resumePlaySong();
				game.resumeSlowmo();
				setUpdateEffects(true);
			} else {
				lblCounter.setText(String.valueOf((int) Math.ceil(timeToPauseOff)));
			}
		}
		if (game.isOnSpecialMode() && !specialModePaused) {
			specialModeLeft -= delta;
			if (specialModeLeft <= 0) {
				game.endSpecialMode();
				game.setStarBarValue(0);
			}
		} else if (!game.isOnSpecialMode() && !game.isOnPause() && game.getStarBarValue() >= BaseConfig.MAX_STARS_BAR) {
			specialModeLeft = BaseConfig.SPECIAL_MODE_SECONDS;
			game.startSpecialMode();
		}
		updateHud();
		for (int i = 0; i < STRINGS; i++) {
			showHit[i] = step(showHit[i], game.isOnSpecialMode() ? noteSpecialHit[i] : noteHit[i], i, delta);
			showEffect[i] = showEffect[i] && hittingLargeNote[i];
			step(showEffect[i], game.isOnSpecialMode() ? noteSpecialHitLarge[i] : noteHitLarge[i], i, delta);
			step(showStarHit[i] && showStarHitCont[i], noteStarHitCont[i], i, delta);
			showStarHit[i] = step(showStarHit[i], noteStarHit[i], i, delta);
			showStarHitCont[i] = showStarHitCont[i] && showStarHit[i];
			showRay[i] = step(showRay[i], noteHitRay[i], i, delta);
		}
		super.act(delta);
	}

	/**
	 * Moves a shown effect onto its string's button and runs it while effects update. Returns
	 * whether it still shows; a one-shot effect stops showing once complete.
	 */
	private boolean step(boolean shown, ParticleEffect effect, int string, float delta) {
		if (!shown) {
			return false;
		}
		effect.setPosition(touchCircle[string].x, touchCircle[string].y);
		if (updateEffects) {
			if (effect.isComplete()) {
				return false;
			}
			effect.update(delta);
		}
		return true;
	}

	private void updateHud() {
		int score = game.getScore();
		if (score != shownScore) {
			shownScore = score;
			lblScore.setText(String.valueOf(score));
		}
		int progress = game.getSongPosition();
		if (progress != shownProgress) {
			shownProgress = progress;
			lblProgress.setText(progress + "%");
		}
		int comboHits = game.getComboHits();
		if (comboHits != shownCombo) {
			shownCombo = comboHits;
			combo.setComboHits(comboHits);
		}
		float mania = game.getMania();
		if (mania != shownMania) {
			shownMania = mania;
			maniaBar.changeValue(mania, ProgressBarOfDeath.TIME_ANIM);
		}
		float stars = game.isOnSpecialMode() ? specialModeLeft / BaseConfig.SPECIAL_MODE_SECONDS
				: game.getStarBarValue();
		if (stars != shownStars) {
			shownStars = stars;
			starBar.changeValue(stars, 0);
		}
	}

	@Override
	public void draw() {
		super.draw();
		Batch batch = getBatch();
		batch.setProjectionMatrix(getCamera().combined);
		batch.begin();
		for (int i = 0; i < STRINGS; i++) {
			if (showHit[i]) {
				(game.isOnSpecialMode() ? noteSpecialHit[i] : noteHit[i]).draw(batch);
			}
			if (showEffect[i]) {
				(game.isOnSpecialMode() ? noteSpecialHitLarge[i] : noteHitLarge[i]).draw(batch);
			}
			if (showStarHit[i]) {
				noteStarHit[i].draw(batch);
				if (showStarHitCont[i]) {
					noteStarHitCont[i].draw(batch);
				}
			}
			if (showRay[i]) {
				noteHitRay[i].draw(batch);
			}
		}
		batch.end();
	}

	/**
	 * Back while the game's coin popup or the coin offer shows declines it.
	 */
	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			if (gamePopup.isVisible()) {
				gamePopup.getOnDecline().run();
				return true;
			}
			if (isShowingCoinOffer()) {
				getCoinOfferDecline().run();
				return true;
			}
		}
		return super.keyUp(keycode);
	}

	public ProgressBarOfDeath getManiaBar() {
		return maniaBar;
	}

	public Combo getGroupCombo() {
		return combo;
	}

	public void setComboVisible(boolean visible) {
		combo.setVisible(visible);
	}

	public void setTimingText(enumComboLbl label) {
		combo.setTiming(label);
	}

	public void setUpdateEffects(boolean update) {
		updateEffects = update;
	}

	public void clearHittingLargeNote(int string) {
		hittingLargeNote[string] = false;
	}

	public void updateCoinCounter() {
		lblCoins.setText(String.valueOf(Config.getCoins()));
	}

	/**
	 * Hides every hit effect, so the next ones start in the colours of the mode now on.
	 */
	public void resetEffects() {
		for (int i = 0; i < STRINGS; i++) {
			showHit[i] = showEffect[i] = showRay[i] = showStarHit[i] = showStarHitCont[i] = false;
		}
	}

	/**
	 * Brings the HUD back to the start of a run for a restarted song; the run starts with half a
	 * mania bar.
	 */
	public void reload() {
		resetEffects();
		for (int i = 0; i < STRINGS; i++) {
			hittingLargeNote[i] = pressingButton[i] = false;
		}
		for (int i = 0; i < POINTERS; i++) {
			pointerDown[i] = false;
			pointerString[i] = -1;
		}
		specialModeLeft = 0;
		specialModePaused = false;
		game.setMania(START_MANIA);
		shownScore = shownProgress = shownCombo = -1;
		shownMania = shownStars = -1;
		updateHud();
		updateCoinCounter();
	}

	/**
	 * The game is paused: the pause window shows over a dark background.
	 */
	public void activatePauseWindow() {
		imgPauseBackground.setVisible(true);
		pauseWindow.setVisible(true);
		disablePauseButton();
		showingCounter = false;
		lblCounter.setVisible(false);
	}

	/**
	 * The game resumes: the pause window goes and the countdown starts.
	 */
	public void setPause() {
		hidePausePopupElements();
		timeToPauseOff = RESUME_SECONDS;
		showingCounter = true;
		lblCounter.setText(String.valueOf((int) RESUME_SECONDS));
		lblCounter.setVisible(true);
	}

	public void hidePausePopupElements() {
		pauseWindow.setVisible(false);
	}

	public void disablePauseButton() {
		btnPause.setTouchable(Touchable.disabled);
	}

	/**
	 * The special mode time stands still until the countdown after the pause ends.
	 */
	public void pauseSpecialMode() {
		specialModePaused = true;
	}

	/**
	 * The offer of a video for coins, made once; the game sets its accept and decline actions.
	 */
	public abstract P getCoinOfferPopup();

	/**
	 * What the coin offer's decline does, which back runs too.
	 */
	protected abstract Runnable getCoinOfferDecline();

	/**
	 * Runs the coin offer's show animation once it is on the stage.
	 */
	protected abstract void show(P popup);

	/**
	 * Pauses the game under the offer of a video for coins.
	 */
	public void showCoinOffer() {
		game.setPause();
		disablePauseButton();
		hidePausePopupElements();
		P popup = getCoinOfferPopup();
		place(popup);
		show(popup);
	}

	public boolean isShowingCoinOffer() {
		return coinOfferPopup != null && coinOfferPopup.hasParent();
	}

	/**
	 * Back during the tutorial: the game pauses and asks whether to leave it.
	 */
	public void showTutorialExitPopup() {
		game.setPause();
		hidePausePopupElements();
		showPopup(tutorialExitPopup);
	}

	/**
	 * The tutorial is won: its end popup leads on to the songs.
	 */
	public void showPopupTutorialEnd() {
		if (tutorialEndPopup == null) {
			LanguageManager lang = LanguageManager.getInstance();
			tutorialEndPopup = new ConsentPopup(lang.getString("tutorial-end-msg"), lang.getString("ok"));
			tutorialEndPopup.setOnConfirm(new Runnable() {
				@Override
				public void run() {
					BaseGame.getInstance().NextScreen();
				}
			});
		}
		showPopup(tutorialEndPopup);
	}

	/**
	 * Puts a popup, shown, in the middle of the screen over everything else.
	 */
	private void place(Group popup) {
		popup.setPosition((BaseConfig.screenWidth - popup.getWidth()) * 0.5f,
				(BaseConfig.screenHeight - popup.getHeight()) * 0.5f);
		popup.setVisible(true);
		addActor(popup);
	}

	private void showPopup(ConsentPopup popup) {
		place(popup);
		popup.show();
	}

	private void closePopup(ConsentPopup popup) {
		popup.hide();
		popup.setVisible(false);
		popup.remove();
	}

	@Override
	public void dispose() {
		super.dispose();
		pauseBackground.dispose();
	}
}
