package com.selrotra.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.selrotra.BaseAssets;
import com.selrotra.enums.BUTTONSTYLES;

/**
 * 
 * it is an in-memory representation of a group of resources
 *
 */
public abstract class ResourcePackage {

	/**
	 * Name of the package, an unique identifier
	 * @return Name of the package
	 */
	public abstract String getName();

	/**
	 * True from the first set() call until unload() resets it; set() uses it so initializers run
	 * once per load.
	 */
	private boolean setState;
	
	/**
	 * Objects built from loaded assets, keyed by name. unload() empties it.
	 */
	public ObjectMap<String, Object> cache = new ObjectMap<String, Object>();

	/**
	 * Allows you to implement rules for loading the resources using the AssetManager,
	 *  @note Each child is responsible for calling to super()
	 * @param manager AssetManager
	 */
	public void load(AssetManager manager) {
		Gdx.app.log("ResourcePackage", getName()+ " load() called.");
	}
	

	/**
	 * Allows you to implement rules for unloading resources,
	 *  @note Each child is responsible for calling to super()
	 */

	public void unload() {
		Gdx.app.log("ResourcePackage", getName()+ " unload() called.");
		// Clearing the cache and the flag together means the next set() rebuilds everything from
		// scratch.
		this.cache.clear();
		setState = false;
	}
	
	/**
	 * Call the initializers of the resources
	 * @note Each child is responsible for calling to super()
	 */
	public void set()
	{
		Gdx.app.log("ResourcePackage", getName()+ " set() called.");
		// This return only leaves the base method, so overriding subclasses must check isSet()
		// themselves to skip repeated work.
		if(setState)
			return;
		
		//Marks the package as already set
		setState = true;
	}
	
	
	protected void loadButtons(final TextureAtlas menu, final Skin skin, final Sprite background_default) {
		if(menu == null)
			return;
		
		NinePatch popUpPatch;
		// The two backgrounds are kept if already cached. The button sprites below are recreated
		// and overwritten on every call.
		if(!this.cache.containsKey("bg-transparency")){
			this.cache.put("bg-transparency", background_default);
		}
		
		if(!this.cache.containsKey("bg-popup"))
		{
			popUpPatch = menu.createPatch("bg-popup9");
			this.cache.put("bg-popup", popUpPatch);
		}
		
		Sprite sprite = menu.createSprite("btnAccept");
		// The scale is computed against a 768 by 1280 reference size.
		this.cache.put("btnAccept", BaseAssets.scaleSprite(sprite, 768.0F, 1280.0F));

		sprite = menu.createSprite("btnCancel");
		this.cache.put("btnCancel", BaseAssets.scaleSprite(sprite, 768.0F, 1280.0F));
		
		// Must come after the puts above, because the styles read the sprites back from the cache.
		skin.add(BUTTONSTYLES.acceptButton.name(), BaseAssets.getInstance().createButtonStyle(new SpriteDrawable(this.<Sprite>get("btnAccept", Sprite.class)), BaseAssets.getInstance().getFontButtons()));
		
		skin.add(BUTTONSTYLES.cancelButton.name(), BaseAssets.getInstance().createButtonStyle(new SpriteDrawable(this.<Sprite>get("btnCancel", Sprite.class)), BaseAssets.getInstance().getFontButtons()));
	
		
	}
	
	public boolean isSet(){
		return this.setState;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key, Class<T> type) {
		// Unchecked cast: type only fixes T. A missing key yields null, and a mismatched entry
		// fails at the caller's assignment.
		return (T) cache.get(key);
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null)
			return false;
		
		// Packages are equal by name alone, so same-named instances match in plan comparisons and
		// in Array lookups that use equals.
		if(obj instanceof ResourcePackage){
			return getName().equals(((ResourcePackage)obj).getName());
		}
		
		boolean result = false;
		
		if(obj == this)
			result = true;
		
		return result;
	}

	@Override
	public int hashCode() {
		int result = cache.hashCode()*31;
		result += ((setState) ?  1 : 0);
		result+= getName().hashCode()*31;
		return result;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
