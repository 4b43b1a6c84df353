/*
 * Central asset hub for a libGDX game. It keeps one instance that static getInstance returns, and
 * wraps an AssetManager for bitmap fonts. It also generates FreeType fonts from property
 * definitions, keeps named label styles, tracks the current music track and builds the shared
 * Stage. For Russian, font paths use a "russian/" folder and fall back to "default/" when the file
 * is absent. Fonts queued with loadFont must finish loading in the AssetManager before getFont,
 * which throws otherwise. Static helpers scale images and sprites against the stage viewport or a
 * 480x800 reference.
 */
package com.selrotra;

import com.selrotra.media.music.DefaultMusic;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.selrotra.assets.TTFFontLoader;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.resources.FontGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

public abstract class BaseAssets implements IAssets, TTFFontLoader {
   public static String PathAtlasMenus;
   public static String PathAtlasGame;
   public static String PathAtlasLang;
   /**
    * Written by makeViewport each time a viewport is built; it records whether the last check
    * found a 4:3 screen.
    */
   private static boolean is43ratio;
   /**
    * The character literals in getOrGenerateFont are these constants joined in the order letters,
    * symbols, digits.
    */
   private static final String BASE_CHARACTERS = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
   private static final String GLOBAL_CHARACTERS = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNMñÑÇçàáâãèéêìíòóôõùúüÀÁÂÃÈÉÊÌÍÒÓÔÕÙÚüÜ";
   private static final String NUMBERS = "0123456789";
   private static final String SYMBOLS = ",.-;:+´¨`\'!¡?¿^~%\"";
   /**
    * Used by scaleSprite and createScaledImage(Sprite, ...), where it cancels out of the scale
    * factor when nonzero.
    */
   public static float realWidth;
   public static float realHeight;
   public static Label.LabelStyle styleCommonTitle;
   /**
    * Styles of the "miss" label, by where it shows.
    */
   public static final MissStyles styleMiss = new MissStyles();
   public Label.LabelStyle styleQuatroSlabWhite30Out;
   public BitmapFont fontCommon;
   public Sound sndButton;
   public Sprite sprBgHudTop;
   public ParticleFactory particleFactory;
   public Sprite sprPopUpConfirmBg;
   public Sprite sprBtnTxtRed;
   public Sprite sprBtnTxtGreen;
   public Sprite sprPopUpScore;
   /**
    * Set by every constructor call, so the most recently built subclass is the one getInstance
    * returns; dispose sets it back to null.
    */
   protected static volatile BaseAssets instance;
   /**
    * Read only by getFont. Any nonzero value gives the same font scale.
    */
   protected int detectedFontScreenWidth;
   /**
    * Same directory as the "data/fonts/" literal used by the one-argument font overloads.
    */
   protected static final String FONTS_BASEDIR = "data/fonts/";
   protected AssetManager manager;
   /**
    * Named label styles filled by create; the first style stored under a name is kept.
    */
   protected ObjectMap<String, Label.LabelStyle> labelStyles = new ObjectMap();
   /**
    * Fonts built ahead by generateFonts. getOrGenerateFont(name) removes an entry when it hands it
    * out, and disposeGeneratedFonts disposes whatever remains.
    */
   private ObjectMap<String, BitmapFont> generatedFonts = new ObjectMap();
   private Stage stage;
   protected TextureLoader.TextureParameter textureParam;
   protected BitmapFontLoader.BitmapFontParameter fontParam;
   /**
    * Starts as a DefaultMusic rather than null, so the music methods can call it without null
    * checks.
    */
   private IMusic lastPlayedMusic = new DefaultMusic();

   /**
    * Sound.stop halts every playing instance of this sound first, so repeated calls restart it
    * rather than layering copies. Nothing plays when sound is disabled or soundsVolume is zero or
    * less.
    */
   public static void playSound(Sound sound, float volume) {
      if (BaseConfig.isSoundEnabled() && BaseConfig.soundsVolume > 0.0F) {
         sound.stop();
         sound.play(volume);
      }
   }

