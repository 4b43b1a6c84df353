/*
 * Loads and looks up game assets through one libGDX AssetManager, driven by list files named
 * "<name>.resources" whose lines read "type:path". loadResourceFile, or Load, queues each listed
 * file. Once the caller has let the manager finish, resourceFileLoaded copies loaded textures,
 * sounds, music and fonts into maps keyed by bare file name. It also gathers loaded atlases, which
 * getSprite and getNinePatch search and cache by region name. swapResources and Unload release
 * files a list no longer needs, keeping the maps and atlas list in step with the manager.
 */
package com.selrotra.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.io.FileNotFoundException;
import java.util.HashMap;

public class Assets { 
	private static  Assets instance;
	private AssetManager manager;
	/**
	 * Resources tracked by swapResources; each swap replaces them with the entries of the new list
	 * file.
	 */
	private Array<Resource> resources=new Array<Resource>();
	
	private Array<TextureAtlas> atlases=new Array<TextureAtlas>();
	/**
	 * Sprites are cached by region name, and the cached instance is shared with every caller of
	 * getSprite.
	 */
	private HashMap<String,Sprite> spriteCache=new HashMap<String, Sprite>();
	
	private HashMap<String,NinePatch> ninePatches=new HashMap<String, NinePatch>();
	
	private HashMap<String,Texture> textures=new HashMap<String, Texture>();
	private HashMap<String,Sound> sounds=new HashMap<String, Sound>();
	private HashMap<String,Music> music=new HashMap<String, Music>();
	private HashMap<String,BitmapFont> fonts=new HashMap<String, BitmapFont>();
	
	private Assets(){ 
		Gdx.app.log("Memory", "Creating new com.selrotra.assets.Assets");
		Gdx.app.log("Memory", "Creating new AssetManager");
		manager=new AssetManager();
	}
	
	public static Assets getInstance()
	{ 
		if(instance == null){  
			instance = new Assets();
		}
		return instance;
	}
		
	private Class<?> resolveType(String value)
	{
		// An unknown type word yields null, so such a line still becomes a Resource but has no
		// class to load it as.
		Class<?> ret = null;
		if(value.equalsIgnoreCase("atlas"))
		{  
			ret = TextureAtlas.class;
		} 
		else if(value.equalsIgnoreCase("background")){  
			ret = Texture.class;
		}
		else if(value.equalsIgnoreCase("sound"))
		{  
			ret = Sound.class;
		}
		else if (value.equalsIgnoreCase("music")) {
			ret = Music.class;
		}
		else if(value.equalsIgnoreCase("font"))
		{ 
			ret = BitmapFont.class;
		}
		return ret;
	}
	
	private String joinPath(String resourceType, String resourcePath){		
		// The type word doubles as the directory, so "sound:click.ogg" becomes "sound/click.ogg".
		return resourceType+"/"+resourcePath;
	}
	public AssetManager getManager() {
		return manager;
	}
	
	private Resource[] readResources(String file) throws FileNotFoundException{
		FileHandle fh = Gdx.files.internal(file+".resources");
		if(!fh.exists())
		{
			throw new FileNotFoundException("Resources file "+fh.path()+" doesnt exist.");
		}
		else
		{
			Array<Resource> resources = new Array<Resource>(30);
			
			String filecontent = fh.readString();
			
			// Windows line endings are normalised so the split below leaves no trailing "\r" on
			// any path.
			if(filecontent.contains("\r\n"))
			{
				filecontent=filecontent.replace("\r\n","\n");
			}
			String [] values=filecontent.split("\n");
			Class<?> type;
			String path;
			
			for(String line:values){
				if(line.startsWith("#") || line.isEmpty())
				{
					continue;
				}
				else
				{
					// Each kept line needs at least one colon. Only the text between the first and
					// second colon is used as the path.
					String []tmp=line.split(":");
					type = resolveType(tmp[0]);
					path = joinPath(tmp[0], tmp[1]);
					resources.add(new Resource(type, path));
				}
			}
			Resource []r=new Resource[resources.size];
			r = resources.toArray(Resource.class);				
			
			return r;
		}
		
	}
	
	public AssetManager Load(String file){
		loadResourceFile(file);		
		return manager;
	}
	
