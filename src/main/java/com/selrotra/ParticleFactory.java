/*
 * Builds the file paths of particle effects from a base folder and the game's skin, queues them in
 * a libGDX AssetManager in three groups (menu, game, loading screen), and hands out pooled
 * ParticleEffect copies keyed by path. setGame must come before initialize, which fills every path
 * field. The load methods then queue whatever each group's list holds, and create and free calls
 * look up the pool registered under the same path string. Unloading a group frees every tracked
 * actor, unloads that group's assets and strips the pools of paths the manager no longer holds.
 */
package com.selrotra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.selrotra.engine.ParticleActor;
import com.selrotra.enums.GameSkin;

public class ParticleFactory {
	/**
	 * Created lazily by getInstance and set back to null by destroy, after which a new factory
	 * needs setGame and initialize again.
	 */
	private static volatile ParticleFactory instance;
	private AssetManager manager;
	private String[] defaultParticlesMenu,defaultParticlesGame,defaultParticlesLoading ;
	private String skinFolder;
	private String dir;
	/**
	 * Paths the load and unload methods act on; they start empty, are filled by callers, and each
	 * is cleared when its group is unloaded.
	 */
	private Array<String> particlesMenu = new Array<String>();
	private Array<String> particlesLoading = new Array<String>();
	private String PathAtlasMenus;
	private String PathAtlasGame;
	private String PathAtlasLoading;
	private BaseGame game;

	public String particleAvalaibleBlue;
	public String particleAvalaibleGreen;
	public String particleBackPlayerBlue;
	public String particleNotesMenu;
	public String particleButtonPressed;
	public String particleFlyNotes;
	public String particleBubbles;
	public String particleRay;
	public String particleFire;
	public String particleLoadingBar;
	public String particleBtnLargeReleased;

	public String particleRedBtnLarge ;
	public String particleGreenBtnLarge ;
	public String particleRedBtnNormal;
	public String particleGreenBtnNormal ;
	public String particleVioletBtnLarge;
	public String particleVioletBtnNormal ;
	public String particleBlueBtnLarge;
	public String particleBlueBtnNormal ;
	public String particleStarEffect;
	public String particleStarEffectContinuos;
	public String particleSpecialModeBtnLarge;
	public String particleSpecialModeBtnNormal;
	public String particleStarsLevelWon;

	/**
	 * Keyed by the exact path string an effect was loaded under; createParticle and
	 * createParticleActor expect a pool here for their path.
	 */
	final ObjectMap<String, ParticleEffectPool> particles = new ObjectMap<String, ParticleEffectPool>();
	/**
	 * Every actor handed out by createParticleActor, kept so clearPools can free it when any group
	 * is unloaded.
	 */
	private final Array<ParticleActor> awaitingFree = new Array<ParticleActor>();
	private Array<String> particlesGame = new Array<String>();

	private ParticleFactory() {
	}

	public static ParticleFactory getInstance() {
		if (instance == null) {
			instance = new ParticleFactory();
		}
		return instance;
	}

	public void setGame(BaseGame game) {
		this.game = game;
	}

	/**
	 * setSkin runs first so the skin fields exist before they are copied into the game list below;
	 * dir must end with a separator, since names are appended directly ("fx/" gives
	 * "fx/availableBlue").
	 */
	private void setParticlePath() {
		if (game != null) {
			setSkin(game.getConfig().getGameSkin());
		} else {
			throw new IllegalStateException(
					"A BaseGame must be set with setGame before initialization.");
		}
		particleAvalaibleBlue = dir + "availableBlue";
		particleAvalaibleGreen = dir + "availableGreen";
		particleBackPlayerBlue = dir + "blueBackPlayer";
		particleNotesMenu = dir + "notesMenu";
		particleButtonPressed = dir + "buttonPressed";
		particleFlyNotes = dir + "flyNotes";
		particleBubbles = dir + "menuBubbles";
		particleRay = dir + "thunderButtonNormal";
		particleFire = dir + "fireEffect";
		particleLoadingBar = dir + "loadingBarEffect";
		particleBtnLargeReleased = dir + "genericButtonLargeReleased";
		particleStarEffectContinuos = dir + "starEffectContinuos";
		particleStarsLevelWon = dir + "levelWonStars";

		// This 16-entry list replaces the one setSkin just built and adds
		// particleBtnLargeReleased; particleBubbles is in both the menu and game defaults.
		setDefaultParticlesGame(new String[] { particleBubbles, particleRay,
				particleRedBtnLarge, particleGreenBtnLarge, particleRedBtnNormal,
				particleGreenBtnNormal, particleVioletBtnLarge,
				particleVioletBtnNormal, particleBlueBtnLarge, particleBlueBtnNormal,
				particleStarEffect, particleStarEffectContinuos,
				particleSpecialModeBtnLarge, particleSpecialModeBtnNormal,
				particleStarsLevelWon, particleBtnLargeReleased });
		setDefaultParticlesMenu(new String[] { particleAvalaibleBlue,
				particleAvalaibleGreen, particleBackPlayerBlue, particleNotesMenu,
				particleButtonPressed, particleFlyNotes, particleBubbles});
		defaultParticlesLoading = new String[]{particleLoadingBar};
	}