   public static void vibrate(long duration) {
      if (BaseConfig.vibrate) {
         BaseGame.instance.activityHandler.vibrate(duration);
      }
   }

   /**
    * Registers itself as the shared instance during construction, so subclasses become reachable
    * through getInstance even before their own constructor body runs.
    */
   public BaseAssets() {
      System.out.println("Creating new BaseAssets");
      this.manager = new AssetManager();
      System.out.println("Creating new AssetManager");
      instance = this;
   }

   /**
    * Order matters: the stage goes first, then the styles, then the manager, which unloads
    * everything it loaded. After this, getInstance returns null and getManager hands out a fresh,
    * unstored manager.
    */
   @Override
   public void dispose() {
      Gdx.app.log("BaseAssets", "Calling dispose()");
      if (this.stage != null) {
         this.stage.dispose();
         this.stage = null;
      }

      this.labelStyles.clear();
      if (this.manager != null) {
         this.manager.dispose();
      }

      this.manager = null;
      instance = null;
   }

   /**
    * A second call with an existing name builds a style and then discards it; the original style
    * stays.
    */
   public void create(String name, BitmapFont font) {
      Label.LabelStyle style = new Label.LabelStyle();
      style.font = font;
      if (!this.labelStyles.containsKey(name)) {
         this.labelStyles.put(name, style);
      }

   }

   public void clearLabelStyles() {
      this.labelStyles.clear();
   }

   public Label.LabelStyle getLabelStyle(String name) {
      return this.labelStyles.get(name);
   }

   @Override
   public void stopMusic() {
      this.stopMusic(this.lastPlayedMusic);
   }

   /**
    * Rewinds to position 0 after stopping, so the next play starts from the beginning.
    */
   @Override
   public void stopMusic(IMusic music) {
      if (music != null) {
         music.stop();
         music.setPosition(0.0F);
      }

   }

   /**
    * Resumes the tracked track only when sound is enabled and it is not already playing.
    */
   @Override
   public void playMusic() {
      if (BaseConfig.isSoundEnabled() && !this.lastPlayedMusic.isPlaying()) {
         this.lastPlayedMusic.play();
      }

   }

   /**
    * The previous track is paused whenever a different one is passed, even when sound is disabled.
    * The new track is configured, started and tracked only when sound is enabled; otherwise the
    * tracked track stays the old, now paused, one.
    */
   @Override
   public void playMusic(IMusic music, float volume, boolean looping) {
      if (music != this.lastPlayedMusic) {
         this.lastPlayedMusic.pause();
      }

      if (BaseConfig.isSoundEnabled()) {
         music.setLooping(looping);
         music.setVolume(volume);
         if (!music.isPlaying()) {
            music.play();
         }

         this.lastPlayedMusic = music;
      }

   }

   @Override
   public void pauseMusic() {
      this.lastPlayedMusic.pause();
   }

   /**
    * Drops the reference without stopping or disposing the old track.
    */
   @Override
   public void detachLastPlayedMusic() {
      this.lastPlayedMusic = new DefaultMusic();
   }

   /**
    * Resets the tracked track even when the disposed music was not the one being tracked.
    */
   @Override
   public void disposeMusic(IMusic music) {
      if (music != null) {
         music.dispose();
      }

      this.lastPlayedMusic = new DefaultMusic();
   }

   /**
    * After dispose, each call returns a new AssetManager that is not kept, so nothing loaded
    * through it persists here.
    */
   @Override
   public AssetManager getManager() {
      return this.manager == null ? new AssetManager() : this.manager;
   }

   public void setParticleFactory(ParticleFactory particles) {
      this.particleFactory = particles;
   }

   /**
    * Requires the stage viewport to be a ScalingViewport, or the cast in scale throws. The image's
    * natural size is fitted to BaseConfig's screen size by that viewport's Scaling: fit keeps the
    * aspect ratio, stretch fills both axes.
    */
   public static Image createScaledImage(Stage stage, Texture texture) {
      Image image = createImage(texture);
      Vector2 scaled = scale(stage, image.getWidth(), image.getHeight());
      image.setWidth(scaled.x);
      image.setHeight(scaled.y);
      return image;
   }

