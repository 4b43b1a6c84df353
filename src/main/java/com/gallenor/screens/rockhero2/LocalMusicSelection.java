/*
 * A song-selection screen for songs stored on the device, built on SongSelectionScreen with the
 * RockHero2 track factory and list config. loadSongs reads the local song data file and drops
 * entries whose files are gone. onplayAction checks storage before starting a song; a song that
 * starts is moved to the top of the list and the list is saved. A song that fails to load is
 * removed instead. On entering the screen, permissions are requested, and a search starts when the
 * list is empty.
 */
package com.gallenor.screens.rockhero2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.windows.OptionsPanel;
import com.gallenor.game.windows.SongSelectionScreen;
import com.gallenor.game.windows.builder.RockHero2TrackFactory;
import com.gallenor.game.windows.builder.RockHero2TrackListConfig;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseConfig;
import com.selrotra.GenericBaseAssets;
import com.selrotra.IAssets;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.Screens;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.data.songs.SongDataLoader;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.screens.popup.SearchPopUp;

import java.io.File;

public class LocalMusicSelection extends SongSelectionScreen {

    public LocalMusicSelection(MyGame game, Sprite bg, Sprite transparencyBar, Texture cancelButton, NinePatch bgPopUp, NinePatch bgOptionsPopUp,
                               boolean showPlayBtn, boolean showResetBtn, Sprite optionsButtonSprite, BitmapFont bigFont, BitmapFont settingsFont, Sprite btnGreen,
                               Sprite btnRed, Sprite bgButtonOptions, float gameSpeed) {
        super(game, "LocalMusicSelection", bg, transparencyBar, cancelButton, bgPopUp, bgOptionsPopUp, showPlayBtn, showResetBtn, optionsButtonSprite,
                bigFont, settingsFont, btnGreen, btnRed, bgButtonOptions, gameSpeed);
    }

    @Override
    protected void init() {
        // Both are set before super.init() so they are already in place when the base setup runs.
        setTrackFactory(new RockHero2TrackFactory());
        setTrackListConfig(new RockHero2TrackListConfig());
        super.init();
    }

    @Override
    public void showPopUp(String text, int buttonsType) {
        // Only one popup at a time: a second call while isPopUp is true does nothing.
        if(!isPopUp){
            stage.addActor(transp);
            isPopUp = true;
            BitmapFont settings = RockHeroAssets.getInstance().getFont("settingsFont");
            // If the settings font is not loaded yet, it is queued and finishLoading() blocks
            // until the manager has loaded it, so the popup always gets a font.
            if(settings==null){
                AssetManager manager = RockHeroAssets.getInstance().getManager();
                RockHeroAssets.getInstance().loadFont("settingsFont");
                manager.finishLoading();
                settings = RockHeroAssets.getInstance().getFont("settingsFont");
            }
            popup = new SearchPopUp(this, text, buttonsType, settings, fontBtn, bgPopup, btnGreen, btnRed, RockHeroAssets.getInstance().getSndButton());
            stage.addActor(popup);
        }
    }

    @Override
    public void loadSongs() {
        localSongsLoader = new SongDataLoader(GenericBaseAssets.pathLocalSongsDataFile, 1, false);
        localSongsLoader.load();
        localSongs = localSongsLoader.getSongs();
        songsList = localSongs.getSongs();
        int size = localSongs.getSongs().size;
        songsList = localSongs.getSongs();
        Array<SongInfo> list = songsList;

        // drop songs whose files no longer exist on the device
        for (int i = 0; i < size; i++) {
            File file = new File(list.get(i).path);
            if (!file.exists()) {
                list.removeIndex(i);
                i--;
                size--;
            }
        }
    }

    @Override
    protected OptionsPanel createOptions(){
        return new OptionsPanel(this);
    }

    @Override
    public void onplayAction(SongSelectionScreen screen) {
        // Input is ignored while the no-space popup is on screen.
        if (noSpaceAvailablePopup == null|| !noSpaceAvailablePopup.isVisible()){
            // Write permission granted but external storage not usable: the no-space popup is
            // shown and the preview music plays again.
            if(game.getActivityHandler().hasWritePermission() && !RockHeroAssets.getInstance().canUseExternalStorage()){
                noSpaceAvailablePopup.show();
                music.play();
            }else if (Gdx.files.isExternalStorageAvailable()) {
                if(Gdx.files.absolute(BaseConfig.actualSong.path).exists()){
                    game.setActualMode(GameModes.FROMPHONE);
                    game.trackScreen("from_my_phone");
                    // Moves the chosen song to index 0 (removeValue with false compares by
                    // equals), so recently played songs come first after save().
                    songsList.removeValue(lastSelectedTrack.getSongInfo(), false);
                    songsList.insert(0, lastSelectedTrack.getSongInfo());
                    localSongsLoader.save();
                    goToPlay();
                }else{
                    // The file vanished since the list was loaded: a single-OK popup is shown and
                    // the song is dropped from the list.
                    screen.showPopUp(LanguageManager.getInstance().getString("fileDontExist"), 1);
                    screen.getPopUp().changeToOkButton();
                    screen.removeSong(BaseConfig.actualSong);
                }
            }else{
                screen.showPopUp(LanguageManager.getInstance().getString("cantSearch"), 1);
                screen.getPopUp().changeToOkButton();
                game.activityHandler.cantAccessExternalStorage();
            }
        }
    }

    @Override
    protected String loadNewSong(SongInfo selection){
        try{
            loadSongWithManagerFromExternal(selection.path);
        }catch (GdxRuntimeException e){
            removeInvalidSong(selection);
            return null;
        }
        return selection.path;
    }

    @Override
    protected void forwardMusic(IMusic music){}

    @Override
    public void Load(IAssets assets, Screens from, Screens to) {
        RockHeroScreenHandler.commonLoad(assets, from, to);
    }


    @Override
    public boolean Unload(IAssets assets, Screens from, Screens to) {
        RockHeroScreenHandler.commonUnload(assets, from, to);
        // Returns true only when leaving for the game screen.
        return to == Screens.GAME;
    }

    @Override
    public boolean keyUp(int keycode) {
        return super.keyUp(keycode);
    }

    @Override
    public void onScreenEnter() {
        super.onScreenEnter();
        if (!dontCheckPermissionsAgain) {
            // Skipped once dontCheckPermissionsAgain is set; in the first callback an empty song
            // list triggers a device search, and voidAction is passed as the second.
            game.showRequiresPermissionsForLocalSongs(new Runnable() {
                @Override
                public void run() {
                    if (songsList.size == 0) {
                        searchForSongs();
                    }
                }
            }, voidAction);
        }
    }
}