	/**
	 * The list read is currentFile's, and newFile's list is tracked. Tracked resources not in the
	 * list read are unloaded and dropped, and any listed file not yet loaded is queued.
	 */
	public AssetManager swapResources(String currentFile, String newFile)
	{
		Array<Resource> newResources = null;
		try 
		{
			 newResources = new Array<Resource>(readResources(currentFile));
			 resources.clear();
			 resources.addAll(readResources(newFile));
		} 
		catch (FileNotFoundException e) 
		{ 
			Gdx.app.log("SwapingResources", e.getMessage());
		}
	
		
		Resource rsrc;
		// Walks backwards so that removeIndex(i) shifts only entries already visited.
		for(int i = resources.size-1;i >=0; --i)
		{
			rsrc = resources.get(i);
			// contains with identity false uses Resource.equals, which compares paths ignoring
			// case.
			if(newResources.contains(rsrc, false))
			{
				if (rsrc.loaded) {					
					
				}else{
					
				}
			}
			else{				
				if(manager.isLoaded(rsrc.path)){
					unloadResource(rsrc);
					resources.removeIndex(i);
				}else{
					resources.removeIndex(i);
				}
			}
		}

		// Every listed file the manager lacks is queued here; none of them is loaded until the
		// manager is updated.
		for(int i = newResources.size-1;i >=0; --i)
		{
			rsrc = newResources.get(i);
			if(!manager.isLoaded(rsrc.path)){				
				loadResource(rsrc);
			}
		}
		
		newResources.clear();
		
		return manager;
	}
	
	/**
	 * Unloads every listed file that is loaded, and takes it out of the lookup maps and the atlas
	 * list.
	 */
	public void Unload(String resourceFile){
		Resource []r;
		try {
			r = readResources(resourceFile);
			for(Resource rec : r){
				// unloadResource passes over a file that isn't loaded.
				unloadResource(rec);
			}
		} catch (FileNotFoundException e) {
			Gdx.app.error("Assets.Unload", e.getMessage());
		}
	}
	
	public void clearCaches()
	{
		// The maps are nulled as well as emptied, so this belongs only to teardown; any getter
		// that uses them afterwards throws NullPointerException.
		spriteCache.clear();
		textures.clear();
		fonts.clear();
		music.clear();
		sounds.clear();
		
		spriteCache = null;
		textures = null;
		fonts = null;
		music = null;
		sounds = null;
	}
	public void dispose(){
		atlases.clear();
		atlases = null;
		clearCaches();
		manager.dispose();
		// Clearing the singleton lets the next getInstance build a fresh Assets with a new
		// AssetManager.
		instance=null;
		manager=null;
	}
	private void unloadResource(Resource rsrc)
	{
		if(manager.isLoaded(rsrc.path)){
			// Cached sprites may come from the atlas being dropped, so the whole sprite cache is
			// cleared. Later getSprite calls then search the remaining atlases again.
			if(rsrc.type.equals(TextureAtlas.class))
			{
				atlases.removeValue((TextureAtlas) manager.get(rsrc.path, rsrc.type), true);
				spriteCache.clear();
			}
			manager.unload(rsrc.path);
			rsrc.loaded = false;
			// The maps are keyed by file name without directory or extension, as resourceFileLoaded
			// registers them.
			String name = rsrc.path.substring(rsrc.path.lastIndexOf("/")+1, rsrc.path.lastIndexOf("."));
			
			// For "sound/click.ogg" the name is "click", the key removed below.
			if(rsrc.type.equals(Texture.class))
			{
				textures.remove(name);
			}else if(rsrc.type.equals(Sound.class))
			{
				sounds.remove(name);
			}else if(rsrc.type.equals(BitmapFont.class))
			{
				fonts.remove(name);
			}else if(rsrc.type.equals(Music.class))
			{
				music.remove(name);
			}
			
			rsrc.setValue(null);
		}
	}
	public void resourceFileLoaded(String resourceFile)
	{
		try {
			Resource[] resourcesT = readResources(resourceFile);
			for(Resource r : resourcesT)
			{ 
				// One missing file ends the loop through the catch, so later entries aren't
				// registered; the atlas gathering after the catch still runs.
				if(!Gdx.files.internal(r.path).exists()) throw new FileNotFoundException("File: "+r.path+" is invalid or inexistant.");
				if(manager.isLoaded(r.path))
				{
					// Only textures whose path contains "bg" are registered, so getBackground
					// finds just those.
					if(r.type.equals(Texture.class) && r.path.contains("bg"))
					{
						String path = r.path;
						int index = path.lastIndexOf("/");
						int lidx = path.lastIndexOf(".");
						path = path.substring(index+1, lidx);
						textures.put(path, (Texture) manager.get(r.path));
					}else if(r.type.equals(Sound.class))
					{
						String path = r.path;
						int index = path.lastIndexOf("/");
						int lidx = path.lastIndexOf(".");
						path = path.substring(index+1, lidx);
						sounds.put(path, (Sound) manager.get(r.path));
					}else if(r.type.equals(Music.class))
					{
						String path = r.path;
						int index = path.lastIndexOf("/");
						int lidx = path.lastIndexOf(".");
						path = path.substring(index+1, lidx);
						music.put(path, (Music) manager.get(r.path));
					}else if(r.type.equals(BitmapFont.class))
					{
						String path = r.path;
						int index = path.lastIndexOf("/");
						int lidx = path.lastIndexOf(".");
						BitmapFont font;
						path = path.substring(index+1, lidx);
						font = (BitmapFont) manager.get(r.path);
						// Linear filtering is set on the font's texture so it scales smoothly.
						font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
						fonts.put(path, font);
					}
				}
			}
			
			
		} catch (FileNotFoundException e) {
			Gdx.app.error("Assets.Load", e.getMessage());
		}
		
		// Gathers every atlas the manager has loaded, whichever list file named it.
		manager.getAll(TextureAtlas.class, atlases);
	}
	
