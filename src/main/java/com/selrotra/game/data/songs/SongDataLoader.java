/*
 * Loads and saves a whole SongLibrary from one JSON file, using one of three entry formats chosen
 * at construction. The chosen SongJsonFormat is registered on the Json instance before each save
 * or load, so SongLibrary can look it up while walking the entries. Static helpers separately read
 * a song's per-difficulty SongData from the .json file next to its .ogg file.
 */
package com.selrotra.game.data.songs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.selrotra.data.JsonDataLoader;

import java.io.File;

/**
 * El loader se encarga de guardar o cargar de la ruta en donde se localizan
 * los json correspondientes a cada cancion.
 */
public class SongDataLoader extends JsonDataLoader {

    /**
     * These values select the entry format in setSongFormat. Any other number throws.
     */
    public final static int   CLASSIC_SONGS=0;
    public final static int   LOCAL_SONGS=1;
    public static final int DOWNLOADED_SONGS=2;

    private SongLibrary songs = new SongLibrary();
    private SongJsonFormat format;
    private static final String TAG = "SongDataLoader";

    public SongDataLoader(){

    }

    /**
     * This constructor sets up the Json, the external file handles and the classic format itself,
     * without encryption.
     */
    public SongDataLoader(String songDataFilePath) {
        json = new Json();
        this.songDataFilePath = songDataFilePath;

        json.setOutputType(JsonWriter.OutputType.json);
            initialFile= Gdx.files.external(this.songDataFilePath);
            file=Gdx.files.external(this.songDataFilePath);
        setSongFormat(CLASSIC_SONGS);
    }

    public SongDataLoader(String filePath,int format,boolean useEncrypton) {
        super(filePath);
        this.useEncryption=useEncrypton;
        setSongFormat(format);

    }

    /**
     * The format object is kept and registered again on every save and normalLoad, so later calls
     * always use the format picked here.
     */
    private void setSongFormat(int format){
        switch(format){
            case CLASSIC_SONGS: this.format = new ClassicSongFormat();break;
            case LOCAL_SONGS: this.format = new LocalSongFormat();break;
            case DOWNLOADED_SONGS: this.format = new DownloadedSongFormat();break;
            default: throw new IllegalArgumentException("No song json format of type "+format +" exists.");
        }
    }

    public SongDataLoader(String filePath,int format) {
        this(filePath,format,false);
    }

    @Override
    public void save() {

        // Registration under the base class key is what SongLibrary.write looks up. It must come
        // before toJson.
        json.setSerializer(SongJsonFormat.class,format);

        Gdx.app.debug(TAG, "Saving songs data...");
        if (songs == null) Gdx.app.debug(TAG,"Nothing to save."); else {
            String jsonString = json.toJson(songs);
            if(useEncryption) {
                // The JSON is pretty-printed first and then encoded, so the encrypted file holds
                // the encoded form of the formatted text.
                jsonString = encodeString(json.prettyPrint(jsonString));
                file.writeString(jsonString, false);
            } else {
                jsonString = json.prettyPrint(jsonString);
                file.writeString(jsonString, false);
            }
        }
    }

    @Override
    protected void defaultActionFileNotFound() {
        super.defaultActionFileNotFound();
        // A missing file still leaves an empty library in place, so getSongs can return a non-null
        // value.
        if (songs == null) songs = new SongLibrary();
    }

    public SongLibrary getSongs() {
        // An empty library counts as not loaded. Each call on an empty library therefore reloads
        // from the file.
        if (songs == null || songs.getSongs().size==0) {
            songs = new SongLibrary();
            this.load();
            }
        return songs;
    }


    @Override
    public void normalLoad(String jsonString) {
        json.setSerializer(SongJsonFormat.class,format);
        // fromJson builds the library through its no-argument constructor and then calls
        // SongLibrary.read, which uses the serializer registered just above.
        songs=json.fromJson(SongLibrary.class,jsonString);
        if(songs==null) {
            songs = new SongLibrary();

        }
    }

    public static SongData getExternalSongData(String songPath){
        // The song path maps to its config by swapping ".ogg" for ".json". For example,
        // "music/a.ogg" becomes "music/a.json". Every ".ogg" occurrence in the path is replaced.
        String jsonPath=songPath.replace(".ogg",".json");
        FileHandle internalSongConfigFileHandle=Gdx.files.external(jsonPath);

        SongData data;
        // A missing external config gives null rather than an exception, so callers must check the
        // result.
        if(!internalSongConfigFileHandle.exists()){
            Gdx.app.log("SONGLIST","song json not found at:" +internalSongConfigFileHandle.path());
            data=null;
        }else {
            String dataString = internalSongConfigFileHandle.readString();
            data= new Json().fromJson(SongData.class,dataString);

        }
        return data;
    }

    public static SongData getInternalSongData(String songPath) {
        String jsonPath=songPath.replace(".ogg",".json");
        // There is no existence check here. A missing internal file makes readString throw.
        String dataString = Gdx.files.internal(jsonPath).readString();
        return new Json().fromJson(SongData.class,dataString);
    }

    public static SongData getCustomSongData(String songPath) {
        int lastIndex=songPath.lastIndexOf(File.separatorChar);

        int dotIndex=songPath.indexOf(".ogg");
        String jsonPath=songPath.replace(".ogg",".json");
        String songJson=songPath.substring(lastIndex,dotIndex);

        // The config is looked up on external storage, at the same ".json" path as the other
        // helpers use.
        FileHandle externalConfigFileHandle=Gdx.files.external(jsonPath);

        SongData data;

        if(!externalConfigFileHandle.exists()){
            Gdx.app.log("SONGLIST","songlist config file not founded at :" +externalConfigFileHandle.path());
            data=null;
        }else {
            String songStringData = externalConfigFileHandle.readString();
            data= new Json().fromJson(SongData.class,songStringData);
        }

        return data;
    }

    public static SongData getSongData(String song){
        String path=song.replace(".ogg",".json");
        FileHandle internalConfigFileHandle=Gdx.files.internal(path);

        SongData data;
        // Like getExternalSongData, but it looks in the internal files and returns null when the
        // config is absent.
        if(!internalConfigFileHandle.exists()){
            Gdx.app.log("SONGLIST","songlist config file not founded at :" +internalConfigFileHandle.path());
            data=null;
        }else {
            String dataString = internalConfigFileHandle.readString();
        Json json = new Json();
            data = json.fromJson(SongData.class,dataString);
    }
        return data;
    }

}
