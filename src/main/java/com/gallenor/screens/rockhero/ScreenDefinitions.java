/*
 * Maps each Screens value to the class that builds it and the resource plan it needs. Each
 * prototype only forwards its constructor to the real screen and adds a static getPlan, which
 * builds a new plan on every call. TUTORIAL reuses the game screen and its plan, both music
 * selection screens share SongSelectionPlan, and the loading screen is registered with a null
 * plan.
 */
package com.gallenor.screens.rockhero;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gallenor.AbstractScreenDefinitions;
import com.gallenor.MyGame;
import com.gallenor.content.packages.plans.GameOverPlan;
import com.gallenor.content.packages.plans.GamePlan;
import com.gallenor.content.packages.plans.LevelWonPlan;
import com.gallenor.content.packages.plans.MainMenuPlan;
import com.gallenor.content.packages.plans.ModeSelectionPlan;
import com.gallenor.content.packages.plans.SongSelectionPlan;
import com.gallenor.content.packages.plans.SettingsPlan;
import com.selrotra.enums.Screens;
import com.selrotra.resources.ResourcePackagePlan;

public class ScreenDefinitions extends AbstractScreenDefinitions {
	/**
	 * Registration happens here, once per ScreenDefinitions instance.
	 */
	public ScreenDefinitions() {
		registerScreen(Screens.MENU, MainMenuPrototype.class, MainMenuPrototype.getPlan());
		registerScreen(Screens.LOADING, LoadingPrototype.class, LoadingPrototype.getPlan());
		registerScreen(Screens.MODE_SELECTION, ModeSelectionPrototype.class, ModeSelectionPrototype.getPlan());
		registerScreen(Screens.SETTINGS, SettingsPrototype.class, SettingsPrototype.getPlan());
		registerScreen(Screens.LOCAL_MUSIC_SELECTION, LocalMusicSelectionPrototype.class, LocalMusicSelectionPrototype.getPlan());
		registerScreen(Screens.CLASSIC_MUSIC_SELECTION, ClassicMusicSelectionPrototype.class, ClassicMusicSelectionPrototype.getPlan());
		registerScreen(Screens.GAMEOVER, GameOverPrototype.class, GameOverPrototype.getPlan());
		registerScreen(Screens.LEVELCOMPLETED, LevelWonPrototype.class, LevelWonPrototype.getPlan());
		registerScreen(Screens.GAME, GamePrototype.class, GamePrototype.getPlan());
		// The tutorial is registered with the same class and plan as the regular game screen.
		registerScreen(Screens.TUTORIAL, GamePrototype.class, GamePrototype.getPlan());
	}
	
	/**
	 * Forwards every constructor argument unchanged; only getPlan is added.
	 */
	public static class ClassicMusicSelectionPrototype extends ClassicMusicSelection {

		public ClassicMusicSelectionPrototype(MyGame game, Sprite spBg8,
				Sprite spBg9, Texture bgPopup, NinePatch fontBtn,
				NinePatch btnGreen, boolean visibleButtonBack,
				boolean backInMenu, Sprite btnInicio, BitmapFont fontBtn2,
				BitmapFont fontLevel, Sprite panel, Sprite btnContinueUp,
				Sprite btnContinueDown, float arrowbackPosition) {
			super(game, spBg8, spBg9, bgPopup, fontBtn, btnGreen,
					visibleButtonBack, backInMenu, btnInicio, fontBtn2, fontLevel,
					panel, btnContinueUp, btnContinueDown, arrowbackPosition);
		}


		public static ResourcePackagePlan getPlan(){
			return  new ResourcePackagePlan(new SongSelectionPlan());
		}
		
	}
	
	public static class LocalMusicSelectionPrototype extends LocalMusicSelection {

		public LocalMusicSelectionPrototype(MyGame game, Sprite spBg8,
				Sprite spBg9, Texture bgPopup, NinePatch fontBtn,
				NinePatch btnGreen, boolean visibleButtonBack,
				boolean backInMenu, Sprite btnInicio, BitmapFont fontBtn2,
				BitmapFont fontLevel, Sprite panel, Sprite btnContinueUp,
				Sprite btnContinueDown, float arrowbackPosition) {
			super(game, spBg8, spBg9, bgPopup, fontBtn, btnGreen,
					visibleButtonBack, backInMenu, btnInicio, fontBtn2, fontLevel,
					panel, btnContinueUp, btnContinueDown, arrowbackPosition);
		}


		public static ResourcePackagePlan getPlan(){
			return  new ResourcePackagePlan(new SongSelectionPlan());
		}
		
	}

	/**
	 * Same pattern for the game screen; GamePlan also serves TUTORIAL.
	 */
	public static class GamePrototype extends Game {

		public GamePrototype(boolean isTransition) {
			super(isTransition);
		}

		public static ResourcePackagePlan getPlan(){
			return  new ResourcePackagePlan(new GamePlan());
		}
		
	}

	public static class GameOverPrototype extends GameOver {

		public GameOverPrototype(boolean isTransition) {
			super(isTransition);
		}

		public static ResourcePackagePlan getPlan(){
			return  new ResourcePackagePlan(new GameOverPlan());
		}
		
	}


	public static class LevelWonPrototype extends LevelWon {

		public LevelWonPrototype(boolean isTransition) {
			super(isTransition);
		}

		public static ResourcePackagePlan getPlan(){
			return  new ResourcePackagePlan(new LevelWonPlan());
		}
		
	}

	public static class SettingsPrototype extends Settings {

		public SettingsPrototype(boolean isTransition) {
			super(isTransition);
		}
		
		public static ResourcePackagePlan getPlan(){
			return  new ResourcePackagePlan(new SettingsPlan());
		}
		
	}

	/**
	 * No constructor is declared, so the implicit one calls ModeSelection(), which builds the
	 * whole screen.
	 */
	public static class ModeSelectionPrototype extends ModeSelection {

		public static ResourcePackagePlan getPlan(){
			return  new ResourcePackagePlan(new ModeSelectionPlan());
		}
		
	}

	public static class LoadingPrototype extends Loading {

		public LoadingPrototype(Screens nextScreen,
				boolean playScreenClosedAnimation, boolean fromSplash) {
			super(nextScreen, playScreenClosedAnimation, fromSplash);
		}
		
		public static ResourcePackagePlan getPlan(){
			// Loading is the only entry with no plan, so it gets no resource package.
			return null;
		}
		
	}

	public static class MainMenuPrototype extends MainMenu {

		public MainMenuPrototype(boolean isTransition) {
			super(isTransition);
		}
		
		public static ResourcePackagePlan getPlan(){
			return  new ResourcePackagePlan(new MainMenuPlan());
		}
		
	}



}