	/**
	 * Its result is overwritten by setParticlePath right after setSkin; a later direct setSkin
	 * call keeps this 15-entry list.
	 */
	private void setDefaultParticlesGame(){
		defaultParticlesGame = new String[]{particleBubbles,
				 particleRay, particleRedBtnLarge, particleGreenBtnLarge,particleRedBtnNormal,
				particleGreenBtnNormal, particleVioletBtnLarge,particleVioletBtnNormal, particleBlueBtnLarge,
				 particleBlueBtnNormal, particleStarEffect,
				particleStarEffectContinuos, particleSpecialModeBtnLarge,
				particleSpecialModeBtnNormal, particleStarsLevelWon};
	}
	
	/**
	 * Throws IllegalStateException if setGame was not called; returns the singleton for chaining.
	 */
	public ParticleFactory initialize(AssetManager manager,
			String folder, String gameAtlas,String menuAtlas, String loadingAtlas) {
		this.manager = manager;
		this.dir = folder;
		this.PathAtlasGame = gameAtlas;
		this.PathAtlasMenus = menuAtlas;
		this.PathAtlasLoading = loadingAtlas;
		setParticlePath();
		return instance;
	}
	
	/**
	 * The skin subfolder is the enum constant in lower case: with dir "fx/", a constant named NEON
	 * gives "fx/neon_skin/redButtonLarge". Pools keyed by the old paths are left as they are.
	 */
	public void setSkin(GameSkin skin){
		skinFolder = skin.name().toLowerCase() + "_skin/";
		particleStarEffect = dir + skinFolder + "starEffect";
		particleSpecialModeBtnLarge = dir + skinFolder
				+ "specialModeButtonLarge";
		particleSpecialModeBtnNormal = dir + skinFolder
				+ "specialModeButtonNormal";
		particleRedBtnLarge = dir + skinFolder + "redButtonLarge";
		particleRedBtnNormal = dir + skinFolder + "redButtonNormal";
		particleGreenBtnLarge = dir + skinFolder + "greenButtonLarge";
		particleGreenBtnNormal = dir + skinFolder + "greenButtonNormal";
		particleBlueBtnLarge = dir + skinFolder + "blueButtonLarge";
		particleBlueBtnNormal = dir + skinFolder + "blueButtonNormal";
		setDefaultParticlesGame();
	}
	
	/**
	 * Carga en segundo plano. para este metodo es vital que se hayan inicializado dir, manager y PathAtlas
	 * */
	public void loadParticles(String atlas, Array<String> particles){
		// One parameter object is shared by every queued path, so all of them read textures from
		// the same atlas and carry the same callback, built with this factory.
		ParticleEffectLoader.ParticleEffectParameter particleParameters = new ParticleEffectLoader.ParticleEffectParameter();
		particleParameters.atlasFile = atlas;
		particleParameters.loadedCallback = new ParticleLoadedCallback(this);
		for (String path : particles) {
			// load only queues the asset; the effect is ready once later AssetManager updates
			// finish it.
			manager.load(path, ParticleEffect.class, particleParameters);
		}
	}
	
	/**
	 * Carga en segundo plano las particculas del menu. para este metodo es vital que se hayan inicializado dir, manager y PathAtlas
	 * */
	public void loadParticlesMenu(){
		loadParticles(PathAtlasMenus,getParticlesMenu());
	}
	
	/**
	 * Carga en segundo plano las particculas de la pantalla loading. para este metodo es vital que se hayan inicializado dir, manager y PathAtlas
	 * */
	public void loadParticlesLoading(){		
		loadParticles(PathAtlasLoading,getParticlesLoading());
	}
	
	public void loadParticlesGame(){
		loadParticles(PathAtlasGame,getParticlesGame());
	}
	
	/**
	 * For an unknown path get returns null and obtain throws NullPointerException; a pool cleared
	 * by unloading creates placeholder effects instead.
	 */
	public ParticleEffect createParticle(String path) {
		ParticleEffectPool pool = particles.get(path);
		return pool.obtain();
	}

	public ParticleActor createParticleActor(String path) {
		ParticleEffectPool pool = particles.get(path);
		// Recorded so the next group unload frees the actor.
		ParticleActor actor = new ParticleActor(this, pool.obtain(), path);
		awaitingFree.add(actor);
		return actor;
	}