   /**
    * Uses the shared instance's stage, creating it on first use.
    */
   public static Image createScaledImage(Texture texture) {
      Image image = createImage(texture);
      Vector2 scaled = scale(image.getWidth(), image.getHeight());
      image.setWidth(scaled.x);
      image.setHeight(scaled.y);
      return image;
   }

   private static Image createImage(Texture texture) {
      return new Image(texture);
   }

   private static Vector2 scale(Stage stage, float width, float height) {
      return ((ScalingViewport)stage.getViewport()).getScaling().apply(width, height, (float)BaseConfig.screenWidth, (float)BaseConfig.screenHeight);
   }

   private static Vector2 scale(float width, float height) {
      return scale(getInstance().getStage(), width, height);
   }

   public BitmapFontLoader.BitmapFontParameter getFontFilter() {
      return this.fontParam;
   }

   public TextureLoader.TextureParameter getTextureFilter() {
      return this.textureParam;
   }

   @Override
   public String loadFont(String name) {
      return this.loadFont("data/fonts/", name);
   }

   /**
    * Builds directory + language folder + name + ".fnt", then falls back to "default/" when that
    * file is missing. The load is queued only if not already loaded, and the resolved path is
    * returned so callers can look the font up later.
    */
   @Override
   public String loadFont(String directory, String name) {
      String languagePath = "default/";
      if (LanguageManager.getInstance().getLanguage() == LanguageManager.eLanguages.ru) {
         languagePath = "russian/";
      }

      String path = directory + languagePath + name + ".fnt";
      if (!Gdx.files.internal(path).exists()) {
         path = path.replace(languagePath, "default/");
      }

      if (!this.manager.isLoaded(path, BitmapFont.class)) {
         this.manager.load(path, BitmapFont.class, this.fontParam);
      }

      return path;
   }

   /**
    * Throws when the path is not an existing directory. With includes null every entry is passed
    * to loadFont. Otherwise an entry is loaded when its name contains any include string, and the
    * break keeps a name matching several includes from being queued more than once.
    */
   @Override
   public void loadFontDirectory(String directoryPath, String[] includes) {
      FileHandle directory = Gdx.files.internal(directoryPath);
      if (!directory.isDirectory() || !directory.exists()) {
         throw new GdxRuntimeException("Font directory:" + directoryPath + " is invalid.");
      }

      FileHandle[] files;
      int fileCount = (files = directory.list()).length;

      for(int i = 0; i < fileCount; ++i) {
         FileHandle file = files[i];
         if (includes == null) {
            this.loadFont(directoryPath, file.name());
         } else {
            String[] includeList = includes;
            int includeCount = includes.length;

            for(int j = 0; j < includeCount; ++j) {
               String include = includeList[j];
               if (file.name().contains(include)) {
                  this.loadFont(directoryPath, file.name());
                  break;
               }
            }
         }
      }

   }

   @Override
   public BitmapFont getFont(String name) {
      return this.getFont("data/fonts/", name);
   }

   /**
    * Resolves the path the same way loadFont does, falling back only when the Russian file is
    * missing.
    */
   @Override
   public BitmapFont getFont(String directory, String name) {
      String languagePath = "default/";
      if (LanguageManager.getInstance().getLanguage() == LanguageManager.eLanguages.ru) {
         languagePath = "russian/";
      }

      String path = directory + languagePath + name + ".fnt";
      if (languagePath.equals("russian/") && !Gdx.files.internal(path).exists()) {
         path = path.replace(languagePath, "default/");
      }

      if (!this.manager.isLoaded(path, BitmapFont.class)) {
         throw new GdxRuntimeException("Font file:" + path + " not loaded!");
      } else {
         int resolution = this.detectedFontScreenWidth;
         BitmapFont font = this.manager.get(path, BitmapFont.class);
         // resolution / (resolution * 2.5) cancels to 1 / 2.5 = 0.4 for any nonzero width, so
         // every font returned here is drawn at 0.4 scale.
         font.getData().setScale((float)resolution / ((float)resolution * 2.5F));
         return font;
      }
   }

