/*
 * Horizontal skin picker: one scaled preview image between left and right arrow buttons, cycling
 * through the given preview drawables. It starts at the ordinal of the game's configured skin.
 * Each arrow press goes through ScaleButtonAction, then fades the preview out, moves the index
 * with wraparound, swaps the drawable, fades back in, and saves the matching GameSkin to the game
 * config. The preview array must be in GameSkin order, because the same index is used for both.
 */
package com.gallenor.screens.rockhero;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseGame;
import com.selrotra.enums.GameSkin;
import com.selrotra.game.windows.elements.ScaleButtonAction;

class SkinSelection extends Group{
    /**
     * Kept as an index into both skins and GameSkin.values(), so the configured skin's ordinal
     * must be a valid index into skins.
     */
    int selectedIndex=-1;
    SpriteDrawable[] skins;
    ImageButton leftButton,rightButton;
    Image preview;

    public SkinSelection(Sprite leftSprite, Sprite rightSprite,SpriteDrawable[] skins,float scale) {
        this.skins=skins;
        selectedIndex=BaseGame.instance.config.getGameSkin().ordinal();
        leftButton = new ImageButton(new SpriteDrawable(leftSprite));
        leftButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ScaleButtonAction.scaleAndPlaySound(1f, 0.7f,RockHeroAssets.getInstance().getSndButton(),leftButton,new Runnable() {
                        
                    @Override
                    public void run() {
                        selectPrevious();
                    }
                });
                return true;
            }
            

        });

        rightButton = new ImageButton(new SpriteDrawable(rightSprite));
     
        rightButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ScaleButtonAction.scaleAndPlaySound(1f, 0.7f,RockHeroAssets.getInstance().getSndButton(),rightButton,new Runnable() {
                        
                    @Override
                    public void run() {
                        selectNext();
                    }
                });
                return true;
            }
            

        });
        // The width leaves room for the arrows beside the scaled preview: a 400-pixel sprite at
        // scale 0.45 with a 60-pixel button gives 180 + 108 = 288.
        setWidth(skins[selectedIndex].getSprite().getWidth()*scale + (leftButton.getWidth()*1.8f)) ;
        setHeight(skins[selectedIndex].getSprite().getHeight()*scale);
        preview=new Image(skins[selectedIndex]);
        preview.setTouchable(Touchable.disabled);
        preview.setScale(scale);
        // Image.setScale does not change getWidth(), hence the multiply by scaleX; in the 288
        // example the preview starts at (288 - 180) / 2 = 54.
        preview.setX((getWidth()-(preview.getWidth()*preview.getScaleX()))*0.5f);
        preview.setY(0f);
        addActor(preview);
        // The left arrow overhangs the left edge by 40% of its width, and the right arrow
        // overhangs the right edge by 30%; both sit 40% up the free vertical space.
        leftButton.setX(-leftButton.getWidth()*.4f);
        leftButton.setY((getHeight()-leftButton.getHeight())*.4f);
        rightButton.setY((getHeight()-rightButton.getHeight())*.4f);
        rightButton.setX(getWidth()-(rightButton.getWidth()*.7f));
        addActor(leftButton);
        addActor(rightButton);
    }

    
    protected void selectPrevious() {
        // While a fade is running, further presses are ignored, so the index changes at most once
        // per transition; the if controls only the addAction call.
        if(!preview.hasActions())
        preview.addAction(Actions.sequence(
            Actions.parallel(Actions.fadeOut(.1f)),
           
           Actions.run(new Runnable() {
            
            @Override
            public void run() {
                // Wraps below zero to the last skin: with 3 skins, 0 becomes -1 and then 2.
                selectedIndex--;
                if(selectedIndex<0)
                    selectedIndex=skins.length-1;
                
                 // Removing and re-adding makes the preview the group's last child, so it draws
                 // above the arrows; it also keeps hasActions() true until the fade-in ends.
                 preview.remove();

                preview.addAction(Actions.fadeIn(.1f));
                addActor(preview);
                preview.setDrawable(skins[selectedIndex]);
                // Persists the choice as soon as the preview changes.
                BaseGame.instance.config.setGameSkin(GameSkin.values()[selectedIndex]);
            }
        })));
        
    }

    protected void selectNext() {
          if(!preview.hasActions()) {
        preview.addAction(Actions.sequence(
            Actions.parallel(Actions.fadeOut(.1f)),
           
           Actions.run(new Runnable() {
            
            @Override
            public void run() {
                // Wraps past the end to the first skin: with 3 skins, 2 becomes 3 and then 0.
                selectedIndex++;
                if(selectedIndex>=skins.length)
                    selectedIndex=0;
                
                 preview.remove();

                preview.addAction(Actions.fadeIn(.1f));
                addActor(preview);
                preview.setDrawable(skins[selectedIndex]);
                 BaseGame.instance.config.setGameSkin(GameSkin.values()[selectedIndex]);
                
            }
        })));
         preview.setDrawable(skins[selectedIndex]);
          }
    }

    


}