	public void freeParticle(ParticleEffect effect, String path) {
		// An effect whose path has no pool is not returned to any pool.
		if (path != null && particles != null && particles.containsKey(path)) {
			ParticleEffectPool pool = particles.get(path);
			if (pool != null) {
				pool.free(effect);
			}
		}
	}

	/**
	 * The pool stays in the map: its free effects are discarded and its prototype removed, so a
	 * later obtain yields a placeholder rather than a copy of the unloaded effect.
	 */
	private void unloadParticle(String path) {
		ParticleEffectPool pool = particles.get(path);
		if (pool != null) {
			pool.clear();
			pool.setPrototype(null);
			if (manager.isLoaded(path)) {
				manager.unload(path);
			}
		}
	}

	private void unloadParticles(Array<String> paths) {
		for (String path : paths) {
			unloadParticle(path);
		}
	}

	/**
	 * Frees every actor handed out and strips the pools of the paths the manager no longer holds;
	 * another group's pools, still loaded, keep their prototypes.
	 */
	private void clearPools() {
		for (ParticleActor actor : awaitingFree) {
			actor.free();
		}
		awaitingFree.clear();
		for (ObjectMap.Entry<String, ParticleEffectPool> entry : particles.entries()) {
			if (!manager.isLoaded(entry.key)) {
				entry.value.setPrototype(null);
				entry.value.clear();
			}
		}
	}

	/**
	 * Elimina los pools de todas las particloulas cargadas
	 */
	public void unloadParticlesMenu() {
		// clearPools runs last so its isLoaded checks already see this group gone from the
		// manager.
		unloadParticles(getParticlesMenu());
		getParticlesMenu().clear();
		clearPools();
	}

	public void unloadParticlesGame() {
		unloadParticles(getParticlesGame());
		getParticlesGame().clear();
		clearPools();
	}

	public void unloadParticlesLoading() {
		unloadParticles(getParticlesLoading());
		getParticlesLoading().clear();
		clearPools();
	}

	/**
	 * Destruye el ParticleFactory.getInstance()
	 */
	public static void destroy() {
		// clearPools frees the tracked actors first; after instance becomes null, getInstance
		// builds an empty factory.
		ParticleFactory.getInstance().clearPools();
		ParticleFactory.getInstance().unloadParticlesGame();
		ParticleFactory.getInstance().unloadParticlesLoading();
		ParticleFactory.getInstance().unloadParticlesMenu();
		instance = null;
	}

	/**
	 * Inner class for pooling {@link ParticleEffect}.
	 */
	static final class ParticleEffectPool extends Pool<ParticleEffect> {

		private ParticleEffect prototype;

		public ParticleEffectPool(ParticleEffect prototype) {
			this.prototype = prototype;
		}

		protected ParticleEffect createEffect() {
			// Without a prototype, a DummyParticleEffect becomes the prototype and is returned as
			// this object; later new objects are copies of it.
			if (prototype == null) {
				Gdx.app.log("ParticlePool",
						"ParticleEffectPool prototype not set. Returning Void ParticleEffect.");
				prototype = new DummyParticleEffect();
				setPrototype(prototype);
				return prototype;
			}

			return new ParticleEffect(prototype);
		}

		public void setPrototype(ParticleEffect prototype) {
			this.prototype = prototype;
		}

		@Override
		protected ParticleEffect newObject() {
			return createEffect();
		}

	}

	public Array<String> getParticlesGame() {
		return particlesGame;
	}

	public void setParticlesGame(Array<String> particlesGame) {
		this.particlesGame = particlesGame;
	}

	public Array<String> getParticlesMenu() {
		return particlesMenu;
	}

	public void setParticlesMenu(Array<String> particlesMenu) {
		this.particlesMenu = particlesMenu;
	}

	public Array<String> getParticlesLoading() {
		return particlesLoading;
	}

	public void setParticlesLoading(Array<String> particlesLoading) {
		this.particlesLoading = particlesLoading;
	}

	public String[] getDefaultParticlesMenu() {
		return defaultParticlesMenu;
	}

	public void setDefaultParticlesMenu(String[] defaultParticlesMenu) {
		this.defaultParticlesMenu = defaultParticlesMenu;
	}

	public String[] getDefaultParticlesGame() {
		return defaultParticlesGame;
	}

	public void setDefaultParticlesGame(String[] defaultParticlesGame) {
		this.defaultParticlesGame = defaultParticlesGame;
	}

	/**
	 * Each call builds a new array from the current skin's paths, in red, green, blue order.
	 */
	public String[] getButtonParticlePaths(){
		return new String[]{particleRedBtnNormal, particleGreenBtnNormal, particleBlueBtnNormal};
	}
	public String[] getButtonLargeParticlePaths(){
		return new String[]{particleRedBtnLarge, particleGreenBtnLarge, particleBlueBtnLarge};
	}
}