   /**
    * Unloads the asset by the font's file path when the manager holds it. The result is null in
    * both branches, so callers can write font = disposeFont(font).
    */
   @Override
   public BitmapFont disposeFont(BitmapFont font) {
      if (font != null) {
         String file = font.getData().getFontFile().path();
         if (this.manager.isLoaded(file)) {
            this.manager.unload(file);
         }

         font = null;
      }

      return font;
   }

   /**
    * A cached font is removed as it is returned, so the caller owns it and disposeGeneratedFonts
    * will not dispose it. A second call with the same name generates a new font.
    */
   @Override
   public BitmapFont getOrGenerateFont(String name) {
      BitmapFont font;
      if (this.generatedFonts.containsKey(name)) {
         font = this.generatedFonts.get(name);
         this.generatedFonts.remove(name);
      } else {
         font = this.getOrGenerateFont("data/fonts/", name);
      }

      return font;
   }

   /**
    * Reads data from directory/definitions/name.properties; the keys "font", "color" and "size"
    * have no defaults. A read failure is only logged, and parsing continues with whatever
    * properties were loaded.
    */
   @Override
   public BitmapFont getOrGenerateFont(String directory, String name) {
      Properties prop = new Properties();
      InputStream in = Gdx.files.internal(directory + "definitions/" + name + ".properties").read();

      try {
         prop.load(in);
         in.close();
      } catch (IOException e) {
         Gdx.app.log("Error loading font:" + name, e.getMessage());
      }

      String fontFile = prop.getProperty("font");
      FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
      param.color = Color.valueOf(prop.getProperty("color"));
      param.kerning = true;
      param.shadowColor = Color.valueOf(prop.getProperty("shadow-color", Color.WHITE.toString()));
      param.shadowOffsetX = Integer.parseInt(prop.getProperty("shadowX", "0"));
      param.shadowOffsetY = Integer.parseInt(prop.getProperty("shadowY", "0"));
      // A "characters" property replaces the glyph set. Otherwise Russian swaps the TTF for
      // Universal.ttf and adds the language's "characters" string to the base Latin set, while
      // other languages get the accented Latin set.
      String forcedCharacters = prop.getProperty("characters");
      if (forcedCharacters != null) {
         param.characters = forcedCharacters;
      } else {
         LanguageManager lng = LanguageManager.getInstance();
         if (lng.getUsedLanguage().equals("ru")) {
            fontFile = "Universal.ttf";
            param.characters = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM,.-;:+´¨`\'!¡?¿^~%\"0123456789" + lng.getString("characters");
         } else {
            param.characters = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNMñÑÇçàáâãèéêìíòóôõùúüÀÁÂÃÈÉÊÌÍÒÓÔÕÙÚüÜ,.-;:+´¨`\'!¡?¿^~%\"0123456789";
         }
      }

      int screenWidthPixels = BaseGame.instance.activityHandler.getResolution()[0];
      param.borderColor = Color.valueOf(prop.getProperty("border-color", Color.WHITE.toString()));
      // Sizes from the definition are multiplied by 2.5 and rounded up, e.g. size 13 gives 33 px
      // and border-width 1 gives 3. border-smooth defaults to true, which makes borderStraight
      // false.
      param.borderWidth = (int)Math.ceil((double)((float)Integer.valueOf(prop.getProperty("border-width", "0")) * 2.5F));
      param.borderStraight = !Boolean.parseBoolean(prop.getProperty("border-smooth", String.valueOf(true)));
      int fontSize = (int)Math.ceil((double)((float)Integer.valueOf(prop.getProperty("size")) * 2.5F));
      param.size = fontSize;

      try {
         FontGenerator generator = new FontGenerator(directory, fontSize);
         generator.setFontParameters(param);
         BitmapFont font = generator.createFont(Gdx.files.internal(directory + fontFile), name, fontSize);
         // Scales against a 480-pixel-wide reference, e.g. a 1080-pixel-wide screen gives 2.25.
         font.getData().setScale((float)screenWidthPixels / 480.0F);
         Array<TextureRegion> regions = font.getRegions();

         // Linear filtering on every glyph page texture smooths the upscaled glyphs.
         for(int i = 0; i < regions.size; ++i) {
            TextureRegion region = regions.get(i);
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
         }

         return font;
      } catch (GdxRuntimeException e) {
         Gdx.app.log("Failed to load font", name);
         throw e;
      }
   }

