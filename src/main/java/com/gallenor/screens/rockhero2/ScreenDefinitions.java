/*
 * Maps each screen identifier to the screen class that implements it and to the resource package
 * plan that screen loads. The constructor calls the inherited registerScreen once per identifier.
 * Each call takes the class and the plan from a nested subclass whose static getPlan wraps a new
 * plan object in a ResourcePackagePlan. The nested classes add no behaviour of their own: they
 * forward their constructor arguments unchanged or rely on the implicit no-argument constructor.
 * GAME and TUTORIAL share one class, and both music selection screens use the same kind of plan.
 */
package com.gallenor.screens.rockhero2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gallenor.AbstractScreenDefinitions;
import com.gallenor.MyGame;
import com.gallenor.resources.packages.plans.GameOverPlan;
import com.gallenor.resources.packages.plans.GamePlan;
import com.gallenor.resources.packages.plans.LevelWonPlan;
import com.gallenor.resources.packages.plans.MainMenuPlan;
import com.gallenor.resources.packages.plans.ModeSelectionPlan;
import com.gallenor.resources.packages.plans.MusicSelectionPlan;
import com.gallenor.resources.packages.plans.SettingsPlan;
import com.gallenor.resources.packages.plans.ShopPlan;
import com.selrotra.enums.Screens;
import com.selrotra.resources.ResourcePackagePlan;

/**
 * All registration happens in the constructor, so a new instance comes with every screen below
 * already paired with its class and plan.
 */
public class ScreenDefinitions extends AbstractScreenDefinitions {

    /**
     * Declares no constructor, so the implicit one needs an accessible no-argument constructor in
     * Shop.
     */
    public static class ShopPrototype extends Shop {

        /**
         * Builds a new wrapper on every call; the constructor calls it once, for the SHOP
         * registration.
         */
        public static ResourcePackagePlan getPlan() {
            return new ResourcePackagePlan(new ShopPlan());
        }

    }

    /**
     * getPlan is evaluated here, while the definitions are built, so every plan object exists
     * before any screen is created.
     */
    public ScreenDefinitions() {
        registerScreen(Screens.MENU, MainMenuPrototype.class, MainMenuPrototype.getPlan());
        registerScreen(Screens.LOADING, LoadingPrototype.class, LoadingPrototype.getPlan());
        registerScreen(Screens.MODE_SELECTION, ModeSelectionPrototype.class, ModeSelectionPrototype.getPlan());
        registerScreen(Screens.SETTINGS, SettingsPrototype.class, SettingsPrototype.getPlan());
        // Both music selection screens receive a MusicSelectionPlan, but each gets its own
        // instance because getPlan runs once per registration.
        registerScreen(Screens.LOCAL_MUSIC_SELECTION, LocalMusicSelectionPrototype.class, LocalMusicSelectionPrototype.getPlan());
        registerScreen(Screens.CLASSIC_MUSIC_SELECTION, ClassicMusicSelectionPrototype.class, ClassicMusicSelectionPrototype.getPlan());
        registerScreen(Screens.GAMEOVER, GameOverPrototype.class, GameOverPrototype.getPlan());
        registerScreen(Screens.LEVELCOMPLETED, LevelWonPrototype.class, LevelWonPrototype.getPlan());
        registerScreen(Screens.GAME, GamePrototype.class, GamePrototype.getPlan());
        // TUTORIAL reuses the game screen class, and calling getPlan again gives it a separate
        // GamePlan rather than sharing the GAME registration's plan.
        registerScreen(Screens.TUTORIAL, GamePrototype.class, GamePrototype.getPlan());
        registerScreen(Screens.SHOP, ShopPrototype.class, ShopPrototype.getPlan());
    }

    public static class MainMenuPrototype extends MainMenu {

        public MainMenuPrototype(boolean isTransition) {
            super(isTransition);
        }

        public static ResourcePackagePlan getPlan() {
            return new ResourcePackagePlan(new MainMenuPlan());
        }

    }

    public static class LoadingPrototype extends Loading {

        /**
         * Passes the screen to open next and both display flags straight to Loading.
         */
        public LoadingPrototype(Screens nextScreen, boolean animated, boolean showLogos) {
            super(nextScreen, animated, showLogos);
        }

        /**
         * Returns null, so the LOADING registration is made without a plan.
         */
        public static ResourcePackagePlan getPlan() {
            return null;
        }

    }

    /**
     * Like ShopPrototype, it has no constructor of its own, so ModeSelection must offer a
     * no-argument constructor.
     */
    public static class ModeSelectionPrototype extends ModeSelection {
        public static ResourcePackagePlan getPlan() {
            return new ResourcePackagePlan(new ModeSelectionPlan());
        }
    }

    public static class SettingsPrototype extends Settings {

        public SettingsPrototype(boolean isTransition) {
            super(isTransition);
        }

        public static ResourcePackagePlan getPlan() {
            return new ResourcePackagePlan(new SettingsPlan());
        }
    }

    public static class LevelWonPrototype extends LevelWon {

        public LevelWonPrototype(boolean isTransition) {
            super(isTransition);
        }

        public static ResourcePackagePlan getPlan() {
            return new ResourcePackagePlan(new LevelWonPlan());
        }
    }

    public static class GameOverPrototype extends GameOver {

        public GameOverPrototype(boolean isTransition) {
            super(isTransition);
        }

        public static ResourcePackagePlan getPlan() {
            return new ResourcePackagePlan(new GameOverPlan());
        }

    }

    public static class LocalMusicSelectionPrototype extends LocalMusicSelection {

        /**
         * Forwards all fifteen arguments in the same order; the subclass only adds the static plan
         * factory.
         */
        public LocalMusicSelectionPrototype(MyGame game, Sprite bg_sprite, Sprite title_sprite, Texture bgmenues_tex, NinePatch menuButtonPatch, NinePatch buttonPatch, boolean coverSong, boolean isDeviceAndGameLandscape, Sprite btnBar, BitmapFont battle_xd, BitmapFont acueducto, Sprite btnPlay, Sprite leftButton, Sprite rightButton, float coverHeight) {
            super(game, bg_sprite, title_sprite, bgmenues_tex, menuButtonPatch, buttonPatch, coverSong, isDeviceAndGameLandscape, btnBar, battle_xd, acueducto, btnPlay, leftButton, rightButton, coverHeight);
        }

        public static ResourcePackagePlan getPlan() {
            return new ResourcePackagePlan(new MusicSelectionPlan());
        }
    }

    public static class ClassicMusicSelectionPrototype extends ClassicMusicSelection {

        public ClassicMusicSelectionPrototype(MyGame game, Sprite bg_sprite, Sprite title_sprite, Texture bgmenues_tex, NinePatch menuButtonPatch, NinePatch buttonPatch, boolean coverSong, boolean isDeviceAndGameLandscape, Sprite btnBar, BitmapFont battle_xd, BitmapFont acueducto, Sprite btnPlay, Sprite leftButton, Sprite rightButton, float coverHeight) {
            super(game, bg_sprite, title_sprite, bgmenues_tex, menuButtonPatch, buttonPatch, coverSong, isDeviceAndGameLandscape, btnBar, battle_xd, acueducto, btnPlay, leftButton, rightButton, coverHeight);
        }

        public static ResourcePackagePlan getPlan() {
            return new ResourcePackagePlan(new MusicSelectionPlan());
        }
    }

    public static class GamePrototype extends Game {

        public GamePrototype(boolean isTransition) {
            super(isTransition);
        }

        public static ResourcePackagePlan getPlan() {
            return new ResourcePackagePlan(new GamePlan());
        }

    }

}