	private void loadResource(Resource resource)
	{
		if(!manager.isLoaded(resource.path)){
			manager.load(resource.path, resource.type);
		}
	}
	public void loadResourceFile(String resourceFile){
		Resource []r;
		try {
			r = readResources(resourceFile);
			for(Resource rec : r){
				// As in resourceFileLoaded, one missing file stops the queuing of every entry
				// after it.
				if(!Gdx.files.internal(rec.path).exists()) throw new FileNotFoundException("File: "+rec.path+" is invalid or inexistant.");
				if(!manager.isLoaded(rec.path)){				
					manager.load(rec.path,rec.type);
				}
			}
		} catch (FileNotFoundException e) {
			Gdx.app.error("Assets.Load", e.getMessage());
		}
	}
	
	public Texture getBackground(String name)
	{
		if(!textures.containsKey(name)){
			return null;
		}else{
			return textures.get(name);
		}
	}
	
	public Sprite getSprite(String name) {
		Sprite sprite;
		if(!spriteCache.containsKey(name)){
		
			// Atlases are searched in list order, and the first one with a matching region wins. A
			// miss logs and returns null without caching, so the search repeats on the next call.
			for (int i = 0; i < atlases.size; i++) {
				sprite=atlases.get(i).createSprite(name);
				if(sprite!=null){
					emplaceSprite(name, sprite);
					return sprite;
					
				}
			}
			Gdx.app.log("Assets.SpriteCache","Sprite:"+name+" is inexistant.");
			sprite=null;
		}
		else{
			sprite= spriteCache.get(name);			
		}
		return sprite;
	}
	
	public Sprite getScaledSprite(String name, float scale) {
		Sprite sprite;
		sprite = getSprite(name);
		Sprite scaled = null; 
		
		if (sprite != null) {			
			// A copy is scaled so the cached sprite keeps its size; a 64x32 sprite at scale 0.5
			// comes back 32x16.
			scaled = new Sprite(sprite);
			scaled.setSize(scaled.getWidth()*scale, scaled.getHeight()*scale);
		}
		return scaled;
	}

	public void emplaceSprite(String name, Sprite sprite){
		// The first sprite stored under a name is kept, and later ones are ignored.
		if(!spriteCache.containsKey(name)){
			spriteCache.put(name, sprite);
		}
	}
	
	public void clearSpriteCache(){
		spriteCache.clear();
	}
	
	public Sound getSound(String name)
	{
		return sounds.get(name);
	}
	
	public BitmapFont getFont(String name)
	{
		return fonts.get(name);
	}
	
	public Music getMusic(String name)
	{
		return music.get(name);
	}
	
	public NinePatch getNinePatch(String name) 
	{
		NinePatch ninePatch;
		if(!ninePatches.containsKey(name)){
			// Uses the same first-match search and caching as getSprite, applied to the atlas
			// nine-patches.
			for (int i = 0; i < atlases.size; i++) 
			{
				ninePatch= atlases.get(i).createPatch(name);
				if(ninePatch!=null){
					cacheNinePatch(name, ninePatch);
					return ninePatch;					
				}
			}
			Gdx.app.log("Assets.SpriteCache","Sprite:"+name+" is inexistant.");
			return null;
		}
		else{
			ninePatch=ninePatches.get(name);			
		}
		return ninePatch;
	}
	
	private void cacheNinePatch(String name, NinePatch ninePatch) {
		if(!ninePatches.containsKey(name)){
			ninePatches.put(name, ninePatch);
		}
	}
	
	
	public boolean isLoaded(String file) {
		Resource []r = null;
		boolean ret = false;
		try
		{
			r = readResources(file);
			// Returns true only when every listed path is loaded. A missing list file is printed
			// and also yields true.
			for(Resource rec : r){
				if(!manager.isLoaded(rec.path)){				
					return ret;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		ret = true;
		return ret;
	}
}