   /**
    * Empties the directory but keeps it: subdirectories are removed recursively and files are
    * deleted one by one.
    */
   public static void cleanDir(FileHandle dir) {
      FileHandle[] children;
      int childCount = (children = dir.list()).length;

      for(int i = 0; i < childCount; ++i) {
         FileHandle fh = children[i];
         if (fh.isDirectory()) {
            fh.deleteDirectory();
         } else {
            fh.delete();
         }
      }

   }

   /**
    * With cleanDir set, both generated-font folders are emptied first. Each definition not
    * starting with "game" or "levelWon" is generated and cached under its file name without
    * extension.
    */
   public void generateFonts(boolean cleanDir) {
      if (cleanDir) {
         cleanDir(Gdx.files.local("popupRate/generated"));
         cleanDir(Gdx.files.local("data/fonts/generated"));
      }

      FileHandle[] definitions;
      int definitionCount = (definitions = Gdx.files.internal("data/fonts/definitions").list()).length;

      for(int i = 0; i < definitionCount; ++i) {
         FileHandle definition = definitions[i];
         String fontName = definition.nameWithoutExtension();
         if (!fontName.startsWith("game") && !fontName.startsWith("levelWon")) {
            BitmapFont font = this.getOrGenerateFont(fontName);
            this.generatedFonts.put(fontName, font);
         }
      }

   }

   /**
    * Disposes every cached font and empties the cache, so later getOrGenerateFont(name) calls
    * generate fresh fonts.
    */
   public void disposeGeneratedFonts() {
      Iterator iterator = this.generatedFonts.entries().iterator();

      while(iterator.hasNext()) {
         ObjectMap.Entry<String, BitmapFont> entry = (ObjectMap.Entry)iterator.next();
         entry.value.dispose();
      }

      this.generatedFonts.clear();
   }

   /**
    * Fills a screen-sized texture with black at 0.7 alpha. The pixmap is disposed after upload,
    * and the caller owns the returned texture.
    */
   public static Texture createTransparentBackground() {
      Texture shadow_texture = new Texture(BaseConfig.screenWidth, BaseConfig.screenHeight, Pixmap.Format.RGBA4444);
      Pixmap shadow_pixmap = new Pixmap(BaseConfig.screenWidth, BaseConfig.screenHeight, Pixmap.Format.RGBA4444);
      shadow_pixmap.setColor(new Color(0.0F, 0.0F, 0.0F, 0.7F));
      shadow_pixmap.fillRectangle(0, 0, BaseConfig.screenWidth, BaseConfig.screenHeight);
      shadow_texture.draw(shadow_pixmap, 0, 0);
      shadow_pixmap.dispose();
      return shadow_texture;
   }

   // Shrinks the sprite relative to a 480x800 reference, never enlarging it
   public static Sprite scaleSprite(Sprite spr, float refWidth, float refHeight) {
      if (spr != null) {
         // realWidth cancels, leaving 480 / refWidth: refWidth 600 gives 0.8, refWidth 400 gives
         // 1.2, which is clamped to 1. Height works the same way with 800 / refHeight.
         float scaleWidth = realWidth / refWidth * (480.0F / realWidth);
         if (scaleWidth > 1.0F) {
            scaleWidth = 1.0F;
         }

         float scaleHeight = realHeight / refHeight * (800.0F / realHeight);
         if (scaleHeight > 1.0F) {
            scaleHeight = 1.0F;
         }

         spr.setSize(spr.getWidth() * scaleWidth, spr.getHeight() * scaleHeight);
      }

      return spr;
   }

