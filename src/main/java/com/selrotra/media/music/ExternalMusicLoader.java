/*
 * Loads libGDX Music for an AssetManager. When a parameter is given and useResolver is false, the
 * file name is opened directly, either as an absolute or as an internal path, and a creation
 * failure is published as MusicLoadingFailed. In every other case, including a null parameter, the
 * name goes through the constructor's resolver.
 */
package com.selrotra.media.music;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.selrotra.events.EventService;

public class ExternalMusicLoader extends SynchronousAssetLoader<Music, ExternalMusicLoader.ExternalMusicParameter> {

    public ExternalMusicLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Music load(AssetManager assetManager, String fileName, FileHandle file, ExternalMusicParameter parameter) {
        // The condition reduces to a non-null parameter with useResolver false. A null parameter
        // always takes the resolver branch.
        if (parameter != null && (parameter == null || !parameter.useResolver)) {
            return (parameter.absolutePath) ? createMusic(Gdx.files.absolute(fileName)) : createMusic(Gdx.files.internal(fileName));
        }
        // On this path a GdxRuntimeException from newMusic is not caught and reaches the asset
        // manager.
        return Gdx.audio.newMusic(resolve(fileName));
    }

	/**
	 * Returns null when libGDX cannot create the Music, after publishing the error message as an
	 * event.
	 */
	private Music createMusic(FileHandle fileHandle) {
		Music music = null;
		try{
            music = Gdx.audio.newMusic(fileHandle);
        }catch(GdxRuntimeException ex) {
            EventService.instance().publish(new MusicLoadingFailed(ex.getMessage()));
        }
		return music;
	}
	
    /**
     * Returns null for no dependencies.
     */
    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ExternalMusicParameter parameter) {
        return null;
    }

    public static class ExternalMusicParameter extends AssetLoaderParameters<Music> {
        /**
         * Both flags default to false, so the no-argument parameter loads the name as an internal
         * file.
         */
        boolean useResolver, absolutePath;

        public ExternalMusicParameter() {
        }

        public ExternalMusicParameter(boolean useResolver, boolean absolutePath) {
            this.useResolver = useResolver;
            this.absolutePath = absolutePath;
        }
    }

}
