/*
 * Loads MyMusic objects for an AssetManager. When a parameter is given and useResolver is false,
 * the file name is wrapped directly: as an absolute path when the loader's isExternalSong flag is
 * set, otherwise as an internal path. A null parameter or useResolver true sends the name through
 * the constructor's resolver instead. The isExternalSong flag belongs to the loader, so
 * setLoadMode changes the mode for every later load through this instance.
 */
package com.selrotra.media.music;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class ExternalMyMusicLoader extends SynchronousAssetLoader<MyMusic, ExternalMyMusicLoader.ExternalMyMusicParameter> {
    public boolean isExternalSong = false;
    public ExternalMyMusicLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    public ExternalMyMusicLoader(FileHandleResolver resolver, boolean isExternalSong){
        super(resolver);
        this.isExternalSong = isExternalSong;
    }

    public void setLoadMode(boolean isExternalSong){
        this.isExternalSong = isExternalSong;
    }

    @Override
    public MyMusic load(AssetManager assetManager, String fileName, FileHandle file, ExternalMyMusicParameter parameter) {
        // The condition reduces to a non-null parameter with useResolver false.
        if (parameter != null && (parameter == null || !parameter.useResolver)) {
            MyMusic myMusic = null;
            // The choice between absolute and internal comes from the loader field; the
            // parameter's absolutePath is not read here.
            if(isExternalSong){
                FileHandle absolutePath = Gdx.files.absolute(fileName);
                myMusic = new MyMusic(absolutePath);
            }else{
                myMusic = new MyMusic(Gdx.files.internal(fileName));
            }
            return myMusic;
        }
        // Taken when there is no parameter or when useResolver is true.
        return new MyMusic(resolve(fileName));
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ExternalMyMusicParameter parameter) {
        return null;
    }

    public static class ExternalMyMusicParameter extends AssetLoaderParameters<MyMusic> {
        boolean useResolver, absolutePath;

        public ExternalMyMusicParameter() {
        }

        public ExternalMyMusicParameter(boolean useResolver, boolean absolutePath) {
            this.useResolver = useResolver;
            this.absolutePath = absolutePath;
        }
    }
}