   /**
    * Same scale factors as scaleSprite, applied to the Image size while the sprite keeps its own
    * size.
    */
   public static Image createScaledImage(Sprite spr, float refWidth, float refHeight) {
      Image img = new Image(spr);
      if (spr != null) {
         float scaleWidth = realWidth / refWidth * (480.0F / realWidth);
         if (scaleWidth > 1.0F) {
            scaleWidth = 1.0F;
         }

         float scaleHeight = realHeight / refHeight * (800.0F / realHeight);
         if (scaleHeight > 1.0F) {
            scaleHeight = 1.0F;
         }

         img.setSize(spr.getWidth() * scaleWidth, spr.getHeight() * scaleHeight);
      }

      return img;
   }

   public static BaseAssets getInstance() {
      return instance;
   }

   public abstract TextButton.TextButtonStyle createButtonStyle(Drawable background, BitmapFont font);

   public abstract BitmapFont getFontButtons();

   /**
    * Created lazily on first call. Only then is the viewport's screen X passed to the activity
    * handler.
    */
   public Stage getStage() {
      if (this.stage == null) {
         this.stage = makeStage();
         BaseGame.instance.activityHandler.setPlusOneButtonX(this.stage.getViewport().getScreenX());
      }

      return this.stage;
   }

   // True when the height/width ratio is close to 4:3
   private static boolean is43Ratio() {
      int[] v = BaseGame.instance.activityHandler.getResolution();
      float ratio = (float)v[1] / (float)v[0];
      // Accepts ratios from about 1.3233 to 1.3433: a 768x1024 screen gives 1.333 and passes,
      // while 480x800 gives 1.667 and fails.
      return ratio >= 1.3333334F - 0.01F && ratio <= 1.3333334F + 0.01F;
   }

   /**
    * A 4:3 screen gets a FitViewport, which keeps the aspect ratio and may add bars; any other
    * ratio gets a StretchViewport that fills the screen. Both are ScalingViewports, which
    * createScaledImage relies on.
    */
   public static Viewport makeViewport() {
      is43ratio = is43Ratio();
      return (Viewport)(is43ratio ? new FitViewport((float)BaseConfig.screenWidth, (float)BaseConfig.screenHeight) : new StretchViewport((float)BaseConfig.screenWidth, (float)BaseConfig.screenHeight));
   }

   public static Stage makeStage() {
      return new Stage(makeViewport());
   }

   /**
    * Returns true only when an asset of that type was loaded at the path and has now been
    * unloaded.
    */
   public static boolean unload(AssetManager manager, String path, Class<?> type) {
      boolean removedResource = false;
      if (manager.isLoaded(path, type)) {
         manager.unload(path);
         removedResource = true;
      }

      return removedResource;
   }

   public Sound getSndButton() {
      return this.sndButton;
   }

   public Sprite getSprPopUpScore() {
      return this.sprPopUpScore;
   }

   public Sprite getSprBgHudTop() {
      return this.sprBgHudTop;
   }

   public Label.LabelStyle getStyleQuatroSlabWhite30Out() {
      return this.styleQuatroSlabWhite30Out;
   }

   public BitmapFont getFontCommon() {
      return this.fontCommon;
   }

   public Sprite getSprPopUpConfirmBg() {
      return this.sprPopUpConfirmBg;
   }

   public Sprite getSprBtnTxtRed() {
      return this.sprBtnTxtRed;
   }

   public Sprite getSprBtnTxtGreen() {
      return this.sprBtnTxtGreen;
   }

   public static class MissStyles {
      public Label.LabelStyle HUD;
   }
}
